package com.i2.cis.jmx.util;

import com.i2.cis.util.Pair;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * Utility for building unique object names for MBeans.
 */
public class ObjectNameHelper {
	
	// cache of adapter MBean object names, keyed by port type and instance ID
	private static Map objectNameCache = Collections.synchronizedMap(new HashMap());
	

	/**
	 * Gets the object name for an adapter MBean.
	 * @return javax.management.ObjectName 
	 */
	public static ObjectName getAdapterMBeanObjectName(
		String portType,
		String instanceID)
		throws MalformedObjectNameException {
		Pair key = new Pair(portType, instanceID);
		// The check and the put are separate calls, so two threads may both build the name; both
		// results are equal, so only the cached instance differs.
		if (objectNameCache.containsKey(key)) {
			return (ObjectName) objectNameCache.get(key);
		} else {
			// Values are inserted without quoting, so a ',', '=', ':' or '*' in portType or
			// instanceID raises MalformedObjectNameException or yields a pattern.
			ObjectName objectName = new ObjectName("CIS:type=AdapterMBean,portType=" + portType
			    + ",instanceID=" + instanceID);
			objectNameCache.put(key, objectName);
			return objectName;
		}
	}


	/**
	 * Gets the object name for a script MBean.
	 * @return javax.management.ObjectName 
	 */
	public static ObjectName getScriptMBeanObjectName(String scriptID)
		throws MalformedObjectNameException {
		// scriptID usually comes from getDefaultScriptID, whose dot replacement keeps it usable as
		// a key value.
		return new ObjectName("CIS:type=ScriptMBean,scriptID=" + scriptID);
	}


	/**
	 * Gets the object name pattern used to find all adapter MBeans.
	 * @return javax.management.ObjectName 
	 */
	public static ObjectName getAdapterMBeanQueryObjectName()
		throws MalformedObjectNameException {
		return new ObjectName("CIS:type=AdapterMBean,*");
	}


	/**
	 * Gets the object name pattern used to find all script MBeans.
	 * @return javax.management.ObjectName 
	 */
	public static ObjectName getScriptMBeanQueryObjectName()
		throws MalformedObjectNameException {
		return new ObjectName("CIS:type=ScriptMBean,*");
	}


	/**
	 * Gets the object name for the Capability MBean.
	 * @return javax.management.ObjectName 
	 */
	public static ObjectName getCapabilityMBeanObjectName()
		throws MalformedObjectNameException {
		return new ObjectName("CIS:type=CapabilityMBean");
	}
	
	/**
	 * Gets the object name for the Authentication MBean.
	 */
	public static ObjectName getAuthenticationMBeanObjectName()
		throws MalformedObjectNameException {
		return new ObjectName("CIS:type=AuthenticationMBean");	
	}

	/**
	 * Gets the object name for the RMIAdaptor that runs the
	 * agent.
	 */
	public static ObjectName getRMIAdaptorObjectName()
		throws MalformedObjectNameException {
		return new ObjectName("CIS:AdaptorType=RMI");
	}


	/**
	 * Gets the object name for the Binding Metadata MBean.
	 */
	public static ObjectName getCISBindingMetadataObjectName()
		throws MalformedObjectNameException {
		return new ObjectName("CIS:MetatadataType=Binding");
	}


	/**
	 *	Gets the object name for the MLet manager
	 */
	public static ObjectName getMLetObjectName()
		throws MalformedObjectNameException {
		return new ObjectName("CIS:service=MLet");
	}


	/**
	 * Gets the object name to find a specific binding MBean. If the instanceID
	 * is null or "*" then it will search for all versions of the binding MBean
	 * for the port type supplied.
	 *
	 * @param portType the port for which this binding MBean is 
	 * 						required
	 * @param instanceID the instance id of the binding required
	 *						null or * returns all instances of bindings for
	 *						port type supplied
	 * @return ObjectName to find the binding MBean metadata (even if instance id
	 *		   was null)
	 */
	public static ObjectName getBindingMBeanObjectName(
		String portType,
		final String instanceID)
		throws MalformedObjectNameException {
		// With null or "*", the returned name is a pattern that matches every instance of the port
		// type and must be used for queries, not registration.
		if ("*".equals(instanceID) || instanceID == null) {
			return new ObjectName("CIS:type=BindingMBean,portType=" + portType + ",*");
		} else {
			return new ObjectName(
				"CIS:type=BindingMBean,portType="
				    + portType
				    + ",instanceID="
				    + instanceID);
		}
	}


	/**
	 * Gets the object name pattern used to find all binding MBeans.
	 */
	public static ObjectName getAllBindingMBeanQueryObjectName()
		throws MalformedObjectNameException {
		// The trailing ",*" makes this a pattern that matches any extra key properties.
		return new ObjectName("CIS:type=BindingMBean,*");
	}
    

	/**
	 * The Default Hypersonic Server MBean
	 */
	 public static ObjectName getHypersonicServerMBeanObjectName()
         throws MalformedObjectNameException {
        return new ObjectName("CIS:type=HypersonicServerMBean");
     }

    /**
     * The Default Exist Server MBean
     */
    public static ObjectName getExistServerMBeanObjectName()
        throws MalformedObjectNameException {
        return new ObjectName("CIS:type=ExistServerMBean");
    }
    
    public static ObjectName getLoginConfigurationServiceMBeanName()
    	throws MalformedObjectNameException {
    	return new ObjectName("CIS:type=LoginConfigurationServiceMBean");
    }
}
