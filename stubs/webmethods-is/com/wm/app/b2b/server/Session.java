/*
 * Stand-in of the integration server API for this project (not the vendor's code).
 * A client's session with the server; getLast() is the time of its last service call.
 */
package com.wm.app.b2b.server;

public class Session
{
    private long last = System.currentTimeMillis();

    public Session()
    {
    }

    public long getLast()
    {
        return last;
    }

    void touch()
    {
        last = System.currentTimeMillis();
    }
}
