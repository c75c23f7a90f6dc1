/*
 * Remote home wrapper that forwards each home call to
 * EJSStatelessEJBTimerServiceHomeHomeBean_ea9b52ef, obtained through the inherited container. Each
 * method borrows an EJSDeployedSupport, calls preInvoke with its own index and invokes the
 * matching method on the cast home bean. It then calls postInvoke with that same index and returns
 * the support object in a nested finally. Declared checked EJB exceptions are marked checked and
 * rethrown unchanged, while any other throwable is marked unchecked and wrapped in a
 * RemoteException keeping it as the cause.
 */
package com.i2.explore.jaguar.common.timerejbintf;

import com.ibm.ejs.container.EJSDeployedSupport;

import javax.ejb.EJBMetaData;
import javax.ejb.HomeHandle;

public class EJSRemoteStatelessEJBTimerServiceHomeHome_ea9b52ef extends com.ibm.ejs.container.EJSWrapper implements EJBTimerServiceHome
{
  /**
   * Borrows a support object from the container for this wrapper; every method below hands its
   * borrowed object back in a finally block.
   */
  public EJSDeployedSupport getDeployedSupport( )
  {
    return container.getEJSDeployedSupport( this );
  }
                                                    
  /**
   * Hands a support object back to the container, pairing with getDeployedSupport.
   */
  public void putDeployedSupport( EJSDeployedSupport s )
  {
    container.putEJSDeployedSupport( s );
  }
                                                    
  public EJSRemoteStatelessEJBTimerServiceHomeHome_ea9b52ef( ) throws java.rmi.RemoteException
  {
  }
                                                    
 /**
  * Index 0 is used for both preInvoke and postInvoke; the home bean's create returns the new
  * remote EJBTimerService wrapper.
  */
 public EJBTimerService create() throws javax.ejb.CreateException, java.rmi.RemoteException{
   EJSDeployedSupport s = container.getEJSDeployedSupport(this);
   EJBTimerService __ret = null;
   try
   { 
     __ret = 
       ((EJSStatelessEJBTimerServiceHomeHomeBean_ea9b52ef )
         container.preInvoke( this, 0, s )).create();
   }
   catch (javax.ejb.CreateException ex)
   {
     // CreateException is recorded as checked and rethrown as is; keeping this catch before the
     // Throwable catch stops it from being wrapped.
     s.setCheckedException( ex );
     throw ex;
   }
   catch (java.rmi.RemoteException ex)
   {
     s.setUncheckedException( ex );
   }
   catch (Throwable ex)
   {
     // A runtime exception or error from the bean arrives at the caller as a RemoteException
     // carrying the original as its cause.
     s.setUncheckedException( ex );
     throw new java.rmi.RemoteException( "bean method raised unchecked exception", ex );
   }
   finally
   {
     // Nested try/finally so the support object is returned to the container even if postInvoke
     // throws.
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
  * Index 1; RemoteException is the only declared exception, so no checked-exception branch exists.
  */
 public javax.ejb.EJBMetaData getEJBMetaData() throws java.rmi.RemoteException{
   EJSDeployedSupport s = container.getEJSDeployedSupport(this);
   EJBMetaData __ret = null;
   try
   { 
     __ret = 
       ((EJSStatelessEJBTimerServiceHomeHomeBean_ea9b52ef )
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
  * Index 2, following the same pattern as getEJBMetaData.
  */
 public javax.ejb.HomeHandle getHomeHandle() throws java.rmi.RemoteException{
   EJSDeployedSupport s = container.getEJSDeployedSupport(this);
   HomeHandle __ret = null;
   try
   { 
     __ret = 
       ((EJSStatelessEJBTimerServiceHomeHomeBean_ea9b52ef )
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
  * Index 3; RemoveException is the declared checked exception and is marked checked and rethrown
  * unchanged.
  */
 public void remove( java.lang.Object arg0 ) throws java.rmi.RemoteException, javax.ejb.RemoveException{
   EJSDeployedSupport s = container.getEJSDeployedSupport(this);
   try
   { 
     ((EJSStatelessEJBTimerServiceHomeHomeBean_ea9b52ef )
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
  * Index 4 keeps this Handle overload apart from the Object overload at index 3.
  */
 public void remove( javax.ejb.Handle arg0 ) throws java.rmi.RemoteException, javax.ejb.RemoveException{
   EJSDeployedSupport s = container.getEJSDeployedSupport(this);
   try
   { 
     ((EJSStatelessEJBTimerServiceHomeHomeBean_ea9b52ef )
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
