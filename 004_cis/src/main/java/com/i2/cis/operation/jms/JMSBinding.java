package com.i2.cis.operation.jms;

import com.i2.cis.operation.xml.BaseBinding;
import com.i2.cis.operation.xml.MetadataBuilder;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.cis.util.jce.CryptographyException;
import com.i2.cis.util.jce.PasswordUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 *  Inbound binding for JMS.
 *	A Binding for JMS servers, this gives configuration parameters 
 *	among other things.
 *	The MQ/config element supplies the JNDI context factory, provider URL,
 *	optional user name and (plain or encrypted) password, JNDI name prefix,
 *	connection factory names, thread count, polling and heartbeat intervals.
 *	An optional destinationMap element selects the destination mapping type;
 *	for the custom type its map children bind operations to destinations.
 *
 *	@see BaseBinding
 */

public class JMSBinding extends BaseBinding {
	public static LogCategory LOG = new LogCategory( JMSBinding.class);
	static final long serialVersionUID = -5934415149375162667L;	

	public static String JNDI_NAME_SEPARATOR = new String( ".");
	public static String JMS_TOPIC_NAME_SEPARATOR = new String( ".");
	/** i2.cis.jms, also in a client JVM that gets its bindings from the agent and constructs none */
	public static String CONNECTION_FACTORY_NAME_PREFIX = "i2.cis.jms";
	public static String QCF_SUFFIX = new String("QueueConnectionFactory");
	public static String TCF_SUFFIX  = new String("TopicConnectionFactory");

	public static String JMS_DESTINATION_SHARED = new String( "shared");
	public static String JMS_DESTINATION_UNIQUE = new String( "unique");
	public static String JMS_DESTINATION_CUSTOM = new String( "custom");

	/**	Default heartbeat interval in milliseconds */
	public static long DEFAULT_HEARTBEAT_INTERVAL = 30000L;

	/** A valid JNDI Context.INITIAL_CONTEXT_FACTORY e.g. weblogic.jndi.InitialContextFactory */
	private String jndiContextFactory = null;

	/** A valid Provider URL e.g. t3://localhost:7001 */
	private String jndiProviderURL = null;

	/** User name for connecting to the naming server */
	private String userName = null;

	/** Password for connecting to the naming server */
	private String password = null;

	/**	The JNDI Name of the QueueConnectionFactory mapped to this service. */
	private String queueConnectionFactory = null;

	/**	The JNDI Name of the TopicConnectionFactory mapped to this service. */
	private String topicConnectionFactory = null;

	/** A prefix for all JNDI names; empty if nothing is specified */
	private String jndiNamePrefix = "";

	/**	The destination mapping type (shared, unique or custom) which defines
	 *	how destinations are mapped to operations in the metadata.
	 *	For the custom type the destination of each operation is taken
	 *	from the destination map.
	 */
	private String destinationMappingType = JMS_DESTINATION_SHARED;

	/**	Heartbeat interval in milliseconds	*/
	long heartbeatInterval = DEFAULT_HEARTBEAT_INTERVAL;
	
	/**	The Map from operation name to JMS destination name for the custom type. */
	private HashMap destinationMap = null;

	/**
	 *	The File based constructor.
	 */
	public JMSBinding(String fileName) {
		// Delegates with isClient false.
		this( fileName, false);
	}

