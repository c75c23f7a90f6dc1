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

    /** The value at the cursor if it is an IData, else null. */
    public static IData getIData(IDataCursor cursor)
    {
        Object value = cursor.getValue();
        return value instanceof IData ? (IData) value : null;
    }
}
