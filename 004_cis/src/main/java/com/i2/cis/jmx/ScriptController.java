package com.i2.cis.jmx;

import com.i2.cis.jmx.exceptions.ScriptException;
import com.i2.cis.jmx.util.LogOutputBuffer;
import com.i2.cis.jmx.util.LogOutputBufferImpl;
import com.i2.cis.jmx.util.LogOutputStream;
import com.i2.cis.launcher.api.LaunchManager;
import com.i2.cis.launcher.api.LauncherProcess;
import com.i2.cis.launcher.api.ProcessListener;
import com.i2.cis.util.CISSettings;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.Pair;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Properties;

/**
 * Singleton that launches scripts through a LaunchManager and tracks, per script ID, a list of
 * active processes and a short history of completed ones. All access to that per-script state goes
 * through the runningScripts monitor.
 */
public class ScriptController 
{

	/**
	 * The maximum number of processes to remember the history of.
	 */
	private static final int PROCESS_HISTORY_MAX = 5;
	
	/**
	 * An empty list of pids.
	 */
	private static final int [] EMPTY_PIDLIST = new int[0];

	/**
	 * The <code>ScriptDetail</code> key used for storing detail about a process in its context.
	 */
	private static final String DETAIL_KEY = "script_manager_detail"; //$NON-NLS-1$
	
	/**
	 * The <code>LogOutputBuffer</code> key used for storing output in the context of a process.
	 */
	private static final String LOG_BUFFER_KEY = "script_manager_output"; //$NON-NLS-1$
	
	/**
	 * The <code>OutputStream</code> key used for storing the stdin connection in the context 
	 * of a process.
	 */
	private static final String STDIN_KEY = "script_manager_input"; //$NON-NLS-1$
	
	private static final LogCategory LOG = new LogCategory(loadClass("com.i2.cis.jmx.ScriptController")); //$NON-NLS-1$
	
	private static ScriptController instance;

	/**
	 * The <code>LaunchManager</code> instance for accounting for launched processes.
	 */
	private LaunchManager launchManager;

	/**
	 * The collection of scripts that are currently executing, as well as a small
	 * history of some of the recently completed processes.
	 */
	private Map runningScripts;

	/**
	 * Defines what to do when a process starts and stops. 
	 */
	private ProcessListener processListener = new ProcessListener() 
	{

		public void receiveExit(LauncherProcess process) 
		{
			// Runs on the launcher's thread, so the move from active to history has to happen
			// under the same lock that readers use.
			synchronized (runningScripts)
			{
				// The detail was put into the context before start, so every process started
				// through startScript carries it here.
				ScriptDetail detail = (ScriptDetail) process.getContext().get(DETAIL_KEY);
				// remove the process from the list of active proceses for the given script
				LinkedList activeProcesses = getActiveProcesses(detail);
				// Removal relies on the same process object being passed to receiveStart and
				// receiveExit.
				activeProcesses.remove(process);
				
				// add the process to the process history list for the given script
				LinkedList processHistory = getProcessHistory(detail);
				
				// only the last x scripts are remembered per script file.
				processHistory.add(process);
				// With a limit of 5, adding a sixth completed process drops the oldest, so the
				// history never holds more than 5 entries per script ID.
				if (processHistory.size() > PROCESS_HISTORY_MAX)
					processHistory.removeFirst();
				
				// and finally, print some output...
				try 
				{
					// The notice goes into the process's own output, so it appears in the log
					// buffer after the script's last output.
					if (process.getRetcode() == 0)
						process.getOutputStream().write("Script completed successfully\n".getBytes()); //$NON-NLS-1$
					else
					{
						String msg = "Script completed with error code: " + process.getRetcode() + "\n"; //$NON-NLS-1$ //$NON-NLS-2$
						process.getErrorStream().write(msg.getBytes());
					}
				} 
				catch (IOException e) 
				{
					LOG.error("Could not write script completion notice", e); //$NON-NLS-1$
				}
			}
		}

		public void receiveStart(LauncherProcess process) 
		{
			// Start and exit events can arrive on different threads, so both are taken under the
			// runningScripts lock.
			synchronized (runningScripts)
			{
				ScriptDetail detail = (ScriptDetail) process.getContext().get(DETAIL_KEY);
				LinkedList activeProcesses = getActiveProcesses(detail);
				
				activeProcesses.add(process);
			}
		}
		
	};
	
