package com.i2.cis.launcher.api;

import java.util.Properties;

/**
 * Runs one launcher process from the command line, on this JVM's streams, and exits with its
 * return code:
 * <pre>
 *   CommandLauncher &lt;script.py&gt; [args...]
 *   CommandLauncher &lt;RegisteredProcess class&gt; &lt;process ID&gt; [args...]
 * </pre>
 * The system properties are the process's environment (a registered process reads its settings,
 * e.g. agentHost and agentPort, from them); cs.home (default ".") is the launcher's home.
 */
public class CommandLauncher {

    public static void main(String[] args) {
        boolean script = args.length > 0 && args[0].endsWith(".py");
        if (args.length < (script ? 1 : 2)) {
            System.err.println("usage: CommandLauncher <script.py> [args...]");
            System.err.println("       CommandLauncher <RegisteredProcess class> <process ID> [args...]");
            System.exit(2);
        }
        int first = script ? 1 : 2;
        String[] processArgs = new String[args.length - first];
        System.arraycopy(args, first, processArgs, 0, processArgs.length);
        Properties env = new Properties(System.getProperties());
        LaunchManager manager = LaunchManager.getInstance(System.getProperty("cs.home", "."));
        LauncherProcess process = script ? manager.newProcess(args[0], processArgs, env)
                                         : manager.newRegisteredProcess(args[0], args[1], processArgs, env);
        process.start();
        process.join();
        System.out.flush();
        System.exit(process.getRetcode());
    }
}
