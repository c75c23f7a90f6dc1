/*
 * Stand-in of the integration server API for this project (not the vendor's code).
 * The map steps of a flow step, applied to the pipeline in order.
 */
package com.wm.lang.flow;

import com.wm.data.IData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FlowMap
{
    private final List nodes = new ArrayList();

    public FlowMap(Object parent)
    {
    }

    public void addNode(FlowMapCopy node)
    {
        nodes.add(node);
    }

    void apply(IData pipeline)
    {
        for (Iterator it = nodes.iterator(); it.hasNext();)
        {
            ((FlowMapCopy) it.next()).apply(pipeline);
        }
    }
}
