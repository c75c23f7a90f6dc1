/*
 * Remote home wrapper whose methods each forward one home call to
 * EJSStatelessEJBPyExecEngineHomeHomeBean_987fd9b9, obtained through the inherited container.
 * Every method follows the same order. It borrows an EJSDeployedSupport, calls preInvoke with its
 * own index, casts the result to the home bean and calls the matching bean method. It then calls
 * postInvoke with the same index and gives the support object back. Declared checked EJB
 * exceptions are marked checked and rethrown unchanged; any other throwable is marked unchecked
 * and wrapped in a RemoteException that keeps it as the cause.
 */
package com.i2.explore.jaguar.common.pyexecengineejbintf;

import com.ibm.ejs.container.EJSDeployedSupport;

import javax.ejb.EJBMetaData;
import javax.ejb.HomeHandle;

public class EJSRemoteStatelessEJBPyExecEngineHomeHome_987fd9b9 extends com.ibm.ejs.container.EJSWrapper implements EJBPyExecEngineHome
{
  /**
   * Borrows a support object for this wrapper from the container; each method below gives its
   * borrowed object back through putEJSDeployedSupport in a finally block.
   */
  public EJSDeployedSupport getDeployedSupport( )
  {
    return container.getEJSDeployedSupport( this );
  }
                                                    
  /**
   * Gives a support object back to the container, the counterpart of getDeployedSupport.
   */
  public void putDeployedSupport( EJSDeployedSupport s )
  {
    container.putEJSDeployedSupport( s );
  }
                                                    
  public EJSRemoteStatelessEJBPyExecEngineHomeHome_987fd9b9( ) throws java.rmi.RemoteException
  {
  }
                                                    
 /**
  * Index 0 goes to both preInvoke and postInvoke so the two calls refer to the same method; the
  * home bean's create builds the remote object returned here.
  */
 public EJBPyExecEngine create() throws javax.ejb.CreateException, java.rmi.RemoteException{
   EJSDeployedSupport s = container.getEJSDeployedSupport(this);
   EJBPyExecEngine __ret = null;
   try
   { 
     __ret = 
       ((EJSStatelessEJBPyExecEngineHomeHomeBean_987fd9b9 )
         container.preInvoke( this, 0, s )).create();
   }
   catch (javax.ejb.CreateException ex)
   {
     // CreateException is the declared checked exception, so it is marked checked and rethrown as
     // is; this catch must stay ahead of the Throwable catch or the exception would be wrapped.
     s.setCheckedException( ex );
     throw ex;
   }
   catch (java.rmi.RemoteException ex)
   {
     s.setUncheckedException( ex );
   }
   catch (Throwable ex)
   {
     // A runtime exception or error from the bean reaches the caller as a RemoteException with the
     // original as its cause.
     s.setUncheckedException( ex );
     throw new java.rmi.RemoteException( "bean method raised unchecked exception", ex );
   }
   finally
   {
     // The nested try/finally hands the support object back even when postInvoke itself throws.
     try
     {
       container.postInvoke( this, 0, s );
     }
     finally
     {
       container.putEJSDeployedSupport( s );
     }
   }

   return __ret;

 }
                                                    
 /**
  * Index 1; RemoteException is the only declared exception, so there is no checked-exception
  * branch.
  */
 public javax.ejb.EJBMetaData getEJBMetaData() throws java.rmi.RemoteException{
   EJSDeployedSupport s = container.getEJSDeployedSupport(this);
   EJBMetaData __ret = null;
   try
   { 
     __ret = 
       ((EJSStatelessEJBPyExecEngineHomeHomeBean_987fd9b9 )
         container.preInvoke( this, 1, s )).getEJBMetaData();
   }
   catch (java.rmi.RemoteException ex)
   {
     s.setUncheckedException( ex );
   }
   catch (Throwable ex)
   {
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
       container.putEJSDeployedSupport( s );
     }
   }

   return __ret;

 }
                                                    
 /**
  * Index 2, same pattern as getEJBMetaData.
  */
 public javax.ejb.HomeHandle getHomeHandle() throws java.rmi.RemoteException{
   EJSDeployedSupport s = container.getEJSDeployedSupport(this);
   HomeHandle __ret = null;
   try
   { 
     __ret = 
       ((EJSStatelessEJBPyExecEngineHomeHomeBean_987fd9b9 )
         container.preInvoke( this, 2, s )).getHomeHandle();
   }
   catch (java.rmi.RemoteException ex)
   {
     s.setUncheckedException( ex );
   }
   catch (Throwable ex)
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
       container.putEJSDeployedSupport( s );
     }
   }

   return __ret;

 }
                                                    
 /**
  * Index 3; RemoveException is the checked exception here and is marked checked and rethrown
  * unchanged.
  */
 public void remove( java.lang.Object arg0 ) throws java.rmi.RemoteException, javax.ejb.RemoveException{
   EJSDeployedSupport s = container.getEJSDeployedSupport(this);
   try
   { 
     ((EJSStatelessEJBPyExecEngineHomeHomeBean_987fd9b9 )
        container.preInvoke( this, 3, s )).remove( arg0 );
   }
   catch (java.rmi.RemoteException ex)
   {
     s.setUncheckedException( ex );
   }
   catch (javax.ejb.RemoveException ex)
   {
     s.setCheckedException( ex );
     throw ex;
   }
   catch (Throwable ex)
   {
     s.setUncheckedException( ex );
     throw new java.rmi.RemoteException( "bean method raised unchecked exception", ex );
   }
   finally
   {
     try
     {
       container.postInvoke( this, 3, s );
     }
     finally
     {
       container.putEJSDeployedSupport( s );
     }
   }

 }
                                                    
 /**
  * Index 4 separates this Handle overload from the Object overload at index 3.
  */
 public void remove( javax.ejb.Handle arg0 ) throws java.rmi.RemoteException, javax.ejb.RemoveException{
   EJSDeployedSupport s = container.getEJSDeployedSupport(this);
   try
   { 
     ((EJSStatelessEJBPyExecEngineHomeHomeBean_987fd9b9 )
        container.preInvoke( this, 4, s )).remove( arg0 );
   }
   catch (java.rmi.RemoteException ex)
   {
     s.setUncheckedException( ex );
   }
   catch (javax.ejb.RemoveException ex)
   {
     s.setCheckedException( ex );
     throw ex;
   }
   catch (Throwable ex)
   {
     s.setUncheckedException( ex );
     throw new java.rmi.RemoteException( "bean method raised unchecked exception", ex );
   }
   finally
   {
     try
     {
       container.postInvoke( this, 4, s );
     }
     finally
     {
       container.putEJSDeployedSupport( s );
     }
   }

 }
}
