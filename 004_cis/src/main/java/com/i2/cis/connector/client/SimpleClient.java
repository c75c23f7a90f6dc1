/*
 * Calls operations on one port type through CISConnectionFactory connections. On first use it
 * loads operation metadata from the registry, and each operation's interaction verb becomes the
 * call type. Plain invoke overloads open and close a connection for each call. Persistent ones
 * return an InvocationResult holding the client, instance and interaction IDs, the status, and the
 * result or exception. Listener registration starts one shared daemon PushListener when first
 * needed. resolve checks a stored interaction again and returns a result only when its status
 * changed.
 */
package com.i2.cis.connector.client;

import com.i2.cis.api.client.CISClientPersistent;
import com.i2.cis.api.client.InvocationResult;
import com.i2.cis.api.client.OperationListener;
import com.i2.cis.api.connector.CISConnection;
import com.i2.cis.api.connector.CISConnectionFactory;
import com.i2.cis.api.connector.CISConnectionSpec;
import com.i2.cis.api.connector.CISInteraction;
import com.i2.cis.api.connector.CISInteractionSpec;
import com.i2.cis.api.connector.CISRecord;
import com.i2.cis.api.delivery.CISPersistentConnection;
import com.i2.cis.api.delivery.CISPersistentConnectionSpec;
import com.i2.cis.api.delivery.CISPersistentInteraction;
import com.i2.cis.operation.xml.PortType;
import com.i2.cis.registry.CISAgentContextFactory;
import com.i2.cis.registry.CISRegistry;
import com.i2.cis.registry.OperationInfo;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.SystemConfigurationException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.resource.ResourceException;

/**
 * This is a simple client that can be used with minimal API overhead
 */
public class SimpleClient implements CISClientPersistent {

  public static LogCategory LOG = new LogCategory(SimpleClient.class);

  /**
   * Set by initOperations, or created on demand by doCall and doCallPersistent.
   */
  CISConnectionFactory factory = null;
  String portType = null;
  /**
   * Maps operation names to OperationInfo; filled by initOperations, where a repeated name
   * overwrites the earlier entry.
   */
  Map operations = new HashMap();
  /**
   * Set only after initOperations returns, so a failed registry load is tried again on the next
   * call that needs metadata.
   */
  boolean initialized = false;
  String userName = null;
  String password = null;
  /**
   * One PushListener shared by plain and persistent listener registrations; created by whichever
   * registers first.
   */
  PushListener listener = null;

  protected String clientID = null;

  /**
   * Stays -1 until setTimeout, and is passed unchanged to every interaction spec this class
   * builds.
   */
  protected long timeout = -1L;

  public SimpleClient(String portType) {
    this.portType = portType;
  }

  public SimpleClient(String portType, String userName, String password) {
    this.portType = portType;
    this.userName = userName;
    this.password = password;

  }

  public SimpleClient(String clientID, String portType, String userName, String password) {
    this.portType = portType;
    this.userName = userName;
    this.password = password;
    this.clientID = clientID;

  }


  public void init() throws ResourceException {
    // Each call builds a new factory and adds the registry's operations again; entries are never
    // removed.
    initOperations();
    initialized = true;
  }

  protected void initOperations() throws ResourceException {
    LOG.debug("Init operations..");
    factory = new CISConnectionFactory();
    CISRegistry registry = CISAgentContextFactory.getAgentContext().getAdapterMetadataService();
    List ops = registry.getSupportedOperations(portType, null);
    Iterator i = ops.iterator();
    while (i.hasNext()) {
      OperationInfo info = (OperationInfo) i.next();
      this.operations.put(info.getOperationName(), info);
    }
  }


  // Sets the input record's object class and metadata type from the port type operation.
  protected void setInputRecordType(CISConnection conn, String operation, CISRecord input) {
    PortType.Operation portTypeOperation = conn.getBinding().getPortType().getOperation(operation);
    Class jclass = null;
    // If the port type has no such operation, the object class is set to null and the metadata
    // type is left as it was.
    if (portTypeOperation != null) {
      jclass = portTypeOperation.getInput();

      input.setMetadataType(portTypeOperation.getInputType());
    }


    input.setObjectClass(jclass);
  }

  /**
   * It does not load metadata itself; the public callers pass a call type taken from
   * getOperationInfo, which runs init first.
   */
  protected CISRecord doCall(final int callType, final String operationName, final String instanceID, final CISRecord input, final String userName, final String password) throws ResourceException {
    if (factory == null) {
      factory = new CISConnectionFactory();
    }
    CISConnectionSpec spec = new CISConnectionSpec(portType, userName, password, instanceID);

    CISConnection conn = (CISConnection) factory.getConnection(spec);
    setInputRecordType(conn, operationName, input);

    CISRecord output;
    try {
      CISInteraction interaction = (CISInteraction) conn.createInteraction();
      CISInteractionSpec iSpec = new CISInteractionSpec(callType, operationName);
      iSpec.setExecutionTimeout(timeout);
      output = (CISRecord) interaction.execute(iSpec, input);
    } finally {
      if (conn != null) {
        conn.close();
      }
    }
    return output;

  }

