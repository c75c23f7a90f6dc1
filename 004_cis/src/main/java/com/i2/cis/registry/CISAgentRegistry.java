package com.i2.cis.registry;

import com.i2.cis.api.connector.exceptions.AdapterNotRunningException;
import com.i2.cis.api.connector.exceptions.AgentNotRunningException;
import com.i2.cis.api.connector.exceptions.NoSuchPortTypeException;
import com.i2.cis.jmx.connector.RemoteMBeanServer;
import com.i2.cis.jmx.connector.rmi.RMIConnector;
import com.i2.cis.jmx.exceptions.MBeanServerException;
import com.i2.cis.jmx.mbeans.AuthenticationMBean;
import com.i2.cis.jmx.mbeans.BindingMBean;
import com.i2.cis.jmx.mbeans.LoginConfigurationServiceMBean;
import com.i2.cis.jmx.util.ContextHelper;
import com.i2.cis.jmx.util.ObjectNameHelper;
import com.i2.cis.jmx.util.StandardMBeanProxy;
import com.i2.cis.operation.xml.BaseBinding;
import com.i2.cis.operation.xml.PortType;
import com.i2.cis.security.frontbus.AuthenticationService;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.Pair;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.resource.ResourceException;

/**
 * CISAgentRegistry.
 * Provide CISAgent specific implementation of the AdapterMetadataService by
 * using JMX.
 *
 * @see CISRegistry
 */
public class CISAgentRegistry implements CISAgentContext {
    private static final LogCategory LOG = new LogCategory(CISAgentRegistry.class);

    private RMIConnector server;

    // objectName of the Mbean that contains the port metadata
    private ObjectName metadataObjectName;

    // target server on which the mbean server is located
    private String serverName;

    // port number of the mbean server
    private int agentPort;

    // cache of bindings keyed by (portType, instanceID)
    private Map bindingsCache = Collections.synchronizedMap(new HashMap());

    // System property to disable caching of CCI bindings
    private static final String CIS_CCI_DISABLE_CACHING = "CIS_CCI_DISABLE_CACHING";

    private InstanceIDChooser instanceIDChooser;
    private AuthenticationMBean authService = null;
    private CISRegistryImpl registry = new CISRegistryImpl();
    private LoginConfigurationServiceMBean loginConfigService = null;

    /**
     * Constructor with target server name and port number.
     *
     * @param serverName The target CISAgent server name
     * @param rmiPort The RMI port number that CISAgentJMX is listening to
     * @exception ResourceException
     * @throws javax.resource.ResourceException
     */
    public CISAgentRegistry(String serverName, int rmiPort) throws ResourceException {
        // Connecting, looking up the metadata MBean and fetching the chooser all happen here, so
        // constructing this object needs a reachable agent.
        super();
        try {
	        this.serverName = serverName;
	        this.agentPort = rmiPort;
	        LOG.info("Agent host: ", serverName, " port: ", String.valueOf(rmiPort));
	        Properties env = ContextHelper.getRMIEnv(serverName, rmiPort);
	        this.server = new RMIConnector("jmx:rmi-adaptor", env);
	        // query for the name of binding matadata mbean
	        setMetadataObjectName();
	        Context ctx = ContextHelper.getRMIContext(serverName, rmiPort);
			try {
				// A remote round-robin chooser bound on the agent is preferred, so instance choice
				// is shared by every client of that agent. If the lookup fails, a local chooser is
				// used, which rotates only within this object.
				instanceIDChooser = (RemoteInstanceIDChooser)ctx.lookup("CIS::CISAgentRRChooser");
			} catch (NamingException e) {
				//use local round robin chooser
				instanceIDChooser = new RoundRobinInstanceIDChooser();				
			}	        
			finally {
				try {
					ctx.close();
				} catch (NamingException e) {
				}
			}
			// A malformed name leaves authService null without failing construction, so
			// getAuthenticationService can return null.
			try {
				authService = (AuthenticationMBean)StandardMBeanProxy.create(
				    AuthenticationMBean.class,
				    this.server,
				    ObjectNameHelper.getAuthenticationMBeanObjectName());
				} catch (MalformedObjectNameException e) {}
        	// The same applies here: loginConfigService can be null.
        	try {
				loginConfigService = (LoginConfigurationServiceMBean)StandardMBeanProxy.create(
				     LoginConfigurationServiceMBean.class,
				     this.server,
				     ObjectNameHelper.getLoginConfigurationServiceMBeanName());
				} catch (MalformedObjectNameException e) {}        
            
        } catch (NamingException e) {
        	// A NamingException from building the RMI context or connector is reported as the
        	// agent not running, so the proxy treats it as a down agent and tries the next one.
        	throw new AgentNotRunningException("Unable to connect to CISAgent on host "+serverName+", port "+rmiPort,e);
        }
    }