	/**
	 * Creates the ScriptController.
	 */
	private ScriptController() throws ScriptException 
	{
		// The constructor is private and runs only once, from getInstance.
		this.launchManager = LaunchManager.getInstance(CISSettings.getCISHome());
		this.runningScripts = new HashMap();
	}
	
	/**
	 * Gets the ScriptController instance for this VM.
	 * 
	 * @return The instance
	 */
	public static synchronized ScriptController getInstance() throws ScriptException
	{
		// This lazy creation is safe only because getInstance is synchronized; if construction
		// throws, instance stays null and the next call tries again.
		if (instance == null)
			instance = new ScriptController();
		return instance;
	}
	
	/**
	 * Gets the list of scripts which are active for a giving module. 
	 * 
	 * @param detail the script detail to get the running processes for
	 * @return the list of active scripts
	 */
	private LinkedList getActiveProcesses(ScriptDetail detail)
	{
		String id = detail.getScriptID();
		LinkedList result;

		// The first lookup for an ID creates both lists, so this never returns null, even for a
		// script that has never run.
		synchronized (runningScripts)
		{
			Pair processes = (Pair) runningScripts.get(id);
			if (processes == null)
			{
				processes = new Pair(new LinkedList(), new LinkedList());
				runningScripts.put(id, processes);
			}
			// The first list of the pair holds the active processes and the second holds the
			// history; getProcessHistory depends on this same order.
			result = (LinkedList) processes.first;
		}
		return result;
	}
	
	/**
	 * Gets the list of script processes which ran and completed for the giving detail information.
	 * 
	 * @param detail The script detail to get the running processes for
	 * @return The list of script processes
	 */
	private LinkedList getProcessHistory(ScriptDetail detail)
	{
		String id = detail.getScriptID();
		LinkedList result;

		synchronized (runningScripts)
		{
			Pair processes = (Pair) runningScripts.get(id);
			if (processes == null)
			{
				processes = new Pair(new LinkedList(), new LinkedList());
				runningScripts.put(id, processes);
			}			
			result = (LinkedList) processes.second;
		}
		return result;
	}
	
	/**
	 * Determines if there is a process already running for the given script.
	 * 
	 * @param scriptDet
	 *            The script detail to check on.
	 * @return <code>true</code> if the script is running <code>false</code>
	 *         otherwise.
	 */
	public boolean hasRunning(ScriptDetail scriptDet) 
	{
		LinkedList activeProcesses = getActiveProcesses(scriptDet);
		// The list is read outside the lock, so the answer may already be out of date when the
		// caller uses it.
		return activeProcesses.size() > 0;
	}
	
	/**
	 * Launches a script.
	 * 
	 * @param scriptDet
	 *            The script detail to launch.
	 * @param args
	 *            The arguments to the script.
	 * @return The PID of the job.
	 */
	public int startScript(ScriptDetail scriptDet, String args) 
	{
		String scriptPath = scriptDet.getScriptPath();
		String realArgs = scriptDet.getArgs();

		// Caller arguments replace the configured ones only when override is allowed; a null
		// argument keeps the configured value.
		if (scriptDet.isAllowOverride() && args != null) realArgs = args;
		String workingDir = scriptDet.getWorkingDir();
		
		Properties props = new Properties();
		String jvmArgs = scriptDet.getJvmArgs();
		if (jvmArgs != null) props.setProperty("script.jvmargs", jvmArgs); //$NON-NLS-1$
		
		LauncherProcess process = launchManager.newProcess(scriptPath, realArgs, props);
		// An empty working directory counts as unset, so the launcher's default applies.
		if (workingDir != null && workingDir.length() > 0)
			process.setWorkingDirectory(workingDir);
		// The listener has to be attached before start so that the start event adds the process to
		// the active list.
		process.addProcessListener(processListener);

		LogOutputBuffer output = new LogOutputBufferImpl(1000);
		
		InputStream input = System.in;
		PipedOutputStream inputSink = new PipedOutputStream();
		try 
		{
			// If the pipe cannot be created, the child reads this VM's System.in, and sendInput
			// then writes to an unconnected sink.
			input = new PipedInputStream(inputSink);
		}
		catch (IOException e) 
		{
			LOG.error("Could not create piped stream for process stdin: ", scriptDet, e); //$NON-NLS-1$
		} 
		
		// Stdout and stderr share one buffer of size 1000; the boolean flag marks which stream a
		// line came from.
		process.setStreams(new LogOutputStream(output, false), new LogOutputStream(output, true), input);		
		process.getContext().put(LOG_BUFFER_KEY, output);
		process.getContext().put(STDIN_KEY, inputSink);
		// All context entries must be in place before start, because the listener reads DETAIL_KEY
		// in receiveStart.
		process.getContext().put(DETAIL_KEY, scriptDet);
		process.start();
		
		return process.getPID();
	}

