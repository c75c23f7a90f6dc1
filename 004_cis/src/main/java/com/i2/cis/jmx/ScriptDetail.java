package com.i2.cis.jmx;

import com.i2.cis.jmx.exceptions.ScriptConfigurationException;
import com.i2.cis.jmx.util.ContextHelper;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.regex.Pattern;

import org.jdom.Element;

/**
 * Defines a Script XML element detailing how it should be run.
 */
public class ScriptDetail implements Serializable
{	

	/**
	 * The serialization version.
	 */
	static final long serialVersionUID = 6681380405109925724L;

	private static final LogCategory LOG = new LogCategory(loadClass("com.i2.cis.jmx.ScriptDetail")); //$NON-NLS-1$

	/** The label for <code>name<code> */
	public static final String NAME = "name"; //$NON-NLS-1$
	/** The label for <code>ID<code> */
	public static final String ID = "id"; //$NON-NLS-1$
	/** The label for <code>Script<code> */
	public static final String SCRIPT = "script"; //$NON-NLS-1$
	/** The label for <code>WorkingDir<code> */
	public static final String WORKING_DIR = "workingDir"; //$NON-NLS-1$
	/** The label for <code>Args<code> */
	public static final String ARGS = "arguments"; //$NON-NLS-1$
	/** The label for <code>JvmArgs<code> */
	public static final String JVM_ARGS = "jvmArgs"; //$NON-NLS-1$
	/** The label for <code>Value<code> */
	public static final String VALUE = "value"; //$NON-NLS-1$
	/** The label for <code>AutoStart<code> */
	public static final String AUTO_START = "autoStart"; //$NON-NLS-1$
	/** The label for <code>AllowOverride<code> */
	public static final String ALLOW_OVERRIDE = "allowOverride"; //$NON-NLS-1$

	/**
	 * Characters that cannot be used in the name of a JMX attribute:
	 * ':' '"' '=' ',' '*' '?'
	 */
	private static final String ILLEGAL_CHARACTERS = "[:\"=,\\*\\?]"; //$NON-NLS-1$
	/**
	 * The pattern is compiled once and shared, since Pattern is immutable and safe to use from
	 * several threads.
	 */
	private static Pattern illegalPattern = Pattern.compile(ILLEGAL_CHARACTERS);

	private String scriptPath;
	private String scriptID;
	private String jvmArgs;
	private String args;
	private String workingDir;

	private boolean autoStart = false;
	private boolean allowOverride = false;

	/**
	 * Constructs a ScriptDetail with the given script path and id.
	 * 
	 * @param scriptPath
	 *            The path to the script.
	 * @param scriptID
	 *            The id of the script.
	 * @throws ScriptConfigurationException
	 */
	public ScriptDetail(String scriptPath, String scriptID) throws ScriptConfigurationException
	{
		// validate
		File scriptFile = new File(scriptPath);

		// The path is checked before canonicalisation, so a missing file is reported using the
		// path exactly as given.
		if (!scriptFile.exists()) 
			throw new ScriptConfigurationException("File " + scriptPath +" does not exist."); //$NON-NLS-1$ //$NON-NLS-2$

		// set variables
		try 
		{
			// The canonical path lets two spellings of the same file produce the same default ID.
			this.scriptPath = scriptFile.getCanonicalPath();
		}
		catch (IOException e) 
		{
			throw new ScriptConfigurationException(e);
		}

		if (scriptID == null)
		{
			// The default ID is derived from the canonical path and is not checked against the
			// illegal-character pattern.
			this.scriptID = ContextHelper.getDefaultScriptID(this.scriptPath);
		}
		else
		{
		    // find rejects the ID if any single character is illegal; for example, "a:b" fails on
		    // the ':'.
		    if (illegalPattern.matcher(scriptID).find())
		    {
		        throw new ScriptConfigurationException("Due to JMX restrictions, the scriptID cannot contain any of the characters: ':\"=,*?'"); //$NON-NLS-1$
		    }
		    this.scriptID = scriptID;
		}
	}

	/**
	 * Constructs a ScriptDetail from a <code>script</code> element.
	 * 
	 * @param script
	 *            The script element.
	 * @throws ScriptConfigurationException
	 */
	public ScriptDetail(Element script) throws ScriptConfigurationException 
	{
		// The NAME attribute holds the script path, and a missing ID attribute falls back to the
		// default ID.
		this(script.getAttributeValue(NAME), script.getAttributeValue(ID));

		Element argsElem = script.getChild(ARGS);
		if (argsElem != null)
			args = argsElem.getAttributeValue(VALUE);

		Element jvmArgsElem = script.getChild(JVM_ARGS);
		if (jvmArgsElem != null)
			jvmArgs = jvmArgsElem.getAttributeValue(VALUE);

		Element dirElem = script.getChild(WORKING_DIR);
		// A blank working directory name is ignored, so it stays null rather than empty.
		if (dirElem != null && !StringUtil.isBlank(dirElem.getAttributeValue(NAME)))
			workingDir = dirElem.getAttributeValue(NAME);

		Element autoElem = script.getChild(AUTO_START);
		if (autoElem != null)
			autoStart = new Boolean(autoElem.getAttributeValue(VALUE)).booleanValue();

		Element allowElem = script.getChild(ALLOW_OVERRIDE);
		if (allowElem != null)
			allowOverride = new Boolean(allowElem.getAttributeValue(VALUE)).booleanValue();
	}

