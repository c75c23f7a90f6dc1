/*
 * Stand-in of the integration server API for this project (not the vendor's code).
 * A map step that copies the value of one pipeline field to another. Paths are field names,
 * "a/b" naming the field b of the document a.
 */
package com.wm.lang.flow;

import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;
import com.wm.data.IDataUtil;

public class FlowMapCopy
{
    private String from;
    private String to;

    public FlowMapCopy(Object parent)
    {
    }

    public void setMapFrom(String path)
    {
        from = path;
    }

    public void setMapTo(String path)
    {
        to = path;
    }

    void apply(IData pipeline)
    {
        IData data = pipeline;
        String[] parts = from.split("/");
        Object value = null;
        for (int i = 0; i < parts.length && data != null; i++)
        {
            value = IDataUtil.get(data, parts[i]);
            data = value instanceof IData ? (IData) value : null;
        }
        if (value == null)
        {
            return;
        }
        parts = to.split("/");
        data = pipeline;
        for (int i = 0; i < parts.length - 1; i++)
        {
            IDataCursor c = data.getCursor();
            IData next = c.first(parts[i]) ? IDataUtil.getIData(c) : null;
            c.destroy();
            if (next == null)
            {
                next = IDataFactory.create();
                IDataUtil.put(data, parts[i], next);
            }
            data = next;
        }
        IDataUtil.put(data, parts[parts.length - 1], value);
    }
}
