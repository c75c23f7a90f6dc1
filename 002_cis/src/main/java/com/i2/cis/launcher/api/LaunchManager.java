/*
 * Keeps one launcher per pair of CIS home and application home in a static map and, through it,
 * creates LauncherProcess and LauncherConsole objects and cached Swing panels that list the *.py
 * files of a directory. Static getInstance calls synchronize on the class. Instance methods that
 * touch the panel map or the process and console lists synchronize on the instance. The manager
 * only creates and records processes and never starts them; a caller such as CommandLauncher calls
 * start and join itself.
 */
package com.i2.cis.launcher.api;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The launcher: creates the processes that run scripts, the consoles attached to them, and the
 * panels that list the scripts of a directory. One instance per CIS home and application home.
 */
public class LaunchManager {

    /**
     * Keyed by cisHome, File.pathSeparator and appHome, so getInstance("/h") uses the key "/h:/h"
     * on Unix.
     */
    private static Map instances = new HashMap();

    private Properties configuration = new Properties();
    private boolean standAlone = false;
    private String launcherTitle;
    private Map panels = new HashMap();
    /**
     * Entries are only ever added here, so printProcesses lists every process that was created,
     * running or not.
     */
    private List processes = new ArrayList();
    private List consoles = new ArrayList();

    /**
     * Props are copied first, so a non-null cisHome or appHome overrides a cs.home or app.home in
     * props: props cs.home=/a with cisHome /b gives /b.
     */
    private LaunchManager(String cisHome, String appHome, Properties props) {
        if (props != null) {
            configuration.putAll(props);
        }
        if (cisHome != null) {
            configuration.setProperty("cs.home", cisHome);
        }
        if (appHome != null) {
            configuration.setProperty("app.home", appHome);
        }
    }

    public static synchronized LaunchManager getInstance(String cisHome, String appHome, Properties props) {
        // String concatenation turns a null home into the text "null", so getInstance(null, "/x",
        // p) uses the key "null:/x" on Unix.
        String key = cisHome + File.pathSeparator + appHome;
        LaunchManager result = (LaunchManager) instances.get(key);
        if (result == null) {
            result = new LaunchManager(cisHome, appHome, props);
            instances.put(key, result);
        } else if (props != null) {
            result.configuration.putAll(props);
        }
        return result;
    }

    /** The launcher of a CIS home that is also its application home. */
    public static LaunchManager getInstance(String cisHome) {
        return getInstance(cisHome, cisHome, null);
    }

    /** The launcher's settings: cs.home, app.home and the properties given to getInstance. */
    public Properties getConfiguration() {
        return configuration;
    }

    public void setStandAlone(boolean standAlone) {
        this.standAlone = standAlone;
    }

    public boolean isStandAlone() {
        return standAlone;
    }

    /**
     * The title is used only as the heading suffix in printProcesses.
     */
    public synchronized void createLauncher(String title) {
        launcherTitle = title;
    }

    public synchronized void deleteLauncher() {
        launcherTitle = null;
    }

    /** A panel that lists the scripts (*.py) of the directory. */
    public synchronized JPanel getLauncherPanel(String scriptDirectory) {
        // Cached by the directory string as given, so two spellings of one directory get two
        // panels. Scripts added later appear only after deleteLauncherPanel.
        JPanel panel = (JPanel) panels.get(scriptDirectory);
        if (panel == null) {
            panel = new JPanel();
            panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
            // listFiles returns null when the path is not a readable directory; the loop below
            // checks for this and leaves the panel empty.
            File[] scripts = new File(scriptDirectory).listFiles(new FileFilter() {
                public boolean accept(File f) {
                    return f.isFile() && f.getName().endsWith(".py");
                }
            });
            for (int i = 0; scripts != null && i < scripts.length; i++) {
                panel.add(new JLabel(scripts[i].getName()));
            }
            panels.put(scriptDirectory, panel);
        }
        return panel;
    }

    public synchronized void deleteLauncherPanel(String scriptDirectory) {
        panels.remove(scriptDirectory);
    }

    public synchronized LauncherProcess newProcess(String scriptName, String[] args, Properties env) {
        LauncherProcess process = new LauncherProcess(scriptName, null, args, env);
        processes.add(process);
        return process;
    }

    /** The arguments are separated by blanks. */
    public LauncherProcess newProcess(String scriptName, String args, Properties env) {
        // StringTokenizer splits on blanks, tabs and line breaks and ignores quotes: "a  'b c'"
        // gives a, 'b and c'. A null string gives no arguments.
        return newProcess(scriptName, split(args), env);
    }

    public synchronized LauncherProcess newProcess(String scriptString, Properties env) {
        // The script name stays null, so getConsoles never matches a console of this process.
        LauncherProcess process = new LauncherProcess(null, scriptString, null, env);
        processes.add(process);
        return process;
    }

    /**
     * A process that runs the {@link RegisteredProcess} class: it is initialized with the process
     * as its context (the process ID, the arguments, the streams, context and env values), then
     * started; its return value is the process's return code.
     */
    public synchronized LauncherProcess newRegisteredProcess(String className, String processID, String[] args, Properties env) {
        // The process ID takes the script-name slot, so getScriptName and getProcessID return it.
        // registeredClass is set before the caller can start the process.
        LauncherProcess process = new LauncherProcess(processID, null, args, env);
        process.registeredClass = className;
        processes.add(process);
        return process;
    }

    private static String[] split(String args) {
        if (args == null) {
            return new String[0];
        }
        StringTokenizer tok = new StringTokenizer(args);
        String[] result = new String[tok.countTokens()];
        for (int i = 0; i < result.length; i++) {
            result[i] = tok.nextToken();
        }
        return result;
    }

    public synchronized LauncherConsole newConsole(LauncherProcess process) {
        LauncherConsole console = new LauncherConsole(process);
        consoles.add(console);
        return console;
    }

    public LauncherConsole newConsole(String scriptName, String[] args, Properties env) {
        return newConsole(newProcess(scriptName, args, env));
    }

    public LauncherConsole newConsole(String scriptName, String args, Properties env) {
        return newConsole(newProcess(scriptName, args, env));
    }

    public synchronized void deleteConsole(LauncherConsole console) {
        consoles.remove(console);
    }

    /** The consoles of the processes that run the script. */
    public synchronized List getConsoles(String scriptName) {
        // The match is scriptName.equals(...), so a null scriptName throws a NullPointerException.
        List result = new ArrayList();
        for (Iterator it = consoles.iterator(); it.hasNext();) {
            LauncherConsole console = (LauncherConsole) it.next();
            if (scriptName.equals(console.getProcess().getScriptName())) {
                result.add(console);
            }
        }
        return result;
    }

    public synchronized void deleteConsoles(String scriptName) {
        // getConsoles is called while this instance's lock is already held, which Java allows
        // because the lock is reentrant.
        consoles.removeAll(getConsoles(scriptName));
    }

    public synchronized void printProcesses() {
        // Prints a header such as "2 processes in Main", or just "2 processes" with no title, then
        // one indented line per process from its toString.
        System.out.println(processes.size() + " processes" + (launcherTitle != null ? " in " + launcherTitle : ""));
        for (Iterator it = processes.iterator(); it.hasNext();) {
            System.out.println("  " + it.next());
        }
    }
}
