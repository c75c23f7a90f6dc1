/*
 * Serves as the home bean for the alert engine controller. create asks the EJSHome superclass for
 * a wrapper around a new BeanId with a null key, and on any failure it calls createFailure before
 * the exception leaves.
 */
package com.i2.explore.jaguar.common.alertejbintf;

import com.ibm.ejs.container.BeanId;
import com.ibm.ejs.container.BeanO;
import com.ibm.ejs.container.CreateFailureException;
import com.ibm.ejs.container.EJSHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public class EJSStatelessEJBAlertEngineControllerHomeHomeBean_35fdbf0a
  extends EJSHome
{
  
  public EJSStatelessEJBAlertEngineControllerHomeHomeBean_35fdbf0a()
    throws RemoteException
  {}
  
  
  
  public EJBAlertEngineController create()
    throws CreateException, RemoteException
  {
    boolean failed = false;
    BeanO beanO = null;
    EJBAlertEngineController controller = null;
    try
    {
      // The wrapper is cast to the controller interface, so a ClassCastException would land in the
      // Throwable catch below.
      controller = (EJBAlertEngineController)super.createWrapper(new BeanId(this, null));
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
      // Undeclared failures are wrapped in CreateFailureException.
      failed = true;
      throw new CreateFailureException(e);
    }
    finally
    {
      // The flag lets finally call createFailure only on error paths, after each catch has chosen
      // what to throw.
      if (failed) {
        super.createFailure(beanO);
      }
    }
    return controller;
  }
}
