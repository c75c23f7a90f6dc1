/*
 * Stand-in of the integration server API for this project (not the vendor's code).
 * IData: an ordered list of key/value entries (keys may repeat), read and changed through a
 * cursor. Made by IDataFactory.create().
 */
package com.wm.data;

public interface IData
{
    IDataCursor getCursor();
}
