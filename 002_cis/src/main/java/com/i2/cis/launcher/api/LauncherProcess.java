package com.i2.cis.launcher.api;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import org.python.core.Py;
import org.python.core.PyException;
import org.python.core.PyInteger;
import org.python.core.PyObject;
import org.python.core.PySystemState;
import org.python.core.imp;
import org.python.util.PythonInterpreter;

/**
 * A script process of the launcher: a Jython script (a file name, or the script text itself), or a
 * {@link RegisteredProcess} class, run with its arguments and environment on a thread of its own
 * (in its own thread group) in this JVM.
 * <p>
 * A script sees its arguments in sys.argv[1:], prints to the output stream, writes its errors and
 * tracebacks to the error stream and reads sys.stdin from the input stream (by default those of
 * this JVM). It finds a global <code>launcher</code>: <code>launcher.context</code> gives
 * attribute access to {@link #getContext()}, <code>launcher.env</code> is the environment and
 * <code>launcher.process</code> this process. sys.exit(n) ends it with the return code n; an
 * uncaught exception with 1, and the exception (the Java one, where the script raised one) is put
 * in the context under "exception". The environment may set <code>python.path</code> and
 * <code>launcher.local.classpath</code> (entries added to sys.path) and
 * <code>CIS_SCRIPT_WORKING_DIR</code> (the working directory, see
 * {@link #setWorkingDirectory(String)}); the classpath is always on sys.path (__pyclasspath__).
 * The JVM and debug settings of a separate process (launcher.javadebug, launcher.pythondebug,
 * script.jvmargs) have no meaning here and are ignored.
 */
public class LauncherProcess implements RegisteredProcessContext {

    /** The environment property that names the working directory of the process. */
    public static final String WORKING_DIR = "CIS_SCRIPT_WORKING_DIR";

    /** The return code of a process that was killed. */
    public static final int KILLED = -1;

    private static int lastPID = 0;
    private static boolean jythonInitialized = false;

    private String scriptName;
    private String scriptString;
    private String[] args;
    private Properties env;
    /** The RegisteredProcess class that the process runs instead of a script (set by the LaunchManager). */
    String registeredClass;

    private final int pid;
    private final Map context = Collections.synchronizedMap(new HashMap());
    private final List listeners = new ArrayList();
    private final ThreadGroup threadGroup;
    private OutputStream out = System.out;
    private OutputStream err = System.err;
    private InputStream in = System.in;
    private String workingDirectory;
    private Thread thread;
    private RegisteredProcess registered;
    private boolean killed = false;
    private Integer retcode;

    LauncherProcess(String scriptName, String scriptString, String[] args, Properties env) {
        this.scriptName = scriptName;
        this.scriptString = scriptString;
        this.args = args == null ? new String[0] : args;
        this.env = env == null ? new Properties() : env;
        synchronized (LauncherProcess.class) {
            pid = ++lastPID;
        }
        threadGroup = new ThreadGroup("launcher process " + pid);
    }

    /** The script file name (the process ID of a registered process), or null for a script text. */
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

    /** The number of the process, unique in this JVM. */
    public int getPID() {
        return pid;
    }

    /** The values shared with the script (launcher.context); filled before start, read after the end. */
    public Map getContext() {
        return context;
    }

    /** The thread group that the process runs in. */
    public ThreadGroup getThreadGroup() {
        return threadGroup;
    }

    public void setStreams(OutputStream out, OutputStream err, InputStream in) {
        this.out = out;
        this.err = err;
        this.in = in;
    }

    public OutputStream getOutputStream() {
        return out;
    }

    public OutputStream getErrorStream() {
        return err;
    }

    public InputStream getInputStream() {
        return in;
    }

    /** The directory that relative file names of the script are resolved against. */
    public void setWorkingDirectory(String workingDirectory) {
        this.workingDirectory = workingDirectory;
    }

