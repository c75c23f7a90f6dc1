/*
 * Stand-in of the integration server API for this project (not the vendor's code).
 * An installed package of the server.
 */
package com.wm.app.b2b.server;

public class Package
{
    private final String name;
    boolean enabled;

    Package(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public String toString()
    {
        return "Package " + name + (enabled ? "" : " (not activated)");
    }
}
