/*
 * Exposes the remote home interface for the alert engine controller by routing each call through
 * the EJB container to the home bean class in this package. Every method runs the same sequence:
 * borrow an EJSDeployedSupport from the container, call preInvoke with a fixed method index to get
 * the target, call the matching method on it, record any failure on the support object, then call
 * postInvoke with the same index and hand the support object back. Exceptions declared by the
 * interface are marked checked and rethrown as they are; any other Throwable is marked unchecked
 * and wrapped in a RemoteException.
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

public class EJSRemoteStatelessEJBAlertEngineControllerHomeHome_35fdbf0a
  extends EJSWrapper
  implements EJBAlertEngineControllerHome
{
  
  /**
   * Takes no arguments; the container field used by every method here is inherited from
   * EJSWrapper.
   */
  public EJSRemoteStatelessEJBAlertEngineControllerHomeHome_35fdbf0a()
    throws RemoteException
  {}
  
  
  /**
   * Gets a per-call support object from the container; every one obtained must be returned through
   * putDeployedSupport, as each invoking method does in its finally block.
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
   * Index 0 identifies create to the container, and preInvoke and postInvoke must receive the same
   * index within one call.
   */
  public EJBAlertEngineController create()
    throws CreateException, RemoteException
  {
    EJBAlertEngineController controller = null;
    EJSDeployedSupport deployedSupport = container.getEJSDeployedSupport(this);
    try
    {
      // preInvoke returns the object that will serve the call, cast here to the home bean whose
      // create builds the controller wrapper.
      EJSStatelessEJBAlertEngineControllerHomeHomeBean_35fdbf0a homeBean = (EJSStatelessEJBAlertEngineControllerHomeHomeBean_35fdbf0a)container
        .preInvoke(this, 0, deployedSupport);
      controller = homeBean
        .create();
    }
    catch (CreateException e)
    {
      // CreateException is part of the declared contract, so it is recorded as checked and reaches
      // the caller unchanged.
      deployedSupport.setCheckedException(e);
      throw e;
    }
    catch (RemoteException e)
    {
      deployedSupport.setUncheckedException(e);
    }
    catch (Throwable e)
    {
      // Anything undeclared, such as a runtime exception or an Error, is recorded as unchecked and
      // reaches the client inside a RemoteException that carries the original as its cause.
      deployedSupport.setUncheckedException(e);
      throw new RemoteException("bean method raised unchecked exception", e);
    }
    finally
    {
      // The nested try makes sure the support object goes back to the container even when
      // postInvoke itself throws.
      try
      {
        container.postInvoke(this, 0, deployedSupport);
      }
      finally
      {
        container.putEJSDeployedSupport(deployedSupport);
      }
    }
    return controller;
  }
  
  
  
  
  
  /**
   * Uses index 1 and the same preInvoke and postInvoke bracket as create, returning the home
   * bean's metadata.
   */
  public EJBMetaData getEJBMetaData()
    throws RemoteException
  {
    EJBMetaData metaData = null;
    EJSDeployedSupport deployedSupport = container.getEJSDeployedSupport(this);
    try
    {
      EJSStatelessEJBAlertEngineControllerHomeHomeBean_35fdbf0a homeBean = (EJSStatelessEJBAlertEngineControllerHomeHomeBean_35fdbf0a)container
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
   * Uses index 2 and returns the home handle produced by the home bean.
   */
  public HomeHandle getHomeHandle()
    throws RemoteException
  {
    HomeHandle homeHandle = null;
    EJSDeployedSupport deployedSupport = container.getEJSDeployedSupport(this);
    try
    {
      EJSStatelessEJBAlertEngineControllerHomeHomeBean_35fdbf0a homeBean = (EJSStatelessEJBAlertEngineControllerHomeHomeBean_35fdbf0a)container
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
   * Uses index 3; a RemoveException from the home bean is recorded as checked and rethrown, while
   * other unexpected throwables become a RemoteException.
   */
  public void remove(Object primaryKey)
    throws RemoteException, RemoveException
  {
    EJSDeployedSupport deployedSupport = container.getEJSDeployedSupport(this);
    try
    {
      EJSStatelessEJBAlertEngineControllerHomeHomeBean_35fdbf0a homeBean = (EJSStatelessEJBAlertEngineControllerHomeHomeBean_35fdbf0a)container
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
   * Uses index 4 and follows the same flow as removal by key, but passes a Handle to the home bean
   * instead.
   */
  public void remove(Handle handle)
    throws RemoteException, RemoveException
  {
    EJSDeployedSupport deployedSupport = container.getEJSDeployedSupport(this);
    try
    {
      EJSStatelessEJBAlertEngineControllerHomeHomeBean_35fdbf0a homeBean = (EJSStatelessEJBAlertEngineControllerHomeHomeBean_35fdbf0a)container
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
