package com.i2.cis.jmx;

import com.i2.cis.jmx.exceptions.AdapterConfigurationException;
import com.i2.cis.jmx.util.ContextHelper;
import com.i2.cis.operation.xml.MetadataBuilder;
import com.i2.cis.repository.server.builder.Adapter;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.Pair;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Default parser for adapter definition and configuration files.
 * 
 */
public class AdapterDetail implements Serializable {

	private static final LogCategory LOG = new LogCategory(AdapterDetail.class);
	
	static final long serialVersionUID = -2563355009848756744L;
	
	public static final String NAME = "name";
	public static final String BINDING_FILE = "bindingFile";
	public static final String ADAPTER = "adapter";
	public static final String WORKING_DIR = "workingDir";
	public static final String JVM_ARGS = "jvmArgs";
	public static final String VALUE = "value";
	public static final String AUTO_START = "autoStart";
	public static final String WEB_SERVICE_ENABLED = "webServiceEnabled";



	// attributes
	private boolean fromRepository = false;
	private String portType;
	private String portTypeVersion;
	private String instanceID;
	private Set availableBindings = new HashSet();
	private String jvmArgs = "";
	private String workingDir = "";
	private String bindingFile;
	private String adapterConfigURL;
	private boolean autoStart;
	private String defaultBinding;
	private Element elem;

	private Pair portTypeInstanceID;

	private boolean webServiceEnabled;
	private String serviceName;

	/**
	 * Instantiates a new <code>AdapterDetail</code> from the adapter
	 * definition held in the repository and reads its binding file.
	 * <p>
	 * @param adapter
	 * @throws AdapterConfigurationException	If any errors are found during parsing of the binding
	 * file.
	 */
	public AdapterDetail(Adapter adapter) throws AdapterConfigurationException {
		this.bindingFile = adapter.getBindingURL();
		this.adapterConfigURL = adapter.getAdapterConfigURL();
		this.portType = adapter.getPortType();
		this.portTypeVersion = adapter.getPortTypeVersion();
		this.instanceID = adapter.getInstanceID();
		this.jvmArgs = adapter.getJvmArgs();
		this.workingDir = adapter.getWorkingDir();
		this.autoStart = adapter.getAutoStart();
		// processBindingFile overwrites portType and portTypeVersion, so the values read from the
		// adapter above last only until it runs. fromRepository is set afterwards, so it stays
		// false if parsing throws.
		processBindingFile();
		fromRepository = true;
	}

	/**
	 * Constructs an <code>AdapterDetail</code> object representing the
	 * configuration of the adapter described in the file
	 * passed in the <code>bindingFile</code> property.
	 * 
	 * @param bindingFile
	 * @param workingDir
	 * @param jvmArgs
	 * @throws AdapterConfigurationException	If any errors were found during parsing or
	 * reading the configuration specified in the file
	 * <code>bindingFile</code>.
	 */
	public AdapterDetail(String bindingFile, String workingDir, String jvmArgs, boolean autoStart, boolean enableWebService)
			throws AdapterConfigurationException {
		
		// The existence check runs before canonicalisation, so a relative path is resolved against
		// the current directory both times.
		File bf = new File(bindingFile);
		if (!bf.exists()) {
			throw new AdapterConfigurationException("File " + bindingFile + " does not exist.");
		}
		
		this.bindingFile = bindingFile;
		// Relative paths are stored in canonical form so that getAsElement writes a path that does
		// not depend on the process's working directory. Absolute paths are stored as given.
		if (!bf.isAbsolute()) {
			try {
				this.bindingFile = bf.getCanonicalPath();
			}
			catch (IOException e) {
				throw new AdapterConfigurationException(e);
			}
		}
		
		// A blank or null working directory skips validation and is stored unchanged. A null one
		// is then omitted from getAsElement, while an empty string is written as an empty name
		// attribute.
		if (!StringUtil.isBlank(workingDir)) {
			File wd = new File(workingDir);
			if (!wd.exists()) {
				throw new AdapterConfigurationException("Working directory " + workingDir + " does not exist");
			}
			if (!wd.isDirectory()) {
				throw new AdapterConfigurationException("Working directory " + workingDir + " must point to a directory");
			}			
			if (!wd.isAbsolute()) { 
				try {
					workingDir = wd.getCanonicalPath();
				}
				catch (IOException e) {
					throw new AdapterConfigurationException(e) ;
				}
			}
		}
		this.workingDir = workingDir;
		this.jvmArgs = jvmArgs;
		this.autoStart = autoStart;
		this.webServiceEnabled = enableWebService;
		processBindingFile();
	}

	/**
	 * Returns the port type associated with this adapter configuration.
	 * 
	 * @return	The port type that this adapter definition represents.
	 */
	public String getPortType() {
		return portType;
	}