  /**
   * A failure in getConnection is thrown to the caller, but a ResourceException from the
   * interaction is stored in the result instead.
   */
  protected InvocationResult doCallPersistent(String clientID, int callType, String operationName, String instanceID, CISRecord input, String userName, String password) throws ResourceException {
    if (factory == null) {
      factory = new CISConnectionFactory();
    }

    InvocationResult result = new InvocationResult();
    result.setClientID(clientID);

    CISPersistentConnectionSpec spec = new CISPersistentConnectionSpec(portType, userName, password, instanceID, clientID);
    CISConnection conn = (CISConnection) factory.getConnection(spec);

    // Taken from the connection, so a null instanceID argument is replaced by whatever instance
    // the connection reports.
    result.setInstanceID(conn.getInstanceID());
    CISPersistentInteraction interaction = null;
    try {
      interaction = (CISPersistentInteraction) conn.createInteraction();
      result.setInteractionID(interaction.getInteractionID());
      CISInteractionSpec iSpec = new CISInteractionSpec(callType, operationName);
      iSpec.setExecutionTimeout(timeout);
      result.setResult((CISRecord) interaction.execute(iSpec, input));
    } catch (ResourceException ex) {
      // The finally block still runs before this return, so the status and the closed connection
      // apply on the error path too.
      result.setException(ex);
      return result;
    } finally {
      if (interaction != null) {
        result.setStatus(interaction.getStatus());
      }

      if (conn != null) {
        conn.close();
      }
    }
    return result;
  }


  protected int getCallType(OperationInfo info) {
    // The verb from the registry becomes the call type; for an operation name the registry did not
    // list, info is null and this throws NullPointerException.
    return info.getInteractionVerb();
  }

  public CISRecord invoke(final String instanceID, final String operationName, final CISRecord input) throws ResourceException {
    // Uses the credentials given to the constructor.
    return doCall(getCallType(getOperationInfo(operationName)), operationName, instanceID, input, userName, password);
  }


  public CISRecord invoke(String instanceID, final String operationName, final CISRecord input, final String userName, final String password) throws ResourceException {
    return doCall(getCallType(getOperationInfo(operationName)), operationName, instanceID, input, userName, password);
  }


  /**
   * Add a listener for a specific instance and a specific operation.
   */
  public void registerListener(String instanceID, String operationName, OperationListener l) throws ResourceException {
    if (listener == null) {
      listener = new PushListener(portType);
      // A daemon thread, so an open listener does not keep the JVM running.
      listener.setDaemon(true);
      listener.start();
    }
    // A null client ID makes PushListener use a non-persistent instance monitor.
    listener.registerListener(operationName, instanceID, null, l);
  }

  /**
   * The caller owns the connection and must close it; close() does not touch it.
   */
  public CISConnection createConnection(String instanceID) throws ResourceException {
    if (!initialized) {
      init();
    }
    CISConnectionSpec spec = new CISConnectionSpec(portType, userName, password, instanceID);
    return (CISConnection) factory.getConnection(spec);
  }

  public CISRecord invoke(CISConnection connection, String operationName, CISRecord input) throws ResourceException {
    // A null connection returns null without loading metadata or contacting the server.
    if (connection == null) {
      return null;
    }
    CISInteraction interaction = (CISInteraction) connection.createInteraction();
    CISInteractionSpec iSpec = new CISInteractionSpec(getCallType(getOperationInfo(operationName)), operationName);
    iSpec.setExecutionTimeout(timeout);

    // The connection is left open for the caller to reuse.
    return (CISRecord) interaction.execute(iSpec, input);
  }

  /**
   * Stops the push listener thread and closes its connections.
   */
  public void close() {
    // Only the push listener is stopped; per-call connections are already closed, and connections
    // handed to callers are not affected.
    if (listener != null) {
      listener.close();
    }
  }

  public InvocationResult invokePersistent(String instanceID, String clientID, final String operationName, final CISRecord input, final String userName, final String password) {
    try {
      return doCallPersistent(clientID, getCallType(getOperationInfo(operationName)), operationName, instanceID, input, userName, password);
    } catch (ResourceException e) {
      // Errors from loading metadata or opening the connection become an unchecked
      // SystemConfigurationException; interaction errors come back inside the result.
      throw new SystemConfigurationException(e);
    }

  }

