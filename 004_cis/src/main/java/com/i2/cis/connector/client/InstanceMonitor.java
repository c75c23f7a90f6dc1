/*
 * Keeps one connection to a single port type instance, chosen by instance ID and an optional
 * client ID, and a map from operation names to their listeners. Registering the first listener for
 * an operation also registers a receiver for it on the connection. Each poll walks every
 * operation: it checks the connection first, rebuilding it and re-registering all receivers if it
 * failed a test or was never made. It then does a timed synchronous receive and passes any event
 * to that operation's listeners. A failed first connect is only logged, and the first poll tries
 * again.
 */
package com.i2.cis.connector.client;

import com.i2.cis.api.client.OperationListener;
import com.i2.cis.api.connector.CISConnection;
import com.i2.cis.api.connector.CISConnectionFactory;
import com.i2.cis.api.connector.CISConnectionSpec;
import com.i2.cis.api.connector.CISInteraction;
import com.i2.cis.api.connector.CISInteractionSpec;
import com.i2.cis.api.connector.CISRecord;
import com.i2.cis.api.delivery.CISPersistentConnectionSpec;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.resource.ResourceException;

/**
 * Helper class that holds the connection to one port type instance, polls it
 * for events of the registered operations and notifies their listeners.
 */
class InstanceMonitor {
  public static LogCategory LOG = new LogCategory(InstanceMonitor.class);

  String portType = null;
  String instanceID = null;
  /**
   * Null when the constructor could not connect or a rebuild's test failed; getEvent then returns
   * null, so no listener is called.
   */
  CISConnection connection;
  /**
   * Maps each operation name to a LinkedList of OperationListener; the keys are also the receivers
   * re-registered on every rebuild.
   */
  Map listeners = new HashMap();
  /**
   * Created on the first createConnection and reused by later rebuilds.
   */
  CISConnectionFactory factory = null;
  /**
   * A non-null value makes createConnection use a persistent spec that carries this ID.
   */
  String clientID = null;

  public InstanceMonitor(String portType, String instanceID, String clientID) throws ResourceException {
    this.portType = portType;
    this.instanceID = instanceID;
    this.clientID = clientID;
    // The ResourceException is caught here, so despite the throws clause a failed connect does not
    // reach the caller; connection stays null until a poll rebuilds it.
    try {
      connection = createConnection(clientID, instanceID);
    } catch (ResourceException e) {
      //ignore this exception ...
      LOG.debug("ResourceException", e.getMessage(), " when creating connection to port type", portType);
    }
  }


  public String getInstanceID() {
    return instanceID;
  }

  public void setInstanceID(String instanceID) {
    this.instanceID = instanceID;
  }


  public CISConnection getConnection() {
    return connection;
  }

  public void setConnection(CISConnection connection) {
    this.connection = connection;
  }

  public void registerListener(String operationName, OperationListener listener) throws ResourceException {
    LOG.debug("InstanceID: ", instanceID, " registering listener for operation", operationName);
    try {
      List operationListeners = (List) listeners.get(operationName);
      try {

        // Only the first listener of an operation creates the list and registers a receiver; later
        // listeners are just appended.
        if (operationListeners == null) {
          operationListeners = new LinkedList();
          listeners.put(operationName, operationListeners);
          if (connection != null) {
            connection.registerReceiver(operationName);
          }
        }
      } finally {
        LOG.debug("Listener registered for  ", portType);
        // The listener is added in finally, so it is kept even when registerReceiver threw; the
        // operation key was already put, so a later rebuild registers its receiver.
        if (operationListeners != null) {
          operationListeners.add(listener);
        }
      }
    } catch (ResourceException e) {
      // The exception is swallowed, so the caller sees registration succeed.
      LOG.debug("Register listener - Resource exception ignored while connecting to server for port type ", portType, " Instance ", instanceID, ": ", e.getMessage());
    }
  }

  private CISConnection createConnection(String clientID, String instanceID) throws ResourceException {

    if (factory == null) {
      factory = new CISConnectionFactory();
    }
    CISConnectionSpec spec=null;
    // User name and password are always null here; only the client ID decides between a plain and
    // a persistent spec.
    if (clientID == null) {
      spec = new CISConnectionSpec(portType, null, null, instanceID);
    } else {
      spec = new CISPersistentConnectionSpec(portType, null, null, instanceID, clientID);
    }
    return (CISConnection) factory.getConnection(spec);
  }