	/**
	 * Gets the processes that is currently running with the given PID.
	 * 
	 * @param scriptDet
	 *            the script detail
	 * @param pid
	 *            The process id to locate
	 * @return the <code>LauncherProcess</code> instance with the given PID or
	 *         <code>null</code> if it is not an active process
	 */
	private LauncherProcess getActiveProcess(ScriptDetail scriptDet, int pid) 
	{
		LauncherProcess result = null;

		LinkedList activeProcesses = getActiveProcesses(scriptDet);
		synchronized (runningScripts)
		{
			Iterator iter = activeProcesses.iterator();
			while (iter.hasNext()) 
			{
				LauncherProcess element = (LauncherProcess) iter.next();

				if (element.getPID() == pid) 
				{
					result = element;
					break;
				}
			}
		}

		return result;		
	}

	/**
	 * Gets the processes that ran and completed with the given PID.
	 * 
	 * @param scriptDet
	 *            the script detail
	 * @param pid
	 *            The process id to locate
	 * @return the <code>LauncherProcess</code> instance with the given PID or
	 *         <code>null</code> if it is not processes in the history
	 */
	private LauncherProcess getHistoryProcess(ScriptDetail scriptDet, int pid) 
	{
		LauncherProcess result = null;

		LinkedList processHistory = getProcessHistory(scriptDet);
		synchronized (runningScripts)
		{
			Iterator iter = processHistory.iterator();
			while (iter.hasNext()) 
			{
				LauncherProcess element = (LauncherProcess) iter.next();
				if (element.getPID() == pid) 
				{
					result = element;
					break;
				}
			}
		}

		return result;
	}
	
	/**
	 * Stops a launched process.
	 * 
	 * @param scriptDet
	 *            - the script detail
	 * @param pid
	 *            - the process id
	 */
	public void stopScript(ScriptDetail scriptDet, int pid) 
	{
		LauncherProcess process = getActiveProcess(scriptDet, pid);

		if (process != null) process.kill();
	}

	/**
	 * Gets the log output buffer for an actively running or recently completed script.
	 * 
	 * @param scriptDet
	 *            The script detail
	 * @param pid
	 *            The process id
	 * @return the log output buffer or an empty log buffer if it has expired
	 */
	public LogOutputBuffer getLogOutput(ScriptDetail scriptDet, int pid) 
	{
		LogOutputBuffer output = null;
		LauncherProcess process = getActiveProcess(scriptDet, pid);

		// A completed process is found only while it is still among the last 5 in its script's
		// history.
		if (process == null) process = getHistoryProcess(scriptDet, pid);

		if (process != null)
			output = (LogOutputBuffer) process.getContext().get(LOG_BUFFER_KEY);

		// A process that is unknown or has expired gets an empty buffer rather than null.
		if (output == null) output = new LogOutputBufferImpl(0);
		
		return output;
	}

	/**
	 * Sends data to the stdin of a process that is still running.
	 * 
	 * @param scriptDet
	 *            The script detail
	 * @param pid
	 *            The process id
	 * @param input
	 *            The input string to send to the process
	 */
	public void sendInput(ScriptDetail scriptDet, int pid, String input) 
	{
		LauncherProcess process = getActiveProcess(scriptDet, pid);

		if (process != null)
		{
		    OutputStream stdin = (OutputStream) process.getContext().get(STDIN_KEY);
			try 
			{
				byte [] bytes = input.getBytes();
				// When no stdin sink is stored, the input is still echoed into the output buffer.
				if (stdin == null)
				{
					LOG.error("Processes stdin was not setup correctly"); //$NON-NLS-1$
				}
				else
					stdin.write(bytes);
				// echo the input into the process output as well
			    process.getOutputStream().write(bytes);
			} 
			catch (IOException e) 
			{
				LOG.error("Could not write data to processes stdin: ", scriptDet, e); //$NON-NLS-1$
			}
		}
	}
	
	/**
	 * Gets the list of pids that are currently active for a moudle. 
	 * 
	 * @param scriptDet the module to get the active pids for
	 * @return the list of running PIDS
	 */
	public int [] getActivePIDs(ScriptDetail scriptDet) 
	{
		LinkedList activeProcesses = getActiveProcesses(scriptDet);

		int [] result;
		synchronized (runningScripts)
		{
			// The shared empty array is returned, so callers must not write into it.
			if (activeProcesses.size() == 0) return EMPTY_PIDLIST;

			int i = 0;
			result = new int[activeProcesses.size()];
			Iterator iter = activeProcesses.iterator();
			while (iter.hasNext()) 
			{
				LauncherProcess element = (LauncherProcess) iter.next();
				result[i++] = element.getPID();
			}
		}

		return result;		
	}
	
