/*
 * Stand-in of the integration server API for this project (not the vendor's code).
 * A flow service: runs the steps of its FlowRoot on the pipeline.
 */
package com.wm.app.b2b.server;

import com.wm.data.IData;
import com.wm.lang.flow.FlowRoot;
import com.wm.lang.ns.NSName;

public class FlowSvcImpl extends BaseService
{
    private FlowRoot root;

    public FlowSvcImpl(NSName name)
    {
        super(name);
    }

    public FlowRoot getFlowRoot()
    {
        return root;
    }

    public void setFlowRoot(FlowRoot root)
    {
        this.root = root;
    }

    protected IData run(IData pipeline) throws Exception
    {
        if (root == null)
        {
            throw new ServiceException("Flow service " + getNSName() + " has no steps");
        }
        root.run(pipeline);
        return pipeline;
    }
}
