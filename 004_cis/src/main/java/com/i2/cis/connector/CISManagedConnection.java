/*
 * Implements the JCA ManagedConnection for the CIS connector: it holds the credential, binding and
 * CISTransport for one physical link and hands out CISConnection handles. getConnection checks
 * that the caller's credential matches, builds a plain, persistent or proxied CISConnection, and
 * associateConnection attaches it, may upgrade the transport to a reliable one, and connects. A
 * static block reads cistransport.properties once per class load to choose whether persistent
 * connections are always used and whether reliable transport is used. Connection events are fanned
 * out to registered listeners; the built-in listener runs cleanup on CONNECTION_CLOSED, which
 * closes the transport and nulls transport, binding and credential.
 */
package com.i2.cis.connector;

import com.i2.cis.api.connector.CISConnection;
import com.i2.cis.api.connector.CISConnectionSpec;
import com.i2.cis.api.connector.CISRecord;
import com.i2.cis.api.delivery.CISPersistentConnection;
import com.i2.cis.api.delivery.CISPersistentConnectionSpec;
import com.i2.cis.api.delivery.CISPersistentInteraction;
import com.i2.cis.jmx.AdapterService;
import com.i2.cis.operation.xml.BaseBinding;
import com.i2.cis.registry.CISAgentRegistryProxy;
import com.i2.cis.security.frontbus.AuthenticationToken;
import com.i2.cis.transport.CISTransport;
import com.i2.cis.transport.CISTransportFactory;
import com.i2.cis.transport.reliable.CISTransportReliable;
import com.i2.cis.transport.reliable.ChannelSource;
import com.i2.cis.util.FileUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;

import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.spi.ConnectionEvent;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.LocalTransaction;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.ManagedConnectionMetaData;
import javax.resource.spi.security.PasswordCredential;
import javax.security.auth.Subject;
import javax.transaction.xa.XAResource;

public class CISManagedConnection implements ManagedConnection
{
  CISManagedConnectionFactory factory;
  PasswordCredential passCred;
  BaseBinding binding;
  CISTransport transport;
  /**
   * Holds ConnectionEventListener objects; the constructor always adds one that calls cleanup on
   * close.
   */
  LinkedList listeners = new LinkedList(); // of ConnectionEventListeners
  CISManagedConnectionMetaData mcMetaData;
  PrintWriter log = null;
  CISConnection connection; //An open connection with us in it.
  /**
   * Set on each associateConnection from the type of the newly attached handle.
   */
  boolean isPersistent = false; // True if this is a persistent connection
  private AdapterService adapterSvc;
  private static LogCategory LOG = new LogCategory(CISManagedConnection.class);
  // By default reliable transport is used whenever possible
  private static final String WHEN_POSSIBLE = new String("whenPossible");
  private static boolean alwaysUsePersistentConnections = false;
  /**
   * Compared with equals, so only the exact value "whenPossible" turns on the reliable-transport
   * upgrade; any other value leaves the plain transport in place.
   */
  private static String useReliableTransport = WHEN_POSSIBLE;
  private AuthenticationToken authenticationToken = null;

  /**
   * If the file cannot be opened or read, a warning is logged and both static settings keep their
   * defaults: not always persistent and "whenPossible".
   */
  static
  {
    try
    {
      Properties props = new Properties();
      InputStream in = FileUtil.openInputStream("cistransport.properties");
      try
      {
        props.load(in);
      }
      finally
      {
        in.close();
      }

      String useAlways = props.getProperty("persistence.useAlways", "false");
      useReliableTransport = props.getProperty("transport.useReliable", WHEN_POSSIBLE);

      // Only the exact lowercase string "true" enables it; "TRUE" or "yes" leave it false.
      alwaysUsePersistentConnections = (useAlways.equals("true")); //default to false
    }
    catch (Exception ex)
    {
      LOG.warn("Error loading cistransport.properties ", StringUtil.getStackTraceString(ex));
    }
  }

  public CISManagedConnection(CISManagedConnectionFactory factory,
                              PasswordCredential passCred,
                              BaseBinding binding,
                              AdapterService adapterSvc,
                              AuthenticationToken authenticationToken)
  {
    this.binding = binding;
    this.factory = factory;
    this.passCred = passCred;
    this.adapterSvc = adapterSvc;
    this.authenticationToken = authenticationToken;
    this.mcMetaData = new CISManagedConnectionMetaData(this);
    // The transport is picked from the binding here but is not connected until associateConnection
    // calls connect.
    this.transport = CISTransportFactory.getTransport(binding);

    this.addConnectionEventListener(
      new ConnectionEventListener()
      {
        public void connectionClosed(ConnectionEvent event)
        {
          // Lets a CONNECTION_CLOSED event sent through sendEvent release the physical link; the
          // other event types are ignored by this listener.
          cleanup();
        }

        public void localTransactionStarted(ConnectionEvent event) { }

        public void localTransactionCommitted(ConnectionEvent event) { }

        public void localTransactionRolledback(ConnectionEvent event) { }

        public void connectionErrorOccurred(ConnectionEvent event) { }

      }
    );
  }

