/*
 * Stand-in of the integration server API for this project (not the vendor's code).
 * The name of a service: its folder ("a.b.c") and its name, written "a.b.c:name".
 */
package com.wm.lang.ns;

public class NSName
{
    private final String folder;
    private final String name;

    private NSName(String folder, String name)
    {
        this.folder = folder;
        this.name = name;
    }

    public static NSName create(String folder, String name)
    {
        return new NSName(folder, name);
    }

    public String getFolder()
    {
        return folder;
    }

    public String getName()
    {
        return name;
    }

    public boolean equals(Object o)
    {
        return o instanceof NSName && toString().equals(o.toString());
    }

    public int hashCode()
    {
        return toString().hashCode();
    }

    public String toString()
    {
        return folder + ":" + name;
    }
}
