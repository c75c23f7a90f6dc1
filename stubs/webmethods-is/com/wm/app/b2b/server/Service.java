/*
 * Stand-in of the integration server API for this project (not the vendor's code).
 * Runs services of the server's namespace in this JVM and tells a running service about
 * itself.
 */
package com.wm.app.b2b.server;

import com.wm.app.b2b.server.ns.Namespace;
import com.wm.data.IData;
import com.wm.lang.ns.NSName;
import com.wm.lang.ns.NSService;

public class Service
{
    private Service()
    {
    }

    /**
     * Runs the service folder:name on the input pipeline, for the current thread's user.
     *
     * @return the service's output (the input pipeline when the service changed it in place)
     */
    public static IData doInvoke(String folder, String name, IData input) throws Exception
    {
        BaseService service = Namespace.getService(NSName.create(folder, name));
        if (service == null)
        {
            throw new ServiceException("Service " + folder + ":" + name + " does not exist");
        }
        InvokeState state = InvokeState.getCurrentState();
        state.enter(service);
        try
        {
            IData output = service.run(input);
            return output == null ? input : output;
        }
        finally
        {
            state.leave();
        }
    }

    /** The service that the current thread is running, or null. */
    public static NSService getServiceEntry()
    {
        return InvokeState.getCurrentState().getService();
    }

    /** The package of the service, or with null of the service that is running. */
    public static String getPackageName(NSService service)
    {
        NSService s = service != null ? service : getServiceEntry();
        return s == null ? null : s.getPackageName();
    }
}
