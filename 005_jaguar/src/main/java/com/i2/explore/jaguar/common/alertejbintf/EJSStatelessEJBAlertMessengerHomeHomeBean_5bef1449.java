/*
 * Serves as the home bean for the alert messenger. create requests a wrapper from the EJSHome
 * superclass for a new BeanId with a null key and casts it to EJBAlertMessenger. Any failure sets
 * a flag so that finally reports it through createFailure.
 */
package com.i2.explore.jaguar.common.alertejbintf;

import com.ibm.ejs.container.BeanId;
import com.ibm.ejs.container.BeanO;
import com.ibm.ejs.container.CreateFailureException;
import com.ibm.ejs.container.EJSHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public class EJSStatelessEJBAlertMessengerHomeHomeBean_5bef1449
  extends EJSHome
{
  
  public EJSStatelessEJBAlertMessengerHomeHomeBean_5bef1449()
    throws RemoteException
  {}
  
  
  
  public EJBAlertMessenger create()
    throws CreateException, RemoteException
  {
    boolean failed = false;
    BeanO beanO = null;
    EJBAlertMessenger messenger = null;
    try
    {
      // Any failure in building the BeanId, creating the wrapper or casting it is handled by the
      // catches below.
      messenger = (EJBAlertMessenger)super.createWrapper(new BeanId(this, null));
    }
    
    catch (CreateException e)
    {
      failed = true;
      throw e;
    }
    catch (RemoteException e)
    {
      failed = true;
      throw e;
    }
    catch (Throwable e)
    {
      failed = true;
      // Failures that are not declared are wrapped in CreateFailureException.
      throw new CreateFailureException(e);
    }
    finally
    {
      // The flag is set only in the catch blocks, so a successful create skips createFailure.
      if (failed) {
        super.createFailure(beanO);
      }
    }
    return messenger;
  }
}
