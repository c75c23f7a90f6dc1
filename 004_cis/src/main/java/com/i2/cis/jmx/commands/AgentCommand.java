package com.i2.cis.jmx.commands;

import com.i2.cis.jmx.AdapterDetail;
import com.i2.cis.jmx.exceptions.AdapterException;
import com.i2.cis.jmx.util.LogOutputBuffer;

/**
 * How the agent starts and stops the adapters of one binding type.
 */
public interface AgentCommand {

    void start(AdapterDetail adapter) throws AdapterException;

    void stop(AdapterDetail adapter) throws AdapterException;

    /**
     * @return the output of the adapter's last start or stop
     */
    LogOutputBuffer getLogOutput();
}
