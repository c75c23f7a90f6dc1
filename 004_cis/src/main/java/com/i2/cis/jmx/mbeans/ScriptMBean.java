/*
 * Operations that a remote client runs on one installed script: its identity and host, starting
 * and stopping processes by PID, their output, input and exit status, and registration with
 * machines.
 */
package com.i2.cis.jmx.mbeans;

import com.i2.cis.jmx.ScriptDetail;
import com.i2.cis.jmx.exceptions.AdapterException;
import com.i2.cis.jmx.exceptions.ScriptException;
import com.i2.cis.jmx.util.LogOutputBuffer;
import java.util.List;

/**
 * Management interface of an installed script, registered as CIS:type=ScriptMBean,scriptID=..
 */
public interface ScriptMBean
{
    String getHost();

    /**
     * Declared so StandardMBeanProxy can turn a missing AgentPort attribute into
     * NoSuchMethodException.
     */
    int getAgentPort() throws NoSuchMethodException;

    String getScriptPath();

    String getScriptID();

    ScriptDetail getDetail();

    int[] getActivePIDs() throws ScriptException;

    int[] getPIDHistory() throws ScriptException;

    String getUsage() throws ScriptException;

    /**
     * It takes a PID, so a proxy invokes an operation rather than reading an attribute; the same
     * holds for getLogOutput(pid) and getExitStatus(pid).
     */
    boolean isRunning(int pid) throws ScriptException;

    int start(String args) throws ScriptException;

    void stop(int pid) throws ScriptException;

    LogOutputBuffer getLogOutput(int pid) throws ScriptException;

    void sendInput(int pid, String message) throws ScriptException;

    int getExitStatus(int pid) throws ScriptException;

    List getScriptLineage();

    void registerScriptWithMachine(String machine) throws AdapterException;

    void unregisterScriptFromMachine(String qMachine) throws AdapterException;
}
