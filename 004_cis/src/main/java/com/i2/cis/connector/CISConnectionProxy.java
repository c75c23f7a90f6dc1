/*
 * Wraps a CISConnection so callers keep one handle while the connection underneath can be swapped
 * for a fresh one from a CISConnectionFactory built on the agent machine/port list. Until an
 * operation the binding marks as stateful is executed, each access through getActiveCISConnection
 * tests the wrapped connection and replaces it if the test fails. Replacement copies the
 * auto-commit flag and session ID and re-registers every receiver recorded by registerReceiver.
 * Once stateful is set it is never cleared, so from then on the same connection is used and
 * failures propagate. All public delegating methods are synchronized on the proxy, so swaps and
 * calls never interleave.
 */
package com.i2.cis.connector;

import com.i2.cis.api.connector.CISConnection;
import com.i2.cis.api.connector.CISConnectionFactory;
import com.i2.cis.api.connector.CISConnectionSpec;
import com.i2.cis.api.connector.CISInteraction;
import com.i2.cis.api.connector.CISInteractionSpec;
import com.i2.cis.api.connector.CISRecord;
import com.i2.cis.api.connector.exceptions.ContainerException;
import com.i2.cis.operation.xml.BaseBinding;
import com.i2.cis.operation.xml.PortType;
import com.i2.cis.util.BugException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.resource.ResourceException;
import javax.resource.cci.ConnectionMetaData;
import javax.resource.cci.Interaction;
import javax.resource.cci.InteractionSpec;
import javax.resource.cci.LocalTransaction;
import javax.resource.cci.Record;
import javax.resource.cci.ResultSetInfo;

/**
 * proxy class to handle stateful connections.
 */