  /**
   * Create a connection to the back-end.
   */
  public void connect () throws ResourceException
  {
    transport.connect(this, passCred);
  }

  /**
   * Accessor method. Returns transport
   */
  public CISTransport getTransport()
  {
    return transport;
  }

  /**
   * Returns the ManagedConnectionFactory for this ManagedConnection
   */
  public ManagedConnectionFactory	getManagedConnectionFactory()
  {
    return this.factory;
  }

  /**
   * Test the connection
   */
  public boolean test ()
  {
    // Returns false after cleanup, since cleanup sets transport to null.
    return (transport!=null)?transport.test():false;
  }

  /**
   * Informs the ManagedConnection that a new connection handle has been
   * associated with the instance.
   *
   * @param connection CISConnection
   */
  public void associateConnection (Object connection)
    throws ResourceException
  {
    CISConnection conn = (CISConnection)connection;
    this.isPersistent = conn instanceof CISPersistentConnection; //Used by getConnectionID

    // The handle is attached only when the transport was built for the same binding; otherwise
    // nothing is changed and an IllegalStateException naming both bindings is thrown.
    if(transport.matchesBinding(binding))
    {
      conn.setManagedConnection(this);
      this.connection = conn;

      // All three must hold: configured "whenPossible", a persistent handle, and a transport that
      // can act as a ChannelSource; for example a non-persistent handle keeps the plain transport
      // even when the setting is "whenPossible".
      if (
        useReliableTransport.equals(WHEN_POSSIBLE) &&
        isPersistent &&
        transport instanceof ChannelSource)
      {
        this.transport =
          new CISTransportReliable((ChannelSource)transport);
      }

      // Connect runs on every association, after any upgrade, so the reliable wrapper is the one
      // that connects.
      connect();

      return;
    }
    else
    {
      throw new javax.resource.spi.IllegalStateException
        ("Can't match bindings: " + binding.toString() +
          " and " + transport.getBinding().toString());
    }
  }

  /**
   * Resolving persistent sends
   */
  public CISRecord resolve(CISPersistentInteraction ix) throws ResourceException
  {
    // Only a reliable transport can resolve by channel ID; with any other transport null is
    // returned.
    if (transport instanceof CISTransportReliable)
    {
      return ((CISTransportReliable)transport)
        .resolve(ix.getChannelID(), ix);
    }

    return null;
  }

  /**
   * Removes the instance from use
   */
  public void cleanup()
  {
    try
    {
      if (transport != null)
        transport.close();
    }
    catch (ResourceException e)
    {
      this.sendEvent(ConnectionEvent.CONNECTION_ERROR_OCCURRED, e);
      LOG.error(e);
    }
    finally
    {
      this.transport = null;
      this.binding   = null;
      this.passCred  = null;
    }
  }

  /**
   * Completely destroys the physical connection to the resource manager.
   */
  public void destroy () throws ResourceException
  {
    // Reliable transports get their destroy step before cleanup closes and drops them.
    if (transport instanceof CISTransportReliable)
      ((CISTransportReliable) transport).destroy();

    cleanup();
  }

  /**
   * Get a connection (CISConnection) for the underlying physical connection.
   */
  public Object getConnection(Subject subject, ConnectionRequestInfo cxRequestInfo) throws ResourceException
  {
    PasswordCredential otherPassCred =
          ConnectorUtil.getPasswordCredential(factory, subject, (CISConnectionSpec)cxRequestInfo);

    // A different principal or password is rejected rather than re-authenticating this physical
    // connection.
    if (!ConnectorUtil.isPasswordCredentialEqual(this.passCred, otherPassCred))
    {
      throw new javax.resource.spi.SecurityException("Principal does not match."
                                           + "  Reauthentication not supported");
    }

    CISConnection conn = createCISConnection((CISConnectionSpec)cxRequestInfo, binding);

    // The new handle is attached and the transport connected before the handle is returned.
    this.associateConnection(conn);

    return conn;
  }

  private CISConnection createCISConnection(CISConnectionSpec cSpec, BaseBinding binding)
    throws ResourceException
  {
    CISConnection conn = null;

    // A persistent spec keeps its own connection ID; with persistence.useAlways set, other specs
    // get a persistent connection with a null ID; otherwise a plain CISConnection is built.
    if(cSpec instanceof CISPersistentConnectionSpec)
    {
      conn = new CISPersistentConnection(
        binding,
        cSpec,
        ((CISPersistentConnectionSpec)cSpec).getConnectionID());
    }
    else if (alwaysUsePersistentConnections)
    {
      conn = new CISPersistentConnection(binding, cSpec, null);
    }
    else
    {
      conn = new CISConnection(binding, cSpec);
    }
    // When the registry is a CISAgentRegistryProxy, the handle is wrapped in a CISConnectionProxy
    // built with that registry's agent machine/port list.
    if(factory.getRegistry() instanceof CISAgentRegistryProxy){
      CISAgentRegistryProxy registryProxy = (CISAgentRegistryProxy) factory.getRegistry();
      return new CISConnectionProxy(conn,
        registryProxy.getAgentMachinePortList());
    }else{
      return conn;
    }
  }

