/*
 * Stands between a remote client and the organizer service's home bean in the container. Each
 * method borrows an EJSDeployedSupport from the container and calls the matching method on the
 * bean that preInvoke hands back. It then runs postInvoke and gives the support object back, even
 * when the bean throws. A declared application exception is recorded as checked and rethrown as it
 * is. Any other Throwable is recorded as unchecked and reaches the caller wrapped in a
 * RemoteException.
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
 * Container wrapper for the organizer service home interface, written in the pattern of the other
 * home wrappers (none was generated for this service): each call goes to the home bean between
 * preInvoke and postInvoke with the same index (0 create .. 4 remove by handle).
 */
public class EJSRemoteStatelessEJBOrganizerServiceHomeHome_6f4d9215 extends EJSWrapper
		implements EJBOrganizerServiceHome {
	/**
	 * The container field used by every method is inherited from EJSWrapper and is not assigned
	 * here.
	 */
	public EJSRemoteStatelessEJBOrganizerServiceHomeHome_6f4d9215() throws RemoteException {
		super();
	}

	public EJBOrganizerService create() throws CreateException, RemoteException {
		EJBOrganizerService service = null;
		// The support object carries this call's state from preInvoke to postInvoke, and the inner
		// finally always returns it to the container.
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);
		try {
			// preInvoke's result is cast to the home bean class. A bean of another type fails the
			// cast with ClassCastException, and the Throwable branch then turns that into a
			// RemoteException.
			service = ((EJSStatelessEJBOrganizerServiceHomeHomeBean_6f4d9215) container.preInvoke(this, 0, s)).create();
		} catch (CreateException e) {
			// CreateException is the declared application exception, so it is marked checked and
			// passed on unwrapped.
			s.setCheckedException(e);
			throw e;
		} catch (RemoteException e) {
			s.setUncheckedException(e);
		} catch (Throwable e) {
			s.setUncheckedException(e);
			// A runtime failure from the bean is marked unchecked and wrapped with the original as
			// its cause, so callers can reach it through getCause.
			throw new RemoteException("bean method raised unchecked exception", e);
		} finally {
			// The nested finally returns the support object even if postInvoke itself throws.
			try {
				container.postInvoke(this, 0, s);
			} finally {
				container.putEJSDeployedSupport(s);
			}
		}
		return service;
	}

	/**
	 * Index 1 declares no application exception, so this method has no checked branch.
	 */
	public EJBMetaData getEJBMetaData() throws RemoteException {
		EJBMetaData result = null;
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);
		try {
			result = ((EJSStatelessEJBOrganizerServiceHomeHomeBean_6f4d9215) container.preInvoke(this, 1, s)).getEJBMetaData();
		} catch (RemoteException e) {
			s.setUncheckedException(e);
		} catch (Throwable e) {
			s.setUncheckedException(e);
			throw new RemoteException("bean method raised unchecked exception", e);
		} finally {
			try {
				container.postInvoke(this, 1, s);
			} finally {
				container.putEJSDeployedSupport(s);
			}
		}
		return result;
	}

	/**
	 * Index 2 has the same shape as getEJBMetaData and returns the bean's home handle.
	 */
	public HomeHandle getHomeHandle() throws RemoteException {
		HomeHandle result = null;
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);
		try {
			result = ((EJSStatelessEJBOrganizerServiceHomeHomeBean_6f4d9215) container.preInvoke(this, 2, s)).getHomeHandle();
		} catch (RemoteException e) {
			s.setUncheckedException(e);
		} catch (Throwable e) {
			s.setUncheckedException(e);
			throw new RemoteException("bean method raised unchecked exception", e);
		} finally {
			try {
				container.postInvoke(this, 2, s);
			} finally {
				container.putEJSDeployedSupport(s);
			}
		}
		return result;
	}

	/**
	 * Index 3: RemoveException is the declared application exception here and is rethrown
	 * unchanged, as CreateException is in create.
	 */
	public void remove(Object key) throws RemoteException, RemoveException {
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);
		try {
			((EJSStatelessEJBOrganizerServiceHomeHomeBean_6f4d9215) container.preInvoke(this, 3, s)).remove(key);
		} catch (RemoteException e) {
			s.setUncheckedException(e);
		} catch (RemoveException e) {
			s.setCheckedException(e);
			throw e;
		} catch (Throwable e) {
			s.setUncheckedException(e);
			throw new RemoteException("bean method raised unchecked exception", e);
		} finally {
			try {
				container.postInvoke(this, 3, s);
			} finally {
				container.putEJSDeployedSupport(s);
			}
		}
	}

	/**
	 * The index, not the argument type, tells preInvoke and postInvoke which remove overload is
	 * running. The two overloads must therefore keep distinct numbers, 3 and 4.
	 */
	public void remove(Handle handle) throws RemoteException, RemoveException {
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);
		try {
			((EJSStatelessEJBOrganizerServiceHomeHomeBean_6f4d9215) container.preInvoke(this, 4, s)).remove(handle);
		} catch (RemoteException e) {
			s.setUncheckedException(e);
		} catch (RemoveException e) {
			s.setCheckedException(e);
			throw e;
		} catch (Throwable e) {
			s.setUncheckedException(e);
			throw new RemoteException("bean method raised unchecked exception", e);
		} finally {
			try {
				container.postInvoke(this, 4, s);
			} finally {
				container.putEJSDeployedSupport(s);
			}
		}
	}
}