public class CISConnectionProxy extends CISConnection {
  /**
   * Operation names in registration order, replayed onto each replacement connection; duplicates
   * are kept and replayed as many times as they were added.
   */
  private List regsiteredOperations = new ArrayList();
  private CISConnection cisConnection;
  private CISConnectionFactory connFactory;
  /**
   * Becomes true on the first execute of a PortType.StatefulOperation and stays true; it disables
   * both the health test and the reconnect-on-failure path.
   */
  private boolean stateful;
  /**
   * Constructor
   * @param cisConnection CISConnection
   * @param agentMachinePortList List: list of avaliable connections.
   * @throws ResourceException
   */
  public CISConnectionProxy(CISConnection cisConnection, List agentMachinePortList) throws
      ResourceException {
    this.cisConnection = cisConnection;
    this.connFactory = new CISConnectionFactory(agentMachinePortList);
  }
  /**
   * getter
   * @return CISConnection
   */
  public synchronized CISConnection getCisConnection() {
    return cisConnection;
  }
  /**
   * return CISConnection
   * @return CISConnection
   * @throws ResourceException
   */
  public synchronized CISConnection getActiveCISConnection() throws ResourceException{
    // A stateful conversation is tied to this exact connection, so it is returned without testing
    // and is never replaced.
    if(stateful)
      return cisConnection;
    if(cisConnection.test()){
      return cisConnection;
    }else{
      return getNewConnection();
    }
  }
  /**
   * get an avaliable Connection
   * @return CISConnection
   * @throws ResourceException
   */
  private CISConnection getNewConnection() throws ResourceException{
    // The factory is expected to hand back another CISConnectionProxy; the raw connection is taken
    // out of it so proxies do not nest.
    CISConnection tempConn = ( (CISConnectionProxy)this.connFactory.getConnection(cisConnection.
        getConnectionSpec())).getCisConnection();
    tempConn.setAutoCommit(cisConnection.getAutoCommit());
    tempConn.setSessionId(cisConnection.getSessionID());
    // Receivers must be registered again because they were registered on the old connection's
    // transport, not on the new one.
    for (Iterator iterator = regsiteredOperations.iterator(); iterator.hasNext(); ) {
      String operationName = (String) iterator.next();
      tempConn.registerReceiver(operationName);
    }
    // Any failure closing the old connection is ignored so the swap still completes.
    try {
      this.cisConnection.close();
    }catch (ResourceException e) {
    }
    cisConnection = tempConn;
    return this.cisConnection;
  }
  public synchronized BaseBinding getBinding() {
    return cisConnection.getBinding();
  }
  public synchronized CISConnectionSpec getConnectionSpec() {
    return cisConnection.getConnectionSpec();
  }
  public synchronized Record execute(CISInteraction interaction, Record record) throws
      ResourceException {
    // Only the first stateful operation matters; after that the lookup is skipped.
    if (stateful == false) {
      BaseBinding binding = getBinding();
      CISInteractionSpec interactionSpec = interaction.getInteractionSpec();
      PortType.Operation operation = binding.
          getPortType().getOperation(interactionSpec.getFunctionName());
      if (operation instanceof PortType.StatefulOperation) {
        stateful = true;

      }
    }
    try{
      return cisConnection.execute(interaction, record);
    }catch (ContainerException ce ){
      throw ce;
    }catch(ResourceException re){
      // Retries exactly once, on a new connection, and only when not stateful and the current
      // connection now fails its test; an exception from the retry propagates.
      if ( stateful == false && cisConnection.test() == false){
        return getNewConnection().execute(interaction, record);
      }else{
        throw re;
      }
    }
  }
  public synchronized Record execute(InteractionSpec interactionSpec, Record record) throws
      ResourceException {
    return getActiveCISConnection().execute(interactionSpec, record);
  }
  public synchronized void setManagedConnection(CISManagedConnection ciscManagedConnection) {
    cisConnection.setManagedConnection(ciscManagedConnection);
  }
  public synchronized void close() throws ResourceException {
    getActiveCISConnection().close();
  }
  public synchronized ResultSetInfo getResultSetInfo() throws ResourceException {
    return getActiveCISConnection().getResultSetInfo();
  }
  public synchronized ConnectionMetaData getMetaData() {
    return cisConnection.getMetaData();
  }
  public synchronized LocalTransaction getLocalTransaction() throws ResourceException {
    return cisConnection.getLocalTransaction();
  }
  public synchronized Interaction createInteraction() throws ResourceException {
    // The interaction is bound to the proxy, not the wrapped connection, so its execute calls come
    // back through this class and get the stateful and reconnect handling.
    return new CISInteraction(this);
  }
  public synchronized String getUserName() {
    return cisConnection.getUserName();
  }
  public synchronized boolean getAutoCommit() {
    return cisConnection.getAutoCommit();
  }
  public synchronized void setAutoCommit(boolean b) {
    cisConnection.setAutoCommit(b);
  }
  public synchronized CISRecord getInputRecord(String operationName) {
    return cisConnection.getInputRecord(operationName);
  }
  public synchronized void registerReceiver(String operationName) throws ResourceException {
    // Recorded before the call so a later replacement re-registers it even if this registration
    // throws.
    regsiteredOperations.add(operationName);
    getActiveCISConnection().registerReceiver(operationName);
  }
  public synchronized String getSessionID() {
    return cisConnection.getSessionID();
  }
  public synchronized String getPortType() {
    return cisConnection.getPortType();
  }
  public synchronized String getInstanceID() {
    try{
      return getActiveCISConnection().getInstanceID();
    }catch (ResourceException e) {
      // If obtaining a working connection fails, the ID of the current (possibly dead) connection
      // is returned instead.
      return cisConnection.getInstanceID();
    }
  }
  public synchronized boolean test(){
    try{
      return getActiveCISConnection().test();
    }catch (ResourceException e) {
      // A failure to obtain a replacement counts as a failed test.
      return false;
    }
  }
  public void setBinding(BaseBinding b){
    // The proxy always uses the wrapped connection's binding, so it rejects attempts to set its
    // own.
    throw new BugException(
        "setBinding method should not be called on CISConnectionProxy class.");
  }
  public String generateSessionId(){
    throw new BugException(
      "generateSessionId method should not be called on CISConnectionProxy class.");
  }
}
