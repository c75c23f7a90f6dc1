/*
 * Serves the remote home interface for the unit service by forwarding each call to a home bean
 * object that the EJB container hands out. Each of the five methods runs the same steps in order.
 * It borrows an EJSDeployedSupport from the inherited container and calls preInvoke with a
 * per-method index to get the bean. It then calls the bean, records any exception on the support
 * object, calls postInvoke with the same index and returns the support object. CreateException and
 * RemoveException are rethrown unchanged, and any other Throwable is wrapped in a RemoteException.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import javax.ejb.Handle;

public class EJSRemoteStatelessEJBUnitServiceHomeHome_ca403862 extends EJSWrapper implements EJBUnitServiceHome
{

	public EJBUnitService create() throws javax.ejb.CreateException, java.rmi.RemoteException {
		// The support object carries this call's state from preInvoke to postInvoke, so it is
		// taken before the try and released only in the finally below.
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);
		EJBUnitService result = null;
		try {
			// Index 0 identifies create to the container and is passed again to postInvoke; the
			// other methods use 1 to 4 in declaration order.
			com.i2.explore.jaguar.common.ejbintf.EJSStatelessEJBUnitServiceHomeHomeBean_ca403862 beanRef = (com.i2.explore.jaguar.common.ejbintf.EJSStatelessEJBUnitServiceHomeHomeBean_ca403862)container.preInvoke(this,0,s);
			result = beanRef.create();
		}
		catch(javax.ejb.CreateException __ex) {
			// Flagging CreateException as checked before rethrowing tells postInvoke it is an
			// application exception declared by create, not a container failure.
			s.setCheckedException(__ex);
			throw __ex;
		}
		catch(java.rmi.RemoteException __ex) {
			s.setUncheckedException(__ex);
		}
		catch(Throwable __ex) {
			// Runtime errors from the bean land here, are recorded as unchecked, and are wrapped
			// so only the declared throws clause escapes; the original stays available as the
			// cause.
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

			com.i2.explore.jaguar.common.ejbintf.EJSStatelessEJBUnitServiceHomeHomeBean_ca403862 beanRef = (com.i2.explore.jaguar.common.ejbintf.EJSStatelessEJBUnitServiceHomeHomeBean_ca403862)container.preInvoke(this,1,s);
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

			com.i2.explore.jaguar.common.ejbintf.EJSStatelessEJBUnitServiceHomeHomeBean_ca403862 beanRef = (com.i2.explore.jaguar.common.ejbintf.EJSStatelessEJBUnitServiceHomeHomeBean_ca403862)container.preInvoke(this,2,s);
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

			com.i2.explore.jaguar.common.ejbintf.EJSStatelessEJBUnitServiceHomeHomeBean_ca403862 beanRef = (com.i2.explore.jaguar.common.ejbintf.EJSStatelessEJBUnitServiceHomeHomeBean_ca403862)container.preInvoke(this,3,s);
			beanRef.remove(key);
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

			com.i2.explore.jaguar.common.ejbintf.EJSStatelessEJBUnitServiceHomeHomeBean_ca403862 beanRef = (com.i2.explore.jaguar.common.ejbintf.EJSStatelessEJBUnitServiceHomeHomeBean_ca403862)container.preInvoke(this,4,s);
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
	 * Only runs the EJSWrapper constructor; the container field every method uses is inherited and
	 * is not assigned here.
	 */
	public EJSRemoteStatelessEJBUnitServiceHomeHome_ca403862() throws 
		java.rmi.RemoteException 
	{
		super();
		
	}

	/**
	 * Each object taken here is meant to be paired with putDeployedSupport, as the methods above
	 * pair their inline calls.
	 */
	public EJSDeployedSupport getDeployedSupport() { 
		return container.getEJSDeployedSupport(this); 
	}

	public void putDeployedSupport(EJSDeployedSupport s) {
		container.putEJSDeployedSupport(s);	
	}
}
