/*
 * Stand-in of the integration server API for this project (not the vendor's code).
 * The steps of a flow service, run in order on the pipeline. (The server's flow engine is not
 * rebuilt: the stand-in knows invoke steps with their input maps only.)
 */
package com.wm.lang.flow;

import com.wm.data.IData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FlowRoot
{
    private final List nodes = new ArrayList();

    public FlowRoot(Object parent)
    {
    }

    public void addNode(FlowInvoke node)
    {
        nodes.add(node);
    }

    /** Runs the steps on the pipeline. */
    public void run(IData pipeline) throws Exception
    {
        for (Iterator it = nodes.iterator(); it.hasNext();)
        {
            ((FlowInvoke) it.next()).run(pipeline);
        }
    }
}
