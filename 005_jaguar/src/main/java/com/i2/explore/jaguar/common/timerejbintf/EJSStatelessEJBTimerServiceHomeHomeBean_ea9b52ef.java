/*
 * Home bean that builds remote EJBTimerService objects for the home wrapper's create call. It asks
 * the inherited EJSHome to create a wrapper for a BeanId whose second argument is null, and on any
 * failure it calls createFailure before the exception leaves.
 */
package com.i2.explore.jaguar.common.timerejbintf;

import com.ibm.ejs.container.BeanId;
import com.ibm.ejs.container.CreateFailureException;

public class EJSStatelessEJBTimerServiceHomeHomeBean_ea9b52ef extends com.ibm.ejs.container.EJSHome
{
  public EJSStatelessEJBTimerServiceHomeHomeBean_ea9b52ef( ) throws java.rmi.RemoteException
  {
  }



  public EJBTimerService create( ) throws javax.ejb.CreateException, java.rmi.RemoteException
  {
    com.ibm.ejs.container.BeanO beanO = null;
    boolean createFailure = false;
    try
    {
      Object result = super.createWrapper( new BeanId( this, null ) );
      return ( EJBTimerService ) result;
    }
    catch ( javax.ejb.CreateException ex )
    {
      createFailure = true;
      throw ex;
    }
    catch ( java.rmi.RemoteException ex )
    {
      createFailure = true;
      throw ex;
    }
    catch ( Throwable ex )
    {
      createFailure = true;
      // Throwables other than the two declared types are wrapped in CreateFailureException.
      throw new CreateFailureException( ex );
    }
    finally
    {
      // Every catch sets the flag, so createFailure runs only when an exception is leaving the
      // method.
      if ( createFailure )
        super.createFailure( beanO );
    }
  }



}
