/*
 * Wraps one shared delegate launch manager from com.i2.cis.launcher.api and hands out its
 * processes and consoles through proxy types. Every public call first goes through getManager.
 * getManager resolves the installation home once, from a class path entry ending in cis-util.jar
 * or else the cs.home system property. It then rewrites Java system properties and fetches the
 * delegate with that home and the local launcher properties. Caller-supplied environments pass
 * through updateEnv before reaching the delegate.
 */
package com.i2.cis.util.launcher;

import com.i2.cis.util.LogCategory;
import com.i2.cis.util.launcher.gui.Launcher;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JPanel;

public class LaunchManager implements ExitListener {

    private static LogCategory LOG = new LogCategory(LaunchManager.class);

    /**
     * Launcher settings handed to the delegate on every getManager call; the constructor fixes
     * launcher.disjoint.classloader to false.
     */
    private Properties launcherProps = new Properties();
    /**
     * Installation home; null until configureEnv finds one or getDefaultEnv is given one, and once
     * set it is not searched for again.
     */
    private String cisHome;

    static private LaunchManager instance = new LaunchManager();

    private LaunchManager() {
        launcherProps.setProperty("launcher.disjoint.classloader", "false");
    }

    /**
     * Runs configureEnv on each call, so a failed home lookup surfaces as IllegalArgumentException
     * from whichever public method was invoked.
     */
    private com.i2.cis.launcher.api.LaunchManager getManager() {
        configureEnv();
        return com.i2.cis.launcher.api.LaunchManager.getInstance(cisHome, cisHome, launcherProps);
    }

    /**
     * Edits env in place and returns the same object, with null staying null. With cisHome
     * /opt/cis on Unix, python.path "/x" becomes "/opt/cis/lib/core-jython-lib.jar/Lib:/x". A
     * python.path that already names the jar, or a missing one, is left alone, so repeated calls
     * do not stack the prefix.
     */
    private Properties updateEnv(Properties env) {
        if (env != null) {
            String pythonPath = env.getProperty("python.path");
            String coreLib = "core-jython-lib.jar";
            if (pythonPath != null && pythonPath.indexOf(coreLib) == -1) {
                pythonPath = cisHome +"/lib/"+coreLib+"/Lib"+ File.pathSeparator + pythonPath;
                env.setProperty("python.path", pythonPath);
            }
            // Mirrors classpath into launcher.local.classpath, and removes an earlier
            // launcher.local.classpath when classpath is absent.
            String classPath = env.getProperty("classpath");
            if (classPath == null) {
                env.remove("launcher.local.classpath");
            }
            else {
                env.setProperty("launcher.local.classpath", classPath);
            }
        }
        return env;
    }

    /**
     * The search tries the first class path entry ending in cis-util.jar whose grandparent
     * directory exists, then the cs.home system property. The system properties are passed through
     * updateEnv on every call, even when the home is already known.
     */
    private void configureEnv() {
        if (cisHome == null) {
            String guessHome = null;

            // Try to guess cisHome
            // by looking for the path to contianing cis-util.jar
            String path = System.getProperties().getProperty("java.class.path");
            StringTokenizer stok = new StringTokenizer(path, File.pathSeparator);
            while(stok.hasMoreTokens()) {
                String each = stok.nextToken();
                if (!each.endsWith("cis-util.jar")) {
                    continue;
                }
                File jarFile = new File(each);
                // Takes the directory two levels above the jar, e.g. "/opt/cis/lib/cis-util.jar"
                // gives "/opt/cis"; a jar name with fewer parent levels is skipped.
                File parent = jarFile.getParentFile();
                File home = (parent == null) ? null : parent.getParentFile();

                if  (home == null || !home.exists()) {
                    continue;
                }

                // A canonical-path failure is logged, and the search moves on to the next class
                // path entry instead of aborting.
                try {
                    guessHome = home.getCanonicalPath();
                } catch (IOException ex) {
                    LOG.error("Unable to get file information while searching for cisHome: ", ex);
                    continue;
                }
                break;
            }

            // If cis-util.jar is not in the classpath, fall back
            // to the cs.home system property.
            if (guessHome == null) {
                guessHome = System.getProperty("cs.home");
            }

            if (guessHome == null) {
                throw new IllegalArgumentException("Could not find cis-util.jar in the classpath, and no cisHome given.");
            }
            // Test that guessed location exists
            File csHome = new File(guessHome);
            if (!csHome.exists()) {
                throw new IllegalArgumentException("The value given for cisHome is not a valid location: " + guessHome);
            }
            // Assigned only after both checks pass, so a failure leaves cisHome null and the next
            // call searches again.
            cisHome = guessHome;
        }
        
        // Adjust system env for delegated launcher manager
        updateEnv(System.getProperties());
    }

