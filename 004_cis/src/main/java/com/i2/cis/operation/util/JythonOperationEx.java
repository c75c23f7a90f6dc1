/*
 * Runs Jython operations inside one long-lived launcher process per script file, kept in a static
 * map keyed by the script's canonical path. Each execute method calls initProcess first, which
 * sets the process field by reusing a live process or starting a new one that runs helperString.
 * The execute method then starts a worker thread in that process's thread group. The worker waits
 * on the process's processReady condition, obtains an Operation from the helper the script stored
 * in the context, and runs it. The result or exception passes back through a per-call map that the
 * caller reads after joining the worker.
 */
package com.i2.cis.operation.util;

import com.i2.cis.api.operation.Operation;
import com.i2.cis.api.operation.Operation01;
import com.i2.cis.api.operation.Operation10;
import com.i2.cis.api.operation.Operation11;
import com.i2.cis.api.operation.OperationContext;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.launcher.api.LaunchManager;
import com.i2.cis.launcher.api.LauncherConsole;
import com.i2.cis.launcher.api.LauncherProcess;
import com.i2.cis.util.CISSettings;
import com.i2.cis.util.LogCategory;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

////
/// The JythonOperationEx class runs Jython operations in a launcher process
/// that is shared by all operations using the same script.
////
class JythonOperationEx
{

	private static LogCategory LOG = new LogCategory(JythonOperationEx.class);

	/**
	 * Maps canonical script path to its LauncherProcess; every read and write happens while
	 * synchronized on this map.
	 */
	private static Map processMap = new HashMap();

	/**
	 * Script every shared process runs. It reads script, operationType, debug and LOG from the
	 * launcher context, so initProcess must put those before start(). It stores the helper before
	 * signalling processReady, which is what getJythonOperation waits on.
	 */
	private static String helperString =
		"from cis.operation import JythonOperationHelper\n" 
		+ "helper = JythonOperationHelper(launcher.context.script, launcher.context.operationType, launcher.context.debug, launcher.context.LOG)\n" 
		+ "launcher.context.helper = helper\n" 
		+ "launcher.context.processReady.signal()\n" 
		+ "helper.sleep()\n";
		
	
	
	////
	/// @param attribs specifies the attributes of the JythonOperation to run.
	////
	JythonOperationEx(JythonOperationAttributes attribs)
	{
		this.attribs = attribs;
	}
	
	private JythonOperationAttributes attribs;
	
	/**
	 * Overwritten by initProcess on each execute call; getJythonOperation and the worker thread
	 * setup read it afterwards.
	 */
	private LauncherProcess process;
	

	////
	/// Start the helper process for the script, unless one is already running.
	////
	private void initProcess(Class operationType)
		throws OperationException
	{
		synchronized (processMap) 	
		{
			String script = attribs.getScript();
			if (script == null)
				throw new OperationException("The script attribute must be set for a JythonOperation");
			String key;
			try 
			{
				// The canonical path is the map key, so "a.py" and "./a.py" in the same directory
				// share one process; a missing file is rejected before any key is built.
				File file = new File(script);
				if (!file.exists())
					throw new OperationException("Script does not exist: " + script);
				key = file.getCanonicalPath();
			} 
			catch (IOException ex) 
			{
				throw new OperationException("Invalid script, " + script + ": " + ex.toString());
			}
		
			process = (LauncherProcess)processMap.get(key);
			// A dead process is replaced: a new one is started and stored over the old map entry.
			// The key ignores operationType, so a process started for one operation type is reused
			// by calls of another type on the same script.
			if (process == null || !process.isAlive()) 
			{
				LOG.debug("Initializing jython engine for script: ", key);
				Properties managerEnv = new Properties();
				managerEnv.setProperty("launcher.disjoint.classloader", "false");
				LaunchManager manager = LaunchManager.getInstance(CISSettings.getCISHome(), CISSettings.getCISAppHome(), managerEnv);

				Properties env = new Properties();
				env.setProperty("launcher.javadebug",  new Boolean(attribs.isJavaDebug()).toString());
				// The launched script is helperString, not the user script; the user script's path
				// reaches the helper only through the "script" context entry.
				process = manager.newProcess(helperString, env);
				process.getContext().put("script", key);
				process.getContext().put("operationType", operationType);
				process.getContext().put("debug", new Boolean(attribs.isPythonDebug()));
				// Starts unsignalled; only the helper script's signal() releases waiting workers.
				process.getContext().put("processReady", new Condition(false));
				process.getContext().put("LOG", LOG);

				// Stored while the map lock is still held, so a concurrent call for the same
				// script waits, then finds this process alive and reuses it instead of starting a
				// second one.
				processMap.put(key, process);
			
				if (attribs.isGuiConsole()) 
				{
					LauncherConsole console = manager.newConsole(process);
					console.setTitle(key);
				}
			
				process.start();
			}
		}
	}

