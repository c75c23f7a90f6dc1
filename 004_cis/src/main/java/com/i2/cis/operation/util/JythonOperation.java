package com.i2.cis.operation.util;

import com.i2.cis.api.operation.OperationException;
import com.i2.cis.launcher.api.LaunchManager;
import com.i2.cis.launcher.api.LauncherConsole;
import com.i2.cis.launcher.api.LauncherProcess;
import com.i2.cis.util.CISSettings;
import com.i2.cis.util.LogCategory;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

////
/// The JythonOperation class implements the common functionality shared by the
/// JythonOperation01, JythonOperation10 and JythonOperation11 classes. It is 
/// not intended to be used directly.
////
public abstract class JythonOperation {

	private static LogCategory LOG = new LogCategory(JythonOperation.class);

	private String script;
	
	private String arguments = "";
	
	private boolean javaDebug = false;
	
	private boolean pythonDebug = false;
	
	private boolean async = false;
	
	private boolean guiConsole = false;
	
	private boolean closeOnExit = true;
	
	private LauncherProcess process = null;
	
	private Map context = new HashMap();
	
		
	////
	/// Run the JythonOperation with specified script and arguments.
	////
	public void run() 
		throws OperationException 
	{
		// Only the script is required; arguments default to the empty string, which tokenizes to
		// zero arguments.
		if (script == null)
			throw new OperationException("The script attribute must be set for a JythonOperation");

		// Arguments split on whitespace only, so an argument cannot contain a space; for example
		// "a  b c" yields three arguments.
		StringTokenizer stok = new StringTokenizer(arguments);
		int count = stok.countTokens();
		String[] args = new String[count];
		for (int i = 0; i < count; i++)
			args[i] = stok.nextToken();
			
		// A second call while the previous process still runs returns without starting anything
		// and without touching the context, so any reply left by the previous run is what callers
		// read back.
		if (isAlive()) {
			LOG.info("Jython process is already running");
			return;
		}

		LOG.info("Running jython script: ", script, " with args: ", arguments);

		Properties managerEnv = new Properties();
		// The launcher process shares this classloader instead of a disjoint one, so objects put
		// in the context keep the same classes on both sides.
		managerEnv.setProperty("launcher.disjoint.classloader", "false");
		LaunchManager manager = LaunchManager.getInstance(CISSettings.getCISHome(), CISSettings.getCISAppHome(), managerEnv);

		Properties processEnv = new Properties();
		// Booleans travel as the strings "true" or "false" because Properties holds only strings.
		processEnv.setProperty("launcher.javadebug", new Boolean(javaDebug).toString());
		processEnv.setProperty("launcher.pythondebug", new Boolean(pythonDebug).toString());
		LauncherProcess process = manager.newProcess(script, args, processEnv);
		// Remember the process so that isAlive() and kill() can reach it
		this.process = process;
		
		// The context is copied into the process before start, so variables set after this point
		// do not reach the script.
		process.getContext().putAll(context);
		
		if (guiConsole) {
			LauncherConsole console = manager.newConsole(process);
			console.setCloseOnExit(closeOnExit);
		}

		process.start();
		// In async mode run returns before the script finishes, so the copy-back below and the
		// exception check see only what the script has written so far.
		if (!async)
			process.join();
		
		// Copying back lets callers read values the script changed, such as the reply event; the
		// exception belongs to this call only, so the next call does not see it again.
		context.putAll(process.getContext());
		context.remove("exception");

		// The script reports failure by putting a Throwable under "exception" in its context.
		Throwable exception = (Throwable) process.getContext().get("exception");
		if (exception != null) {
			if (exception instanceof OperationException)
				throw (OperationException) exception;
			else if (exception instanceof Exception) {
			    LOG.error("Unhandled exception in jython script");
				throw new OperationException("Unhandled exception in jython script", (Exception) exception);
			} else  {
				LOG.error("Java error in jython script ", exception.getClass().getName(), " msg ", exception.getMessage());
				throw (Error) exception;
			}
		}
	}
	
