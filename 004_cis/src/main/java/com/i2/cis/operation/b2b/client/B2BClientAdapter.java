package com.i2.cis.operation.b2b.client;

import com.i2.cis.util.LogCategory;
import com.wm.app.b2b.client.Context;
import com.wm.app.b2b.client.ServiceException;

/**
 * The integration server side of a CIS port type's client: its port type, and the connection
 * to the server on which its listeners invoke services.
 */
public class B2BClientAdapter {

    static final LogCategory LOG = new LogCategory(B2BClientAdapter.class);

    private String portType;
    private String server;
    private String user;
    private String password;
    private Context context;

    /**
     * @param portType the port type of the client
     * @param server the server, "host:port"
     * @param user the server user
     * @param password the user's password
     */
    public B2BClientAdapter(String portType, String server, String user, String password) {
        this.portType = portType;
        this.server = server;
        this.user = user;
        this.password = password;
    }

    public String getPortType() {
        return portType;
    }

    /**
     * @return the connection to the server, null if it can't be made
     */
    public synchronized Context getContext() {
        if (context == null) {
            try {
                Context c = new Context();
                c.connect(server, user, password);
                context = c;
            } catch (ServiceException e) {
                LOG.warn("Could not connect to ", server, ": ", e.getMessage());
            }
        }
        return context;
    }
}
