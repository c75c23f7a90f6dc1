/*
 * Stand-in of the integration server API for this project (not the vendor's code).
 * The installed packages (see the service wm.server.packages:packageInstall in
 * BuiltInServices) and the registration of services into them.
 */
package com.wm.app.b2b.server;

import com.wm.app.b2b.server.ns.Namespace;

import java.util.HashMap;
import java.util.Map;

public class PackageManager
{
    private static final Map packages = new HashMap();

    private PackageManager()
    {
    }

    /** The installed package of that name, or null. */
    public static synchronized Package getPackage(String name)
    {
        return (Package) packages.get(name);
    }

    /**
     * Puts a service into a package and the server's namespace.
     *
     * @param replace whether an existing service of the same name is replaced
     */
    public static void registerBaseService(Package pkg, BaseService service, boolean replace) throws ServiceSetupException
    {
        if (pkg == null || getPackage(pkg.getName()) != pkg)
        {
            throw new ServiceSetupException("Package " + (pkg == null ? null : pkg.getName()) + " is not installed");
        }
        if (!replace && Namespace.getService(service.getNSName()) != null)
        {
            throw new ServiceSetupException("Service " + service.getNSName() + " exists");
        }
        service.setPackageName(pkg.getName());
        Namespace.register(service);
    }

    static synchronized Package install(String name, boolean enable)
    {
        Package pkg = (Package) packages.get(name);
        if (pkg == null)
        {
            pkg = new Package(name);
            packages.put(name, pkg);
        }
        pkg.enabled = pkg.enabled || enable;
        return pkg;
    }
}
