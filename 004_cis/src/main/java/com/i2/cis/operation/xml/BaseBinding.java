/*
 * Loads the metadata for one named binding and holds the settings read from it for the rest of the
 * adapter. The constructor takes one of two routes. If the name parses as an adapter config URL,
 * it fetches the binding document from the repository, takes the instance ID from the URL and
 * expands variables in the config, bindings and portType elements. Otherwise it parses a local
 * file, and the instance ID comes from the bindings element or the context default. Both routes
 * then read the service name, the binding element, the security and message logging flags and the
 * class path, and build the PortType and SchemaValidator. Every getter returns state fixed by the
 * constructor, except the concrete binding type, which has a setter.
 */
package com.i2.cis.operation.xml;

import com.i2.cis.jmx.util.ContextHelper;
import com.i2.cis.repository.api.client.RepositoryClient;
import com.i2.cis.repository.api.client.RepositoryClientFactory;
import com.i2.cis.repository.api.exceptions.RepositoryException;
import com.i2.cis.repository.api.urls.AdapterConfigURL;
import com.i2.cis.repository.api.urls.BindingURL;
import com.i2.cis.repository.api.urls.MalformedURLException;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.cis.util.UserClassLoader;
import com.i2.cis.xml.JDOMUtil;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.axis.utils.JavaUtils;
import org.jdom.Document;
import org.jdom.Element;

/**
 * Handles the core config information that is common to all bindings such as portType info.
 *
 */
