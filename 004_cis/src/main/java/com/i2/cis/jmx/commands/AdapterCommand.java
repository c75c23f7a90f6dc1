package com.i2.cis.jmx.commands;

import com.i2.cis.jmx.exceptions.AdapterException;

/**
 * How a running adapter stops itself when its adapter service is asked to stop.
 */
public interface AdapterCommand {

    void stop() throws AdapterException;
}
