package com.i2.cis.jmx.commands;

import com.i2.cis.jmx.exceptions.AdapterConfigurationException;
import com.i2.cis.jmx.exceptions.AdapterException;

import java.util.HashMap;
import java.util.Map;

/**
 * Chooses the {@link AgentCommand} for a binding type. EJB and webMethodsEnterprise31 adapters run
 * inside the agent, through shared commands that are loaded by name (they need the EJB and the
 * webMethods client libraries only when such an adapter is started); every other binding type is
 * a process started and stopped by the scripts that jmx/scripts.properties names.
 */
public class AgentCommandFactory {

    private static AgentCommandFactory instance = new AgentCommandFactory();

    private Map inAgentCommands = new HashMap();

    private AgentCommandFactory() {
        inAgentCommands.put("EJB", "com.i2.cis.jmx.commands.EJBAgentCommand");
        inAgentCommands.put("webMethodsEnterprise31", "com.i2.cis.jmx.commands.Enterprise32AgentCommand");
    }

    public static AgentCommandFactory getInstance() {
        return instance;
    }

    /**
     * @return the shared command of an in-agent binding, else a new command that keeps the state
     *         of the one adapter process it starts
     */
    public AgentCommand getCommand(String bindingType) throws AdapterException {
        if (bindingType == null) {
            throw new AdapterConfigurationException("No binding type given");
        }
        String className = (String) inAgentCommands.get(bindingType);
        if (className == null) {
            return new DefaultAgentCommand(bindingType);
        }
        try {
            return (AgentCommand) Class.forName(className).getMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
        } catch (Exception e) {
            throw new AdapterConfigurationException("Unable to create the agent command for binding " + bindingType, e);
        }
    }
}