	////
	/// Wait until the helper process is ready and obtain its jython operation.
	////
	private synchronized Operation getJythonOperation()
		throws OperationException
	{
		// Any failure here, including an interrupted wait or a helper that does not implement
		// OperationProvider, is logged and rethrown as an OperationException.
		try
		{
			// The map lock is not held while waiting, so callers for other scripts can still start
			// or look up a process while this helper is getting ready.
			Condition processReady = (Condition)process.getContext().get("processReady");
			// Returns at once if already signalled; otherwise waits until the helper signals.
			processReady.waitFor();
			synchronized (processMap) 
			{
				// Safe to read only after the signal, because the helper script stores the helper
				// before it signals processReady.
				OperationProvider provider = (OperationProvider)process.getContext().get("helper");
				return provider.getOperation();
			}
		}
		catch (Exception ex)
		{
			LOG.error("Exception thrown while getting jython operation: ", ex, LogCategory.getStackTraceString(ex));	
			throw new OperationException("Unexpected exception while processing jython operation:\n" + ex.toString());
		}
	}
	

	////
	/// Run the JythonOperation with specified script and arguments.
	////
	OperationEvent execute01(final OperationContext context)
		throws OperationException
	{
		LOG.info("Handling a JythonOperation01 event");

		final OperationContext ctx = context;
		// Carries the worker's "return" value or "exception" back to the caller, which reads it
		// only after join().
		final Map result = new HashMap();
		
		initProcess(Operation01.class);
		
		Runnable runnable = new Runnable() 
		{
			public void run()
			{
				try
				{
					Operation01 op = (Operation01)getJythonOperation();
					result.put("return", op.execute(ctx));
				}
				catch (OperationException ex)
				{
					result.put("exception", ex);
				}
				catch (Exception ex)
				{
					result.put("exception", new OperationException("Unexpected exception while processing jython operation:\n" + ex.toString()));
				}
			}
		};

		// The worker runs in the launcher process's thread group rather than the caller's.
		Thread t = new Thread(process.getThreadGroup(), runnable, "JythonOperation");
		t.start();

		try 
		{
			// An interrupt is passed on to the caller as an exception, with the interrupt status
			// restored.
			t.join();
		} catch (InterruptedException ex)
		{
			Thread.currentThread().interrupt();
			throw new OperationException("Interrupted while waiting for jython operation");
		}
		
		// An exception takes precedence; when one is stored, no return value was put.
		if (result.get("exception") != null)
			throw (OperationException)result.get("exception");
		return (OperationEvent)result.get("return");
	}


	////
	/// Run the JythonOperation with specified script and arguments.
	////
	void execute10(final OperationContext context, final OperationEvent event)
		throws OperationException
	{
		LOG.info("Handling a JythonOperation10 event");

		final OperationContext ctx = context;
		final OperationEvent ev = event;
		final Map result = new HashMap();
		
		initProcess(Operation10.class);
		
		Runnable runnable = new Runnable() 
		{
			public void run()
			{
				try
				{
					Operation10 op = (Operation10)getJythonOperation();
					op.execute(ctx, ev);
				}
				catch (OperationException ex)
				{
					result.put("exception", ex);
				}
				catch (Exception ex)
				{
					result.put("exception", new OperationException("Unexpected exception while processing jython operation:\n" + ex.toString()));
				}
			}
		};

		Thread t = new Thread(process.getThreadGroup(), runnable, "JythonOperation");
		t.start();

		try 
		{
			t.join();
		} catch (InterruptedException ex)
		{
			Thread.currentThread().interrupt();
			throw new OperationException("Interrupted while waiting for jython operation");
		}
		
		if (result.get("exception") != null)
			throw (OperationException)result.get("exception");
	}


	////
	/// Run the JythonOperation with specified script and arguments.
	////
	OperationEvent execute11(final OperationContext context, final OperationEvent event)
		throws OperationException
	{
		LOG.info("Handling a JythonOperation11 event");

		final OperationContext ctx = context;
		final OperationEvent ev = event;
		final Map result = new HashMap();
		
		initProcess(Operation11.class);
		
		Runnable runnable = new Runnable() 
		{
			public void run()
			{
				try
				{
					Operation11 op = (Operation11)getJythonOperation();
					result.put("return", op.execute(ctx, ev));
				}
				catch (OperationException ex)
				{
					result.put("exception", ex);
				}
				catch (Exception ex)
				{
					result.put("exception", new OperationException("Unexpected exception while processing jython operation:\n" + ex.toString()));
				}
			}
		};

		Thread t = new Thread(process.getThreadGroup(), runnable, "JythonOperation");
		t.start();

		try 
		{
			t.join();
		} catch (InterruptedException ex)
		{
			Thread.currentThread().interrupt();
			throw new OperationException("Interrupted while waiting for jython operation");
		}
		
		if (result.get("exception") != null)
			throw (OperationException)result.get("exception");
		return (OperationEvent)result.get("return");
	}

	/**
	 * getJythonOperation casts the context's "helper" entry to this type, so the helper the script
	 * creates must implement it.
	 */
	public interface OperationProvider
	{
		Operation getOperation();
	}
	
	/**
	 * One-shot latch: once signalled it stays set, and later waitFor calls return at once.
	 */
	public static class Condition
	{
		private boolean cond = false;
		
		Condition(boolean initial)
		{
			cond = initial;
		}
		
		public synchronized void waitFor()
			throws InterruptedException
		{
			// Looping rechecks the flag after every wakeup, so a spurious wakeup cannot release a
			// waiter early.
			while (!cond)	
				wait();
		}
		
		public synchronized void signal()
		{
			// A repeated signal does nothing, since the flag is already set.
			if (!cond)
			{
				cond = true;
				notifyAll();
			}
		}
	}
}
