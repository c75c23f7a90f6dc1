package com.i2.explore.jaguar.server.ejbserverintf;

import com.i2.explore.jaguar.common.event.Event;
import com.i2.explore.jaguar.common.event.Response;
import java.rmi.RemoteException;
import javax.ejb.EJBObject;

/**
 * Remote interface of the EJBNotifier session bean, as its deployed wrapper implements it.
 */
public interface EJBNotifier extends EJBObject
{
  public boolean responseTimedOut(long l) throws RemoteException, EJBNotifierException;

  public Response sendMessageAndReceiveResponse(long l, Event event) throws RemoteException, EJBNotifierException;
}