	////
	/// If the jython script is running, kill the script forcibly.
	////
	public void kill() {
		// Does nothing if run was never called or the process already ended.
		if (process != null && process.isAlive())
			process.kill();
	}
	
	////
	/// @return True if the jython process is currently running, false otherwise.
	////
	public boolean isAlive() {
		return (process != null && process.isAlive());
	}

	////
	/// Set an attribute in the jython context.
	/// @param name specifies the name of the attribute to set in the jython context. If this 
	///appears in the jython context, it is accessible as attributes of the context variable.
	/// @param value specifies the object to use as the value of the attribute.
	////
	public void setContextVariable(String name, Object value) {
		context.put(name, value);
	}
	
	////
	/// Get an attribute in the jython context.
	/// @param name specifies the name of the attribute to get from the jython context.
	/// @return the object that is the value of the attribute specified by the name param.
	////
	public Object getContextVariable(String name) {
		return context.get(name);
	}
	
	////
	/// Get the script for this operation.
	/// @return the full path of the script
	////
	public String getScript() {
		return script;
	}
  
	////
	/// Set the script for this operation. Must be a jython script.
	/// @param argScript specifies the full path of the script
	////
	public void setScript(String argScript) {
		script = argScript;
	}
  
	////
	/// Obtain the arguments set for the jython operation.
	/// @return a String of the space-delimited arguments to pass to the jython script.
	////
	public String getArguments() {
		return arguments;
	}
  
	////
	/// Set the arguments for the jython operation.
	/// @param argArguments specifies a String of space-delimited arguments to pass to the 
	///jython script.
	////
	public void setArguments(String argArguments) {
		arguments = argArguments;
	}

	////
	/// If the jython script operation is asynchronous and this method returns false,
	///the run method blocks until the jython script completes. If this method returns
	///true, the run method returns immediately (before the jython script completes).
	/// @return true if the operation should be asynchronous, false otherwise.
	////
	public boolean isAsync() {
		return async;
	}
  
	////
	/// Set wether the jython operation is asynchronous. An asynchronous operation
	///returns immediately when invoked (without blocking). 
	/// @param argAsync specifies wether the operation is asynchronous or not.
	////
	public void setAsync(boolean argAsync) {
		async = argAsync;
	}

	////
	/// This method returns true if the jython script will be run within a console window.
	/// @return true if the jython script should be run in a console window, false otherwise.
	////
	public boolean isGuiConsole() {
		return guiConsole;
	}
  
	////
	/// Set wether the jython script should be run within a console window.
	/// @param argGuiConsole specifies wether the jython script should be run within a console 
	///window or not.
	////
	public void setGuiConsole(boolean argGuiConsole) {
		guiConsole = argGuiConsole;
	}

	////
	/// @see JythonOperation#setJavaDebug
	////
	public boolean isJavaDebug() {
		return javaDebug;
	}

	////
	/// Set wether to enable Java debugging within the launched JythonOperation process.
	/// @param javaDebug whether to enable Java debugging, defaults to false
	////
	public void setJavaDebug(boolean javaDebug) {
		this.javaDebug = javaDebug;
	}
	
	
	////
	/// @see JythonOperation#setPythonDebug
	////
	public boolean isPythonDebug() {
		return pythonDebug;
	}
	
	////
	/// Set wether to enable Python debugging within the launched JythonOperation process.
	/// @param pythonDebug whether to enable Python debugging, defaults to false
	////
	public void setPythonDebug(boolean pythonDebug) {
		this.pythonDebug = pythonDebug;
	}
	
	
	////
	/// @see JythonOperation#setCloseOnExit
	////
	public boolean isCloseOnExit() {
		return closeOnExit;
	}
	  
	////
	/// Set wether the console should close on exit from the jython process,
	/// or remain open.
	/// @param argCloseOnExit whether to close on exit, defaults to true
	////
	public void setCloseOnExit(boolean argCloseOnExit) {
		closeOnExit = argCloseOnExit;
	}
}
