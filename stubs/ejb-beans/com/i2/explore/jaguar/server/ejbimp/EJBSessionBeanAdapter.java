/*
 * Stand-in for the application server's session-bean base class: empty lifecycle methods and the
 * session context, for the bean stand-ins that extend it.
 */
package com.i2.explore.jaguar.server.ejbimp;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public abstract class EJBSessionBeanAdapter implements SessionBean
{
  protected SessionContext _context;

  public void ejbCreate() throws CreateException, RemoteException
  {
  }

  public void setSessionContext(SessionContext context)
  {
    _context = context;
  }

  public void ejbRemove()
  {
  }

  public void ejbActivate()
  {
  }

  public void ejbPassivate()
  {
  }
}
