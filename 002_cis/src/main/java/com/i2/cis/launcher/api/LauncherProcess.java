package com.i2.cis.launcher.api;

import java.util.Properties;

/**
 * A script process of the launcher: a script (a file name, or the script text itself), its
 * arguments and its environment.
 */
public class LauncherProcess {

    private String scriptName;
    private String scriptString;
    private String[] args;
    private Properties env;

    LauncherProcess(String scriptName, String scriptString, String[] args, Properties env) {
        this.scriptName = scriptName;
        this.scriptString = scriptString;
        this.args = args == null ? new String[0] : args;
        this.env = env == null ? new Properties() : env;
    }

    /** The script file name, or null for a process that runs a script text. */
    public String getScriptName() {
        return scriptName;
    }

    public String getScriptString() {
        return scriptString;
    }

    public String[] getArgs() {
        return args;
    }

    public Properties getEnv() {
        return env;
    }

    public String toString() {
        StringBuffer buf = new StringBuffer(scriptName != null ? scriptName : "<script>");
        for (int i = 0; i < args.length; i++) {
            buf.append(' ').append(args[i]);
        }
        return buf.toString();
    }
}
