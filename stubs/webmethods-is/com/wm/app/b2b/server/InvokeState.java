/*
 * Stand-in of the integration server API for this project (not the vendor's code).
 * The state of the service calls on the current thread: the user, the session and the
 * services being run. A thread with no state gets the user "Default" and a new session.
 */
package com.wm.app.b2b.server;

import com.wm.lang.ns.NSService;

import java.util.LinkedList;

public class InvokeState
{
    private static final ThreadLocal current = new ThreadLocal();

    private final User user;
    private final Session session;
    private final LinkedList services = new LinkedList();

    public InvokeState(String userName, Session session)
    {
        this.user = new User(userName);
        this.session = session;
    }

    public static InvokeState getCurrentState()
    {
        InvokeState state = (InvokeState) current.get();
        if (state == null)
        {
            state = new InvokeState("Default", new Session());
            current.set(state);
        }
        return state;
    }

    /** Makes state the current thread's state (null clears it); returns the one it replaces. */
    public static InvokeState setCurrentState(InvokeState state)
    {
        InvokeState old = (InvokeState) current.get();
        current.set(state);
        return old;
    }

    public static Session getCurrentSession()
    {
        return getCurrentState().session;
    }

    public User getUser()
    {
        return user;
    }

    NSService getService()
    {
        return services.isEmpty() ? null : (NSService) services.getLast();
    }

    void enter(NSService service)
    {
        session.touch();
        services.addLast(service);
    }

    void leave()
    {
        services.removeLast();
    }
}
