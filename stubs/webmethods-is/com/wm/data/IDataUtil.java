/*
 * Stand-in of the integration server API for this project (not the vendor's code).
 * Helpers for IData.
 */
package com.wm.data;

public class IDataUtil
{
    private IDataUtil()
    {
    }

    /** An IData holding the given {key, value} pairs, in order. */
    public static IData create(Object[][] pairs)
    {
        IData data = IDataFactory.create();
        IDataCursor c = data.getCursor();
        c.last();
        for (int i = 0; i < pairs.length; i++)
        {
            c.insertAfter((String) pairs[i][0], pairs[i][1]);
        }
        c.destroy();
        return data;
    }

    /** The value of the first field with that key, or null. */
    public static Object get(IData data, String key)
    {
        IDataCursor c = data.getCursor();
        Object value = c.first(key) ? c.getValue() : null;
        c.destroy();
        return value;
    }

    /** Sets a field: replaces the value of the first entry with that key, or appends one. */
    public static void put(IData data, String key, Object value)
    {
        IDataCursor c = data.getCursor();
        if (c.first(key))
        {
            c.setValue(value);
        }
        else
        {
            c.last();
            c.insertAfter(key, value);
        }
        c.destroy();
    }

    /** The value at the cursor if it is an IData, else null. */
    public static IData getIData(IDataCursor cursor)
    {
        Object value = cursor.getValue();
        return value instanceof IData ? (IData) value : null;
    }
}