  /**
   * @return CISConnection the currently associated conn
   */
  public CISConnection getCISConnection()
  {
    return connection;
  }

  public boolean isPersistent()
  {
    return this.isPersistent;
  }

  public String getConnectionID()
  {
    // Null for non-persistent handles; the cast relies on isPersistent having been set from the
    // same handle in associateConnection.
    return (isPersistent ? ((CISPersistentConnection)connection).getConnectionID() : null);
  }

  /**
   * Returns a LocalTransaction
   */
  public LocalTransaction	getLocalTransaction() throws ResourceException
  {
    throw new NotSupportedException("LocalTransactions not supported.");
  }

  /**
   * Information about the connection to the EIS instance
   */
  public ManagedConnectionMetaData getMetaData()
  {
    return mcMetaData;
  }

  /**
   * Returns the log writer.
   */
  public PrintWriter getLogWriter()
  {
    return log;
  }

  /**
   * Takes an instance of java.io.PrintWriter.
   */
  public void setLogWriter(PrintWriter out)
  {
    log = out;
  }

  public XAResource getXAResource() throws ResourceException
  {
    throw new NotSupportedException("XAResources not supported.");
  }

  /**
   * Add a connection event listener to the ManagedConnection instance.
   */
  public void addConnectionEventListener(ConnectionEventListener listener)
  {
    listeners.add(listener);
  }

  /**
   * Remove a connection event listener from the ManagedConnection instance.
   */
  public void removeConnectionEventListener(ConnectionEventListener listener)
  {
    listeners.remove(listener);
  }

  /**
   * Send a ConnectionEvent of type 'eventType' and with underlying excpetion 'ex'
   * to all listeners
   */
  public void sendEvent(int eventType, Exception ex)
  {
    sendEvent(eventType, ex, null);
  }

  public void sendEvent(int eventType, Exception ex, Object connectionHandle)
  {
    // Dispatch runs over a copy so listeners may add or remove listeners, or trigger cleanup,
    // while the event is delivered.
    List list = (LinkedList)listeners.clone();
    ConnectionEvent ce = null;

    // The exception-carrying constructor is used only when an exception is supplied.
    if (ex == null)
      ce = new ConnectionEvent(this, eventType);
    else
      ce = new ConnectionEvent(this, eventType, ex);

    if(connectionHandle!=null)
      ce.setConnectionHandle(connectionHandle);

    for (Iterator iter = list.iterator(); iter.hasNext();)
    {
      ConnectionEventListener l = (ConnectionEventListener) iter.next();

      switch (eventType)
      {
        case ConnectionEvent.CONNECTION_CLOSED:
          l.connectionClosed(ce);
          break;

        case ConnectionEvent.LOCAL_TRANSACTION_STARTED:
          l.localTransactionStarted(ce);
          break;

        case ConnectionEvent.LOCAL_TRANSACTION_COMMITTED:
          l.localTransactionCommitted(ce);
          break;

        case ConnectionEvent.LOCAL_TRANSACTION_ROLLEDBACK:
          l.localTransactionRolledback(ce);
          break;

        case ConnectionEvent.CONNECTION_ERROR_OCCURRED:
          l.connectionErrorOccurred(ce);
          break;

        // The check is inside the loop, so an unknown event type is rejected only when at least
        // one listener is registered; listeners earlier in the list are never called for it, since
        // dispatch stops at the first one.
        default:
          throw new IllegalArgumentException("Illegal eventType: " + eventType);
      }
    }
  }

  /**
   * Register an operation to facilitate multi-channel routing.
   */
  public void registerReceiver(String operationName)
    throws ResourceException
  {
    // Fails after cleanup or destroy, because both null the transport.
    if(transport == null)
      throw new ResourceException("Underlying transport is null. Can't registerReceiver.");

    transport.registerReceiver(operationName, binding);
  }

  /**
   * Accessor
   */
  public PasswordCredential getPasswordCredential()
  {
    return passCred;
  }

  /**
   * Set the Channel ID on the associated persistent connection.
   * @param channelID Name of the channel to set.
   * @throws ResourceException If occurs
   */
  public void setChannelID (String channelID)
    throws ResourceException
  {
    // Ignored for non-persistent handles.
    if (connection instanceof CISPersistentConnection)
      ((CISPersistentConnection)connection).setChannelID(channelID);
  }

  public AdapterService getAdapterService()
  {
    return adapterSvc;
  }

  public AuthenticationToken getAuthenticationToken()
  {
    return authenticationToken;
  }

  public void acknowledge(final CISPersistentInteraction ix) throws ResourceException
  {
    // Acknowledgement and unregistration apply only to a reliable transport; with any other
    // transport both calls do nothing.
    if (transport instanceof CISTransportReliable)
      ((CISTransportReliable)transport).acknowledge(ix);
  }

  public void unregisterReceiver(String operation) throws ResourceException
  {
    if (transport instanceof CISTransportReliable)
      ((CISTransportReliable)transport).unregisterReceiver(operation);
  }
}
