/*
 * Stand-in of the integration server API for this project (not the vendor's code).
 * A service that the server can run on a pipeline.
 */
package com.wm.app.b2b.server;

import com.wm.data.IData;
import com.wm.lang.ns.NSName;
import com.wm.lang.ns.NSService;

public abstract class BaseService extends NSService
{
    protected BaseService(NSName name)
    {
        super(name);
    }

    /** Runs the service; returns its output, or null when it changed the pipeline in place. */
    protected abstract IData run(IData pipeline) throws Exception;
}
