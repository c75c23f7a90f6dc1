/*
 * Exposes the EJBAppConnectionHome operations remotely, forwarding create, metadata, home-handle
 * and both remove calls to a home bean that the container returns from preInvoke. Each method
 * brackets its bean call with preInvoke and postInvoke using a fixed method number, records thrown
 * exceptions on a borrowed EJSDeployedSupport, and returns that object to the container in a
 * finally block. CreateException and RemoveException are rethrown as they are; any other throwable
 * becomes a RemoteException.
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
 * The bean, typed EJSStatelessEJBAppConnectionHomeHomeBean_7056c955, is obtained from preInvoke on
 * every call and never kept in a field.
 */
public class EJSRemoteStatelessEJBAppConnectionHomeHome_7056c955 extends EJSWrapper implements EJBAppConnectionHome {

	public EJSRemoteStatelessEJBAppConnectionHomeHome_7056c955() throws RemoteException {
		super();
	}

	public EJSDeployedSupport getDeployedSupport() {
		EJSDeployedSupport deployedSupport = container.getEJSDeployedSupport(this);
		return deployedSupport;
	}

	/**
	 * Hands a support object back to the container; pair it with exactly one getDeployedSupport
	 * call.
	 */
	public void putDeployedSupport(EJSDeployedSupport ds) {
		container.putEJSDeployedSupport(ds);
	}

	/*
	 *  (non-Javadoc)
	 *  @see javax.ejb.EJBHome#create()
	 */
	public EJBAppConnection create() throws CreateException, RemoteException {

		EJBAppConnection result = null;
		// Held in a local, so nothing about this invocation is stored on the wrapper between
		// calls.
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);

		EJSStatelessEJBAppConnectionHomeHomeBean_7056c955 beanRef;
		try {
			// Number 0 identifies create to both preInvoke and postInvoke; the remaining methods
			// use 1 to 4 in declaration order.
			beanRef = (EJSStatelessEJBAppConnectionHomeHomeBean_7056c955) container.preInvoke(this, 0, s);
			result = beanRef.create();
		} catch (CreateException ex) {
			// The bean's CreateException is marked checked before the rethrow, which keeps it
			// apart from the unchecked failures recorded below.
			s.setCheckedException(ex);
			throw ex;
		} catch (RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			// Wrapping in RemoteException limits callers to the declared exception types; the
			// original throwable survives as the cause.
			throw new RemoteException("bean method raised unchecked exception", ex);
		} finally {
			// postInvoke runs whether the call returned or threw, and the put that follows runs
			// even if postInvoke fails.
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

		EJSStatelessEJBAppConnectionHomeHomeBean_7056c955 beanRef;
		try {
			// Number 1; the result is whatever metadata object the bean returns.
			beanRef = (EJSStatelessEJBAppConnectionHomeHomeBean_7056c955) container.preInvoke(this, 1, s);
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

		EJSStatelessEJBAppConnectionHomeHomeBean_7056c955 beanRef;
		try {
			beanRef = (EJSStatelessEJBAppConnectionHomeHomeBean_7056c955) container.preInvoke(this, 2, s);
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

		EJSStatelessEJBAppConnectionHomeHomeBean_7056c955 beanRef;
		try {
			// Number 3; the key is forwarded unchanged to the bean's remove.
			beanRef = (EJSStatelessEJBAppConnectionHomeHomeBean_7056c955) container.preInvoke(this, 3, s);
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

		EJSStatelessEJBAppConnectionHomeHomeBean_7056c955 beanRef;
		try {
			beanRef = (EJSStatelessEJBAppConnectionHomeHomeBean_7056c955) container.preInvoke(this, 4, s);
			beanRef.remove(handle);
		} catch (RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (RemoveException ex) {
			// A RemoveException from the handle form is likewise recorded as checked and rethrown.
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
