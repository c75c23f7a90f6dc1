/*
 * Serves the remote home interface for the user service by routing each call through the EJB
 * container to a home bean object. Each method fetches an EJSDeployedSupport and calls preInvoke
 * with a fixed index, from 0 for create to 4 for remove(Handle), to obtain the bean. It delegates
 * to the bean and records any failure on the support object. In nested finally blocks it calls
 * postInvoke with the same index and then returns the support object. Declared EJB exceptions are
 * rethrown unchanged, and anything else becomes a RemoteException carrying the original cause.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import javax.ejb.Handle;

public class EJSRemoteStatelessEJBUserServiceHomeHome_1534c1ef extends EJSWrapper implements EJBUserServiceHome
{

	public EJBUserService create() throws javax.ejb.CreateException, java.rmi.RemoteException {
		// Borrowed before the try so that the finally block can always return it, whatever happens
		// inside.
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);
		EJBUserService result = null;
		try {
			// The index given here must be the one passed to postInvoke below, so a call's entry
			// and exit refer to the same method.
			com.i2.explore.jaguar.common.ejbintf.EJSStatelessEJBUserServiceHomeHomeBean_1534c1ef beanRef = (com.i2.explore.jaguar.common.ejbintf.EJSStatelessEJBUserServiceHomeHomeBean_1534c1ef)container.preInvoke(this,0,s);
			result = beanRef.create();
		}
		catch(javax.ejb.CreateException __ex) {
			// create declares CreateException, so it is marked checked and rethrown to the caller
			// instead of being wrapped.
			s.setCheckedException(__ex);
			throw __ex;
		}
		catch(java.rmi.RemoteException __ex) {
			s.setUncheckedException(__ex);
		}
		catch(Throwable __ex) {
			// Undeclared failures such as runtime exceptions are recorded as unchecked and
			// rethrown wrapped, so callers only ever see declared exception types.
			s.setUncheckedException(__ex);
			throw new java.rmi.RemoteException("bean method raised unchecked exception", __ex);
		}
		finally {
			try {
				container.postInvoke(this,0,s);
			} finally {
				container.putEJSDeployedSupport(s);
			}
		}
	
		return result;
	}

	public javax.ejb.EJBMetaData getEJBMetaData() throws java.rmi.RemoteException {
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);
		javax.ejb.EJBMetaData result = null;
		try 
		{

			com.i2.explore.jaguar.common.ejbintf.EJSStatelessEJBUserServiceHomeHomeBean_1534c1ef beanRef = (com.i2.explore.jaguar.common.ejbintf.EJSStatelessEJBUserServiceHomeHomeBean_1534c1ef)container.preInvoke(this,1,s);
			result = beanRef.getEJBMetaData();
		}

		catch(java.rmi.RemoteException __ex) {
			s.setUncheckedException(__ex);
		}

		catch(Throwable __ex) {
			s.setUncheckedException(__ex);
			throw new java.rmi.RemoteException("bean method raised unchecked exception", __ex);
		}

		finally {
			try {
				container.postInvoke(this,1,s);
			} finally {
				container.putEJSDeployedSupport(s);
			}
		}

		return result;
	}


	public javax.ejb.HomeHandle getHomeHandle() throws java.rmi.RemoteException {
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);
		javax.ejb.HomeHandle result = null;
		try 
		{

			// Index 2 belongs to getHomeHandle; reusing another method's index would mismatch the
			// preInvoke and postInvoke pair.
			com.i2.explore.jaguar.common.ejbintf.EJSStatelessEJBUserServiceHomeHomeBean_1534c1ef beanRef = (com.i2.explore.jaguar.common.ejbintf.EJSStatelessEJBUserServiceHomeHomeBean_1534c1ef)container.preInvoke(this,2,s);
			result = beanRef.getHomeHandle();
		}

		catch(java.rmi.RemoteException __ex) {
			s.setUncheckedException(__ex);
		}

		catch(Throwable __ex) {
			s.setUncheckedException(__ex);
			throw new java.rmi.RemoteException("bean method raised unchecked exception", __ex);
		}

		finally {
			try {
				container.postInvoke(this,2,s);
			} finally {
				container.putEJSDeployedSupport(s);
			}
		}

		return result;
	}


	public void remove(Object key) throws java.rmi.RemoteException, javax.ejb.RemoveException {
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);
		try 
		{

			com.i2.explore.jaguar.common.ejbintf.EJSStatelessEJBUserServiceHomeHomeBean_1534c1ef beanRef = (com.i2.explore.jaguar.common.ejbintf.EJSStatelessEJBUserServiceHomeHomeBean_1534c1ef)container.preInvoke(this,3,s);
			beanRef.remove(key);
		}

		catch(java.rmi.RemoteException __ex) {
			s.setUncheckedException(__ex);
		}

		catch(javax.ejb.RemoveException __ex) {
			// Marked checked because remove declares RemoveException; the exception is rethrown
			// unwrapped.
			s.setCheckedException(__ex);
			throw __ex;
		}

		catch(Throwable __ex) {
			s.setUncheckedException(__ex);
			throw new java.rmi.RemoteException("bean method raised unchecked exception", __ex);
		}

		finally {
			try {
				container.postInvoke(this,3,s);
			} finally {
				container.putEJSDeployedSupport(s);
			}
		}
	}


	public void remove(Handle handle) throws java.rmi.RemoteException, javax.ejb.RemoveException {
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);
		try 
		{

			com.i2.explore.jaguar.common.ejbintf.EJSStatelessEJBUserServiceHomeHomeBean_1534c1ef beanRef = (com.i2.explore.jaguar.common.ejbintf.EJSStatelessEJBUserServiceHomeHomeBean_1534c1ef)container.preInvoke(this,4,s);
			beanRef.remove(handle);
		}

		catch(java.rmi.RemoteException __ex) {
			s.setUncheckedException(__ex);
		}

		catch(javax.ejb.RemoveException __ex) {
			s.setCheckedException(__ex);
			throw __ex;
		}

		catch(Throwable __ex) {
			s.setUncheckedException(__ex);
			throw new java.rmi.RemoteException("bean method raised unchecked exception", __ex);
		}

		finally {
			try {
				container.postInvoke(this,4,s);
			} finally {
				container.putEJSDeployedSupport(s);
			}
		}
	}

	/**
	 * Only runs the EJSWrapper constructor; the container field comes from that superclass.
	 */
	public EJSRemoteStatelessEJBUserServiceHomeHome_1534c1ef() throws 
		java.rmi.RemoteException 
	{
		super();
		
	}

	/**
	 * Each support object obtained here is paired with putDeployedSupport, matching how the
	 * methods above release theirs.
	 */
	public EJSDeployedSupport getDeployedSupport() { 
		return container.getEJSDeployedSupport(this); 
	}

	public void putDeployedSupport(EJSDeployedSupport s) {
		container.putEJSDeployedSupport(s);	
	}
}
