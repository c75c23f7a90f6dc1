/*
 * Registers and unregisters Enterprise 3.2 adapter bindings with the agent through
 * AdapterServicesMgr, keeping one manager per port type and instance pair in a single shared
 * instance. start builds the binding from the adapter's binding file and stores the manager only
 * after registration succeeds. stop unregisters whatever manager is stored for the same pair.
 */
package com.i2.cis.jmx.commands;

import com.i2.cis.jmx.AdapterDetail;
import com.i2.cis.jmx.AdapterServicesMgr;
import com.i2.cis.jmx.exceptions.AdapterException;
import com.i2.cis.jmx.exceptions.RegistrationException;
import com.i2.cis.jmx.util.LogOutputBuffer;
import com.i2.cis.jmx.util.LogOutputBufferImpl;
import com.i2.cis.operation.wment.EnterpriseBinding32;
import com.i2.cis.util.LogCategory;

import java.util.HashMap;
import java.util.Map;

public class Enterprise32AgentCommand implements AgentCommand {

    LogOutputBuffer output = new LogOutputBufferImpl(250);
    LogCategory LOG = new LogCategory(Enterprise32AgentCommand.class);
    Map svcmgrMap = new HashMap();

    /**
     * Created lazily by getInstance; the private constructor makes that method the only way to get
     * one.
     */
    static Enterprise32AgentCommand instance = null;


    public static Enterprise32AgentCommand getInstance() {
        if (instance == null) {
            instance = new Enterprise32AgentCommand();
        }
        return instance;
    }


    private Enterprise32AgentCommand() {
        LOG.info("Created Enterprise32 agent command.");
    }

    public void start(AdapterDetail adapter) throws AdapterException {
        LOG.info("Starting Enterprise32 adapter for portType: ", adapter.getPortType());

        EnterpriseBinding32 binding = new EnterpriseBinding32(adapter.getBindingFile(), true);
        AdapterServicesMgr svcmgr = null;
        try {
            svcmgr = new AdapterServicesMgr(binding);
            svcmgr.registerBinding();
        }
        catch (RegistrationException e) {
            // On failure nothing is stored, so a later stop for this pair finds no manager.
            throw new AdapterException("Unable to register adapter with Agent", e);
        }

        svcmgrMap.put(adapter.getPortTypeInstanceIDPair(), svcmgr);
    }

    public void stop(AdapterDetail adapter) throws AdapterException {
        LOG.info("Stopping Enterprise32 adapter for portType: ", adapter.getPortType());
        AdapterServicesMgr scvmMgr = (AdapterServicesMgr) svcmgrMap.get(adapter.getPortTypeInstanceIDPair());
        // No stored manager means start never succeeded for this pair, and stop does nothing.
        if(scvmMgr != null) {
            scvmMgr.unregisterBinding();
        }
    }

    public LogOutputBuffer getLogOutput() {
        return output;
    }
}
