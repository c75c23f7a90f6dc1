/*
 * Remote wrapper that forwards evaluate to an EJBPyExecEngineBean instance returned by
 * container.preInvoke. The call is bracketed by postInvoke and by borrowing and returning an
 * EJSDeployedSupport.
 */
package com.i2.explore.jaguar.common.pyexecengineejbintf;

import com.i2.explore.jaguar.server.pyexecengine.EJBPyExecEngineBean;
import com.i2.explore.pyexecapi.PyExecEngineException;
import com.i2.explore.pyexecapi.VariableValue;
import com.ibm.ejs.container.EJSDeployedSupport;

public class EJSRemoteStatelessEJBPyExecEngineHome_987fd9b9 extends com.ibm.ejs.container.EJSWrapper implements EJBPyExecEngine
{


  public EJSDeployedSupport getDeployedSupport( )
  {
    return container.getEJSDeployedSupport( this );
  }



  public void putDeployedSupport( EJSDeployedSupport s )
  {
    container.putEJSDeployedSupport( s );
  }



  public EJSRemoteStatelessEJBPyExecEngineHome_987fd9b9( ) throws java.rmi.RemoteException
  {
  }



  /**
   * The Hashtable and String go to the bean unchanged. PyExecEngineException is marked checked and
   * rethrown as is, while any other throwable is marked unchecked and wrapped in a
   * RemoteException.
   */
  public VariableValue evaluate( java.util.Hashtable arg0, java.lang.String arg1 ) throws java.rmi.RemoteException, PyExecEngineException
  {
    EJSDeployedSupport s = getDeployedSupport();
    VariableValue __ret = null;
    try
    {
      __ret =
        ((EJBPyExecEngineBean)
          container.preInvoke( this, 0, s )).evaluate ( arg0, arg1 );
    }
    catch ( java.rmi.RemoteException ex )
    {
      s.setUncheckedException( ex );
    }
    catch ( PyExecEngineException ex )
    {
      s.setCheckedException( ex );
      throw ex;
    }
    catch ( Throwable ex )
    {
      s.setUncheckedException( ex );
      throw new java.rmi.RemoteException( "bean method raised unchecked exception", ex );
    }
    finally
    {
      // The inner finally returns the support object even if postInvoke throws.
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

}