	/**
	 * Gets the list of pids that are in the process history for a given module.
	 *  
	 * @param scriptDet the module
	 * @return the list of PIDS in the history
	 */
	public int [] getPIDHistory(ScriptDetail scriptDet) 
	{
		LinkedList processHistory = getProcessHistory(scriptDet);

		int [] result;
		synchronized (runningScripts)
		{
			if (processHistory.size() == 0) return EMPTY_PIDLIST;

			int i = 0;
			result = new int[processHistory.size()];
			Iterator iter = processHistory.iterator();
			while (iter.hasNext()) 
			{
				LauncherProcess element = (LauncherProcess) iter.next();
				result[i++] = element.getPID();
			}
		}

		return result;
	}
	
	/**
	 * Gets the exit status for a process.
	 * 
	 * @param scriptDet the script detail
	 * @param pid the PID
	 * @return the exit status
	 */
	public int getExitStatus(ScriptDetail scriptDet, int pid)
	{
		// 0 is also returned for an unknown PID or one still running, so it cannot be told apart
		// from success.
		int result = 0;
		// note, the process needs to be in the completed list, not the active list
		LauncherProcess process = getHistoryProcess(scriptDet, pid);
		if (process != null)
		{
			result = process.getRetcode();
		}
		return result;
	}	
	
	/**
	 * Gets the HTML usage information of a script by running a small launcher
	 * script that introspects it, and waits for it to complete.
	 * 
	 * @param scriptDet the detail of the script
	 * @return the usage information, or a message describing why it is not available
	 */
	public String getUsage(ScriptDetail scriptDet)
	{
		String docString = null;
		String script = scriptDet.getScriptPath();

		try 
		{
			String findUsageScript = 
				"from cislauncher.util import *\n" + //$NON-NLS-1$
				"launcher.context.docString = Usage(launcher.context.script).getHTMLUsage()\n"; //$NON-NLS-1$
			
			// This starts an inline launcher script that writes its result into the context entry
			// "docString". join blocks the caller until that script ends.
			LauncherProcess process = launchManager.newProcess(findUsageScript, null);
			process.getContext().put("script", script); //$NON-NLS-1$
			process.start();
			process.join();

			docString = (String) process.getContext().get("docString"); //$NON-NLS-1$
			// An exception stored in the context takes priority over any docString.
			if (process.getContext().get("exception") != null) //$NON-NLS-1$
			{
				String exString = process.getContext().get("exception").toString(); //$NON-NLS-1$
				docString = exString;
			}
			else if (docString == null || docString.trim().length() == 0)
				docString = "No usage information available"; //$NON-NLS-1$
		} 
		catch (Exception e) 
		{		
			docString = "Unexpected Error: " + e + "\nCould not display usage for: " + script; //$NON-NLS-1$ //$NON-NLS-2$
		}
		return docString;
	}

	/**
	 * Determines if a PID is still running.
	 * 
	 * @param scriptDet
	 *            The script detail
	 * @param pid
	 *            The process id
	 * @return True if it is running, false otherwise.
	 */
	public boolean isRunning(ScriptDetail scriptDet, int pid) 
	{

		LinkedList linkedList = getActiveProcesses(scriptDet);
		synchronized (runningScripts)
		{
			for (Iterator iter = linkedList.iterator(); iter.hasNext();) 
			{
				LauncherProcess element = (LauncherProcess) iter.next();
				if (element.getPID() == pid) 
					return true;
			}
		}
		return false;
	}

	/**
	 * Unregister a script so that it no longer will be running under JMX.
	 * 
	 * @param script
	 *            The script to unregister.
	 */
	public void unregisterScript(ScriptDetail script) 
	{
		synchronized (runningScripts)
		{
			// This drops both the active list and the history for the ID; processes that are still
			// running remain in memory, but their exit then rebuilds an empty entry.
			runningScripts.remove(script.getScriptID());
		}
	}

	/*
	 * Loads a class by name.
	 */
	static Class loadClass(String className) 
	{
		try 
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) 
		{
			// A missing class is raised as an Error, so the static LOG initializer fails loading
			// the class instead of returning null.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
