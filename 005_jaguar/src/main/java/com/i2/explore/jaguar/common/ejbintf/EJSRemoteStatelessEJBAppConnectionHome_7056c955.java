/*
 * Exposes the EJBAppConnection authentication, profile and session operations remotely by
 * forwarding each call to an EJBAppConnectionBean obtained from the container. Every method
 * borrows a support object via getDeployedSupport, calls preInvoke with its own number from 0 to
 * 9, and invokes the bean method of the same name with the same arguments. Nested finally blocks
 * then call postInvoke with that number and return the support object through putDeployedSupport.
 * XDException is the declared application exception: it is recorded as checked and rethrown, while
 * other throwables become RemoteException.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.dbdata.UserInfo;
import com.i2.explore.jaguar.server.ejbimp.ejbappconnection.EJBAppConnectionBean;
import com.i2.explore.xdapi.XDException;
import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;

/**
 * Unlike the home wrappers, this class casts the preInvoke result to the concrete bean class
 * EJBAppConnectionBean and calls its business methods directly.
 */
public class EJSRemoteStatelessEJBAppConnectionHome_7056c955 extends EJSWrapper implements EJBAppConnection {

	public EJSRemoteStatelessEJBAppConnectionHome_7056c955() throws RemoteException {
		super();
	}

	/**
	 * Used by every method below at the start of a call; the object it returns must come back
	 * through putDeployedSupport within that same call.
	 */
	public EJSDeployedSupport getDeployedSupport() {
		EJSDeployedSupport deployedSupport = container.getEJSDeployedSupport(this);
		return deployedSupport;
	}

	/**
	 * Called from the innermost finally of each method, so it runs after postInvoke on success and
	 * failure alike.
	 */
	public void putDeployedSupport(EJSDeployedSupport ds) {
		container.putEJSDeployedSupport(ds);
	}

