/*
 * Fronts the alert messenger's business interface. sendXMLAlert takes a support object, asks
 * preInvoke with index 0 for the EJBAlertMessengerBean, passes the XML alert string to it, then
 * calls postInvoke with the same index and returns the support object. AXException is recorded as
 * checked and rethrown, and other unexpected throwables are wrapped in a RemoteException.
 */
package com.i2.explore.jaguar.common.alertejbintf;

import com.i2.explore.axapi.AXException;
import com.i2.explore.jaguar.server.alertengine.EJBAlertMessengerBean;
import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;

public class EJSRemoteStatelessEJBAlertMessengerHome_5bef1449
  extends EJSWrapper
  implements EJBAlertMessenger
{
  
  public EJSRemoteStatelessEJBAlertMessengerHome_5bef1449()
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
  
  
  
  
  public void sendXMLAlert(String xmlAlert)
    throws RemoteException, AXException
  {
    // Comes from the container through this class's getDeployedSupport and is returned in finally
    // through putDeployedSupport.
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    try
    {
      EJBAlertMessengerBean bean = (EJBAlertMessengerBean)container
        .preInvoke(this, 0, deployedSupport);
      bean.sendXMLAlert(xmlAlert);
    }
    catch (RemoteException e)
    {
      deployedSupport.setUncheckedException(e);
    }
    catch (AXException e)
    {
      // The declared AXException reaches the caller unchanged after being marked checked.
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
      // The nested try guarantees the support object is returned even when postInvoke throws.
      try
      {
        container.postInvoke(this, 0, deployedSupport);
      }
      finally
      {
        putDeployedSupport(deployedSupport);
      }
    }
  }
}
