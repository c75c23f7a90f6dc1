package com.i2.cis.jmx.commands;

import com.i2.cis.util.LogCategory;

/**
 * Chooses the {@link AdapterCommand} for the concrete binding type of a running adapter. An
 * adapter of its own process ends that process; an adapter inside the agent (EJB,
 * webMethodsEnterprise31) is stopped by its agent command, so nothing is left to do.
 */
public class AdapterCommandFactory {

    private static final LogCategory LOG = new LogCategory(AdapterCommandFactory.class);

    private static AdapterCommandFactory instance = new AdapterCommandFactory();

    private AdapterCommandFactory() {
    }

    public static AdapterCommandFactory getInstance() {
        return instance;
    }

    public AdapterCommand getCommand(String bindingType) {
        if ("EJB".equals(bindingType) || "webMethodsEnterprise31".equals(bindingType)) {
            return new AdapterCommand() {
                public void stop() {
                }
            };
        }
        return new AdapterCommand() {
            public void stop() {
                // A thread of its own, so that the remote call asking to stop returns first.
                Thread exit = new Thread("AdapterCommand-Exit") {
                    public void run() {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException ignore) {
                        }
                        LOG.info("Adapter process stopped.");
                        System.exit(0);
                    }
                };
                exit.start();
            }
        };
    }
}
