/*
 * Fronts the alert engine controller's business interface. handleAlert borrows a support object,
 * asks preInvoke with index 0 for the EJBAlertEngineControllerBean instance, passes the alert
 * string to it, then calls postInvoke and returns the support object. AXException is recorded as
 * checked and rethrown, and undeclared throwables are recorded as unchecked and wrapped in a
 * RemoteException.
 */
package com.i2.explore.jaguar.common.alertejbintf;

import com.i2.explore.axapi.AXException;
import com.i2.explore.jaguar.server.alertengine.EJBAlertEngineControllerBean;
import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;

public class EJSRemoteStatelessEJBAlertEngineControllerHome_35fdbf0a
  extends EJSWrapper
  implements EJBAlertEngineController
{
  
  public EJSRemoteStatelessEJBAlertEngineControllerHome_35fdbf0a()
    throws RemoteException
  {}
  
  
  public EJSDeployedSupport getDeployedSupport()
  {
    return container.getEJSDeployedSupport(this);
  }
  
  
  
  
  public void putDeployedSupport(EJSDeployedSupport support)
  {
    container.putEJSDeployedSupport(support);
  }
  
  
  
  
  public void handleAlert(String alert)
    throws AXException, RemoteException
  {
    // Calls this class's own getDeployedSupport, which fetches from the container, so the
    // putDeployedSupport call in finally returns it to the same place.
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    try
    {
      EJBAlertEngineControllerBean bean = (EJBAlertEngineControllerBean)container
        .preInvoke(this, 0, deployedSupport);
      bean.handleAlert(alert);
    }
    catch (AXException e)
    {
      // AXException is declared by the interface, so the caller receives it as is.
      deployedSupport.setCheckedException(e);
      throw e;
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
        // Index 0 must match the one given to preInvoke above.
        container.postInvoke(this, 0, deployedSupport);
      }
      finally
      {
        putDeployedSupport(deployedSupport);
      }
    }
  }
}
