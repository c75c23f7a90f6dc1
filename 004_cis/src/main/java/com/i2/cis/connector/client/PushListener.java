/*
 * A thread that polls the InstanceMonitors of one port type round-robin. Each cycle sleeps for
 * pollInterval, moves the head monitor to the tail and polls it, so with three monitors each is
 * polled once every three intervals. registerListener reuses a monitor whose instance and client
 * IDs match, or makes a new one. close stops the loop and closes every monitor's connection.
 */
package com.i2.cis.connector.client;

import com.i2.cis.api.client.OperationListener;
import com.i2.cis.api.connector.CISConnectionFactory;
import com.i2.cis.api.connector.CISRecord;
import com.i2.cis.util.LogCategory;

import java.util.Iterator;
import java.util.LinkedList;

import javax.resource.ResourceException;

public class PushListener extends Thread {
  public static LogCategory LOG = new LogCategory(PushListener.class);

  /**
   * Passed to Thread.sleep, so it is in milliseconds: ten seconds between polls.
   */
  public static long DEFAULT_POLL_INTERVAL = 10000;

  String portType = null;
  LinkedList instances = new LinkedList();
  long pollInterval = DEFAULT_POLL_INTERVAL;
  /**
   * Volatile so that a close called from another thread is seen at the next loop check.
   */
  volatile boolean run = true;
  CISConnectionFactory factory = null;


  public PushListener(String portType) {
    this.portType = portType;
  }

  /**
   * With a null client ID, it matches only monitors without a client ID, and a null instance ID
   * matches any such monitor. With a client ID and a null instance ID, it returns the first
   * monitor with that client ID, whatever its instance. For example, with monitors (A, none) and
   * (B, c1), (null, null) finds A and (null, c1) finds B.
   */
  public synchronized InstanceMonitor findInstance(String instanceID, String clientID) {
    Iterator i = instances.iterator();
    while (i.hasNext()) {
      InstanceMonitor instance = (InstanceMonitor) i.next();
      if (clientID == null) {
        if (instanceID != null && !instanceID.equals(instance.getInstanceID())) {
          continue;
        }
        if (instance.getClientID() != null) {
          continue;
        }
        return instance;
      }
      if (instanceID == null) {
        if (clientID.equals(instance.getClientID())) {
          return instance;
        }
      } else {
        if (instanceID.equals(instance.getInstanceID()) && clientID.equals(instance.getClientID())) {
          return instance;
        }
      }
    }
    return null;
  }

  public long getPollInterval() {
    return pollInterval;
  }

  public void setPollInterval(long pollInterval) {
    this.pollInterval = pollInterval;
  }

  public void registerListener(String operationName, String instanceID, String clientID, OperationListener listener) throws ResourceException {
    LOG.debug("Registering listener for ", operationName, " instanceID ", instanceID);
    InstanceMonitor instance;
    // Find and add run together under the lock, so the poll thread's rotation and other
    // registering threads see a consistent list.
    synchronized (this) {
      instance = findInstance(instanceID, clientID);
      if (instance == null) {
        // The constructor connects while the lock is held, so a slow connect also delays the poll
        // thread's rotation.
        instance = new InstanceMonitor(portType, instanceID, clientID);
        instances.add(instance);
      }
    }
    // Called outside this lock, so a registration does not wait on the whole list while the
    // monitor talks to the server.
    instance.registerListener(operationName, listener);
  }

  public void run() {

    LOG.debug("Starting notification listener for portType ", portType);
    while (run) {
      try {
        Thread.sleep(pollInterval);
        LOG.debug("Checking for notifications...");
        pollForNotifications();
      } catch (InterruptedException e) {

      } catch (Exception ignore) {
        // Any other failure is logged and the loop goes on; the next cycle moves to the next
        // monitor.
        LOG.info("Push listener thread: Caught exception for portType ", portType, "-", ignore.getClass().getName(), ":", ignore.getMessage());
      }
    }
    LOG.debug("Push Listener Thread exiting !!!");
  }

  private void pollForNotifications() throws ResourceException {
    // With no monitors, a cycle does nothing.
    if (instances.size() > 0) {
      InstanceMonitor instance = null;
      // rotate the instances so that each poll serves the next one
      synchronized (this) {
        instance = (InstanceMonitor) instances.removeFirst();
        instances.addLast(instance);
      }
      // Polled after the lock is released, so registrations and close are not blocked while the
      // receive waits.
      instance.poll();
    }
  }


  public void close() {
    // The thread is not interrupted, so it ends only after its current sleep and poll.
    run = false;
    synchronized (this) {
      Iterator i = instances.iterator();
      while (i.hasNext()) {
        InstanceMonitor instance = (InstanceMonitor) i.next();
        instance.close();
      }
    }
  }


  /**
   * Sample run: starts the thread, listens for one operation with no instance or client ID, then
   * keeps the process alive so that events can be printed.
   */
  public static void main(String[] args) {
    try {
      PushListener pushListener = new PushListener("SampleBasic");
      pushListener.start();

      OperationListener operationListener = new OperationListener() {
        public void onEvent(String portType, String operationName, CISRecord data) {
          System.out.println("Receieved event from " + portType + ":" + operationName);
        }
      };
      pushListener.registerListener("sendSalesOrder", null, null, operationListener);

      while (true) {
        Thread.sleep(1000);
      }


    } catch (Exception e) {
      System.out.println("exception " + e + " caught.");
    }
  }


}
