/*
 * Reads the webMethods B2B binding section of the adapter metadata: the base class loads the file,
 * and the constructor takes server, port, package, folder and envelope tag from its config
 * element. A missing or empty server, packageName or folderName stops construction with a
 * SystemConfigurationException. Port may stay null, the envelope tag falls back to CISDocument,
 * and "localhost" is replaced by the machine's name. B2BAdapter joins the package and folder
 * values into the key it uses to register and find adapters.
 */
package com.i2.cis.operation.b2b;

import com.i2.cis.jmx.util.ContextHelper;
import com.i2.cis.operation.xml.BaseBinding;
import com.i2.cis.operation.xml.MetadataBuilder;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;

import org.jdom.Element;

public class B2BBinding extends BaseBinding {
	
	static final long serialVersionUID = -1924114106647869255L;
	
    static final LogCategory LOG = new LogCategory(B2BBinding.class);

	// Stuff for envelope tags
	public static final String ENVELOPE_TAG_ATTRIBUTE_NAME = new String("EnvelopeTag");
	public static final String DEFAULT_ENVELOPE_TAG_ATTRIBUTE_VALUE = new String("CISDocument");

	private String server;
	private String port;
	private String packageName;
	private String folderName;
	private String envelopeTag;
	
	/**
	 * Server-side binding, the same as passing isClient as false.
	 */
	public B2BBinding(String filename) {
		this(filename, false);
	}
	/**
	 * Constructor. 
	 * 
	 * @param filename filename of metadata
	 */
	public B2BBinding(String filename, boolean isClient) {				
		super(filename, "webMethodsB2B",isClient);								

		// The metadata must hold a config child in the CIS namespace for the attribute reads
		// below.
		Element config = bindingElement.getChild("config", MetadataBuilder.CIS_NAMESPACE);
		
		server = config.getAttributeValue("server");
		if (StringUtil.isEmpty(server)) {
			LOG.error("No server name specified");
			throw new SystemConfigurationException("No server name specified");
		}	
        
        if("localhost".equals(server)) {
            server = ContextHelper.getLocalMachineName();
        }
        LOG.debug("Set server to : ",server);
		
		// Port is not checked and stays null when the attribute is absent.
		port = config.getAttributeValue("port");
        LOG.debug("Set port to : ",port);
		
		packageName = config.getAttributeValue("packageName");
		if (StringUtil.isEmpty(packageName)) {
			LOG.error("No packageName name specified");
			throw new SystemConfigurationException("No packageName name specified");
		}
        LOG.debug("Set packageName to : ",packageName);
        
		folderName = config.getAttributeValue("folderName");
		if (StringUtil.isEmpty(folderName)) {
			LOG.error("No folderName name specified");
			throw new SystemConfigurationException("No folderName name specified");			
		}
        LOG.debug("Set folderName to : ",folderName);
        
		envelopeTag = config.getAttributeValue(ENVELOPE_TAG_ATTRIBUTE_NAME);
        // An empty EnvelopeTag attribute falls back to the default as well as a missing one.
        if(StringUtil.isEmpty(envelopeTag)) {
			envelopeTag = DEFAULT_ENVELOPE_TAG_ATTRIBUTE_VALUE;
        }
        LOG.debug("Set envelope tag to : ",envelopeTag);
    }
    
    public String getServer() {
        return server;
    }
    
    public String getPort() {
        return port;
    }    
    
    public String getFolderName() {
        return folderName;
    }    
    
    public String getPackageName() {
        return packageName;
    }    
    
    public String getEnvelopeTag() {
        return envelopeTag;
    }
    
    /**
     * Loads the metadata file named by the first argument, so a bad file fails with the same
     * exceptions as at start-up.
     */
    public static void main(String[] args) {
        new B2BBinding(args[0]);
    }
}