    public void addProcessListener(ProcessListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    // RegisteredProcessContext

    public String getProcessID() {
        return scriptName;
    }

    public String[] getArguments() {
        return args;
    }

    public Object get(String key) {
        Object value = context.get(key);
        return value != null ? value : env.getProperty(key);
    }

    /** Starts the process on its own thread, after telling the listeners. */
    public void start() {
        synchronized (this) {
            if (thread != null) {
                throw new IllegalThreadStateException("Process " + pid + " was already started");
            }
            thread = new Thread(threadGroup, new Runnable() {
                public void run() {
                    runProcess();
                }
            }, toString());
            // an in-JVM process does not keep the JVM alive
            thread.setDaemon(true);
        }
        ProcessListener[] all = getListeners();
        for (int i = 0; i < all.length; i++) {
            all[i].receiveStart(this);
        }
        thread.start();
    }

    /** Waits for the end of the process (at once if it was never started). */
    public void join() {
        Thread t;
        synchronized (this) {
            t = thread;
        }
        if (t != null) {
            try {
                t.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public synchronized boolean isAlive() {
        return thread != null && retcode == null;
    }

    /**
     * The return code of the ended process.
     * @throws IllegalThreadStateException while the process has not ended
     */
    public synchronized int getRetcode() {
        if (retcode == null) {
            throw new IllegalThreadStateException("Process " + pid + " has not exited");
        }
        return retcode.intValue();
    }

    /**
     * Ends the process: a registered process is asked to stop, a script is interrupted; one that
     * is still running after two seconds is stopped.
     */
    public void kill() {
        Thread t;
        RegisteredProcess r;
        synchronized (this) {
            if (!isAlive()) {
                return;
            }
            killed = true;
            t = thread;
            r = registered;
        }
        if (r != null) {
            r.stop();
        } else {
            threadGroup.interrupt();
        }
        try {
            t.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (t.isAlive()) {
            t.stop();
        }
    }

    private ProcessListener[] getListeners() {
        synchronized (listeners) {
            return (ProcessListener[]) listeners.toArray(new ProcessListener[listeners.size()]);
        }
    }

    private void runProcess() {
        int code;
        try {
            code = registeredClass != null ? runRegistered() : runScript();
        } catch (Throwable t) {
            context.put("exception", t);
            t.printStackTrace(new PrintStream(err, true));
            code = 1;
        }
        synchronized (this) {
            retcode = new Integer(killed ? KILLED : code);
        }
        ProcessListener[] all = getListeners();
        for (int i = 0; i < all.length; i++) {
            all[i].receiveExit(this);
        }
    }

    private int runRegistered() throws Exception {
        Class clazz = Class.forName(registeredClass, true, Thread.currentThread().getContextClassLoader());
        RegisteredProcess process = (RegisteredProcess) clazz.newInstance();
        process.initialize(this);
        synchronized (this) {
            if (killed) {
                return KILLED;
            }
            registered = process;
        }
        return process.start();
    }

    private int runScript() {
        initializeJython();
        PySystemState sys = new PySystemState();
        sys.argv.clear();
        sys.argv.append(Py.newStringOrUnicode(scriptName != null ? scriptName : ""));
        for (int i = 0; i < args.length; i++) {
            sys.argv.append(Py.newStringOrUnicode(args[i]));
        }
        addToPath(sys, env.getProperty("python.path"));
        addToPath(sys, env.getProperty("launcher.local.classpath"));
        String dir = workingDirectory != null ? workingDirectory : env.getProperty(WORKING_DIR);
        if (dir != null) {
            sys.setCurrentWorkingDir(new File(dir).getAbsolutePath());
        }
        PythonInterpreter interp = new PythonInterpreter(null, sys);
        try {
            interp.setOut(out);
            interp.setErr(err);
            interp.setIn(in);
            Py.setSystemState(sys);
            PyObject launcherClass = imp.load("cislauncher").__getattr__("Launcher");
            interp.set("launcher", launcherClass.__call__(Py.java2py(this)));
            if (scriptString != null) {
                interp.exec(scriptString);
            } else {
                interp.set("__file__", scriptName);
                interp.execfile(scriptName);
            }
            return 0;
        } catch (PyException e) {
            return exitCode(e, sys);
        } finally {
            interp.cleanup();
        }
    }

    /** The return code for the exception that ended a script: sys.exit's code, else 1. */
    private int exitCode(PyException e, PySystemState sys) {
        if (e.match(Py.SystemExit)) {
            PyObject code = e.value.__findattr__("code");
            if (code == null || code == Py.None) {
                return 0;
            }
            if (code instanceof PyInteger) {
                return ((PyInteger) code).getValue();
            }
            Py.println(sys.stderr, code.__str__());
            return 1;
        }
        Py.printException(e, null, sys.stderr);
        Object thrown = e.value.__tojava__(Throwable.class);
        context.put("exception", thrown instanceof Throwable ? thrown : e);
        return 1;
    }

    private static void addToPath(PySystemState sys, String path) {
        if (path != null) {
            StringTokenizer tok = new StringTokenizer(path, File.pathSeparator);
            while (tok.hasMoreTokens()) {
                sys.path.append(Py.newStringOrUnicode(tok.nextToken()));
            }
        }
    }

    private static synchronized void initializeJython() {
        if (!jythonInitialized) {
            Properties props = new Properties();
            props.setProperty("python.import.site", "false");
            PythonInterpreter.initialize(System.getProperties(), props, new String[0]);
            jythonInitialized = true;
        }
    }

    public String toString() {
        StringBuffer buf = new StringBuffer(scriptName != null ? scriptName : "<script>");
        for (int i = 0; i < args.length; i++) {
            buf.append(' ').append(args[i]);
        }
        return buf.toString();
    }
}
