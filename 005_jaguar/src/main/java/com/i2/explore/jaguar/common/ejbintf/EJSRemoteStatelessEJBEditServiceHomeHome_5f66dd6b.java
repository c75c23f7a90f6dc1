/*
 * Passes every remote home call for the edit service to the home bean that the container returns
 * from preInvoke, and brackets each call with container bookkeeping. Each method takes an
 * EJSDeployedSupport from the container and passes it, with a fixed method index, to preInvoke. It
 * then calls the matching bean method, calls postInvoke with the same index and support object,
 * and finally puts the support object back. Exceptions the interface declares are marked checked
 * and rethrown unchanged. Any other Throwable is marked unchecked and rethrown inside a
 * RemoteException.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.RemoveException;

/**
 * Method indexes used with preInvoke and postInvoke: create 0, getEJBMetaData 1, getHomeHandle 2,
 * remove(Object) 3, remove(Handle) 4.
 */
public class EJSRemoteStatelessEJBEditServiceHomeHome_5f66dd6b extends EJSWrapper implements EJBEditServiceHome {
	public EJSRemoteStatelessEJBEditServiceHomeHome_5f66dd6b() throws RemoteException {
	}

	/**
	 * Each support object taken here must be handed back through putDeployedSupport once the call
	 * is done.
	 */
	public EJSDeployedSupport getDeployedSupport() {
		return container.getEJSDeployedSupport(this);
	}

	public void putDeployedSupport(EJSDeployedSupport s) {
		container.putEJSDeployedSupport(s);
	}

	/** create */
	@Override
	public EJBEditService create() throws CreateException, RemoteException {
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);
		EJBEditService _EJS_result = null;
		try {
			// The cast sits inside the try. If the container returns some other type, the
			// ClassCastException is caught by the Throwable branch and reaches the caller as a
			// RemoteException.
			EJSStatelessEJBEditServiceHomeHomeBean_5f66dd6b beanRef = (EJSStatelessEJBEditServiceHomeHomeBean_5f66dd6b) container.preInvoke(this, 0, s);
			_EJS_result = beanRef.create();
		}
		catch (CreateException ex) {
			// CreateException is declared by create, so it reaches the caller unwrapped after
			// being marked on the support object.
			s.setCheckedException(ex);
			throw ex;
		}
		catch (RemoteException ex) {
			s.setUncheckedException(ex);
		}
		catch (Throwable ex) {
			s.setUncheckedException(ex);
			// The original Throwable is kept as the cause, so a NullPointerException in the bean
			// still shows up inside the RemoteException.
			throw new RemoteException("bean method raised unchecked exception", ex);
		}
		finally {
			// The nested finally puts the support object back even when postInvoke itself throws.
			try {
				container.postInvoke(this, 0, s);
			}
			finally {
				container.putEJSDeployedSupport(s);
			}
		}

		return _EJS_result;
	}

	/** getEJBMetaData */
	@Override
	public javax.ejb.EJBMetaData getEJBMetaData() throws java.rmi.RemoteException {
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);
		javax.ejb.EJBMetaData _EJS_result = null;
		try {
			// Index 1 must match the postInvoke call below.
			EJSStatelessEJBEditServiceHomeHomeBean_5f66dd6b beanRef = (EJSStatelessEJBEditServiceHomeHomeBean_5f66dd6b) container.preInvoke(this, 1, s);
			_EJS_result = beanRef.getEJBMetaData();
		}
		catch (RemoteException ex) {
			s.setUncheckedException(ex);
		}
		catch (Throwable ex) {
			s.setUncheckedException(ex);
			throw new RemoteException("bean method raised unchecked exception", ex);
		}
		finally {
			try {
				container.postInvoke(this, 1, s);
			}
			finally {
				container.putEJSDeployedSupport(s);
			}
		}

		return _EJS_result;
	}

	/** getHomeHandle */
	@Override
	public javax.ejb.HomeHandle getHomeHandle() throws java.rmi.RemoteException {
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);
		javax.ejb.HomeHandle _EJS_result = null;
		try {
			// Index 2 is used here and in postInvoke.
			EJSStatelessEJBEditServiceHomeHomeBean_5f66dd6b beanRef = (EJSStatelessEJBEditServiceHomeHomeBean_5f66dd6b) container.preInvoke(this, 2, s);
			_EJS_result = beanRef.getHomeHandle();
		}
		catch (RemoteException ex) {
			s.setUncheckedException(ex);
		}
		catch (Throwable ex) {
			s.setUncheckedException(ex);
			throw new RemoteException("bean method raised unchecked exception", ex);
		}
		finally {
			try {
				container.postInvoke(this, 2, s);
			}
			finally {
				container.putEJSDeployedSupport(s);
			}
		}

		return _EJS_result;
	}

	/** remove */
	@Override
	public void remove(java.lang.Object primaryKey) throws java.rmi.RemoteException, javax.ejb.RemoveException {
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);
		try {
			// The two remove overloads share a name, so they get separate indexes, 3 here and 4
			// below.
			EJSStatelessEJBEditServiceHomeHomeBean_5f66dd6b beanRef = (EJSStatelessEJBEditServiceHomeHomeBean_5f66dd6b) container.preInvoke(this, 3, s);
			beanRef.remove(primaryKey);
		}
		catch (RemoteException ex) {
			s.setUncheckedException(ex);
		}
		catch (RemoveException ex) {
			// RemoveException is declared by remove, so it is rethrown as is.
			s.setCheckedException(ex);
			throw ex;
		}
		catch (Throwable ex) {
			s.setUncheckedException(ex);
			throw new RemoteException("bean method raised unchecked exception", ex);
		}
		finally {
			try {
				container.postInvoke(this, 3, s);
			}
			finally {
				container.putEJSDeployedSupport(s);
			}
		}
	}

	/** remove */
	@Override
	public void remove(javax.ejb.Handle handle) throws java.rmi.RemoteException, javax.ejb.RemoveException {
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);
		try {
			// Index 4 keeps this overload apart from remove(Object) at index 3.
			EJSStatelessEJBEditServiceHomeHomeBean_5f66dd6b beanRef = (EJSStatelessEJBEditServiceHomeHomeBean_5f66dd6b) container.preInvoke(this, 4, s);
			beanRef.remove(handle);
		}
		catch (RemoteException ex) {
			s.setUncheckedException(ex);
		}
		catch (RemoveException ex) {
			s.setCheckedException(ex);
			throw ex;
		}
		catch (Throwable ex) {
			s.setUncheckedException(ex);
			throw new RemoteException("bean method raised unchecked exception", ex);
		}
		finally {
			try {
				container.postInvoke(this, 4, s);
			}
			finally {
				container.putEJSDeployedSupport(s);
			}
		}
	}
}
