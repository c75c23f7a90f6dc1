/*
 * Remote wrapper for the timer service bean that forwards each of its three methods to an
 * EJBTimerServiceBean returned by container.preInvoke. Each call borrows an EJSDeployedSupport and
 * passes its own index to both preInvoke and postInvoke: 0 for getTimerStatus, 1 for
 * getTimerServiceRunStatusTable, 2 for startTimerService. It returns the support object in a
 * nested finally. RemoteException is the only exception any method declares, so any other
 * throwable from the bean is marked unchecked and wrapped.
 */
package com.i2.explore.jaguar.common.timerejbintf;

import com.i2.explore.jaguar.server.timerejbimp.EJBTimerServiceBean;
import com.ibm.ejs.container.EJSDeployedSupport;

public class EJSRemoteStatelessEJBTimerServiceHome_ea9b52ef extends com.ibm.ejs.container.EJSWrapper implements EJBTimerService
{


  public EJSDeployedSupport getDeployedSupport( )
  {
    return container.getEJSDeployedSupport( this );
  }



  public void putDeployedSupport( EJSDeployedSupport s )
  {
    container.putEJSDeployedSupport( s );
  }



  public EJSRemoteStatelessEJBTimerServiceHome_ea9b52ef( ) throws java.rmi.RemoteException
  {
  }



  /**
   * Passes the String argument to the bean unchanged and returns the bean's String result.
   */
  public java.lang.String getTimerStatus( java.lang.String arg0 ) throws java.rmi.RemoteException
  {
    EJSDeployedSupport s = getDeployedSupport();
    java.lang.String __ret = null;
    try
    {
      __ret =
        ((EJBTimerServiceBean)
          container.preInvoke( this, 0, s )).getTimerStatus ( arg0 );
    }
    catch ( java.rmi.RemoteException ex )
    {
      s.setUncheckedException( ex );
    }
    catch ( Throwable ex )
    {
      s.setUncheckedException( ex );
      throw new java.rmi.RemoteException( "bean method raised unchecked exception", ex );
    }
    finally
    {
      // Nested finally: the support object is handed back even when postInvoke throws.
      try
      {
        container.postInvoke( this, 0, s );
      }
      finally
      {
        putDeployedSupport( s );
      }
    }
    return __ret;
  }



  /**
   * Takes no argument and returns the Hashtable the bean produces.
   */
  public java.util.Hashtable getTimerServiceRunStatusTable( ) throws java.rmi.RemoteException
  {
    EJSDeployedSupport s = getDeployedSupport();
    java.util.Hashtable __ret = null;
    try
    {
      __ret =
        ((EJBTimerServiceBean)
          container.preInvoke( this, 1, s )).getTimerServiceRunStatusTable();
    }
    catch ( java.rmi.RemoteException ex )
    {
      s.setUncheckedException( ex );
    }
    catch ( Throwable ex )
    {
      // A runtime exception from the bean reaches the caller as a RemoteException with the
      // original as its cause.
      s.setUncheckedException( ex );
      throw new java.rmi.RemoteException( "bean method raised unchecked exception", ex );
    }
    finally
    {
      try
      {
        container.postInvoke( this, 1, s );
      }
      finally
      {
        putDeployedSupport( s );
      }
    }
    return __ret;
  }



  /**
   * Index 2; passes the String to startTimerService and returns nothing.
   */
  public void startTimerService( java.lang.String arg0 ) throws java.rmi.RemoteException
  {
    EJSDeployedSupport s = getDeployedSupport();
    try
    {
      ((EJBTimerServiceBean)
         container.preInvoke( this, 2, s )).startTimerService( arg0 );
    }
    catch ( java.rmi.RemoteException ex )
    {
      s.setUncheckedException( ex );
    }
    catch ( Throwable ex )
    {
      s.setUncheckedException( ex );
      throw new java.rmi.RemoteException( "bean method raised unchecked exception", ex );
    }
    finally
    {
      try
      {
        container.postInvoke( this, 2, s );
      }
      finally
      {
        putDeployedSupport( s );
      }
    }

  }

}
