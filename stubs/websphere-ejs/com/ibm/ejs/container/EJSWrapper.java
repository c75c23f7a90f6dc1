/*
 * Stand-in for the application server's EJB container class of the same name (com.ibm.ejs.container).
 * Superclass of the generated home and remote wrappers. It supplies the javax.ejb.EJBObject methods
 * that the wrappers themselves don't implement.
 */
package com.ibm.ejs.container;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

public class EJSWrapper extends EJSWrapperBase implements EJBObject
{
  public EJSWrapper()
  {
  }

  public EJBHome getEJBHome() throws RemoteException
  {
    if(home == null || home.homeWrapper == null)
      return null;
    return (EJBHome) home.homeWrapper;
  }

  public Handle getHandle() throws RemoteException
  {
    return new WrapperHandle(this);
  }

  /** Session objects have no primary key (EJB spec). */
  public Object getPrimaryKey() throws RemoteException
  {
    throw new RemoteException("session objects have no primary key");
  }

  /** Stateless objects of one home are identical; a stateful object only to itself. */
  public boolean isIdentical(EJBObject obj) throws RemoteException
  {
    if(obj == this)
      return true;
    if(!(obj instanceof EJSWrapper))
      return false;
    EJSWrapper other = (EJSWrapper) obj;
    return beanO == null && other.beanO == null && !isHomeWrapper && !other.isHomeWrapper
      && home != null && other.home == home;
  }

  /** Removes a stateful object: its bean instance is discarded; later calls fail. */
  public void remove() throws RemoteException, RemoveException
  {
    if(beanO != null)
      beanO.discard();
  }

  static class WrapperHandle implements Handle
  {
    private final EJBObject ejbObject;

    WrapperHandle(EJBObject ejbObject)
    {
      this.ejbObject = ejbObject;
    }

    public EJBObject getEJBObject() throws RemoteException
    {
      return ejbObject;
    }
  }
}
