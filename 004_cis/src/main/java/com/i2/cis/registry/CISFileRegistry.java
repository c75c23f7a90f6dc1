package com.i2.cis.registry;

import com.i2.cis.api.connector.exceptions.AdapterNotRunningException;
import com.i2.cis.jmx.connector.RemoteMBeanServer;
import com.i2.cis.jmx.mbeans.LoginConfigurationServiceMBean;
import com.i2.cis.operation.b2b.B2BBinding;
import com.i2.cis.operation.local.LocalBinding;
import com.i2.cis.operation.rmi.RMIBinding;
import com.i2.cis.operation.wment.EnterpriseBinding;
import com.i2.cis.operation.xml.BaseBinding;
import com.i2.cis.security.frontbus.AuthenticationService;
import com.i2.cis.util.LogCategory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.resource.ResourceException;

/**
 * This is a Registry that uses a set of Properties as its source. For each port type
 * the property &lt;portType&gt;.binding gives the binding type and the property
 * &lt;portType&gt;.file gives the bindings file.
 */
public class CISFileRegistry implements CISAgentContext, CISRegistry, Serializable {

    static final long serialVersionUID = -6339230505640434439L;

    static LogCategory LOG = new LogCategory(CISFileRegistry.class);

    private static String typeSuffix = ".binding";

    private static String fileSuffix = ".file";

    private Properties properties;

    private Map bindingsCache = Collections.synchronizedMap(new HashMap());

    /**
     * Creates a File Bindings Registry from the given properties.
     * @param p Properties containing Binding files info
     */
    public CISFileRegistry(Properties p) {
        properties = p;
    }

    /**
     * @see com.i2.cis.registry.CISRegistry#getBinding(String, String)
     */
    public BaseBinding getBinding(String portType, String instanceID) throws ResourceException {
        BaseBinding binding = null;
        // Check and put are separate steps, so two threads missing the cache at once can both
        // build a binding; the later put wins. The cache is keyed by port type only, so instanceID
        // never changes the result.
        if (bindingsCache.containsKey(portType)) {
            binding = (BaseBinding) bindingsCache.get(portType);
        } else {
            String type = null;
            String filename = null;
            // A port type with no ".binding" property defaults to the webMethodsEnterprise
            // binding, so a missing entry still yields an EnterpriseBinding built from the ".file"
            // property.
            type = properties.getProperty(portType + typeSuffix, "webMethodsEnterprise");
            LOG.debug("Type is " + type);
            try {

                // The file name may be null when no ".file" property exists; it is passed to the
                // binding constructors as is.
                filename = properties.getProperty(portType + fileSuffix);
                LOG.debug("Bindings file is " + filename);
                if ("webMethodsEnterprise".equals(type)) {
                    binding = new EnterpriseBinding(filename, true);
                } else if ("webMethodsB2B".equals(type)) {
                    binding = new B2BBinding(filename, true);
                } else if ("RMI".equals(type)) {
                    binding = new RMIBinding(filename, true);
                } else if ("Local".equals(type)) {
                    // the operations run in this JVM, so their handlers are read too
                    binding = new LocalBinding(filename);
                } else {
                    throw new ResourceException("Illegal binding type: " + type);
                }
                bindingsCache.put(portType, binding);
            } catch (Exception e) {
                LOG.error(LOG.getStackTraceString(e));
                throw new AdapterNotRunningException("Unable to get binding for " + portType + "\n" + e.getMessage());
            }
        }
        return binding;
    }

    public String getRegistryType() {
        return ("FILE");
    }

    /**
     * Returns a list of port types that are supported in this registry.
     * 
     * @return a List of PortInfo objects
     * @see {@link PortInfo}
     * @throws ResourceException 
     */
    public List getPorts() throws ResourceException {
        // Iterates only the keys held directly in this Properties object, not any defaults chained
        // behind it.
        Iterator keys = properties.keySet().iterator();
        List ports = new ArrayList();
        String port = null;
        String bindingType = null;
        while (keys.hasNext()) {
            String key = (String) keys.next();
            if (key.endsWith("binding")) {
                // Strips the last 8 characters, the length of ".binding". A key that ends in
                // "binding" without the dot loses one extra character, and a key shorter than 8
                // characters throws StringIndexOutOfBoundsException.
                port = key.substring(0, key.length() - 8);
                bindingType = properties.getProperty(key);
                PortInfo pi = new PortInfo(port, null, bindingType); // File-based registry
                // has no machine-id
                ports.add(pi);
            }
        }
        return (ports);
    }

    /**
     * Returns the operations supported by the specified port type.
     * 
     * @param portType The port where the message originates.
     * @param instanceID The machine-name where the message originates.
     * @return a List of the supported operations
     * 
     * @throws ResourceException
     */
    public List getSupportedOperations(String portType, String instanceID) throws ResourceException {
        return (RegistryHelper.getSupportedOperations(getBinding(portType, instanceID)));
    }

    /**
     * Returns the operation info for the specified message.
     * 
     * @param portType The port where the message originates.
     * @param instanceID The machine-name where the message originates.
     * @param messageName  name of the operation that is looked up
     * @return matching OperationInfo object
     * @throws ResourceException
     */
    public OperationInfo getOperation(String portType, String instanceID, String messageName)
            throws ResourceException {
        return (RegistryHelper.getOperation(getSupportedOperations(portType,
                instanceID), messageName));
    }

    /**
     * A file registry is always reported valid, because nothing is checked against the properties.
     */
    public boolean isValid() {
        return (true);
    }

    public CISRegistry getAdapterMetadataService() throws ResourceException {
        return (this);
    }

    public AuthenticationService getAuthenticationService() {
        return (null);
    }

    public RemoteMBeanServer getMBeanServer() throws ResourceException {
        return (null);
    }
    
    public LoginConfigurationServiceMBean getLoginConfigurationService() throws ResourceException {
        return (null);
    }

}
