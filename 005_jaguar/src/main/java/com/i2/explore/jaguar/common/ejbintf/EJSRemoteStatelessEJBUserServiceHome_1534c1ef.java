/*
 * Forwards each user-service call from a remote client to a bean instance supplied by the EJB
 * container, wrapping every call in the container's preInvoke/postInvoke bracket. Each business
 * method borrows an EJSDeployedSupport, asks preInvoke for the bean using a fixed method index
 * from 0 to 10, and calls the same-named method on it. Exceptions are recorded on the support
 * object so postInvoke can act on them. The support object goes back to the container in an inner
 * finally, even when postInvoke throws. The `container` field is not declared here and comes from
 * EJSWrapper.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.dbdata.LocaleGroup;
import com.i2.explore.jaguar.common.dbdata.LocaleInfo;
import com.i2.explore.jaguar.common.dbdata.UserGroupInfo;
import com.i2.explore.jaguar.common.dbdata.UserInfo;
import com.i2.explore.jaguar.server.ejbimp.ejbuserservice.EJBUserServiceBean;
import com.i2.explore.xdapi.XDException;
import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Every method of EJBUserService is served here by the same borrow, preInvoke, call, postInvoke,
 * return sequence, and none of them holds state between calls.
 */
public class EJSRemoteStatelessEJBUserServiceHome_1534c1ef
  extends EJSWrapper
  implements EJBUserService
{
  public EJSRemoteStatelessEJBUserServiceHome_1534c1ef()
    throws RemoteException
  {
  }
  
  /**
   * Borrows the per-call support object from the container; each business method must hand it back
   * through putDeployedSupport exactly once.
   */
  public EJSDeployedSupport getDeployedSupport()
  {
    return container.getEJSDeployedSupport(this);
  }
  
  /**
   * Returns a support object taken by getDeployedSupport; it is called from the innermost finally
   * of every business method.
   */
  public void putDeployedSupport(EJSDeployedSupport ds)
  {
    container.putEJSDeployedSupport(ds);
  }
  
  /**
   * Uses method index 0, passed to both preInvoke and postInvoke; the two calls must use the same
   * index, and each method in this class has its own.
   */
  public LocaleGroup getLocaleGroup(EJBSessionInfo sessionInfo, long id)
    throws RemoteException, XDException
  {
    EJSDeployedSupport ds = getDeployedSupport();
    
    // Starts as null and is returned only after the finally block has released the container
    // resources.
    LocaleGroup localeGroup = null;
    try
    {
      // preInvoke hands back the bean instance the container chose for this call, so the cast to
      // EJBUserServiceBean must match the deployed bean class.
      localeGroup = ((EJBUserServiceBean)container.preInvoke(this, 0, ds)).getLocaleGroup(sessionInfo, id);
    }
    catch (RemoteException e)
    {
      ds.setUncheckedException(e);
    }
    catch (XDException e)
    {
      // An XDException is marked as a checked application exception and rethrown unchanged, so the
      // caller receives the exception type it declared.
      ds.setCheckedException(e);throw e;
    }
    catch (Throwable e)
    {
      // Any other Throwable, including runtime exceptions and errors, is marked unchecked and
      // wrapped in a RemoteException that keeps the original as its cause.
      ds.setUncheckedException(e);throw new RemoteException("bean method raised unchecked exception", e);
    }
    finally
    {
      // The nested try/finally makes sure putDeployedSupport still runs if postInvoke itself
      // throws.
      try
      {
        container.postInvoke(this, 0, ds);
      }
      finally
      {
        putDeployedSupport(ds);
      }
    }
    return localeGroup;
  }
  
  /**
   * Uses index 1 in both preInvoke and postInvoke; otherwise it follows the same pattern as
   * getLocaleGroup.
   */
  public LocaleInfo getLocale(EJBSessionInfo sessionInfo, long id)
    throws RemoteException, XDException
  {
    EJSDeployedSupport ds = getDeployedSupport();
    
    LocaleInfo localeInfo = null;
    try
    {
      localeInfo = ((EJBUserServiceBean)container.preInvoke(this, 1, ds)).getLocale(sessionInfo, id);
    }
    catch (RemoteException e)
    {
      ds.setUncheckedException(e);
    }
    catch (XDException e)
    {
      ds.setCheckedException(e);throw e;
    }
    catch (Throwable e)
    {
      ds.setUncheckedException(e);throw new RemoteException("bean method raised unchecked exception", e);
    }
    finally
    {
      try
      {
        container.postInvoke(this, 1, ds);
      }
      finally
      {
        putDeployedSupport(ds);
      }
    }
    return localeInfo;
  }
  
  /**
   * Uses index 2 for both container calls.
   */
  public UserGroupInfo getGroup(EJBSessionInfo sessionInfo, long id)
    throws RemoteException, XDException
  {
    EJSDeployedSupport ds = getDeployedSupport();
    
    UserGroupInfo groupInfo = null;
    try
    {
      groupInfo = ((EJBUserServiceBean)container.preInvoke(this, 2, ds)).getGroup(sessionInfo, id);
    }
    catch (RemoteException e)
    {
      ds.setUncheckedException(e);
    }
    catch (XDException e)
    {
      ds.setCheckedException(e);throw e;
    }
    catch (Throwable e)
    {
      ds.setUncheckedException(e);throw new RemoteException("bean method raised unchecked exception", e);
    }
    finally
    {
      try
      {
        container.postInvoke(this, 2, ds);
      }
      finally
      {
        putDeployedSupport(ds);
      }
    }
    return groupInfo;
  }
  
  /**
   * Uses index 3; it returns the group object the bean's getPreferredGroup produces for the given
   * id.
   */
  public UserGroupInfo getPreferredGroup(EJBSessionInfo sessionInfo, long id)
    throws RemoteException, XDException
  {
    EJSDeployedSupport ds = getDeployedSupport();
    
    UserGroupInfo groupInfo = null;
    try
    {
      groupInfo = ((EJBUserServiceBean)container.preInvoke(this, 3, ds)).getPreferredGroup(sessionInfo, id);
    }
    catch (RemoteException e)
    {
      ds.setUncheckedException(e);
    }
    catch (XDException e)
    {
      ds.setCheckedException(e);throw e;
    }
    catch (Throwable e)
    {
      ds.setUncheckedException(e);throw new RemoteException("bean method raised unchecked exception", e);
    }
    finally
    {
      try
      {
        container.postInvoke(this, 3, ds);
      }
      finally
      {
        putDeployedSupport(ds);
      }
    }
    return groupInfo;
  }
  
  /**
   * The overload that takes a name uses index 4 and the overload that takes an id uses index 5, so
   * the container can tell them apart.
   */
  public UserInfo getUserInfo(EJBSessionInfo sessionInfo, String name)
    throws RemoteException, XDException
  {
    EJSDeployedSupport ds = getDeployedSupport();
    
    UserInfo userInfo = null;
    try
    {
      userInfo = ((EJBUserServiceBean)container.preInvoke(this, 4, ds)).getUserInfo(sessionInfo, name);
    }
    catch (RemoteException e)
    {
      ds.setUncheckedException(e);
    }
    catch (XDException e)
    {
      ds.setCheckedException(e);throw e;
    }
    catch (Throwable e)
    {
      ds.setUncheckedException(e);throw new RemoteException("bean method raised unchecked exception", e);
    }
    finally
    {
      try
      {
        container.postInvoke(this, 4, ds);
      }
      finally
      {
        putDeployedSupport(ds);
      }
    }
    return userInfo;
  }
  
  /**
   * Uses index 5, which sets this overload apart from the name-based lookup above.
   */
  public UserInfo getUserInfo(EJBSessionInfo sessionInfo, long id)
    throws RemoteException, XDException
  {
    EJSDeployedSupport ds = getDeployedSupport();
    
    UserInfo userInfo = null;
    try
    {
      userInfo = ((EJBUserServiceBean)container.preInvoke(this, 5, ds)).getUserInfo(sessionInfo, id);
    }
    catch (RemoteException e)
    {
      ds.setUncheckedException(e);
    }
    catch (XDException e)
    {
      ds.setCheckedException(e);throw e;
    }
    catch (Throwable e)
    {
      ds.setUncheckedException(e);throw new RemoteException("bean method raised unchecked exception", e);
    }
    finally
    {
      try
      {
        container.postInvoke(this, 5, ds);
      }
      finally
      {
        putDeployedSupport(ds);
      }
    }
    return userInfo;
  }
  
  /**
   * Uses index 6; the Vector comes straight from the bean with no copy or check.
   */
  public Vector getAllGroups(EJBSessionInfo sessionInfo, long id)
    throws RemoteException, XDException
  {
    EJSDeployedSupport ds = getDeployedSupport();
    
    Vector groups = null;
    try
    {
      groups = ((EJBUserServiceBean)container.preInvoke(this, 6, ds)).getAllGroups(sessionInfo, id);
    }
    catch (RemoteException e)
    {
      ds.setUncheckedException(e);
    }
    catch (XDException e)
    {
      ds.setCheckedException(e);throw e;
    }
    catch (Throwable e)
    {
      ds.setUncheckedException(e);throw new RemoteException("bean method raised unchecked exception", e);
    }
    finally
    {
      try
      {
        container.postInvoke(this, 6, ds);
      }
      finally
      {
        putDeployedSupport(ds);
      }
    }
    return groups;
  }
  
  /**
   * Uses index 7 for both container calls.
   */
  public Vector getManagedGroups(EJBSessionInfo sessionInfo, long id)
    throws RemoteException, XDException
  {
    EJSDeployedSupport ds = getDeployedSupport();
    
    Vector groups = null;
    try
    {
      groups = ((EJBUserServiceBean)container.preInvoke(this, 7, ds)).getManagedGroups(sessionInfo, id);
    }
    catch (RemoteException e)
    {
      ds.setUncheckedException(e);
    }
    catch (XDException e)
    {
      ds.setCheckedException(e);throw e;
    }
    catch (Throwable e)
    {
      ds.setUncheckedException(e);throw new RemoteException("bean method raised unchecked exception", e);
    }
    finally
    {
      try
      {
        container.postInvoke(this, 7, ds);
      }
      finally
      {
        putDeployedSupport(ds);
      }
    }
    return groups;
  }
  
  /**
   * Uses index 8 for both container calls.
   */
  public Vector getManagingGroups(EJBSessionInfo sessionInfo, long id)
    throws RemoteException, XDException
  {
    EJSDeployedSupport ds = getDeployedSupport();
    
    Vector groups = null;
    try
    {
      groups = ((EJBUserServiceBean)container.preInvoke(this, 8, ds)).getManagingGroups(sessionInfo, id);
    }
    catch (RemoteException e)
    {
      ds.setUncheckedException(e);
    }
    catch (XDException e)
    {
      ds.setCheckedException(e);throw e;
    }
    catch (Throwable e)
    {
      ds.setUncheckedException(e);throw new RemoteException("bean method raised unchecked exception", e);
    }
    finally
    {
      try
      {
        container.postInvoke(this, 8, ds);
      }
      finally
      {
        putDeployedSupport(ds);
      }
    }
    return groups;
  }
  
  /**
   * Uses index 9; the bean's Vector is returned as it is.
   */
  public Vector getUsers(EJBSessionInfo sessionInfo, long id)
    throws RemoteException, XDException
  {
    EJSDeployedSupport ds = getDeployedSupport();
    
    Vector users = null;
    try
    {
      users = ((EJBUserServiceBean)container.preInvoke(this, 9, ds)).getUsers(sessionInfo, id);
    }
    catch (RemoteException e)
    {
      ds.setUncheckedException(e);
    }
    catch (XDException e)
    {
      ds.setCheckedException(e);throw e;
    }
    catch (Throwable e)
    {
      ds.setUncheckedException(e);throw new RemoteException("bean method raised unchecked exception", e);
    }
    finally
    {
      try
      {
        container.postInvoke(this, 9, ds);
      }
      finally
      {
        putDeployedSupport(ds);
      }
    }
    return users;
  }
  
  /**
   * Uses index 10, the highest index in this class; there is no result, so only exceptions reach
   * the caller.
   */
  public void setLocale(EJBSessionInfo sessionInfo, LocaleInfo locale)
    throws RemoteException, XDException
  {
    EJSDeployedSupport ds = getDeployedSupport();
    try
    {
      ((EJBUserServiceBean)container.preInvoke(this, 10, ds)).setLocale(sessionInfo, locale);
    }
    catch (RemoteException e)
    {
      ds.setUncheckedException(e);
    }
    catch (XDException e)
    {
      ds.setCheckedException(e);throw e;
    }
    catch (Throwable e)
    {
      ds.setUncheckedException(e);throw new RemoteException("bean method raised unchecked exception", e);
    }
    finally
    {
      try
      {
        container.postInvoke(this, 10, ds);
      }
      finally
      {
        putDeployedSupport(ds);
      }
    }
  }
}