    /**
     * Set the objectName of the mbean that contains CISAgent metadata.
     */
    private void setMetadataObjectName() throws MBeanServerException {
        try {
            Set objectSet = server.queryMBeans(ObjectNameHelper.getCISBindingMetadataObjectName(), null);
            Iterator it = objectSet.iterator();
            if (it.hasNext()) {
                // A second iterator is created here; only the first match is used, and any others
                // are ignored.
                ObjectInstance objectInstance = (ObjectInstance)objectSet.iterator().next();
                this.metadataObjectName = objectInstance.getObjectName();
            }
        } catch (MalformedObjectNameException e) {
            throw new MBeanServerException(e);
        }
    }

	public InstanceIDChooser getInstanceIDChooser() {
		return instanceIDChooser;
	}
	public void setInstanceIDChooser(InstanceIDChooser instanceIDChooser) {
		this.instanceIDChooser = instanceIDChooser;
	}

    /**
     * @return The AdapterMetadataService for this CISAgent
     */
    public CISRegistry getAdapterMetadataService() throws ResourceException {
        return (CISRegistry)this.registry;
    }

    public AuthenticationService getAuthenticationService() {
    	return this.authService;
    }

    public LoginConfigurationServiceMBean getLoginConfigurationService() throws ResourceException {
    	return this.loginConfigService;
    }
    /**
     * @return The RemoteMBeanServer that CISAgent was connected to
     */
    public RemoteMBeanServer getMBeanServer() throws ResourceException {
        return this.server;
    }

    /**
     * @return a reference to the RMI connector
     */
	public RMIConnector getServer() {
		return server;
	}
	/**
	 * 
	 * @return Name of server this Registry is connected to
	 */
	public String getServerName(){
		return serverName;
	}
	
	/**
	 * 
	 * @return port number this Registry is connected to
	 */
	public int getAgentPort(){
		return agentPort;
	}
	
