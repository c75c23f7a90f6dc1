/*
 * Starts and stops EJB-bound adapters inside this process. It registers each binding with an
 * AdapterServicesMgr and calls start or stop on the EJB server found through the binding's JNDI
 * name. One shared instance keeps the binding and its services manager per port type and instance
 * pair, so stop can reach what start created. Errors while contacting the server are logged and
 * written to the output buffer, not thrown; only a registration failure in start raises
 * AdapterException.
 */
package com.i2.cis.jmx.commands;

import com.i2.cis.jmx.AdapterDetail;
import com.i2.cis.jmx.AdapterServicesMgr;
import com.i2.cis.jmx.exceptions.AdapterException;
import com.i2.cis.jmx.exceptions.RegistrationException;
import com.i2.cis.jmx.util.LogOutputBuffer;
import com.i2.cis.jmx.util.LogOutputBufferImpl;
import com.i2.cis.operation.ejb.EJBServer;
import com.i2.cis.operation.ejb.EJBServerHome;
import com.i2.cis.operation.ejb.binding.EJBBinding;
import com.i2.cis.util.LogCategory;

import java.util.HashMap;
import java.util.Map;

public class EJBAgentCommand implements AgentCommand {

    LogOutputBuffer output = new LogOutputBufferImpl(250);
    LogCategory LOG = new LogCategory(EJBAgentCommand.class);
    Map bindings = new HashMap();
    Map svcmgrMap = new HashMap();

    /**
     * Created lazily by getInstance; the private constructor makes that method the only way to get
     * one.
     */
    static EJBAgentCommand instance = null;


    public static EJBAgentCommand getInstance() {
        if (instance == null) {
            instance = new EJBAgentCommand();
        }
        return instance;
    }


    private EJBAgentCommand() {
        LOG.info("Created EJB agent command.");
    }

    public void start(AdapterDetail adapter) throws AdapterException {
        LOG.info("Starting EJB adapter for portType: ", adapter.getPortType());
        EJBBinding binding = new EJBBinding(adapter.getBindingFile(), true);
        AdapterServicesMgr svcmgr;
        try {
            svcmgr = new AdapterServicesMgr(binding);
            svcmgr.registerBinding();
        }
        catch (RegistrationException e) {
            throw new AdapterException("Unable to register binding with agent", e);
        }

        // Stored only after registration succeeds, keyed by port type and instance so stop can
        // find the same binding and unregister it.
        bindings.put(adapter.getPortTypeInstanceIDPair(), binding);
        svcmgrMap.put(adapter.getPortTypeInstanceIDPair(), svcmgr);

        try {
             // The server's JNDI name is used both to look up the home and as the primary key of
             // the server bean.
             EJBServerHome home = (EJBServerHome) binding.lookup(EJBServerHome.class, binding.getServerJNDIName());
             EJBServer server = home.findByPrimaryKey(binding.getServerJNDIName());
             server.start();
        }
        catch (Exception e) {
            // A failed server start leaves the binding registered and stored, so a later stop
            // still unregisters it.
            output.addLine(LogCategory.getStackTraceString(e), true);
            LOG.warn(e);
        }
    }


    public void stop(AdapterDetail adapter) throws AdapterException {
        LOG.info("Stopping EJB adapter for portType: ", adapter.getPortType());
        EJBBinding binding = (EJBBinding) bindings.get(adapter.getPortTypeInstanceIDPair());
        // A pair that was never started, or whose registration failed, has no binding, and stop
        // then does nothing.
        if(binding != null) {
            // The catch below lets unregistration go ahead even when stopping the server fails.
            try {
                 EJBServerHome home = (EJBServerHome) binding.lookup(EJBServerHome.class, binding.getServerJNDIName());
                 EJBServer server = home.findByPrimaryKey(binding.getServerJNDIName());
                 server.stop();
            }
            catch(Exception e) {
                output.addLine(LogCategory.getStackTraceString(e), true);
                LOG.warn(e);
            }
            ((AdapterServicesMgr) svcmgrMap.get(adapter.getPortTypeInstanceIDPair())).unregisterBinding();
        }
    }

    public LogOutputBuffer getLogOutput() {
        return output;
    }
}