	/*
	 *  (non-Javadoc)
	 *  @see com.i2.explore.jaguar.common.ejbintf.EJBAppConnection#validateUser(long, java.lang.String, java.lang.String)
	 */
	public UserInfo validateUser(long userId, String userName, String password) throws RemoteException, XDException {

		// Null until the bean returns a value.
		UserInfo result = null;
		EJSDeployedSupport s = getDeployedSupport();

		EJBAppConnectionBean beanRef;
		try {
			// Number 0 for validateUser; each method passes a distinct number from 0 to 9 and
			// repeats it in its postInvoke call, so renumbering one side alone leaves the two
			// calls mismatched.
			beanRef = (EJBAppConnectionBean) container.preInvoke(this, 0, s);
			// The user id, name and password are forwarded unchanged; this wrapper performs no
			// check of its own.
			result = beanRef.validateUser(userId, userName, password);
		} catch (RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (XDException ex) {
			// XDException from the bean is recorded as a checked exception and rethrown to the
			// client as is.
			s.setCheckedException(ex);
			throw ex;
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			// Any other throwable, runtime exceptions and errors included, is recorded as
			// unchecked and sent back as a RemoteException whose cause is the original.
			throw new RemoteException("bean method raised unchecked exception", ex);
		} finally {
			// postInvoke receives the same support object and number as preInvoke; the inner
			// finally returns the support object even if postInvoke throws.
			try {
				container.postInvoke(this, 0, s);
			} finally {
				putDeployedSupport(s);
			}
		}

		return result;
	}

	/*
	 *  (non-Javadoc)
	 *  @see com.i2.explore.jaguar.common.ejbintf.EJBAppConnection#autoLogin(java.lang.String, java.lang.String)
	 */
	public EJBSessionInfo autoLogin(String userName, String password) throws RemoteException, XDException {

		EJBSessionInfo result = null;
		EJSDeployedSupport s = getDeployedSupport();

		EJBAppConnectionBean beanRef;
		try {
			// Number 1; autoLogin takes only a name and password and yields the EJBSessionInfo
			// built by the bean.
			beanRef = (EJBAppConnectionBean) container.preInvoke(this, 1, s);
			result = beanRef.autoLogin(userName, password);
		} catch (RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (XDException ex) {
			s.setCheckedException(ex);
			throw ex;
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			throw new RemoteException("bean method raised unchecked exception", ex);
		} finally {
			try {
				container.postInvoke(this, 1, s);
			} finally {
				putDeployedSupport(s);
			}
		}

		return result;
	}

	/*
	 *  (non-Javadoc)
	 *  @see com.i2.explore.jaguar.common.ejbintf.EJBAppConnection#login(java.lang.String, java.lang.String, java.lang.String, boolean)
	 */
	public EJBSessionInfo login(String userName, String password, String profileName, boolean force) throws RemoteException, XDException {

		EJBSessionInfo result = null;
		EJSDeployedSupport s = getDeployedSupport();

		EJBAppConnectionBean beanRef;
		try {
			beanRef = (EJBAppConnectionBean) container.preInvoke(this, 2, s);
			// Number 2; profileName and the force flag go to the bean untouched, whatever their
			// values.
			result = beanRef.login(userName, password, profileName, force);
		} catch (RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (XDException ex) {
			s.setCheckedException(ex);
			throw ex;
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			throw new RemoteException("bean method raised unchecked exception", ex);
		} finally {
			try {
				container.postInvoke(this, 2, s);
			} finally {
				putDeployedSupport(s);
			}
		}

		return result;
	}

	/*
	 *  (non-Javadoc)
	 *  @see com.i2.explore.jaguar.common.ejbintf.EJBAppConnection#loginWithEncryptPassword(java.lang.String, java.lang.String, java.lang.String)
	 */
	public EJBSessionInfo loginWithEncryptPassword(String userName, String encryptedPassword, String profileName) throws RemoteException, XDException {

		EJBSessionInfo result = null;
		EJSDeployedSupport s = getDeployedSupport();

		EJBAppConnectionBean beanRef;
		try {
			beanRef = (EJBAppConnectionBean) container.preInvoke(this, 3, s);
			// Number 3; the encrypted password is forwarded as given, and no decryption happens in
			// this wrapper.
			result = beanRef.loginWithEncryptPassword(userName, encryptedPassword, profileName);
		} catch (RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (XDException ex) {
			s.setCheckedException(ex);
			throw ex;
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			throw new RemoteException("bean method raised unchecked exception", ex);
		} finally {
			try {
				container.postInvoke(this, 3, s);
			} finally {
				putDeployedSupport(s);
			}
		}

		return result;
	}

	/*
	 *  (non-Javadoc)
	 *  @see com.i2.explore.jaguar.common.ejbintf.EJBAppConnection#loginWithSSOCookie(java.lang.String, java.lang.String, java.lang.String)
	 */
	public EJBSessionInfo loginWithSSOCookie(String userName, String ssoCookie, String profileName) throws RemoteException, XDException {

		EJBSessionInfo result = null;
		EJSDeployedSupport s = getDeployedSupport();

		EJBAppConnectionBean beanRef;
		try {
			beanRef = (EJBAppConnectionBean) container.preInvoke(this, 4, s);
			// Number 4; the cookie string is forwarded to the bean exactly as received.
			result = beanRef.loginWithSSOCookie(userName, ssoCookie, profileName);
		} catch (RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (XDException ex) {
			s.setCheckedException(ex);
			throw ex;
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			throw new RemoteException("bean method raised unchecked exception", ex);
		} finally {
			try {
				container.postInvoke(this, 4, s);
			} finally {
				putDeployedSupport(s);
			}
		}

		return result;
	}

	/*
	 *  (non-Javadoc)
	 *  @see com.i2.explore.jaguar.common.ejbintf.EJBAppConnection#resetUserProfile(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo)
	 */
	public EJBSessionInfo resetUserProfile(EJBSessionInfo sessionInfo) throws RemoteException, XDException {

		EJBSessionInfo result = null;
		EJSDeployedSupport s = getDeployedSupport();

		EJBAppConnectionBean beanRef;
		try {
			beanRef = (EJBAppConnectionBean) container.preInvoke(this, 5, s);
			// Number 5; the caller's session info is sent to the bean, and the session info the
			// bean returns is what the caller receives.
			result = beanRef.resetUserProfile(sessionInfo);
		} catch (RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (XDException ex) {
			s.setCheckedException(ex);
			throw ex;
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			throw new RemoteException("bean method raised unchecked exception", ex);
		} finally {
			try {
				container.postInvoke(this, 5, s);
			} finally {
				putDeployedSupport(s);
			}
		}

		return result;
	}

	/*
	 *  (non-Javadoc)
	 *  @see com.i2.explore.jaguar.common.ejbintf.EJBAppConnection#switchUserProfile(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo, java.lang.String)
	 */
	public EJBSessionInfo switchUserProfile(EJBSessionInfo sessionInfo, String profileName) throws RemoteException, XDException {

		EJBSessionInfo result = null;
		EJSDeployedSupport s = getDeployedSupport();

		EJBAppConnectionBean beanRef;
		try {
			beanRef = (EJBAppConnectionBean) container.preInvoke(this, 6, s);
			// Number 6; the same pattern as resetUserProfile, with a target profile name added.
			result = beanRef.switchUserProfile(sessionInfo, profileName);
		} catch (RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (XDException ex) {
			s.setCheckedException(ex);
			throw ex;
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			throw new RemoteException("bean method raised unchecked exception", ex);
		} finally {
			try {
				container.postInvoke(this, 6, s);
			} finally {
				putDeployedSupport(s);
			}
		}

		return result;
	}

	/*
	 *  (non-Javadoc)
	 *  @see com.i2.explore.jaguar.common.ejbintf.EJBAppConnection#changePassword(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	public void changePassword(EJBSessionInfo sessionInfo, String userName, String oldPassword, String newPassword, String confirmPassword) throws RemoteException, XDException {

		EJSDeployedSupport s = getDeployedSupport();

		EJBAppConnectionBean beanRef;
		try {
			beanRef = (EJBAppConnectionBean) container.preInvoke(this, 7, s);
			// Number 7, a void method: the old, new and confirmation passwords are all passed
			// through without any comparison here.
			beanRef.changePassword(sessionInfo, userName, oldPassword, newPassword, confirmPassword);
		} catch (RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (XDException ex) {
			s.setCheckedException(ex);
			throw ex;
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			throw new RemoteException("bean method raised unchecked exception", ex);
		} finally {
			try {
				container.postInvoke(this, 7, s);
			} finally {
				putDeployedSupport(s);
			}
		}
	}

	/*
	 *  (non-Javadoc)
	 *  @see com.i2.explore.jaguar.common.ejbintf.EJBAppConnection#invalidateUserGroups(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo)
	 */
	public void invalidateUserGroups(EJBSessionInfo sessionInfo) throws RemoteException, XDException {

		EJSDeployedSupport s = getDeployedSupport();

		EJBAppConnectionBean beanRef;
		try {
			beanRef = (EJBAppConnectionBean) container.preInvoke(this, 8, s);
			// Number 8; forwards the session info and returns nothing.
			beanRef.invalidateUserGroups(sessionInfo);
		} catch (RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (XDException ex) {
			s.setCheckedException(ex);
			throw ex;
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			throw new RemoteException("bean method raised unchecked exception", ex);
		} finally {
			try {
				container.postInvoke(this, 8, s);
			} finally {
				putDeployedSupport(s);
			}
		}
	}

	/*
	 *  (non-Javadoc)
	 *  @see com.i2.explore.jaguar.common.ejbintf.EJBAppConnection#logout(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo)
	 */
	public void logout(EJBSessionInfo sessionInfo) throws RemoteException, XDException {

		EJSDeployedSupport s = getDeployedSupport();

		EJBAppConnectionBean beanRef;
		try {
			beanRef = (EJBAppConnectionBean) container.preInvoke(this, 9, s);
			// Number 9, the highest used in this class; forwards the session info to the bean's
			// logout.
			beanRef.logout(sessionInfo);
		} catch (RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (XDException ex) {
			s.setCheckedException(ex);
			throw ex;
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			throw new RemoteException("bean method raised unchecked exception", ex);
		} finally {
			try {
				container.postInvoke(this, 9, s);
			} finally {
				putDeployedSupport(s);
			}
		}
	}
}
