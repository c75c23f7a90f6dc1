package com.i2.cis.jmx;

import com.i2.cis.jmx.exceptions.ScriptException;
import com.i2.cis.jmx.mbeans.ScriptMBean;
import com.i2.cis.jmx.util.LogOutputBuffer;
import com.i2.cis.launcher.api.RegisteredProcess;
import com.i2.cis.launcher.api.RegisteredProcessContext;
import com.i2.cis.launcher.cisutil.LogCategory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

/**
 * A Callable representation of 
 * a Remote Jython Process. This
 * class allows CommmandLauncher to
 * run registered scripts with a specified
 * CIS6x Agent.
 */
public class RemoteJythonProcess implements RegisteredProcess
{
	/** Cached class reference, resolved lazily through classForName */
	static Class remoteJythonProcessClass;

	private static final LogCategory LOG = new LogCategory(remoteJythonProcessClass == null ? (remoteJythonProcessClass = classForName("com.i2.cis.jmx.RemoteJythonProcess")) : remoteJythonProcessClass);
	 
	private static String linesep = System.getProperty("line.separator");
	
	/** The ID of the script to run */
	private String scriptID;

	/** Command line arguments to pass to the script */
	private String[] scriptArgs;

	/** A reference to the requested script */
	private ScriptMBean script;

	/** The process ID of the remote script */
	private int remotePID;
	
	/** Supplies the process ID, arguments, settings and streams
	 *  for this process. */
	private RegisteredProcessContext context;

	/**
	 * Store the context and take the script ID and arguments from it
	 */
	public void initialize(RegisteredProcessContext context)
	{
	    this.context = context;
            // The process ID from the context is used as the script ID and as this process's name.
            scriptID = context.getProcessID();
	    scriptArgs = context.getArguments();
	}
	
	public String getName()
	{
	    return scriptID;
	}

	/**
	 * @return The usage string
	 * of the remote script. 
	 */
	public String getUsage()
	{
		String usage;
		try
		{
			getScript();
			usage = script.getUsage(); 
		}
		catch (Exception e)
		{
			usage = "Unable to get usage: " + e;
		}
		return usage;
	}

	/**
	 * Start a remote script.
	 */
	public int start()
	{
		int result = -1;
		try
		{
			getScript();
			StringBuffer args = new StringBuffer();
			// Arguments are joined with single spaces, so an argument that itself contains spaces
			// cannot be told apart from two arguments on the remote side.
			for (int i = 0; i < scriptArgs.length; i++)
			{
				String arg = scriptArgs[i];
				if (i != 0)
				{
					args.append(' ');
				}
				args.append(arg);
			}
			remotePID = script.start(args.toString());
			// Line numbers start at -1 so the first read asks for output from line 0 onward.
			int lastReadLine = -1;
			//differs from lastReadLine so the loop is entered at least once
			int newLastLine = 0;
			
			// Keeps going after the script exits until every logged line has been copied, so
			// output written just before exit is not lost.
			while (script.isRunning(remotePID) || newLastLine != lastReadLine)
			{
			        InputStream is = context.getInputStream();
			        // Local input is forwarded only when bytes are already available, so the loop
			        // never blocks waiting on local input.
			        int isCount = is.available();

			        if (isCount > 0) {
			            byte[] buf = new byte[isCount];
			            int readCount = context.getInputStream().read(buf, 0, isCount);
			            if (readCount > 0) {
			                script.sendInput(remotePID, new String(buf, 0, readCount));
			            }
			        }
			    
				LogOutputBuffer totalOutput = script.getLogOutput(remotePID);
				newLastLine = totalOutput.lastLineNumber();
				if (newLastLine != lastReadLine)
				{
			        // Fetches only lines not yet written, from lastReadLine + 1 through
			        // newLastLine.
			        Iterator iter = totalOutput.iterator(lastReadLine + 1, newLastLine);
					while (iter.hasNext())
					{
						LogOutputBuffer.Line line = (LogOutputBuffer.Line) iter.next();
						OutputStream dest = null;
						if (line.isError())
						{
							dest = context.getErrorStream();
						}
						else
						{
							dest = context.getOutputStream();
						}
						dest.write(line.getText().getBytes());
						dest.write(linesep.getBytes());
					}
					lastReadLine = newLastLine;
				}
				else
				{
					//Poll again for new output after a short pause
					try
					{
						Thread.sleep(100);
					}
					catch (InterruptedException e) {}
				}
				//pick up output written since the last read
				newLastLine = script.getLogOutput(remotePID).lastLineNumber();
			}
			// Stays -1 when any listed exception occurs before this point.
			result = script.getExitStatus(remotePID);
		}
		catch (ScriptException e)
		{
			LOG.error("Error while running script: ", e);
		}
		catch (NumberFormatException e)
		{
			LOG.error("Invalid integer specified for agent port: ", e);
		}
		catch (IOException e) {
            		LOG.error("Unable to process remote script streams", e);
        	}
		return result;
	}
	
	/**
	 * Get a reference to the requested script.
	 * (Host is localhost by default, port is the agent's RMI port
	 * by default; both can be set through the context.)
	 */
	private synchronized void getScript() throws ScriptException, NumberFormatException
	{
		if (script == null)
		{
			String agenthost = (String) context.get("agentHost");
			if (agenthost == null)
			{
				agenthost = "localhost";
			}
			String agentport = (String) context.get("agentPort");
			int port = CISAgent.getRMIPort();
			if (agentport != null)
			{
				// A non-numeric agentPort throws NumberFormatException, which start catches and
				// logs.
				port = Integer.parseInt(agentport);
			}			
			// The proxy is cached, so the host and port read from the context are used only the
			// first time.
			script = CISScriptManager.getScript(scriptID, agenthost, port);
		}
	}

	/**
	 * stop the remote script if possible
	 */
	public void stop()
	{
		try
		{
			// Before start or getUsage has fetched the script, stop does nothing.
			if (script != null)
			{
				script.stop(remotePID);
			}
		}
		catch (ScriptException e)
		{
			LOG.error("Unable to stop remote script", e);
		}
	}
	
    static Class classForName(String className)
    {
      try {
        return Class.forName(className);
      }
      catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

}