  public InvocationResult invokePersistent(String instanceID, String clientID, final String operationName, final CISRecord data) {
    // Uses the credentials given to the constructor.
    return invokePersistent(instanceID, clientID, operationName, data, userName, password);
  }

  public CISPersistentConnection createPersistentConnection(final String instanceID, final String clientID) throws ResourceException {
    if (!initialized) {
      init();
    }
    CISPersistentConnectionSpec spec = new CISPersistentConnectionSpec(portType, userName, password, instanceID, clientID);

    return (CISPersistentConnection) factory.getConnection(spec);
  }

  public InvocationResult invokePersistent(CISPersistentConnection connection, String operationName, CISRecord data) {
    if (connection == null) {
      return null;
    }
    InvocationResult result = new InvocationResult();
    // The connection's own ID is used as the client ID, and the connection is not closed here.
    result.setClientID(connection.getConnectionID());
    CISPersistentInteraction interaction = null;
    try {
      interaction = (CISPersistentInteraction) connection.createInteraction();
      result.setInteractionID(interaction.getInteractionID());

      CISInteractionSpec iSpec = new CISInteractionSpec(getCallType(getOperationInfo(operationName)), operationName);
      iSpec.setExecutionTimeout(timeout);

      result.setResult((CISRecord) interaction.execute(iSpec, data));
    } catch (ResourceException e) {
      result.setException(e);
      return result;
    } finally {
      if (interaction != null) {
        result.setStatus(interaction.getStatus());
      }
    }
    return result;
  }

  public void registerPersistentListener(String instanceID, String operationName, OperationListener l) throws ResourceException {
    // A persistent listener needs a client ID, because PushListener matches and opens monitors by
    // it.
    if (clientID == null) {
      throw new SystemConfigurationException("No clientID has been set for this client. Cannot register a persistent listener");
    }
    if (listener == null) {
      listener = new PushListener(portType);
      listener.setDaemon(true);
      listener.start();
    }
    listener.registerListener(operationName, instanceID, this.clientID, l);
  }

  /**
   * Returns null when resolving leaves the status unchanged, so callers can tell "no progress"
   * from a new result. The connection opened here is closed before returning.
   */
  public InvocationResult resolve(String clientID, Integer interactionId) throws ResourceException {
    InvocationResult result = null;
    CISPersistentConnection connection = this.createPersistentConnection(null, clientID);
    try {
      CISPersistentInteraction interaction = connection.getInteraction(interactionId);
      // Read before resolving, because resolve may update this same interaction object, and the
      // comparison below needs the old value.
      int oldStatus = interaction.getStatus();
      CISRecord output = connection.resolve(interaction);
      if (oldStatus != interaction.getStatus()) {
        //something has changed!
        result = new InvocationResult();
        result.setClientID(clientID);
        result.setInteractionID(interactionId);
        result.setStatus(interaction.getStatus());
        result.setResult(output);
        // The last error is copied even when it is null, so the result holds any error along with
        // the new status.
        result.setException(interaction.getLastError());
      }
    } finally {
      if (connection != null) {
        connection.close();
      }
    }
    return result;
  }

  /**
   * Same check as the client ID overload, but it uses the caller's connection and leaves it open.
   */
  public InvocationResult resolve(CISPersistentConnection connection, Integer interactionID) throws ResourceException {
    InvocationResult result = null;
    CISPersistentInteraction interaction = connection.getInteraction(interactionID);
    int oldStatus = interaction.getStatus();
    CISRecord output = connection.resolve(interaction);
    if (oldStatus != interaction.getStatus()) {
      //something has changed!
      result = new InvocationResult();
      result.setClientID(connection.getConnectionID());
      result.setInteractionID(interactionID);
      result.setStatus(interaction.getStatus());
      result.setResult(output);
      result.setException(interaction.getLastError());
    }
    return result;
  }


  protected OperationInfo getOperationInfo(String operationName) throws ResourceException {
    if (!initialized) {
      init();
    }
    // Returns null for an operation the registry did not list.
    return (OperationInfo) this.operations.get(operationName);
  }


  public String getPortType() {
    return portType;
  }

  public String getClientID() {
    return clientID;
  }

  public void setClientID(String clientID) {
    // Used only by later persistent listener registrations; monitors that already exist keep the
    // client ID they were made with.
    this.clientID = clientID;
  }

  public long getTimeout() {
    return timeout;
  }


  public void setTimeout(long timeout) {
    // Applies to every later call, including persistent ones and calls on connections handed to
    // the caller.
    this.timeout = timeout;
  }
}