public abstract class BaseBinding
implements MetadataConstants, Serializable{

    static final LogCategory LOG = new LogCategory(BaseBinding.class);
    static final long serialVersionUID = -7067284444872673726L;

    /**
     * Transient, like bindingElement and schemaValidator, so default serialization does not write
     * it; only the non-transient settings and portType are written.
     */
    protected transient Document metadata;


    protected transient Element bindingElement;

    protected String serviceName;
    protected boolean registered = false;
    protected PortType portType;

    protected transient SchemaValidator schemaValidator;
    /**
     * Filled by MetadataBuilder.buildClassLoader with one canonical File per classpath entry; it
     * stays empty when the binding has no classPath element.
     */
    protected List classPathList = new LinkedList();

    protected String bindingType;
    protected String concreteBindingType;
    protected String instanceID;
    protected String fileName;
    
    /**
     * The constructor never reassigns these defaults; subclasses may.
     */
    protected int pollingInterval = 60000;
    protected int numThreads = 1;
    /**
     * Both constructor routes set this to false when the bindings element has no instanceID
     * attribute.
     */
    protected boolean bindingHasInstanceID = true;
    protected boolean supportsGuaranteedDelivery = false;
    protected boolean requireClientAuthentication = false;
    protected boolean requireSenderIdentity = false;
    protected boolean messageLoggingEnabled = false;
    protected String messageLoggingPath = null;
    protected boolean prettyPrintMessageLogging = true;
    
    /**
     * Creates a binding.
     *
     * @param fileName The metadata file name or adapter config URL.
     * @param bindingType The name of the binding element to read.
     */
    public BaseBinding(String fileName, String bindingType){
		// Defaults readingForClient to false, which selects the trap-proxy builder for
		// webMethodsB2B bindings.
		this( fileName, bindingType, false );
    }
    
    /**
     * Creates a binding.
     *
     * @param fileName The metadata file name or adapter config URL.
     * @param bindingType The name of the binding element to read.
     * @param readingForClient True if the metadata is read for a client.
     */
    public BaseBinding(String fileName, 
    				   String bindingType, 
					   boolean readingForClient ){
    	
        this.fileName = fileName;
        this.bindingType = bindingType;
        // Starts equal to bindingType, and only setConcreteBindingType changes it.
        this.concreteBindingType = bindingType;

        File metadataFile = new File(fileName);
        JavaUtils.isAttachmentSupported();
        boolean isURL = false;
        AdapterConfigURL adapterConfigURL = null;
        // A MalformedURLException only means fileName is treated as a plain file path below.
        try{
        	adapterConfigURL = new AdapterConfigURL(fileName);
        	isURL = true;
        }
	    catch(MalformedURLException e){ }
        
        if(isURL) {
            try {
	            RepositoryClient repository = null;
	            repository = RepositoryClientFactory.getRepositoryClient();
	            BindingURL bindingURL = adapterConfigURL.getBindingURL();
	            metadata = repository.getGenericUrlResolver().getDocument(bindingURL);
	            // Throws SystemConfigurationException if the fetched document has no bindings
	            // element.
	            Element bindings = getBindingsElement();
	            // Only the attribute's presence is used here; the value is replaced by the URL's
	            // instance ID on the next lines.
	            instanceID = bindings.getAttributeValue("instanceID");
	            if (instanceID == null) {
                    bindingHasInstanceID = false;
	            }
                instanceID = adapterConfigURL.getInstanceID();
	            
	            Document config = repository.getGenericUrlResolver().getDocument(adapterConfigURL);
	    
	            // The same map goes to all three expansions in this order, so whatever the config
	            // expansion stores in it is available when the bindings and portType elements are
	            // expanded.
	            Map vars = new HashMap();
	            
	            JDOMUtil.expandVariables(config.getRootElement(),vars);
	                         
	            Element bindingsElement = getBindingsElement();
	            JDOMUtil.expandVariables(bindingsElement,vars);
	            
	            Element portTypeElem = getPortTypeElement();            
	            JDOMUtil.expandVariables(portTypeElem,vars);
            }
            catch(RepositoryException e) {
                // The checked repository failure becomes the unchecked configuration error that
                // the file route also throws.
                throw new SystemConfigurationException(e);
            }
        }else{
	        metadataFile = new File(fileName);
	        // Only a webMethodsB2B binding read for the server goes through
	        // MetadataBuilderTrapProxy; a client read of the same type uses MetadataBuilder.
	        if("webMethodsB2B".equals(bindingType) && readingForClient == false) {
	            metadata = MetadataBuilderTrapProxy.build(fileName);
	        }else{
        		metadata = MetadataBuilder.build(fileName);
	        }
	        
	        // Determine instance id, if specified
	        Element bindings = getBindingsElement();
	        instanceID = bindings.getAttributeValue("instanceID");
	        // With no instanceID attribute, the context's default instance ID is used and the
	        // binding is marked as having none of its own.
	        if (instanceID == null) {
	            // Fall back to the default instance ID
	            instanceID = ContextHelper.getDefaultInstanceID();
	            bindingHasInstanceID = false;
	        }
        }

        LOG.debug("Configuring binding");
        Element bindings = getBindingsElement();

        Element portTypeElement = getPortTypeElement();

        serviceName = portTypeElement.getAttributeValue("serviceName");

        // A blank serviceName is only logged; construction carries on.
        if (StringUtil.isBlank(serviceName)) {
            LOG.warn("serviceName attribute missing on portType element." +
                    "\nThe adapter will not be able to run as a Web Service.");
        }

        // The binding element is the child of bindings named exactly bindingType in the CIS
        // namespace, for example a webMethodsB2B child for bindingType "webMethodsB2B"; without it
        // construction fails.
        bindingElement = bindings.getChild(bindingType, MetadataBuilder.CIS_NAMESPACE);
        if (bindingElement == null){
            String msg = "No " + bindingType + " binding element found in metadata";
            LOG.error(msg);
            throw new SystemConfigurationException(msg);
        }
        
        // Only the exact string "true" turns a flag on; any other value, such as "TRUE" or "yes",
        // turns it off, and a missing attribute keeps the default false.
        Element security = bindingElement.getChild("security", MetadataBuilder.CIS_NAMESPACE);
        if(security != null) {
            String requireAuthentication = security.getAttributeValue("requireClientAuthentication");
            if(requireAuthentication != null) {
                requireClientAuthentication = requireAuthentication.equals("true");
            }
            String requireIdentity = security.getAttributeValue("requireSenderIdentity");
            if(requireIdentity != null) {
                requireSenderIdentity = requireIdentity.equals("true");
            }
        }

        // Set message logging
        Element messageLogging = bindingElement.getChild("messageLogging", MetadataBuilder.CIS_NAMESPACE);
        // The same rule applies here: enabled defaults to false and prettyPrint to true, and any
        // value other than "true" turns prettyPrint off; a missing path leaves the logging path
        // null.
        if (messageLogging != null) {
            // Save enabled
            String enabled = messageLogging.getAttributeValue("enabled");
            if (enabled != null) {
                messageLoggingEnabled = enabled.equals("true");
            }
            // Save pretty print
            String prettyPrint = messageLogging.getAttributeValue("prettyPrint");
            if (prettyPrint != null) {
                prettyPrintMessageLogging = prettyPrint.equals("true");
            }
            // Save path
            String path = messageLogging.getAttributeValue("path");
            if (path != null) {
                messageLoggingPath = path;
            }
        }

        // A missing classPath element is passed on as null; the builder then returns the context
        // class loader unchanged, and relative entries are resolved against the metadata file's
        // directory.
        Element classPath = bindingElement.getChild("classPath", MetadataBuilder.CIS_NAMESPACE);
        ClassLoader classLoader = MetadataBuilder.buildClassLoader(metadataFile, classPath, classPathList);
        // The loader is installed through UserClassLoader before PortType and SchemaValidator are
        // built.
        UserClassLoader.setClassLoader(classLoader);

        // PortType must be built first, because the validator takes its metadata types and
        // operations map.
        portType = new PortType(metadata, classLoader, readingForClient);
        schemaValidator = new SchemaValidator(bindingElement, metadataFile, portType.getMetadataTypes(),
                                                   portType.getOperationsMap());
    }

    /**
     * Returns null when the root element has no portType child in the CIS namespace.
     */
    private Element getPortTypeElement() {
        return metadata.getRootElement().getChild("portType", MetadataBuilder.CIS_NAMESPACE);
    }

    /**
     * The constructor calls this several times; each call looks the element up again and fails the
     * same way if it is absent.
     */
    private Element getBindingsElement() {
        Element bindings = metadata.getRootElement().getChild("bindings", MetadataBuilder.CIS_NAMESPACE);
        if (bindings == null){
            LOG.error("No binding element found in metadata");
            throw new SystemConfigurationException("No binding element found in metadata");
        }
        return bindings;
    }
    
    public boolean getMessageLoggingEnabled() {
        return this.messageLoggingEnabled;
    }

    public boolean getPrettyPrintMessageLogging() {
        return this.prettyPrintMessageLogging;
    }

    public String getMessageLoggingPath() {
        return this.messageLoggingPath;
    }
    
    /**
     * Get the instance ID to use for this adapter. This comes either from the adapter
     * config URL (in the repository case), or from the metadata itself.
     */
    public String getInstanceID(){
        return this.instanceID;
    }
    
    public String getFileName() {
        return fileName;
    }
    
    public int getNumThreads(){
        return numThreads;
    }

    public String getConcreteBindingType() {
        return concreteBindingType;
    }

    /**
     * The only setter; it changes what getConcreteBindingType returns, and bindingType stays the
     * same.
     */
    public void setConcreteBindingType(String concreteBindingType) {
        this.concreteBindingType = concreteBindingType;
    }

    public String getBindingType() {
        return bindingType;
    }

    public PortType getPortType() {
        return portType;
    }
    
    public SchemaValidator getSchemaValidator(){
        return schemaValidator;
    }
    
    /**
     * Returns the field itself, not a copy, so changes made by a caller are seen by this binding.
     */
    public List getClassPathList(){
        return classPathList;
    }

    public Document getMetadata(){
        return this.metadata;
    }

    public int getPollingInterval(){
        return pollingInterval;
    }

    /**
     * Returns true if this binding has individual instanceID config, false otherwise.
     *
     * @return boolean
     */
    public boolean bindingHasInstanceID() {
        return bindingHasInstanceID;
    }

    /**
     * Returns true if this binding supports guaranteed delivery
     */
    public boolean supportsGuaranteedDelivery() throws NoSuchMethodException {
        return supportsGuaranteedDelivery;
    }

    public boolean requireClientAuthentication() {
        return requireClientAuthentication;
    }

    public boolean requireSenderIdentity() {
        return requireSenderIdentity;
    }

    public String getServiceName() {
        return serviceName;
    }
}
