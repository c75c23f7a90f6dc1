/*
 * Reads the EJB binding's config element once, at construction, to fix a JNDI provider URL and an
 * initial context factory. These come either from the local host name plus a port, when a weblogic
 * or websphere attribute is present, or verbatim from the url and initialContextFactory
 * attributes. A base JNDI name is built from the port type and optional instance ID, and the four
 * name getters append fixed suffixes to it. Each lookup call builds a fresh InitialContext from
 * the stored URL and factory, looks up the name and narrows the result to the requested home
 * class.
 */
package com.i2.cis.operation.ejb.binding;

import com.i2.cis.api.operation.OperationException;
import com.i2.cis.operation.xml.BaseBinding;
import com.i2.cis.operation.xml.MetadataBuilder;
import com.i2.cis.operation.xml.MetadataConstants;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import org.jdom.Element;

/**
 *	A BaseBinding for EJB servers, configured by an EJB/config element, e.g.
 *	--
		<EJB>
		<config pollingInterval="20000" url="t3://localhost:7001" initialContextFactory="weblogic.jndi.WLInitialContextFactory"/>
		</EJB>
	--
 *	Instead of url and initialContextFactory, a weblogic or websphere attribute
 *	together with a port attribute may be given.
 */
public class EJBBinding extends BaseBinding implements MetadataConstants {

	static final long serialVersionUID = -1850857760487863242L;
	
	static final LogCategory LOG = new LogCategory( EJBBinding.class);

	public static final String EJB_LOCAL_SERVER_JNDI = new String("ejb/localServer");

	public static final String BINDING_ENTRY = new String("bindingFile");

	public static final String SERVER_KEY = new String("serverKey");
	public static final String STATE_KEY = new String("stateKey");

	/**
	 *	Prefix for names of JNDI entries pointing to EJBs. 
	 */
	public static final String JNDI_NAME_PREFIX = new String("cis/ejb"); 
	public static final String SERVER_STATE_SUFFIX = new String("serverState");
	public static final String EJB_SERVER_SUFFIX = new String("server");
	public static final String STATELESS_SUFFIX = new String("stateless");
	public static final String STATEFUL_SUFFIX = new String("stateful");

	private String JNDIName;
	private String url;
	private String contextFactory;

	/**	Interval in millisec for retrieving and processing requests */
	private int pollingInterval;

	public EJBBinding(final String filename)
	{
		this( filename, false);
	}

	public EJBBinding(final String filename, final boolean isClient)
	{
		super( filename, "EJB", isClient);
		// This runs after the superclass constructor has read the binding, and all the
		// get…JNDIName results derive from this single value.
		JNDIName = makeJNDIName();

		Element config = bindingElement.getChild("config", MetadataBuilder.CIS_NAMESPACE);

		if( config == null)
		{
			throw new SystemConfigurationException("EJBBinding requires config element.");
		}
		
		// If the attribute is absent, empty or not an integer, pollingInterval keeps its default
		// of 0; a parse failure is only logged and does not stop construction.
		String pollingIntervalVal = config.getAttributeValue("pollingInterval");
		if (! StringUtil.isEmpty(pollingIntervalVal)) {
			try {
				this.pollingInterval = Integer.parseInt(pollingIntervalVal);
				LOG.debug("Set polling interval : ", new Integer( pollingInterval));
			} catch (NumberFormatException e) {
				LOG.error("Parsing failure for pollingInterval", e);
			}
		}

		String port = config.getAttributeValue("port");
		// Only the presence of the attribute is tested and its value is ignored. When both
		// shortcuts are present, weblogic wins, and any url or initialContextFactory attribute is
		// then ignored.
		if (config.getAttributeValue("weblogic") != null) {
			if (StringUtil.isBlank(port))
				throw new SystemConfigurationException("EJBBinding requires port attribute with weblogic specified.");
			try {
				this.url = "t3://" + InetAddress.getLocalHost().getHostName() + ":" + port;
			} catch (UnknownHostException e) {
				LOG.error(e);
				throw new SystemConfigurationException("Must be connected to network.");
			}
			this.contextFactory = "weblogic.jndi.WLInitialContextFactory";
		}
		else if (config.getAttributeValue("websphere") != null) {
			if (StringUtil.isBlank(port))
				throw new SystemConfigurationException("EJBBinding requires port attribute with websphere specified.");
			try {
				this.url = "iiop://" + InetAddress.getLocalHost().getHostName() + ":" + port;
			} catch (UnknownHostException e) {
				LOG.error(e);
				throw new SystemConfigurationException("Must be connected to network.");
			}
			this.contextFactory = "com.ibm.websphere.WsnInitialContextFactory";
		}
		else {
			// With neither shortcut present, both url and initialContextFactory must be non-blank,
			// otherwise construction fails with SystemConfigurationException.
			this.url = config.getAttributeValue("url");
			if (StringUtil.isBlank(this.url))
				throw new SystemConfigurationException("EJBBinding requires url attribute without weblogic or websphere.");
			this.contextFactory = config.getAttributeValue("initialContextFactory");
			if (StringUtil.isBlank(this.contextFactory))
				throw new SystemConfigurationException("EJBBinding requires initialContextFactory attribute without weblogic or websphere.");
		}
		LOG.debug("set url: ", url);
		LOG.debug("set contextFactory: ", contextFactory);
	}

