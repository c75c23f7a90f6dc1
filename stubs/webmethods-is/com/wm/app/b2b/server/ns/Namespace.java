/*
 * Stand-in of the integration server API for this project (not the vendor's code).
 * The server's namespace: the services by name. It starts with the stand-in's built-in
 * services (see BuiltInServices).
 */
package com.wm.app.b2b.server.ns;

import com.wm.app.b2b.server.BaseService;
import com.wm.app.b2b.server.BuiltInServices;
import com.wm.app.b2b.server.FlowSvcImpl;
import com.wm.app.b2b.server.Package;
import com.wm.lang.ns.NSName;

import java.util.HashMap;
import java.util.Map;

public class Namespace
{
    /** The service type that createService makes into a flow service. */
    public static final int FLOW_SERVICE = 2;

    private static final Map services = new HashMap();
    private static final Namespace instance = new Namespace();

    static
    {
        BuiltInServices.registerAll();
    }

    private Namespace()
    {
    }

    public static Namespace current()
    {
        return instance;
    }

    /** The service of that name, or null. */
    public static BaseService getService(NSName name)
    {
        synchronized (services)
        {
            return (BaseService) services.get(name.toString());
        }
    }

    /** Adds (or replaces) a service; PackageManager.registerBaseService is the way in. */
    public static void register(BaseService service)
    {
        synchronized (services)
        {
            services.put(service.getNSName().toString(), service);
        }
    }

    /**
     * Makes a new, not yet registered service of a package: a flow service for type 2; null for
     * other types (Java services are made as JavaService).
     */
    public BaseService createService(Package pkg, NSName name, int type)
    {
        if (type != FLOW_SERVICE)
        {
            return null;
        }
        FlowSvcImpl service = new FlowSvcImpl(name);
        service.setPackageName(pkg.getName());
        return service;
    }
}