  /**
   * Synchronized with close so a connection is not closed during a poll. An exception from one
   * operation ends the round, and the remaining operations wait for the next poll.
   */
  public synchronized void poll() throws ResourceException {
    Iterator iterator = getOperationListeners();
    while (iterator.hasNext()) {
      Map.Entry entry = (Map.Entry) iterator.next();
      String operationName = (String) entry.getKey();
      List listeners = (List) entry.getValue();
      pollOperation(operationName, listeners);
    }
  }


  private void pollOperation(String operationName, List listeners) throws ResourceException {
    // Checked before each operation, so a connection that breaks partway through a round is
    // rebuilt before the next receive.
    checkConnection();
    CISRecord event = getEvent(operationName);
    if (event != null) {
      LOG.debug("InstanceID: ", instanceID, " got event.");
      notifyListeners(listeners, operationName, event);
    }
  }

  private void checkConnection() throws ResourceException {
    if (connection == null) {
      rebuildConnection();
    } else {
      boolean ok = true;
      try {
        // A test that throws counts as a failed test.
        ok = connection.test();
      } catch (Exception ex) {
        ok = false;
      }
      if (!ok) {
        try {
          connection.close();
        } catch (ResourceException ignore) {
          LOG.debug("error closing connection to port type ", portType, " instance ", instanceID, ":", ignore.getMessage());
        }
        // Cleared before the rebuild, so if createConnection throws the monitor is left with no
        // connection and the exception goes on to poll.
        connection = null;
        rebuildConnection();
      }
    }
  }

  private void rebuildConnection() throws ResourceException {
    CISConnection temp = createConnection(clientID, instanceID);
    // A new connection is adopted only if it passes its own test; otherwise it is closed, and
    // connection keeps its previous value, which is null when called from checkConnection.
    if (temp.test()) {
      Iterator iterator = listeners.keySet().iterator();
      while (iterator.hasNext()) {
        String operationName = (String) iterator.next();
        try {
          temp.registerReceiver(operationName);
        } catch (ResourceException e) {
          // A failed registration for one operation is logged and the rest still go ahead; the
          // connection is adopted anyway.
          LOG.warn("Failed to register reciever for operation ", operationName, " while rebuilding connection..", StringUtil.getStackTraceString(e));
        }
      }
      // Assigned only after every receiver has been tried, so getEvent never uses a connection
      // that is only partly set up.
      this.connection = temp;
    } else {
      try {
        temp.close();
      } catch (ResourceException ignore) {
        LOG.debug("error closing connection to port type ", portType, " instance ", instanceID, ":", ignore.getMessage());
      }
      return;
    }
  }

  private void notifyListeners(List listeners, String operationName, CISRecord event) {
    Iterator iterator = listeners.iterator();
    while (iterator.hasNext()) {
      try {
        OperationListener l = (OperationListener) iterator.next();
        // Exceptions from a listener are dropped so that every remaining listener still gets the
        // event.
        l.onEvent(portType, operationName, event);
      } catch (Exception ignore) {
      }
    }
  }

  private CISRecord getEvent(String operationName) throws ResourceException {
    try {
      if (connection == null) {
        return null;
      }
      CISInteraction interaction = (CISInteraction) connection.createInteraction();
      // interaction verb 2: synchronous receive
      CISInteractionSpec iSpec = new CISInteractionSpec(CISInteractionSpec.SYNC_RECEIVE, operationName);
      // The receive waits at most this timeout, which bounds how long a poll holds this monitor's
      // lock for each operation.
      iSpec.setExecutionTimeout(5000);
      return (CISRecord) interaction.execute(iSpec, null);
    } catch (ResourceException e) {
      LOG.warn("ResourceException executing SYNC_RECEIVE on portType: ", portType, StringUtil.getStackTraceString(e));
      // Rethrown after logging, so poll stops this round and PushListener.run logs it.
      throw e;
    }
  }

  public String getClientID() {
    return clientID;
  }

  public void setClientID(String clientID) {
    this.clientID = clientID;
  }

  public Iterator getOperationListeners() {
    // The iterator runs over the live map, with no copy.
    return listeners.entrySet().iterator();
  }

  /**
   * The connection field is not cleared, so a later poll tests the closed connection and may
   * rebuild it.
   */
  public synchronized void close() {
    if (connection != null) {
      try {
        connection.close();
      } catch (ResourceException ignore) {
        // Logged through PushListener's logger, not this class's.
        PushListener.LOG.debug("error closing connection to port type ", portType, " instance ", instanceID, ":", ignore.getMessage());
      }
    }
  }
}
