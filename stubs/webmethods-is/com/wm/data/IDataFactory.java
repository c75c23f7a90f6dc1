/*
 * Stand-in of the integration server API for this project (not the vendor's code).
 * Makes empty IData objects.
 */
package com.wm.data;

public class IDataFactory
{
    public IDataFactory()
    {
    }

    public static IData create()
    {
        return new KeyedData();
    }
}
