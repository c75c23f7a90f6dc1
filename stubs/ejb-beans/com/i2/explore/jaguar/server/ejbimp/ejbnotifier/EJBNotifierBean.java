/*
 * Stand-in for the application server's EJBNotifierBean session bean: the notifier sends messages to
 * connected clients and waits for their answers; no client connects to this stand-in, so every
 * message is refused and no response will come.
 */
package com.i2.explore.jaguar.server.ejbimp.ejbnotifier;

import com.i2.explore.jaguar.common.event.Event;
import com.i2.explore.jaguar.common.event.Response;
import com.i2.explore.jaguar.server.ejbserverintf.EJBNotifierException;
import java.rmi.RemoteException;

public class EJBNotifierBean
{
  public boolean responseTimedOut(long l) throws RemoteException, EJBNotifierException
  {
    return true;
  }

  public Response sendMessageAndReceiveResponse(long l, Event event) throws RemoteException, EJBNotifierException
  {
    throw new EJBNotifierException();
  }
}
