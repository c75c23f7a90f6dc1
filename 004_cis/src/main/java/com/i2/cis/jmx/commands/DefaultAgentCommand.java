/*
 * Runs external start and stop scripts for adapters of one binding type, picking each script from
 * a properties resource keyed by action and binding type. start and stop record the action, look
 * up the script name, and hand the adapter's metadata location, JVM arguments and working
 * directory to runAdapterScript. runAdapterScript builds the command line and calls runProcess.
 * runProcess launches the script from the CIS bin directory, sends its stdout and stderr into a
 * fresh output buffer, and waits for it only on stop. The script table and bin directory are
 * static and loaded once; the process, action and buffer belong to the instance and are replaced
 * by each call.
 */
package com.i2.cis.jmx.commands;

import com.i2.cis.jmx.AdapterDetail;
import com.i2.cis.jmx.exceptions.AdapterException;
import com.i2.cis.jmx.util.LogOutputBuffer;
import com.i2.cis.jmx.util.LogOutputBufferImpl;
import com.i2.cis.jmx.util.LogOutputStream;
import com.i2.cis.launcher.api.LaunchManager;
import com.i2.cis.launcher.api.LauncherProcess;
import com.i2.cis.util.CISSettings;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.Pair;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class DefaultAgentCommand implements AgentCommand {

    private static final LogCategory LOG = new LogCategory(DefaultAgentCommand.class);
    /**
     * Absolute path of the CIS bin directory ending in a separator, so a script name can be
     * appended directly.
     */
    protected static String cisBinDir;
    /**
     * Maps keys of the form start.<bindingType> or stop.<bindingType> to script file names, filled
     * once by loadScriptInfo.
     */
    protected static Properties execScriptMap;
    protected static String START = "start.";
    protected static String STOP = "stop.";
    /**
     * Capacity passed to every LogOutputBufferImpl this class creates.
     */
    protected static int BUFFER_SIZE = 1000;


    //Instance Fields.
    protected LogOutputBuffer output = new LogOutputBufferImpl(BUFFER_SIZE);
    protected String bindingType;

    /**
     * Set to START or STOP before a script runs; runProcess reads it to decide whether to join the
     * process.
     */
    protected String action = "";

    //Class that executes the process.
    protected LauncherProcess proc;

    public static final String CIS_SCRIPT_WORKING_DIR = "CIS_SCRIPT_WORKING_DIR";



    static {
        // Runs once when the class initialises; an IOException while reading the resource becomes
        // a SystemConfigurationException.
        loadScriptInfo();
    }

    public DefaultAgentCommand(String bindingType) {
        this.bindingType = bindingType;
    }

    public void start(AdapterDetail adapter) throws AdapterException {
        action = START;

        // Example: bindingType intelligentAdapter gives the key start.intelligentAdapter; with no
        // such entry the script is null and runAdapterScript does nothing.
        String execScript = execScriptMap.getProperty(START + bindingType);
        runAdapterScript(adapter, execScript);
    }

    public void stop(AdapterDetail adapter) throws AdapterException {
        action = STOP;

        String execScript = execScriptMap.getProperty(STOP + bindingType);
        runAdapterScript(adapter, execScript);
    }

    public LogOutputBuffer getLogOutput() {
        return output;
    }

    /**
     * Returns 0 when no process has been launched and also when the process is still running, so 0
     * alone does not mean the script succeeded.
     */
    public int getExitStatus() {
        int exitValue = 0;
        if(proc != null) {
            try {
                exitValue = proc.getRetcode();
            } catch (IllegalThreadStateException e) {
                //the process is still running
            }
        }
        return exitValue;
    }

    private void runAdapterScript(AdapterDetail adapter, String execScript)
            throws AdapterException {
        if (execScript != null) {
            String metadataFile = null;

            // Repository adapters are located by their configuration URL, others by their binding
            // file; either becomes the first script argument.
            if(adapter.isFromRepository()){
                metadataFile = adapter.getAdapterConfigURL();
            } else {
                metadataFile = adapter.getBindingFile();
            }

            //set jvm args, remove for ti and b2b adapters
            String jvmArgs = "";
            // The webMethodsB2B and tradingNetworks binding types get no JVM arguments.
            if (!bindingType.equals("webMethodsB2B") && !bindingType.equals("tradingNetworks")) {
                jvmArgs = adapter.getJvmArgs();
            }
            if (jvmArgs == null) {
                jvmArgs = "";
            }

            String workingDir = adapter.getWorkingDir();

            String args = null;

            // Example: metadata a.xml with JVM args -Xmx512m gives "a.xml 0 -Xmx512m" for
            // intelligentAdapter and "a.xml -Xmx512m" otherwise; with no JVM args a trailing space
            // remains.
            if (bindingType.equals("intelligentAdapter")) {
                args = metadataFile + " 0 " + jvmArgs;
            }
            else {
                args = metadataFile + " " + jvmArgs;
            }

            runProcess(execScript, args, workingDir, adapter.getPortTypeInstanceIDPair());
        }
    }

    private static void loadScriptInfo() {
        cisBinDir = CISSettings.getCISHome() + File.separator + "bin" + File.separator;
        try (InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream("jmx/scripts.properties")) {
            execScriptMap = new Properties();
            execScriptMap.load(is);
        } catch (IOException e) {
            throw new SystemConfigurationException("Unable to read scripts property file ", e);
        }
    }

    protected void runProcess(String scriptName, String args, String workingDir, Pair portTypeInstanceID) throws AdapterException {
        LaunchManager launchMgr = LaunchManager.getInstance(CISSettings.getCISHome());

        //Define the properties for working directory
        Properties scriptEnv = null;
        // The environment stays null unless a non-blank working directory is given, which the
        // script then receives as CIS_SCRIPT_WORKING_DIR.
        if (!StringUtil.isBlank(workingDir)) {
            scriptEnv = new Properties();
            scriptEnv.setProperty(CIS_SCRIPT_WORKING_DIR, workingDir);
            LOG.debug("Setting process property " + CIS_SCRIPT_WORKING_DIR +
                    " to " + workingDir );
        }
        proc = launchMgr.newProcess(cisBinDir + scriptName, args, scriptEnv);

        LOG.debug("Executing " + cisBinDir + scriptName + " with args " + args);
        //assign a new output buffer
        
        output = new LogOutputBufferImpl(BUFFER_SIZE);
        OutputStream stdout = new LogOutputStream(output, false);
        OutputStream stderr = new LogOutputStream(output, true);
        // Both streams write into the same buffer, with the boolean flag set differently for
        // stdout and stderr.
        proc.setStreams(stdout, stderr, System.in);

        proc.start();
        // Stop waits for the script to finish so getExitStatus can read its return code; start
        // returns while the launched process keeps running.
        if(STOP.equals(action)) {
            proc.join();
        }

    }
}
