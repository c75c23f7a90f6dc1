/*
 * Exposes the remote home interface for the alert messenger by passing each call through the
 * container to the messenger home bean in this package. Each of the five methods has its own fixed
 * index (create 0, metadata 1, home handle 2, remove by key 3, remove by handle 4). Each method
 * takes a support object, calls preInvoke with its index to get the home bean, delegates to it,
 * records any exception on the support object, and in finally calls postInvoke with the same index
 * before returning the support object. Declared exceptions pass through unchanged; any other
 * Throwable is wrapped in a RemoteException.
 */
package com.i2.explore.jaguar.common.alertejbintf;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

public class EJSRemoteStatelessEJBAlertMessengerHomeHome_5bef1449
  extends EJSWrapper
  implements EJBAlertMessengerHome
{
  
  public EJSRemoteStatelessEJBAlertMessengerHomeHome_5bef1449()
    throws RemoteException
  {}
  
  
  /**
   * Each support object fetched here is paired with one putDeployedSupport call; the methods below
   * call the container directly for both steps.
   */
  public EJSDeployedSupport getDeployedSupport()
  {
    return container.getEJSDeployedSupport(this);
  }
  
  
  
  
  public void putDeployedSupport(EJSDeployedSupport support)
  {
    container.putEJSDeployedSupport(support);
  }
  
  
  
  
  /**
   * The messenger comes from the home bean's create, which asks the container superclass for a new
   * wrapper.
   */
  public EJBAlertMessenger create()
    throws CreateException, RemoteException
  {
    EJBAlertMessenger messenger = null;
    EJSDeployedSupport deployedSupport = container.getEJSDeployedSupport(this);
    try
    {
      // The cast assumes the container was set up with the messenger home bean as the target for
      // this wrapper.
      EJSStatelessEJBAlertMessengerHomeHomeBean_5bef1449 homeBean = (EJSStatelessEJBAlertMessengerHomeHomeBean_5bef1449)container
        .preInvoke(this, 0, deployedSupport);
      messenger = homeBean.create();
    }
    catch (CreateException e)
    {
      // CreateException is declared, so it is marked checked and rethrown unchanged.
      deployedSupport.setCheckedException(e);
      throw e;
    }
    catch (RemoteException e)
    {
      deployedSupport.setUncheckedException(e);
    }
    catch (Throwable e)
    {
      // An undeclared failure is marked unchecked and converted to a RemoteException so that
      // remote clients see only declared exception types.
      deployedSupport.setUncheckedException(e);
      throw new RemoteException("bean method raised unchecked exception", e);
    }
    finally
    {
      // postInvoke runs on every path, and the inner finally still returns the support object if
      // postInvoke fails.
      try
      {
        container.postInvoke(this, 0, deployedSupport);
      }
      finally
      {
        container.putEJSDeployedSupport(deployedSupport);
      }
    }
    return messenger;
  }
  
  
  
  
  
  /**
   * Index 1; the metadata is obtained from the home bean inside the same container bracket.
   */
  public EJBMetaData getEJBMetaData()
    throws RemoteException
  {
    EJBMetaData metaData = null;
    EJSDeployedSupport deployedSupport = container.getEJSDeployedSupport(this);
    try
    {
      EJSStatelessEJBAlertMessengerHomeHomeBean_5bef1449 homeBean = (EJSStatelessEJBAlertMessengerHomeHomeBean_5bef1449)container
        .preInvoke(this, 1, deployedSupport);
      metaData = homeBean.getEJBMetaData();
    }
    catch (RemoteException e)
    {
      deployedSupport.setUncheckedException(e);
    }
    catch (Throwable e)
    {
      deployedSupport.setUncheckedException(e);
      throw new RemoteException("bean method raised unchecked exception", e);
    }
    finally
    {
      try
      {
        container.postInvoke(this, 1, deployedSupport);
      }
      finally
      {
        container.putEJSDeployedSupport(deployedSupport);
      }
    }
    return metaData;
  }
  
  
  
  
  
  /**
   * Index 2; delegates to the home bean for the handle.
   */
  public HomeHandle getHomeHandle()
    throws RemoteException
  {
    HomeHandle homeHandle = null;
    EJSDeployedSupport deployedSupport = container.getEJSDeployedSupport(this);
    try
    {
      EJSStatelessEJBAlertMessengerHomeHomeBean_5bef1449 homeBean = (EJSStatelessEJBAlertMessengerHomeHomeBean_5bef1449)container
        .preInvoke(this, 2, deployedSupport);
      homeHandle = homeBean.getHomeHandle();
    }
    catch (RemoteException e)
    {
      deployedSupport.setUncheckedException(e);
    }
    catch (Throwable e)
    {
      deployedSupport.setUncheckedException(e);
      throw new RemoteException("bean method raised unchecked exception", e);
    }
    finally
    {
      try
      {
        container.postInvoke(this, 2, deployedSupport);
      }
      finally
      {
        container.putEJSDeployedSupport(deployedSupport);
      }
    }
    return homeHandle;
  }
  
  
  
  
  
  /**
   * Index 3; RemoveException is recorded as checked and rethrown, and other unexpected throwables
   * become a RemoteException.
   */
  public void remove(Object primaryKey)
    throws RemoteException, RemoveException
  {
    EJSDeployedSupport deployedSupport = container.getEJSDeployedSupport(this);
    try
    {
      EJSStatelessEJBAlertMessengerHomeHomeBean_5bef1449 homeBean = (EJSStatelessEJBAlertMessengerHomeHomeBean_5bef1449)container
        .preInvoke(this, 3, deployedSupport);
      homeBean.remove(primaryKey);
    }
    catch (RemoteException e)
    {
      deployedSupport.setUncheckedException(e);
    }
    catch (RemoveException e)
    {
      deployedSupport.setCheckedException(e);
      throw e;
    }
    catch (Throwable e)
    {
      deployedSupport.setUncheckedException(e);
      throw new RemoteException("bean method raised unchecked exception", e);
    }
    finally
    {
      try
      {
        container.postInvoke(this, 3, deployedSupport);
      }
      finally
      {
        container.putEJSDeployedSupport(deployedSupport);
      }
    }
  }
  
  
  
  
  
  
  /**
   * Index 4; same handling as removal by key, with a Handle argument.
   */
  public void remove(Handle handle)
    throws RemoteException, RemoveException
  {
    EJSDeployedSupport deployedSupport = container.getEJSDeployedSupport(this);
    try
    {
      EJSStatelessEJBAlertMessengerHomeHomeBean_5bef1449 homeBean = (EJSStatelessEJBAlertMessengerHomeHomeBean_5bef1449)container
        .preInvoke(this, 4, deployedSupport);
      homeBean.remove(handle);
    }
    catch (RemoteException e)
    {
      deployedSupport.setUncheckedException(e);
    }
    catch (RemoveException e)
    {
      deployedSupport.setCheckedException(e);
      throw e;
    }
    catch (Throwable e)
    {
      deployedSupport.setUncheckedException(e);
      throw new RemoteException("bean method raised unchecked exception", e);
    }
    finally
    {
      try
      {
        container.postInvoke(this, 4, deployedSupport);
      }
      finally
      {
        container.putEJSDeployedSupport(deployedSupport);
      }
    }
  }
}