	/**
	 * @return Returns the script path.
	 */
	public String getScriptPath() 
	{
		return scriptPath;
	}

	/**
	 * @return Returns the id.
	 */
	public String getScriptID() 
	{
		return scriptID;
	}

	/**
	 * @return Returns the jvmArgs.
	 */
	public String getJvmArgs() 
	{
		return jvmArgs;
	}

	/**
	 * @return Returns the args.
	 */
	public String getArgs() 
	{
		return args;
	}

 	/**
	 * @return Returns the working directory.
  	 */
 	public String getWorkingDir() 
	{
 		return workingDir; 
	}
	
	/**
	 * 
	 * @return True if the script should be run automatically, false otherwise.
	 */
	public boolean isAutoStart() 
	{
		return autoStart;
	}
	
	/**
	 * 
	 * @return True if the script's arguments may be overridden when it is started, false otherwise.
	 */
	public boolean isAllowOverride() 
	{
		return allowOverride;
	}
	
	/**
	 * @return the ScriptDetail information as a detached Element
	 */
	public Element getAsElement()
	{
		// line by line for readability
		Element elem = new Element(SCRIPT);
		elem.setAttribute(NAME, scriptPath);
		// The ID is always written, including a default one, so a round trip through the element
		// keeps the same ID.
		elem.setAttribute(ID, scriptID);
		
		if (args != null)
		{
			Element argsElem = new Element(ARGS);
			argsElem.setAttribute(VALUE, args);
		    elem.addContent(argsElem);
		}
		
		if (jvmArgs != null)
		{
			Element jvmArgsElem = new Element(JVM_ARGS);
			jvmArgsElem.setAttribute(VALUE, jvmArgs);
		    elem.addContent(jvmArgsElem);
		}
		
		if (workingDir != null)
		{
			Element workingDirElem = new Element(WORKING_DIR);
			workingDirElem.setAttribute(NAME, workingDir);
		    elem.addContent(workingDirElem);
		}

		// False flags are left out, which the Element constructor reads back as false.
		if (autoStart)
		{
			Element autoStartElem = new Element(AUTO_START);
			autoStartElem.setAttribute(VALUE, "true"); //$NON-NLS-1$
		    elem.addContent(autoStartElem);
 		}
		
		if (allowOverride)
		{
			Element allowOverrideElem = new Element(ALLOW_OVERRIDE);
			allowOverrideElem.setAttribute(VALUE, "true"); //$NON-NLS-1$
		    elem.addContent(allowOverrideElem);
		}
						
		return elem;
	}
	
	/**
	 * <p>Returns a comprehensive view of the script.</p>
	 * 
	 * <pre>
	 * script: &lt;script path&gt;, args: &lt;args&gt;,
	 * working dir: &lt;working dir&gt;, jvm args: &lt;jvm args&gt;,
	 * auto start: &lt;auto start&gt;
	 * </pre>
	 */
	public String toString()
	{
		return "script: " + scriptPath + //$NON-NLS-1$
		", args: " + args + //$NON-NLS-1$
		", working dir: " + workingDir + //$NON-NLS-1$
		", jvm args: " + jvmArgs + //$NON-NLS-1$
		", auto start: " + autoStart; //$NON-NLS-1$
	}
	
	/**
	 * @param args The args to set.
	 */
	public void setArgs(String args) 
	{
		this.args = args;
	}
	
	/**
	 * @param autoStart The autoStart to set.
	 */
	public void setAutoStart(boolean autoStart) 
	{
		this.autoStart = autoStart;
	}
	
	/**
	 * @param editable The allowOverride flag to set.
	 */
	public void setAllowOverride(boolean editable) 
	{
		this.allowOverride = editable;
	}
	
	/**
	 * @param jvmArgs The jvmArgs to set.
	 */
	public void setJvmArgs(String jvmArgs) 
	{
		this.jvmArgs = jvmArgs;
	}
	
	/**
	 * @param workingDir The working directory to set.
	 */
	public void setWorkingDir(String workingDir) 
	{
		this.workingDir = workingDir;
	}
	
	static Class loadClass(String className) 
	{
		try 
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) 
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