    /**
     * Return an Properties defining environment elements used by the Launcher.
     */
    public  Properties getDefaultEnv(String cisHome) {
        // A non-null argument replaces the stored home before getManager runs, so configureEnv
        // skips both the search and its existence check.
        if (cisHome != null) {
            this.cisHome = cisHome;
        }
        // Cloning the delegate's configuration lets cs.home and later caller edits change only the
        // copy.
        Properties result = (Properties)getManager().getConfiguration().clone();
        result.setProperty("cs.home", this.cisHome);
        return result;
    }

    public static synchronized LaunchManager getInstance() {
        return instance;
    }

    public void setStandAlone(boolean standAlone) {
        getManager().setStandAlone(standAlone);
    }

    public void receiveExit(LauncherProcess process) {
    }

    public  synchronized Launcher getLauncher() {
        getManager().createLauncher("CIS Launcher");
        return new Launcher();
    }

    public  synchronized void deleteLauncher() {
        getManager().deleteLauncher();
    }

    public  synchronized JPanel getLauncherPanel(String scriptDirectory) {
        return getManager().getLauncherPanel(scriptDirectory);
    }

    public  synchronized void deleteLauncherPanel(String scriptDirectory) {
        getManager().deleteLauncherPanel(scriptDirectory);
    }

    /**
     * Each newProcess overload routes env through updateEnv and wraps the delegate's process in a
     * LauncherProcessProxy.
     */
    public  LauncherProcess newProcess(String scriptName,
                                              String[] args, Properties env) {
        return new LauncherProcessProxy(getManager().newProcess(scriptName, args, updateEnv(env)));
    }

    public  LauncherProcess newProcess(String scriptName,
                                              String args, Properties env) {
        return new LauncherProcessProxy(getManager().newProcess(scriptName, args, updateEnv(env)));
    }

    public  LauncherProcess newProcess(String scriptString,
                                              Properties env) {
        return new LauncherProcessProxy(getManager().newProcess(scriptString, updateEnv(env)));
    }

    /**
     * Only processes created by this class may be passed; the cast to LauncherProcessProxy fails
     * for any other LauncherProcess.
     */
    public  synchronized LauncherConsole newConsole(LauncherProcess process) {
        return new LauncherConsoleProxy(getManager().newConsole(((LauncherProcessProxy)process).getDelegate()));
    }

    public  LauncherConsole newConsole(String scriptName,
                                              String[] args, Properties env) {
        return new LauncherConsoleProxy(getManager().newConsole(scriptName, args, updateEnv(env)));
    }

    public  LauncherConsole newConsole(String scriptName,
                                              String args, Properties env) {
        return new LauncherConsoleProxy(getManager().newConsole(scriptName, args, updateEnv(env)));
    }

    public synchronized void deleteConsole(LauncherConsole console) {
        getManager().deleteConsole(((LauncherConsoleProxy)console).getDelegate());
    }

    /**
     * Builds a new list that wraps each delegate console in a proxy, so the results can be passed
     * to deleteConsole, and changes to the returned list do not reach the delegate.
     */
    public synchronized List getConsoles(String scriptName) {
        List consoles = getManager().getConsoles(scriptName);
        List result = new ArrayList();
        Iterator iter = consoles.iterator();
        while(iter.hasNext()) {
            result.add(new LauncherConsoleProxy((com.i2.cis.launcher.api.LauncherConsole)iter.next()));
        }
        return result;
    }

    public synchronized void deleteConsoles(String scriptName) {
        getManager().deleteConsoles(scriptName);
    }

    public void printProcesses() {
        getManager().printProcesses();
    }
}