	/**
	 * Returns the port type version associated with this adapter configuration.
	 * 
	 * @return	The port type version that this adapter definition represents.
	 */
	public String getPortTypeVersion() {
		return portTypeVersion;
	}


	/**
	 * Returns the available binding types for this adapter.
	 * 
	 * @return	A java.util.Set object containing the binding types that
	 * 					this adapter supports.
	 */
	public Set getAvailableBindings() {
		return availableBindings;
	}

	/**
	 * Returns the default binding for this adapter; if none was set,
	 * the first of the available bindings is used.
	 * @return The default binding type
	 */
	public String getDefaultBinding() {
	    // With no binding marked default, the first element of the HashSet is taken, and its
	    // iteration order is not the document order. If no bindings were found, toArray()[0]
	    // throws ArrayIndexOutOfBoundsException.
	    if (defaultBinding == null)
	        defaultBinding = (String) availableBindings.toArray()[0];
	    return defaultBinding;
	}
	
	/**
	 * Sets the default binding for this adapter.
	 * @param bindingType The binding for this adapter that is to be set as the default binding
	 * @throws AdapterConfigurationException if the binding is not one of the available bindings for this adapter
	 * @see #getAvailableBindings
	 * 
	 */
	public void setDefaultBinding(String bindingType) throws AdapterConfigurationException {
		// Only binding types collected by processBindingFile are accepted; a null argument is
		// rejected unless null is in the set.
		if (!availableBindings.contains(bindingType))
			throw new AdapterConfigurationException("Binding type " 
					+ bindingType + " is not supported by this adapter.");
		this.defaultBinding = bindingType;
	}

	/**
	 * Returns additional JVM arguments for the adapter's JVM.
	 * 
	 * @return	The arguments to pass when
	 * 					launching the adapter 
	 */
	public String getJvmArgs() {
		return jvmArgs;
	}


	/**
	 * Returns the working directory of the adapter's container.
	 * 
	 * @return	The name of the directory where the adapter container
	 * 					should be launched 
	 */
	public String getWorkingDir() {
		return workingDir;
	}

	/**
	 * Returns the location of the binding file to use for this adapter.
	 * @return The location of the binding file to use for this adapter.
	 */
	public String getBindingFile() {
		return bindingFile;
	}

	/**
	 * Returns wether or not to start the adapter automatically.
	 * @return True if the adapter is to be started automatically
	 */
	public boolean isAutoStart() {
		return autoStart;
	}

	/**
	 * Returns the InstanceID. If InstanceID is not specified in binding, 
	 * it returns the default instanceID.
	 * @return Either the value of instanceID attribute or 
	 *          the default instanceID
	 */
	public String getInstanceID() {
		return instanceID;
	}

	public boolean isWebServiceEnabled() {
		return webServiceEnabled;
	}

	public String getServiceName() {
		return serviceName;	
	}
	
	public Pair getPortTypeInstanceIDPair(){
		// The pair is built on first call from the current portType and instanceID and cached, so
		// it does not track later changes to either.
		if(portTypeInstanceID == null)
		{
			portTypeInstanceID = new Pair(portType, instanceID);
		}
		return portTypeInstanceID;
	}


	public void setAutoStart(boolean b) {
		autoStart = b;		
	}

	public String getAdapterConfigURL() {
	    return adapterConfigURL; 
	}
	
