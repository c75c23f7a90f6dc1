package com.i2.cis.transport;

import com.i2.cis.api.connector.exceptions.AdapterNotRunningException;
import com.i2.cis.connector.CISManagedConnection;
import com.i2.cis.jmx.AdapterService;
import com.i2.cis.operation.xml.BaseBinding;
import com.i2.cis.util.ClassLoaderUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

/**
 * Helpers shared by the CIS transports.
 */
public class CISTransportUtil {

    private static final Map outputClassMap = new HashMap();
    private static long sessionCounter = 0;

    private CISTransportUtil() {
    }

    /**
     * @return true if the named class can be loaded in this JVM (false for null)
     */
    public static boolean isOutputClassAvailable(String className) {
        if (className == null) {
            return false;
        }
        synchronized (outputClassMap) {
            Boolean available = (Boolean) outputClassMap.get(className);
            if (available == null) {
                try {
                    ClassLoaderUtil.forName(className, CISTransportUtil.class);
                    available = Boolean.TRUE;
                } catch (ClassNotFoundException e) {
                    available = Boolean.FALSE;
                } catch (LinkageError e) {
                    available = Boolean.FALSE;
                }
                outputClassMap.put(className, available);
            }
            return available.booleanValue();
        }
    }

    /**
     * @return a session ID unique to this call: host:time:counter
     */
    public static synchronized String generateSessionId() {
        return getLocalMachineName() + ":" + System.currentTimeMillis() + ":" + (++sessionCounter);
    }

    /**
     * @return the name of this machine, or "localhost" if it cannot be determined
     */
    public static String getLocalMachineName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            return "localhost";
        }
    }

    /**
     * Fails when the adapter's service does not answer. Without an adapter service (the
     * registry gave none) nothing can be checked and the call passes.
     */
    public static void checkAdapterStatus(BaseBinding binding, CISManagedConnection connection)
        throws AdapterNotRunningException {
        AdapterService adapterService = connection.getAdapterService();
        if (adapterService == null) {
            return;
        }
        try {
            adapterService.isConnected();
        } catch (RemoteException e) {
            throw new AdapterNotRunningException(binding.getPortType().getName(), binding.getInstanceID());
        }
    }
}
