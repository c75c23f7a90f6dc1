/*
 * Stand-in of the integration server API for this project (not the vendor's code).
 * The IData made by IDataFactory: a list of entries with its cursor.
 */
package com.wm.data;

import java.util.ArrayList;
import java.util.List;

class KeyedData implements IData
{
    private final List keys = new ArrayList();
    private final List values = new ArrayList();

    public IDataCursor getCursor()
    {
        return new Cursor();
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer("{");
        for (int i = 0; i < keys.size(); i++)
        {
            if (i > 0)
            {
                buf.append(", ");
            }
            Object v = values.get(i);
            buf.append(keys.get(i)).append('=');
            if (v instanceof Object[])
            {
                buf.append(java.util.Arrays.asList((Object[]) v));
            }
            else
            {
                buf.append(v);
            }
        }
        return buf.append('}').toString();
    }

    private class Cursor implements IDataCursor
    {
        private int pos = -1;
        private boolean destroyed;

        public boolean first()
        {
            return moveTo(0);
        }

        public boolean first(String key)
        {
            return moveTo(find(key, 0));
        }

        public boolean next()
        {
            return moveTo(pos + 1);
        }

        public boolean next(String key)
        {
            return moveTo(find(key, pos + 1));
        }

        public boolean last()
        {
            return moveTo(keys.size() - 1);
        }

        public boolean hasMoreData()
        {
            check();
            return pos + 1 < keys.size();
        }

        public String getKey()
        {
            return valid() ? (String) keys.get(pos) : null;
        }

        public void setKey(String key)
        {
            if (valid())
            {
                keys.set(pos, key);
            }
        }

        public Object getValue()
        {
            return valid() ? values.get(pos) : null;
        }

        public void setValue(Object value)
        {
            if (valid())
            {
                values.set(pos, value);
            }
        }

        public void insertAfter(String key, Object value)
        {
            check();
            int at = Math.min(pos + 1, keys.size());
            keys.add(at, key);
            values.add(at, value);
            pos = at;
        }

        public void destroy()
        {
            destroyed = true;
        }

        private int find(String key, int from)
        {
            for (int i = Math.max(from, 0); i < keys.size(); i++)
            {
                if (key == null ? keys.get(i) == null : key.equals(keys.get(i)))
                {
                    return i;
                }
            }
            return -1;
        }

        private boolean moveTo(int index)
        {
            check();
            if (index < 0 || index >= keys.size())
            {
                return false;
            }
            pos = index;
            return true;
        }

        private boolean valid()
        {
            check();
            return pos >= 0 && pos < keys.size();
        }

        private void check()
        {
            if (destroyed)
            {
                throw new IllegalStateException("IDataCursor used after destroy()");
            }
        }
    }
}
