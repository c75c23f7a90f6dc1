/*
 * Passes remote home calls for the expression service to the home bean returned by the container's
 * preInvoke. Each call follows the same order: take an EJSDeployedSupport, call preInvoke with a
 * fixed index, call the bean, call postInvoke with that index, and put the support object back.
 * Declared checked exceptions are marked and rethrown unchanged. Any other Throwable is marked
 * unchecked and rethrown wrapped in a RemoteException.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

/**
 * Method indexes: create 0, getEJBMetaData 1, getHomeHandle 2, remove(Object) 3, remove(Handle) 4.
 */
public class EJSRemoteStatelessEJBExpressionServiceHomeHome_f19a4ac3 extends EJSWrapper implements com.i2.explore.jaguar.common.ejbintf.EJBExpressionServiceHome {
public EJSRemoteStatelessEJBExpressionServiceHomeHome_f19a4ac3()
	throws java.rmi.RemoteException
{
}

/**
 * A support object taken here must go back through putDeployedSupport exactly once.
 */
public EJSDeployedSupport getDeployedSupport()
{
	return container.getEJSDeployedSupport(this);
}

public void putDeployedSupport(EJSDeployedSupport s)
{
	container.putEJSDeployedSupport(s);
}

/** create */
@Override
public com.i2.explore.jaguar.common.ejbintf.EJBExpressionService create()
	throws javax.ejb.CreateException, java.rmi.RemoteException
{
    	// The support object is taken before the try so that the finally block can always pass it
    	// to postInvoke and put it back.
    	EJSDeployedSupport s = 
    	    container.getEJSDeployedSupport(this);
    	 
	com.i2.explore.jaguar.common.ejbintf.EJBExpressionService _EJS_result = null;
	try
	 {
	    // The cast is inside the try, so a wrong bean type is reported as a RemoteException
	    // through the Throwable branch.
	    EJSStatelessEJBExpressionServiceHomeHomeBean_f19a4ac3 beanRef = (EJSStatelessEJBExpressionServiceHomeHomeBean_f19a4ac3)container.preInvoke(this, 0, s);

		_EJS_result = beanRef.create();
	}
	catch (javax.ejb.CreateException ex)
	{
	    // CreateException is part of create's declared contract, so the caller gets it unwrapped.
	    s.setCheckedException(ex);
	    throw ex;
	}	
	catch (java.rmi.RemoteException ex)
	{
	    s.setUncheckedException(ex);
	}
	catch (Throwable ex)
	{
	    s.setUncheckedException(ex);
	    // The wrapped Throwable is kept as the cause. For example, an IllegalStateException from
	    // the bean arrives as a RemoteException whose cause is that IllegalStateException.
	    throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
	}
	finally
	{
	    // Putting the support object back sits in an inner finally, so it still happens when
	    // postInvoke throws.
	    try
            {
            	container.postInvoke(this, 
		    0, s);
            }
            finally
	    {
    		container.putEJSDeployedSupport(s);
	    }
	}
	
	return _EJS_result;
}

/** getEJBMetaData */
@Override
public javax.ejb.EJBMetaData getEJBMetaData()
	throws java.rmi.RemoteException
{
    	EJSDeployedSupport s = 
    	    container.getEJSDeployedSupport(this);
    	 
	javax.ejb.EJBMetaData _EJS_result = null;
	try
	 {
	    // Index 1 must match the postInvoke call for getEJBMetaData.
	    EJSStatelessEJBExpressionServiceHomeHomeBean_f19a4ac3 beanRef = (EJSStatelessEJBExpressionServiceHomeHomeBean_f19a4ac3)container.preInvoke(this, 1, s);

		_EJS_result = beanRef.getEJBMetaData();
	}
	catch (java.rmi.RemoteException ex)
	{
	    s.setUncheckedException(ex);
	}
	catch (Throwable ex)
	{
	    s.setUncheckedException(ex);
	    throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
	}
	finally
	{
	    try
            {
            	container.postInvoke(this, 
		    1, s);
            }
            finally
	    {
    		container.putEJSDeployedSupport(s);
	    }
	}
	
	return _EJS_result;
}

/** getHomeHandle */
@Override
public javax.ejb.HomeHandle getHomeHandle()
	throws java.rmi.RemoteException
{
    	EJSDeployedSupport s = 
    	    container.getEJSDeployedSupport(this);
    	 
	javax.ejb.HomeHandle _EJS_result = null;
	try
	 {
	    // Index 2 is used in both container calls for getHomeHandle.
	    EJSStatelessEJBExpressionServiceHomeHomeBean_f19a4ac3 beanRef = (EJSStatelessEJBExpressionServiceHomeHomeBean_f19a4ac3)container.preInvoke(this, 2, s);

		_EJS_result = beanRef.getHomeHandle();
	}
	catch (java.rmi.RemoteException ex)
	{
	    s.setUncheckedException(ex);
	}
	catch (Throwable ex)
	{
	    s.setUncheckedException(ex);
	    throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
	}
	finally
	{
	    try
            {
            	container.postInvoke(this, 
		    2, s);
            }
            finally
	    {
    		container.putEJSDeployedSupport(s);
	    }
	}
	
	return _EJS_result;
}

/** remove */
@Override
public void remove(java.lang.Object primaryKey)
	throws java.rmi.RemoteException, javax.ejb.RemoveException
{
    	EJSDeployedSupport s = 
    	    container.getEJSDeployedSupport(this);
    	try
	 {
	    // remove(Object) uses index 3, and the Handle overload uses 4, so the two same-named
	    // methods stay apart.
	    EJSStatelessEJBExpressionServiceHomeHomeBean_f19a4ac3 beanRef = (EJSStatelessEJBExpressionServiceHomeHomeBean_f19a4ac3)container.preInvoke(this, 3, s);

		beanRef.remove(primaryKey);
	}
	catch (java.rmi.RemoteException ex)
	{
	    s.setUncheckedException(ex);
	}
	catch (javax.ejb.RemoveException ex)
	{
	    // RemoveException is declared by remove, so it is rethrown as is after being marked
	    // checked.
	    s.setCheckedException(ex);
	    throw ex;
	}	
	catch (Throwable ex)
	{
	    s.setUncheckedException(ex);
	    throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
	}
	finally
	{
	    try
            {
            	container.postInvoke(this, 
		    3, s);
            }
            finally
	    {
    		container.putEJSDeployedSupport(s);
	    }
	}
}

/** remove */
@Override
public void remove(javax.ejb.Handle handle)
	throws java.rmi.RemoteException, javax.ejb.RemoveException
{
    	EJSDeployedSupport s = 
    	    container.getEJSDeployedSupport(this);
    	try
	 {
	    // Index 4 is used here and in the postInvoke below.
	    EJSStatelessEJBExpressionServiceHomeHomeBean_f19a4ac3 beanRef = (EJSStatelessEJBExpressionServiceHomeHomeBean_f19a4ac3)container.preInvoke(this, 4, s);

		beanRef.remove(handle);
	}
	catch (java.rmi.RemoteException ex)
	{
	    s.setUncheckedException(ex);
	}
	catch (javax.ejb.RemoveException ex)
	{
	    s.setCheckedException(ex);
	    throw ex;
	}	
	catch (Throwable ex)
	{
	    s.setUncheckedException(ex);
	    throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
	}
	finally
	{
	    try
            {
            	// Same index 4 as the preInvoke for this overload.
            	container.postInvoke(this, 
		    4, s);
            }
            finally
	    {
    		container.putEJSDeployedSupport(s);
	    }
	}
}
}
