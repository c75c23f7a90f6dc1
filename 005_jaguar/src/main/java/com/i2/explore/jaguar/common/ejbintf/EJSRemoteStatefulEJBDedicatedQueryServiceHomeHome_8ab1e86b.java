/*
 * Exposes the EJBQueryServiceHome operations remotely by forwarding each one, through the
 * container, to a home bean of type EJSStatefulEJBDedicatedQueryServiceHomeHomeBean_8ab1e86b.
 * Every method runs the same sequence: borrow an EJSDeployedSupport from the container, call
 * preInvoke with the method's own number to get the bean, invoke the matching bean method, record
 * any exception on the support object, then call postInvoke and hand the support object back. The
 * declared CreateException and RemoveException pass through unchanged, while other throwables
 * reach the caller wrapped in a RemoteException.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

/**
 * Declares no fields of its own; the container used by every method is inherited from EJSWrapper,
 * so each call's state lives only in its local support object.
 */
public class EJSRemoteStatefulEJBDedicatedQueryServiceHomeHome_8ab1e86b extends EJSWrapper implements EJBQueryServiceHome {

	public EJSRemoteStatefulEJBDedicatedQueryServiceHomeHome_8ab1e86b() throws RemoteException {
		super();
	}

	/**
	 * Borrows a support object from the container for this wrapper, and the caller must return it
	 * through putDeployedSupport; the home methods below make the same two container calls
	 * directly instead.
	 */
	public EJSDeployedSupport getDeployedSupport() {
		EJSDeployedSupport deployedSupport = container.getEJSDeployedSupport(this);
		return deployedSupport;
	}

	public void putDeployedSupport(EJSDeployedSupport ds) {
		container.putEJSDeployedSupport(ds);
	}

	/*
	 *  (non-Javadoc)
	 *  @see javax.ejb.EJBHome#create()
	 */
	public EJBQueryService create() throws CreateException, RemoteException {

		EJBQueryService result = null;
		// Taken before the try, so a failure here skips preInvoke, postInvoke and the hand-back
		// that the finally block otherwise always performs.
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);

		EJSStatefulEJBDedicatedQueryServiceHomeHomeBean_8ab1e86b beanRef;
		try {
			// preInvoke returns the bean to call; method number 0 here must match the postInvoke
			// call below, and each method in this class uses its own number from 0 to 4.
			beanRef = (EJSStatefulEJBDedicatedQueryServiceHomeHomeBean_8ab1e86b) container.preInvoke(this, 0, s);
			result = beanRef.create();
		} catch (CreateException ex) {
			// CreateException is recorded as checked and rethrown unchanged, so the client sees
			// the bean's own exception.
			s.setCheckedException(ex);
			throw ex;
		} catch (RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			// Runtime exceptions and errors are recorded as unchecked, then rethrown as a
			// RemoteException carrying the original as its cause.
			throw new RemoteException("bean method raised unchecked exception", ex);
		} finally {
			// The inner finally returns the support object to the container even when postInvoke
			// itself throws.
			try {
				container.postInvoke(this, 0, s);
			} finally {
				container.putEJSDeployedSupport(s);
			}
		}

		return result;
	}

	/*
	 *  (non-Javadoc)
	 *  @see javax.ejb.EJBHome#getEJBMetaData()
	 */
	public EJBMetaData getEJBMetaData() throws RemoteException {

		EJBMetaData result = null;
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);

		EJSStatefulEJBDedicatedQueryServiceHomeHomeBean_8ab1e86b beanRef;
		try {
			// Number 1; no application exception is declared for metadata, so only the
			// RemoteException and Throwable branches apply.
			beanRef = (EJSStatefulEJBDedicatedQueryServiceHomeHomeBean_8ab1e86b) container.preInvoke(this, 1, s);
			result = beanRef.getEJBMetaData();
		} catch (RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			throw new RemoteException("bean method raised unchecked exception", ex);
		} finally {
			try {
				container.postInvoke(this, 1, s);
			} finally {
				container.putEJSDeployedSupport(s);
			}
		}

		return result;
	}

	/*
	 *  (non-Javadoc)
	 *  @see javax.ejb.EJBHome#getHomeHandle()
	 */
	public HomeHandle getHomeHandle() throws RemoteException {

		HomeHandle result = null;
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);

		EJSStatefulEJBDedicatedQueryServiceHomeHomeBean_8ab1e86b beanRef;
		try {
			beanRef = (EJSStatefulEJBDedicatedQueryServiceHomeHomeBean_8ab1e86b) container.preInvoke(this, 2, s);
			result = beanRef.getHomeHandle();
		} catch (RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			throw new RemoteException("bean method raised unchecked exception", ex);
		} finally {
			try {
				container.postInvoke(this, 2, s);
			} finally {
				container.putEJSDeployedSupport(s);
			}
		}

		return result;
	}

	/*
	 *  (non-Javadoc)
	 *  @see javax.ejb.EJBHome#remove(Object)
	 */
	public void remove(Object primaryKey) throws RemoteException, RemoveException {

		EJSDeployedSupport s = container.getEJSDeployedSupport(this);

		EJSStatefulEJBDedicatedQueryServiceHomeHomeBean_8ab1e86b beanRef;
		try {
			// Number 3; RemoveException is not a RemoteException, so the catch order does not
			// change which branch runs, and it is recorded as checked and rethrown as is.
			beanRef = (EJSStatefulEJBDedicatedQueryServiceHomeHomeBean_8ab1e86b) container.preInvoke(this, 3, s);
			beanRef.remove(primaryKey);
		} catch (RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (RemoveException ex) {
			s.setCheckedException(ex);
			throw ex;
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			throw new RemoteException("bean method raised unchecked exception", ex);
		} finally {
			try {
				container.postInvoke(this, 3, s);
			} finally {
				container.putEJSDeployedSupport(s);
			}
		}
	}

	/*
	 *  (non-Javadoc)
	 *  @see javax.ejb.EJBHome#remove(Handle)
	 */
	public void remove(Handle handle) throws RemoteException, RemoveException {

		EJSDeployedSupport s = container.getEJSDeployedSupport(this);

		EJSStatefulEJBDedicatedQueryServiceHomeHomeBean_8ab1e86b beanRef;
		try {
			// Number 4; the same flow as remove(Object), forwarding a Handle instead of a key.
			beanRef = (EJSStatefulEJBDedicatedQueryServiceHomeHomeBean_8ab1e86b) container.preInvoke(this, 4, s);
			beanRef.remove(handle);
		} catch (RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (RemoveException ex) {
			s.setCheckedException(ex);
			throw ex;
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			throw new RemoteException("bean method raised unchecked exception", ex);
		} finally {
			try {
				container.postInvoke(this, 4, s);
			} finally {
				container.putEJSDeployedSupport(s);
			}
		}
	}
}