	// This method extracts the portType and the bindings from the binding file
	public void processBindingFile() throws AdapterConfigurationException {
		// Fields read from the binding file are overwritten here, so portType and portTypeVersion
		// taken from a repository Adapter are replaced by the file's values. instanceID is the
		// exception: an instanceID that is already set is kept.
		Document doc = MetadataBuilder.build(bindingFile);
		Element root = doc.getRootElement();
		Element port = root.getChild("portType", MetadataBuilder.CIS_NAMESPACE);
		if (port == null) {
            LOG.error("No portType element found in metadata");
			throw new SystemConfigurationException("No 'portType' element found in metadata");
		}
		this.portType = port.getAttributeValue(NAME);

		Element bindingRoot = root.getChild("bindings", MetadataBuilder.CIS_NAMESPACE);
		if (bindingRoot == null) {
            LOG.error("No binding element found in metadata");
			throw new SystemConfigurationException("No binding element found in metadata");
		}
		
		// InstanceID is specified in the binding section 
		if (instanceID == null) {
			instanceID = bindingRoot.getAttributeValue("instanceID");			
			if (instanceID == null) {
				// instanceId is not specified in binding
				// the default instanceID will be used
				instanceID = ContextHelper.getDefaultInstanceID();
			}
		}

		this.portTypeVersion = port.getAttributeValue("version");				
		serviceName = port.getAttributeValue("serviceName");
		
		// This check only has effect when webServiceEnabled was set before this method ran. The
		// repository constructor never sets it, so it stays false on that path.
		if (webServiceEnabled) {
				if (StringUtil.isEmpty(serviceName)) {
						throw new SystemConfigurationException(
							"serviceName attribute must be defined on the portType " +
							"element in order to enable Web Services."); 
				}	 	
		}

		// Rebuilding the set means a second call drops the bindings found by an earlier call.
		// defaultBinding is not reset, so a default chosen earlier survives unless a later binding
		// element marks itself default.
		List bindings = bindingRoot.getChildren();
		availableBindings = new HashSet();
		Iterator iterator = bindings.iterator();
		while (iterator.hasNext()) {
			Element binding = (Element) iterator.next();
			String bindingName = binding.getName();
			if (bindingName.equals("propertiesDir") || 
			    bindingName.equals("documentation"))
				continue;
			else if (bindingName.equals("webMethodsEnterprise")) {
				availableBindings.add("operationServer");
				setDefaultBinding(binding, "operationServer");
				Element osElem = binding.getChild("operationServer", MetadataBuilder.CIS_NAMESPACE);
				if (osElem != null)
					this.setDefaultBinding(osElem, "operationServer");				
				Element iaElem = binding.getChild("intelligentAdapter", MetadataBuilder.CIS_NAMESPACE);
				if (iaElem != null) {
				    setDefaultBinding(iaElem, "intelligentAdapter");
					availableBindings.add("intelligentAdapter");
				}
			}
			else if (bindingName.equals("webMethodsB2B")) {
				Element tnElem = binding.getChild("tradingNetworks", MetadataBuilder.CIS_NAMESPACE);
			    setDefaultBinding(binding, tnElem != null ? "tradingNetworks" : "webMethodsB2B");
				if (tnElem != null) {
				    setDefaultBinding(tnElem, "tradingNetworks");
					availableBindings.add("tradingNetworks");
				}	
				else {
					availableBindings.add(bindingName);
				}
			}
			else {
				setDefaultBinding(binding, bindingName);
				availableBindings.add(bindingName);
			}
		}
	}
	
	/**
	 * Parses the binding element for a default attribute and sets that binding to be default if need be.
	 * @param bindingElem the binding element
	 * @param bindingType the binding type
	 */
	private void setDefaultBinding(Element bindingElem, String bindingType) {
	    // Several elements may carry default="true"; the last one processed in document order
	    // wins.
	    String isDefaultVal = bindingElem.getAttributeValue("default");
	    if (!StringUtil.isBlank(isDefaultVal)) {
	        // The cast assumes StringUtil.parseObject returns a Boolean for Boolean.class; a value
	        // it cannot turn into a Boolean would fail here.
	        boolean isDefault = ((Boolean) StringUtil.parseObject(isDefaultVal,
	                Boolean.class)).booleanValue();
	        if (isDefault) this.defaultBinding = bindingType;
	    }
	}
	
	/**
	 * Creates an XML element representing the configuration of
	 * the adapter. The element is built once and cached.
	 * 
	 * @return	An Element instance representing the
	 * 					adapter descriptor.
	 */
	public Element getAsElement() {	
		// The element is cached on first use, so later calls to setAutoStart or setDefaultBinding
		// are not reflected in it. The default binding is never written to it.
		if (this.elem == null) {
			this.elem = new Element(ADAPTER);
			Element bindingFileElem = new Element(BINDING_FILE);
			bindingFileElem.setAttribute(NAME, bindingFile);
			
			Element jvm = null;
			if (jvmArgs != null) {
				jvm = new Element(JVM_ARGS);
				jvm.setAttribute(VALUE, jvmArgs);
			}

			Element dir = null;
			if (workingDir != null) {
				dir = new Element(WORKING_DIR);
				dir.setAttribute(NAME, workingDir); 
			}
			// Child order is bindingFile, workingDir, jvmArgs, then the optional autoStart and
			// webServiceEnabled flags. The two flags are written only when true, so a reader must
			// treat their absence as false.
			elem.addContent(bindingFileElem);
			if (dir != null) elem.addContent(dir);
			if (jvm != null) elem.addContent(jvm);
			
			if (autoStart) {
				Element auto = new Element(AUTO_START);
				auto.setAttribute(VALUE, "true");
				elem.addContent(auto);
			}
			if (webServiceEnabled) {
				Element auto = new Element(WEB_SERVICE_ENABLED);
				auto.setAttribute(VALUE, "true");
				elem.addContent(auto);
			}

		}
		return elem;
	}

	public boolean isFromRepository() {
		return fromRepository;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
	  return new StringBuffer()
	  .append("binding : ")
	  .append(bindingFile)
	  .append("\n")
	  .append("workingDir : ")
	  .append(workingDir)
	  .append("\n")
	  .append("JVM args : ")
	  .append(jvmArgs)
	  .append("\n")
	  .append("autoStart : ")
	  .append(autoStart)
	  .append("\n")
	  .append("webServiceEnabled : ")
	  .append(webServiceEnabled)
	  .toString();
	}
}