    /**
     * Inner class defining the methods of the AdapterMetadataService interface
     */
    public class CISRegistryImpl implements CISRegistry {
        /**
         * @param portType The adapter portType.
         * @param instanceID instance id of the adapter.
         * @return A BaseBinding object.
         */
        public BaseBinding getBinding(String portType, String instanceID) throws ResourceException {
        	    String instanceIdOrig = instanceID;
            ObjectInstance objectInstance = null;
            BaseBinding bnd = null;
            boolean unspecified = false;
            // A null ID and "*" both mean "any instance". instanceIdOrig keeps the caller's value
            // so the not-found message shows what was actually asked for.
            if (instanceID == null || "*".equals(instanceID)){
            	unspecified = true;
            	instanceID = "*";
            	LOG.debug("Instance ID not specified by client.");
            }
            	
            if (unspecified){	// server determines the instanceId to use
            	try {
            		// The chosen ID, not "*", becomes part of the cache key, so each instance's
            		// binding is cached separately.
            		instanceID = instanceIDChooser.getNextInstanceID(portType, serverName, agentPort);
            	} catch (RemoteException e){
            		throw new ResourceException(LogCategory.getStackTraceString(e));
            	}
            }
            	
            //check if caching is disabled
            boolean disableCaching = Boolean.getBoolean(CIS_CCI_DISABLE_CACHING);
            Pair key = null;

            // Only the key assignment sits inside the condition; when caching is disabled, key
            // stays null and is used only in the cached-branch log.
            if (!disableCaching && bindingsCache.containsKey(key = new Pair(portType, instanceID))) {
                LOG.debug("Using cached binding for "+key);
                bnd = (BaseBinding)bindingsCache.get(key);
            } else {
                try {
                    Set beanSet = server.queryMBeans(ObjectNameHelper.getBindingMBeanObjectName(portType, instanceID), null);
	                if (beanSet == null || beanSet.size()==0){
	                	throw new NoSuchPortTypeException("Unable to find port :" + portType + ", instanceID : "+instanceIdOrig);	                	
	                }                	
                    // When several MBeans match, an arbitrary one is used, because the order of
                    // the Set is unspecified.
                    objectInstance = (ObjectInstance)beanSet.toArray()[0];
                    ObjectName bindingMBeanObjectName = objectInstance.getObjectName();
                    BindingMBean bindingMBean = (BindingMBean)StandardMBeanProxy.create(BindingMBean.class, server, bindingMBeanObjectName);
                    bnd = bindingMBean.getBinding();
                    if (null == bnd) {
                        throw new AdapterNotRunningException("Unable to get binding for portType " + portType);
                    }
                    PortType pType = bnd.getPortType();
                    // The binding is marked client-side before it is cached, so cached and fresh
                    // results look the same to callers.
                    pType.setClient(true);

                    if (!disableCaching) {
                        Pair newKey = new Pair(portType, instanceID);
                        LOG.debug("Adding binding for "+newKey+" to cache.");

                        bindingsCache.put(newKey, bnd);
                    }
                    else {
                        LOG.debug("CCI binding caching is disabled.");
                    }
                    
                } catch (NoSuchPortTypeException e){	//propagate
                	// These two are rethrown unchanged so callers can tell a missing port from a
                	// stopped adapter. Every other failure is wrapped with its cause linked.
                	throw e;
				} catch (AdapterNotRunningException e) {	//propagate
					throw e;
                } catch (java.lang.Exception e) {
                    ResourceException re = new ResourceException("Unable to get binding for portType " + portType + "\n" + e);
                    re.setLinkedException(e);
                    throw re;
                }
            }
            return bnd;
        }

        /**
         * This is defined in the Service
         * @return	List of available ports
         */
        public List getPorts() throws ResourceException {
            try {
                return (List)server.getAttribute(metadataObjectName, "Ports");
            } catch (Exception e) {
                throw new MBeanServerException(e);
            }
        }

        /**
         * This is exposed in the Service
         * @param portName
         * @param instanceID
         * @return	List of OperationInfo
         */
        public List getSupportedOperations(String portName, String instanceID) throws ResourceException {
            try {
                return (List)server.invoke(
                    metadataObjectName,
                    "getSupportedOperations",
                    new Object[] { portName, instanceID },
                    new String[] { "java.lang.String", "java.lang.String" });
            } catch (Exception e) {
                throw new MBeanServerException(e);
            }
        }

        /**
         * This is exposed in the Service
         * @param portName
         * @param instanceID
         * @param operationName
         * @return OperationInfo
         */
        public OperationInfo getOperation(String portName, String instanceID, String operationName) throws ResourceException {
            try {
                return (OperationInfo)server.invoke(
                    metadataObjectName,
                    "getOperation",
                    new Object[] { portName, instanceID, operationName },
                    new String[] { "java.lang.String", "java.lang.String", "java.lang.String" });
            } catch (Exception e) {
                throw new MBeanServerException(e);
            }
        }

        public boolean isValid() {
            try {
                // Any cheap remote call works as a liveness probe; a failure of any kind means the
                // connection is treated as dead.
                server.getDefaultDomain();
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        public String getRegistryType(){
        	return CISAgentContextFactory.CIS_AGENT;
        }
    }    
}
