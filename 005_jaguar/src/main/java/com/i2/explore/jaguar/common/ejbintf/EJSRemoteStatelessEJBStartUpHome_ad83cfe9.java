/*
 * Forwards the two remote start-up operations to an EJBStartUpBean obtained from the container,
 * with index 0 for startUp and 1 for stop. Each call borrows a support object through
 * getDeployedSupport, wraps the bean call in preInvoke and postInvoke, and returns the object in a
 * nested finally. XDException passes through as checked; any other Throwable becomes a
 * RemoteException.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.server.ejbimp.ejbstartup.EJBStartUpBean;

public class EJSRemoteStatelessEJBStartUpHome_ad83cfe9 extends
		com.ibm.ejs.container.EJSWrapper implements EJBStartUp {
	public void startUp(String fs_product_path) throws java.rmi.RemoteException,
			com.i2.explore.xdapi.XDException {
		com.ibm.ejs.container.EJSDeployedSupport s = this.getDeployedSupport();

		try {
			EJBStartUpBean ejb = (EJBStartUpBean) container.preInvoke(this, 0,
					(com.ibm.ejs.container.EJSDeployedSupport) s);
			// The path string is handed to the bean unchanged.
			ejb.startUp(fs_product_path);
		} catch (java.rmi.RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (com.i2.explore.xdapi.XDException ex) {
			// XDException is declared by both methods, so the client receives it with its own
			// type.
			s.setCheckedException(ex);
			throw ex;
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			throw new java.rmi.RemoteException("bean method raised unchecked " +
					"exception", ex);
		} finally {
			try {
				container.postInvoke(this, 0,
						(com.ibm.ejs.container.EJSDeployedSupport) s);
			} finally {
				// Runs even if postInvoke throws, so the support object is always returned.
				this.putDeployedSupport(s);
			}
		}
	}

	public void stop() throws java.rmi.RemoteException,
			com.i2.explore.xdapi.XDException {
		com.ibm.ejs.container.EJSDeployedSupport s = this.getDeployedSupport();

		try {
			EJBStartUpBean ejb = (EJBStartUpBean) container.preInvoke(this, 1,
					(com.ibm.ejs.container.EJSDeployedSupport) s);
			// Index 1 passed to preInvoke above identifies stop, and postInvoke reuses it.
			ejb.stop();
		} catch (java.rmi.RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (com.i2.explore.xdapi.XDException ex) {
			s.setCheckedException(ex);
			throw ex;
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			throw new java.rmi.RemoteException("bean method raised unchecked " +
					"exception", ex);
		} finally {
			try {
				container.postInvoke(this, 1,
						(com.ibm.ejs.container.EJSDeployedSupport) s);
			} finally {
				this.putDeployedSupport(s);
			}
		}
	}

	public com.ibm.ejs.container.EJSDeployedSupport getDeployedSupport() {
		return (com.ibm.ejs.container.EJSDeployedSupport) (container
				.getEJSDeployedSupport(this));
	}

	public void putDeployedSupport(com.ibm.ejs.container.EJSDeployedSupport d) {
		container.putEJSDeployedSupport(d);
	}

	public EJSRemoteStatelessEJBStartUpHome_ad83cfe9()
			throws java.rmi.RemoteException {
		super();
	}

}
