/*
 * Stand-in for the application server's EJBTimerServiceBean session bean: the timer engine is not
 * rebuilt; the bean only records which timer services were started and when.
 */
package com.i2.explore.jaguar.server.timerejbimp;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Hashtable;

public class EJBTimerServiceBean
{
  /** timer service name -> Date it was started; shared by all instances of this JVM */
  private static final Hashtable _started = new Hashtable();

  public String getTimerStatus(String serviceName) throws RemoteException
  {
    Date started = (Date) _started.get(serviceName);
    return started == null ? "not started" : "started " + started;
  }

  public Hashtable getTimerServiceRunStatusTable() throws RemoteException
  {
    return (Hashtable) _started.clone();
  }

  public void startTimerService(String serviceName) throws RemoteException
  {
    _started.put(serviceName, new Date());
  }
}
