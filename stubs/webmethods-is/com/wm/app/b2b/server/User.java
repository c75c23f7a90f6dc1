/*
 * Stand-in of the integration server API for this project (not the vendor's code).
 * The user that a service runs for.
 */
package com.wm.app.b2b.server;

public class User
{
    private final String name;

    public User(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