	/**
	 * For example, port type Orders with instance ID A gives cis/ejb/Orders/A. An empty or null
	 * instance ID gives cis/ejb/Orders.
	 */
	private String makeJNDIName() {
		String suffix = "";
		if ( ! StringUtil.isEmpty( getInstanceID())) {
			suffix = new StringBuffer().append( "/").append( getInstanceID()).toString();
		}
		return new StringBuffer().append( JNDI_NAME_PREFIX ).append( "/").append(
			this.getPortType().getName()).append( suffix).toString();
	}

	private String getJNDIName() {
		return JNDIName;
	}
	/**	The JNDI name under which this service can be looked up */
	public String getServerJNDIName() {
		// Continuing the example, this returns cis/ejb/Orders/A/server; the other three getters
		// differ only in the suffix.
		return new StringBuffer().append( getJNDIName() ).
			append( "/").append( EJB_SERVER_SUFFIX).toString();
	}
	public String getServerStateJNDIName() {
		return new StringBuffer().append( getJNDIName() ).
			append( "/").append( SERVER_STATE_SUFFIX).toString();
	}
	public String getStatelessJNDIName() {
		return new StringBuffer().append( getJNDIName() ).
			append( "/").append( STATELESS_SUFFIX).toString();
	}
	public String getStatefulJNDIName() {
		return new StringBuffer().append( getJNDIName() ).
			append( "/").append( STATEFUL_SUFFIX).toString();
	}
	/**
	 *	Look up the home interface with the given name, and narrow to the
	 *	given interface.
	 */
	public Object lookup(Class homeClass, String JNDIName) throws OperationException {
		try {
			Context ctx = getInitialContext();
			// The name is resolved against a newly created context, so no context is cached
			// between calls.
			Object home = ctx.lookup(JNDIName);
			return PortableRemoteObject.narrow(home,homeClass);
		} catch (Exception e) {
			LOG.error(e);
			throw new OperationException(e.toString());
		}
	}

	/**
	 * Each call builds a new context from the url and contextFactory fixed in the constructor.
	 */
	private Context getInitialContext() throws NamingException {
		try {
			Properties env = new Properties();
			env.put(Context.INITIAL_CONTEXT_FACTORY, contextFactory);
			env.put(Context.PROVIDER_URL, url);
			return new InitialContext(env);
		} catch (NamingException ne) {
			LOG.error("We were unable to get a connection to the application server at "+url);
			LOG.error("Please make sure that the server is running.");
			// The exception is rethrown after the hints are logged, so lookup still wraps it into
			// an OperationException.
			throw ne;
		}
	}
	/**
	 *	Retrieve the polling interval. Specifies the number of ms a server 
	 *	should idle		
	 *	before it reconnects and retieves user requests.
	 */
	public int getPollingInterval() {
		// Returns 0 when the config gave no valid pollingInterval.
		return pollingInterval;
	}
	/**
	 * Turns a checked ClassNotFoundException into the unchecked NoClassDefFoundError, so callers
	 * need no catch block.
	 */
	static Class class$( String className) {
		try {
			return Class.forName( className);
		} catch( java.lang.ClassNotFoundException cfne) {
			throw new java.lang.NoClassDefFoundError( cfne.getMessage());
		}
	}
}
