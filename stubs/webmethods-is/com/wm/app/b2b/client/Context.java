/*
 * Stand-in of the integration server client API for this project (not the vendor's code).
 * A client's connection to the server. The stand-in server runs in this JVM: connect()
 * records the server address and the user (no network call is made and any user is let in),
 * invoke() runs the service for that user in the connection's session. An input with the
 * posted XML "$xmldata" and no "node" gets the parsed document as "node", as the flow services
 * that take posted XML expect.
 */
package com.wm.app.b2b.client;

import com.wm.app.b2b.server.InvokeState;
import com.wm.app.b2b.server.Service;
import com.wm.app.b2b.server.Session;
import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataUtil;

public class Context
{
    private String server;
    private String user;
    private Session session;

    public Context()
    {
    }

    public void connect(String server) throws ServiceException
    {
        connect(server, null, null);
    }

    public void connect(String server, String user, String password) throws ServiceException
    {
        if (server == null || server.trim().length() == 0)
        {
            throw new ServiceException("No server given");
        }
        this.server = server;
        this.user = user == null ? "Default" : user;
        this.session = new Session();
    }

    public boolean isConnected()
    {
        return session != null;
    }

    public IData invoke(String folder, String name, IData input) throws ServiceException
    {
        if (session == null)
        {
            throw new ServiceException("Not connected to a server");
        }
        InvokeState previous = InvokeState.setCurrentState(new InvokeState(user, session));
        try
        {
            IDataCursor c = input.getCursor();
            if (c.first("$xmldata") && c.getValue() instanceof String && !input.getCursor().first("node"))
            {
                IData parsed = Service.doInvoke("pub.web", "stringToDocument",
                        IDataUtil.create(new Object[][] { { "xmldata", c.getValue() } }));
                IDataCursor p = parsed.getCursor();
                p.first("node");
                c.last();
                c.insertAfter("node", p.getValue());
                p.destroy();
            }
            c.destroy();
            return Service.doInvoke(folder, name, input);
        }
        catch (Exception e)
        {
            ServiceException se = new ServiceException("[" + server + "] " + folder + ":" + name + ": " + e.getMessage());
            se.initCause(e);
            throw se;
        }
        finally
        {
            InvokeState.setCurrentState(previous);
        }
    }

    public void disconnect()
    {
        session = null;
    }
}
