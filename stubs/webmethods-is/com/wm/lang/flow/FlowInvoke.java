/*
 * Stand-in of the integration server API for this project (not the vendor's code).
 * A flow step that applies its input map to the pipeline and invokes a service on it; the
 * service's output entries are written into the pipeline.
 */
package com.wm.lang.flow;

import com.wm.app.b2b.server.Service;
import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataUtil;
import com.wm.lang.ns.NSName;

public class FlowInvoke
{
    private String name;
    private NSName service;
    private FlowMap inputMap;

    public FlowInvoke(Object parent)
    {
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setService(NSName service)
    {
        this.service = service;
    }

    public void setInputMap(FlowMap map)
    {
        this.inputMap = map;
    }

    void run(IData pipeline) throws Exception
    {
        if (inputMap != null)
        {
            inputMap.apply(pipeline);
        }
        IData output = Service.doInvoke(service.getFolder(), service.getName(), pipeline);
        if (output != null && output != pipeline)
        {
            IDataCursor from = output.getCursor();
            while (from.next())
            {
                IDataUtil.put(pipeline, from.getKey(), from.getValue());
            }
            from.destroy();
        }
    }

    public String toString()
    {
        return "FlowInvoke '" + name + "' " + service;
    }
}
