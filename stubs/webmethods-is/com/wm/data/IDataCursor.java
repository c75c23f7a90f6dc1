/*
 * Stand-in of the integration server API for this project (not the vendor's code).
 * A position in an IData. A new cursor stands before the first entry: next() moves to the
 * first entry, insertAfter() inserts after the current position (at the start for a new cursor)
 * and moves onto the new entry. The moves return false, and leave the position as it was, when
 * there is no such entry.
 */
package com.wm.data;

public interface IDataCursor
{
    /** To the first entry. */
    boolean first();

    /** To the first entry with this key. */
    boolean first(String key);

    /** To the next entry. */
    boolean next();

    /** To the next entry with this key. */
    boolean next(String key);

    /** To the last entry. */
    boolean last();

    /** Whether there is an entry after the current position. */
    boolean hasMoreData();

    /** The key at the current position, null if there is no entry there. */
    String getKey();

    void setKey(String key);

    /** The value at the current position, null if there is no entry there. */
    Object getValue();

    void setValue(Object value);

    void insertAfter(String key, Object value);

    /** Ends the cursor's use. */
    void destroy();
}
