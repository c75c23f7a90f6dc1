/*
 * Stand-in for the application server's EJB container class of the same name (com.ibm.ejs.container).
 * Superclass of the generated home beans: it makes the remote wrappers (stateless) or a bean instance
 * and its wrapper (stateful) and serves the javax.ejb.EJBHome calls of the home wrapper.
 */
package com.ibm.ejs.container;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

public abstract class EJSHome
{
  EJSContainer container;
  String name;
  EJSWrapper homeWrapper;
  Class remoteWrapperClass;
  Class beanClass;
  private Object statelessBean;

  public EJSHome() throws RemoteException
  {
  }

  /** A stateless session object: a new remote wrapper over the home's shared bean instance. */
  public EJBObject createWrapper(BeanId beanId) throws CreateException, RemoteException
  {
    return container.createWrapper(this, null);
  }

  /** A new bean instance for a stateful session object. */
  public BeanO createBeanO() throws RemoteException
  {
    return new BeanO(this, container.newBean(this));
  }

  public boolean preEjbCreate(BeanO beanO) throws CreateException
  {
    return true;
  }

  /** The remote wrapper bound to the bean instance that ejbCreate has initialised. */
  public EJBObject postCreate(BeanO beanO) throws CreateException, RemoteException
  {
    return container.createWrapper(this, beanO);
  }

  public void afterPostCreateCompletion(BeanO beanO)
  {
  }

  /** A failed create: the half-built bean instance is discarded. */
  public void createFailure(BeanO beanO)
  {
    if(beanO != null)
      beanO.discard();
  }

  public EJBMetaData getEJBMetaData() throws RemoteException
  {
    return new MetaData(this);
  }

  public HomeHandle getHomeHandle() throws RemoteException
  {
    final EJBHome home = (EJBHome) homeWrapper;
    return new HomeHandle() {
      public EJBHome getEJBHome()
      {
        return home;
      }
    };
  }

  /** Session objects have no primary key (EJB spec). */
  public void remove(Object primaryKey) throws RemoteException, RemoveException
  {
    throw new RemoveException("session objects have no primary key");
  }

  public void remove(Handle handle) throws RemoteException, RemoveException
  {
    handle.getEJBObject().remove();
  }

  boolean isStateful()
  {
    return getClass().getName().indexOf(".EJSStateful") >= 0;
  }

  /** The one instance that serves all stateless calls of this home. */
  synchronized Object getStatelessBean() throws RemoteException
  {
    if(statelessBean == null)
      statelessBean = container.newBean(this);
    return statelessBean;
  }

  static class MetaData implements EJBMetaData, java.io.Serializable
  {
    private final transient EJSHome home;

    MetaData(EJSHome home)
    {
      this.home = home;
    }

    public EJBHome getEJBHome()
    {
      return (EJBHome) home.homeWrapper;
    }

    public Class getHomeInterfaceClass()
    {
      return interfaceOf(home.homeWrapper.getClass(), EJBHome.class);
    }

    public Class getRemoteInterfaceClass()
    {
      return interfaceOf(home.remoteWrapperClass, EJBObject.class);
    }

    public Class getPrimaryKeyClass()
    {
      return null;
    }

    public boolean isSession()
    {
      return true;
    }

    public boolean isStatelessSession()
    {
      return !home.isStateful();
    }

    private static Class interfaceOf(Class c, Class base)
    {
      Class[] interfaces = c.getInterfaces();
      for(int i = 0; i < interfaces.length; i++)
        if(base.isAssignableFrom(interfaces[i]))
          return interfaces[i];
      return null;
    }
  }
}