	public JMSBinding(String fileName, boolean isClient) {
		super( fileName, "MQ", isClient);

		// build the prefix for the connection factory names
		String []suffix = new String[ 4];
		suffix[ 0] = new String( "i2");
		suffix[ 1] = new String( "cis");
		suffix[ 2] = new String( "jms");

		// Assigned to a static field on each construction, always yielding i2.cis.jms; the fourth
		// array slot is never used.
		CONNECTION_FACTORY_NAME_PREFIX = 
			 new StringBuffer().
				append( suffix[ 0]).append( JNDI_NAME_SEPARATOR).
				append( suffix[ 1]).append( JNDI_NAME_SEPARATOR).
				append( suffix[ 2]).
				toString();

		Element config = bindingElement.getChild( "config", MetadataBuilder.CIS_NAMESPACE);
	
		// Without a config element all connection settings stay null and only the destination map
		// is read.
		if( config != null) {	
			// initial context factory, e.g. weblogic.jndi.InitialContextFactory
			String jcf = config.getAttributeValue("jndiContextFactory");
			
			if( jcf == null) {
				throw new SystemConfigurationException( "Element MQ/config must have "+
					"an attribute named jndiContextFactory");
			}
			this.jndiContextFactory = jcf;
				
			// provider URL, e.g. t3://localhost:7001
			String jpu = config.getAttributeValue("jndiProviderURL");
			
			if( jpu == null) {
				throw new SystemConfigurationException( "Element MQ/config must have "+
					"an attribute named jndiProviderURL");
			}
			this.jndiProviderURL = jpu;
	
			// user name, e.g. guest
			String user = config.getAttributeValue( "jndiUserName");
			if ( user != null)	{
				this.userName = user;	
			}
			
			// obtain password, see if we have an encrypted version
			// to use first else we fall back to the plain text version
			String pwd = null;
			String pwdEncrypted = config.getAttributeValue("jndiPasswordEncrypted");
			// The encrypted password takes precedence; jndiPassword is read only when
			// jndiPasswordEncrypted is absent.
			if ( pwdEncrypted != null) {
				// try to decrypt
				try {
					pwd = PasswordUtil.getInstance().decrypt( pwdEncrypted);
				} catch ( CryptographyException ce) {
					// A decryption failure aborts construction rather than falling back to the
					// plain password.
					throw new SystemConfigurationException("Error decrypting password ", ce);	
				}
			} else {
				pwd = config.getAttributeValue("jndiPassword");
			}
			// assign password
			this.password = pwd;
	
			// JNDI name prefix
			String jndiPrefix = config.getAttributeValue("jndiNamePrefix");
			// Must be read before the factory names, which are built from it.
			if( jndiPrefix != null) {
				// user defined prefix found
				this.jndiNamePrefix = jndiPrefix;
			}
				
			// The JNDI Name of the QueueConnectionFactory mapped to this service.
			String qcf = config.getAttributeValue("queueConnectionFactory");
			if( qcf != null) {
				// user defined QCF found
				this.queueConnectionFactory = 
					new StringBuffer().
						append( this.jndiNamePrefix).
						append( qcf).
						toString();
			} else {
				//	<prefix>i2.cis.jms.<port type name>.<qcf_suffix>
				this.queueConnectionFactory = 
					new StringBuffer().
						append( this.jndiNamePrefix).append( CONNECTION_FACTORY_NAME_PREFIX).append( JNDI_NAME_SEPARATOR).
						append( this.getPortType().getName()).append( JNDI_NAME_SEPARATOR).append( QCF_SUFFIX).
						toString();	
			}
		
			// The JNDI Name of the TopicConnectionFactory mapped to this service.
			String tcf = config.getAttributeValue("topicConnectionFactory");
			if( tcf != null) {
				// user defined TCF found
				this.topicConnectionFactory = 
					new StringBuffer().
						append( this.jndiNamePrefix).
						append( tcf).
						toString();
			} else {
				// <prefix>i2.cis.jms.<port type name>.<tcf_suffix>
				this.topicConnectionFactory = 
					new StringBuffer().
						append( this.jndiNamePrefix).append( CONNECTION_FACTORY_NAME_PREFIX).append( JNDI_NAME_SEPARATOR).
						append( this.getPortType().getName()).append( JNDI_NAME_SEPARATOR).append( TCF_SUFFIX).
						toString();		
			}
			String numThreadsVal = config.getAttributeValue("numThreads");
			if (numThreadsVal != null) {
				// Unlike the intervals, a non-numeric numThreads is not caught and aborts
				// construction with NumberFormatException.
				this.numThreads = Integer.parseInt(numThreadsVal);
			}
			String pollingIntervalVal = config.getAttributeValue("pollingInterval");
			if (! StringUtil.isEmpty(pollingIntervalVal)) {
				try {
					this.pollingInterval = Integer.parseInt(pollingIntervalVal);
					LOG.debug( new StringBuffer().append("Set polling interval : ").append( pollingInterval).toString());
				} catch (NumberFormatException e) {
					LOG.error("Parsing failure for pollingInterval", e);
				}
			}
			String heartbeatInt = config.getAttributeValue("heartbeatInterval");
			if (heartbeatInt != null) {
				try {
					// A non-numeric value is logged and the 30000 ms default kept.
					this.heartbeatInterval = Long.parseLong(heartbeatInt);
				} catch (NumberFormatException e) {
					LOG.error("Parsing heatbeat interval", e);
				}
			}
			String supportsGuaranteedDeliveryBool = config.getAttributeValue("supportsGuaranteedDelivery");
			if (supportsGuaranteedDeliveryBool != null) {
				supportsGuaranteedDelivery = (Boolean) StringUtil.parseObject(supportsGuaranteedDeliveryBool, Boolean.class);
			}
			LOG.debug( new StringBuffer().append( "Supports guaranteed delivery? ").append( supportsGuaranteedDelivery).toString());
		}
		/****************************************************************
	 	**                       DESTINATION MAP                       **
	 	****************************************************************/
		// get the type, whether custom, shared or unique
		// stays shared if type is missing
		Element destinationMap = bindingElement.getChild("destinationMap", MetadataBuilder.CIS_NAMESPACE);
		if( destinationMap != null) {
			// type
			String type = destinationMap.getAttributeValue("type");
			if( type != null) {
				// Any type string is stored, including values other than shared, unique or custom;
				// only an exact custom match builds the map.
				this.setDestinationMappingType( type);
				if( JMS_DESTINATION_CUSTOM.equals( type)) {
					// init the map of destinations
					List mappings = destinationMap.getChildren("map", MetadataBuilder.CIS_NAMESPACE);
					if( mappings != null) {
						this.destinationMap = new HashMap();
						for( Iterator it = mappings.iterator(); it.hasNext();) {
							Element mapEl = (Element) it.next();
							if( mapEl != null) {
								String operationName = mapEl.getAttributeValue("operation");
								String destination = mapEl.getAttributeValue("destination");
								// Map entries missing either attribute are skipped; a repeated
								// operation name keeps its last destination.
								if( operationName != null && destination != null) {
									// put the operation with the destination
									this.destinationMap.put( operationName, destination);
								}
								
							}
						}
					}
				}
			}
		}
	}
	/**
	 *	Get the initial context factory for the given service.
	 */
	public String getJNDIContextFactory() {
		return jndiContextFactory;
	}
	/**
	 *	Get the url for the given service.
	 */
	public String getProviderURL() {
		return jndiProviderURL;
	}
	/**
	 *	Get the user name 
	 */
	public String getUserName() {
		return userName;
	}
	/**
	 *	Get the password 
	 */
	public String getPassword() {
		return password;
	}
	/**
	 *	Get the queue connection factory.
	 */
	public String getQueueConnectionFactory() {
		return queueConnectionFactory;
	}
	/**
	 *	Get the topic connection factory.
	 */
	public String getTopicConnectionFactory() {
		return topicConnectionFactory;
	}
	/**
	 *	Get the JNDI name prefix for all name lookups like for 
	 *	queue and topic connection factories
	 */
	public String getJNDINamePrefix() {
		return jndiNamePrefix;
	}
	/**
	 *	Get the heartbeat interval for this binding
	 */
	public long getHeartbeatInterval() {
		return heartbeatInterval;
	}
	/**
	 *	Return the type (shared, unique or custom) 
 	 *	used for mapping operations to destinations.
	 */
	public String getDestinationMappingType() {
		return destinationMappingType;
	}
	/**
	 *	Set the type (shared, unique or custom) 
 	 *	used for mapping operations to destinations.
	 */
	public void setDestinationMappingType(String destinationMappingType) {
		this.destinationMappingType = destinationMappingType;
	}
	/**
	 *	Return the map used for obtaining destination names for operations.
	 *	This is only needed for the custom destination type.
 	 */
	public HashMap getDestinationMap() {
		// Null unless the custom type was configured or a map was set explicitly.
		return destinationMap;
	}
	/**
 	 *	Set the map used for obtaining destination names for operations.
	 */
	public void setDestinationMap(HashMap destinationMap) {
		this.destinationMap = destinationMap;
	}
	static Class class$( String className) {
		try {
			return Class.forName( className);
		} catch( java.lang.ClassNotFoundException cfne) {
			throw new java.lang.NoClassDefFoundError( cfne.getMessage());
		}
	}
}
