/*
 * Implements the image service home interface by forwarding create, getEJBMetaData, getHomeHandle
 * and both remove overloads to a home bean that the container returns from preInvoke, using
 * indices 0 to 4. Each method takes an EJSDeployedSupport from the inherited container field,
 * calls the bean, then runs postInvoke with the same index and hands the support object back in
 * nested finally blocks. CreateException and RemoveException are recorded as checked and rethrown
 * as they are. Any other Throwable that is not a RemoteException is recorded as unchecked and
 * wrapped in a RemoteException.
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

public class EJSRemoteStatelessEJBImageServiceHomeHome_1885c23c extends EJSWrapper
		implements EJBImageServiceHome {
	public EJSRemoteStatelessEJBImageServiceHomeHome_1885c23c() throws RemoteException {
		super();
	}

	/**
	 * Returns the container's support object for this wrapper. It must be handed back through
	 * putDeployedSupport or putEJSDeployedSupport once the call ends.
	 */
	public EJSDeployedSupport getDeployedSupport() {
		return this.container.getEJSDeployedSupport(this);
	}

	public void putDeployedSupport(EJSDeployedSupport support) {
		this.container.putEJSDeployedSupport(support);
	}

	/**
	 * Uses index 0. It returns the EJBImageService reference that the home bean's create produces.
	 */
	@Override
	public EJBImageService create() throws CreateException, RemoteException {
		EJBImageService service = null;
		EJSDeployedSupport deployedSupport = this.container.getEJSDeployedSupport(this);

		try {
			// The object from preInvoke is cast to the home bean type. A wrong type raises
			// ClassCastException, which ends up wrapped in a RemoteException by the Throwable
			// branch.
			EJSStatelessEJBImageServiceHomeHomeBean_1885c23c homeBean = (EJSStatelessEJBImageServiceHomeHomeBean_1885c23c) this.container
					.preInvoke(this, 0, deployedSupport);
			service = homeBean.create();
		} catch (CreateException e) {
			// A CreateException is recorded as checked and rethrown, so callers can still catch
			// the exception type they declared.
			deployedSupport.setCheckedException(e);
			throw e;
		} catch (RemoteException e) {
			deployedSupport.setUncheckedException(e);
		} catch (Throwable e) {
			deployedSupport.setUncheckedException(e);
			throw new RemoteException("bean method raised unchecked exception", e);
		} finally {
			// The nested finally blocks run postInvoke with the same index as preInvoke. The
			// support object is put back even when postInvoke throws.
			try {
				this.container.postInvoke(this, 0, deployedSupport);
			} finally {
				this.container.putEJSDeployedSupport(deployedSupport);
			}
		}

		return service;
	}

	/**
	 * Uses index 1. Since only RemoteException is declared, there is no checked-exception branch,
	 * and every other failure is wrapped.
	 */
	@Override
	public EJBMetaData getEJBMetaData() throws RemoteException {
		EJBMetaData metaData = null;
		EJSDeployedSupport deployedSupport = this.container.getEJSDeployedSupport(this);

		try {
			EJSStatelessEJBImageServiceHomeHomeBean_1885c23c homeBean = (EJSStatelessEJBImageServiceHomeHomeBean_1885c23c) this.container
					.preInvoke(this, 1, deployedSupport);
			metaData = homeBean.getEJBMetaData();
		} catch (RemoteException e) {
			deployedSupport.setUncheckedException(e);
		} catch (Throwable e) {
			deployedSupport.setUncheckedException(e);
			throw new RemoteException("bean method raised unchecked exception", e);
		} finally {
			try {
				this.container.postInvoke(this, 1, deployedSupport);
			} finally {
				this.container.putEJSDeployedSupport(deployedSupport);
			}
		}

		return metaData;
	}

	/**
	 * Uses index 2 and returns the HomeHandle from the home bean, with the same bracket as
	 * getEJBMetaData.
	 */
	@Override
	public HomeHandle getHomeHandle() throws RemoteException {
		HomeHandle homeHandle = null;
		EJSDeployedSupport deployedSupport = this.container.getEJSDeployedSupport(this);

		try {
			EJSStatelessEJBImageServiceHomeHomeBean_1885c23c homeBean = (EJSStatelessEJBImageServiceHomeHomeBean_1885c23c) this.container
					.preInvoke(this, 2, deployedSupport);
			homeHandle = homeBean.getHomeHandle();
		} catch (RemoteException e) {
			deployedSupport.setUncheckedException(e);
		} catch (Throwable e) {
			deployedSupport.setUncheckedException(e);
			throw new RemoteException("bean method raised unchecked exception", e);
		} finally {
			try {
				this.container.postInvoke(this, 2, deployedSupport);
			} finally {
				this.container.putEJSDeployedSupport(deployedSupport);
			}
		}

		return homeHandle;
	}

	/**
	 * Uses index 3. A RemoveException from the bean is recorded as checked and rethrown as it is.
	 */
	@Override
	public void remove(Object primaryKey) throws RemoveException, RemoteException {
		EJSDeployedSupport deployedSupport = this.container.getEJSDeployedSupport(this);

		try {
			EJSStatelessEJBImageServiceHomeHomeBean_1885c23c homeBean = (EJSStatelessEJBImageServiceHomeHomeBean_1885c23c) this.container
					.preInvoke(this, 3, deployedSupport);
			homeBean.remove(primaryKey);
		} catch (RemoteException e) {
			deployedSupport.setUncheckedException(e);
		} catch (RemoveException e) {
			deployedSupport.setCheckedException(e);
			throw e;
		} catch (Throwable e) {
			deployedSupport.setUncheckedException(e);
			throw new RemoteException("bean method raised unchecked exception", e);
		} finally {
			try {
				this.container.postInvoke(this, 3, deployedSupport);
			} finally {
				this.container.putEJSDeployedSupport(deployedSupport);
			}
		}

	}

	/**
	 * Uses index 4, distinct from the primary-key overload, and forwards the Handle to the bean's
	 * remove.
	 */
	@Override
	public void remove(Handle handle) throws RemoveException, RemoteException {
		EJSDeployedSupport deployedSupport = this.container.getEJSDeployedSupport(this);

		try {
			EJSStatelessEJBImageServiceHomeHomeBean_1885c23c homeBean = (EJSStatelessEJBImageServiceHomeHomeBean_1885c23c) this.container
					.preInvoke(this, 4, deployedSupport);
			homeBean.remove(handle);
		} catch (RemoteException e) {
			deployedSupport.setUncheckedException(e);
		} catch (RemoveException e) {
			deployedSupport.setCheckedException(e);
			throw e;
		} catch (Throwable e) {
			// Any other Throwable is recorded as unchecked before it is wrapped, so postInvoke in
			// the finally block sees it on the support object.
			deployedSupport.setUncheckedException(e);
			throw new RemoteException("bean method raised unchecked exception", e);
		} finally {
			try {
				this.container.postInvoke(this, 4, deployedSupport);
			} finally {
				this.container.putEJSDeployedSupport(deployedSupport);
			}
		}

	}
}
