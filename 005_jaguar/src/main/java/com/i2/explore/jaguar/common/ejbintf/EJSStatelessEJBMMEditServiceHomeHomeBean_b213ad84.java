/*
 * Gives the client an EJBMMEditService wrapper for a stateless bean, built by the container from a
 * BeanId of this home and a null key. No bean instance is created in this method. Create and
 * remote exceptions are rethrown as they are, and other throwables become CreateFailureException.
 * On every failure cr is set so createFailure runs.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.ibm.ejs.container.BeanId;
import com.ibm.ejs.container.BeanO;
import com.ibm.ejs.container.CreateFailureException;
import com.ibm.ejs.container.EJSHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public class EJSStatelessEJBMMEditServiceHomeHomeBean_b213ad84
  extends EJSHome
{
  public EJSStatelessEJBMMEditServiceHomeHomeBean_b213ad84()
    throws RemoteException
  {
  }
  
  public EJBMMEditService create()
    throws CreateException, RemoteException
  {
    BeanO beanO = null;
    Object spareBeanO = null;
    int cr = 0;
    try
    {
      // A stateless bean has no identity, so the BeanId carries no primary key.
      EJBMMEditService service = (EJBMMEditService)super.createWrapper(new BeanId(this, null));
      
      return service;
    }
    catch (CreateException e)
    {
      cr = 1;
      throw e;
    }
    catch (RemoteException e)
    {
      cr = 1;
      throw e;
    }
    catch (Throwable e)
    {
      cr = 1;
      throw new CreateFailureException(e);
    }
    finally
    {
      // Only a catch block sets cr, which keeps successful calls out of this branch.
      if (cr != 0) {
        super.createFailure(beanO);
      }
    }
  }
}
