/*
 * Passes each remote edit-service call to an EJBEditServiceBean that the container returns from
 * preInvoke. The call is bracketed by a paired postInvoke and by taking and returning an
 * EJSDeployedSupport. Each method uses its own fixed index in both container calls. XDException is
 * marked checked and rethrown unchanged. Any other Throwable is marked unchecked and wrapped in a
 * RemoteException that keeps it as the cause.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.dbdata.EditData;
import com.i2.explore.jaguar.common.dbdata.EditOptions;
import com.i2.explore.jaguar.common.dbdata.ViewInfo;
import com.i2.explore.jaguar.server.ejbimp.ejbeditservice.EJBEditServiceBean;
import com.i2.explore.xdapi.XDException;
import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Vector is used without type arguments in the interface methods, so the raw and unchecked
 * warnings are silenced for the whole class.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class EJSRemoteStatelessEJBEditServiceHome_5f66dd6b extends EJSWrapper implements EJBEditService {
	public EJSRemoteStatelessEJBEditServiceHome_5f66dd6b() throws RemoteException {
	}

	// Every method here takes its support object through this helper. It gives it back through
	// putDeployedSupport in a finally block, so each take has exactly one matching return.
	public EJSDeployedSupport getDeployedSupport() {
		return container.getEJSDeployedSupport(this);
	}

	public void putDeployedSupport(EJSDeployedSupport s) {
		container.putEJSDeployedSupport(s);
	}

	/** executeEdit */
	@Override
	public EditData executeEdit(EJBSessionInfo info, EditData data, EditOptions options) throws XDException, java.rmi.RemoteException {
		// The support object is passed to both preInvoke and postInvoke, so it must be taken
		// before the try.
		EJSDeployedSupport s = getDeployedSupport();
		EditData _EJS_result = null;
		try {
			// If preInvoke returns something that is not an EJBEditServiceBean, the cast failure
			// is caught below and reaches the caller as a RemoteException.
			EJBEditServiceBean beanRef = (EJBEditServiceBean) container.preInvoke(this, 0, s);
			_EJS_result = beanRef.executeEdit(info, data, options);
		}
		catch (XDException ex) {
			// XDException is declared by the interface, so the caller receives the bean's own
			// exception object.
			s.setCheckedException(ex);
			throw ex;
		}
		catch (RemoteException ex) {
			s.setUncheckedException(ex);
		}
		catch (Throwable ex) {
			s.setUncheckedException(ex);
			// Wrapping turns bean runtime errors into the RemoteException the remote interface
			// declares, and keeps the original as the cause.
			throw new RemoteException("bean method raised unchecked exception", ex);
		}
		finally {
			// postInvoke runs whether the call returned or threw. The inner finally returns the
			// support object even if postInvoke fails.
			try {
				container.postInvoke(this, 0, s);
			}
			finally {
				putDeployedSupport(s);
			}
		}

		return _EJS_result;
	}

	/** getEditViewInfo */
	@Override
	public ViewInfo getEditViewInfo(EJBSessionInfo info, String value1, String value2) throws XDException, java.rmi.RemoteException {
		EJSDeployedSupport s = getDeployedSupport();
		ViewInfo _EJS_result = null;
		try {
			// Index 1 must equal the one given to postInvoke below.
			EJBEditServiceBean beanRef = (EJBEditServiceBean) container.preInvoke(this, 1, s);
			_EJS_result = beanRef.getEditViewInfo(info, value1, value2);
		}
		catch (XDException ex) {
			s.setCheckedException(ex);
			throw ex;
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
				putDeployedSupport(s);
			}
		}

		return _EJS_result;
	}

	/** executeUpdate */
	@Override
	public int executeUpdate(EJBSessionInfo info, String statement) throws XDException, java.rmi.RemoteException {
		EJSDeployedSupport s = getDeployedSupport();
		// The int result starts at 0 and only changes when the bean call returns.
		int _EJS_result = 0;
		try {
			// Index 2 is shared with postInvoke for this method.
			EJBEditServiceBean beanRef = (EJBEditServiceBean) container.preInvoke(this, 2, s);
			_EJS_result = beanRef.executeUpdate(info, statement);
		}
		catch (XDException ex) {
			s.setCheckedException(ex);
			throw ex;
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
				putDeployedSupport(s);
			}
		}

		return _EJS_result;
	}

	/** getTransactionId */
	@Override
	public int getTransactionId(EJBSessionInfo info) throws XDException, java.rmi.RemoteException {
		EJSDeployedSupport s = getDeployedSupport();
		int _EJS_result = 0;
		try {
			// Index 3 belongs to getTransactionId in both container calls.
			EJBEditServiceBean beanRef = (EJBEditServiceBean) container.preInvoke(this, 3, s);
			_EJS_result = beanRef.getTransactionId(info);
		}
		catch (XDException ex) {
			s.setCheckedException(ex);
			throw ex;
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
				container.postInvoke(this, 3, s);
			}
			finally {
				putDeployedSupport(s);
			}
		}

		return _EJS_result;
	}

	/** invokeServerMethod */
	@Override
	public java.lang.Object invokeServerMethod(EJBSessionInfo info, String methodName, Object[] args) throws XDException, java.rmi.RemoteException {
		EJSDeployedSupport s = getDeployedSupport();
		java.lang.Object _EJS_result = null;
		try {
			// The method name and argument array go to the bean unchanged, and whatever object the
			// bean returns is passed back.
			EJBEditServiceBean beanRef = (EJBEditServiceBean) container.preInvoke(this, 4, s);
			_EJS_result = beanRef.invokeServerMethod(info, methodName, args);
		}
		catch (XDException ex) {
			s.setCheckedException(ex);
			throw ex;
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
				container.postInvoke(this, 4, s);
			}
			finally {
				putDeployedSupport(s);
			}
		}

		return _EJS_result;
	}

	/** checkEditPermissions */
	@Override
	public Vector checkEditPermissions(EJBSessionInfo info, Vector items) throws XDException, java.rmi.RemoteException {
		EJSDeployedSupport s = getDeployedSupport();
		Vector _EJS_result = null;
		try {
			EJBEditServiceBean beanRef = (EJBEditServiceBean) container.preInvoke(this, 5, s);
			// The items Vector is handed to the bean as received, and the bean's Vector is
			// returned.
			_EJS_result = beanRef.checkEditPermissions(info, items);
		}
		catch (XDException ex) {
			s.setCheckedException(ex);
			throw ex;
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
				container.postInvoke(this, 5, s);
			}
			finally {
				putDeployedSupport(s);
			}
		}

		return _EJS_result;
	}

	/** executeEdit */
	@Override
	public Vector executeEdit(EJBSessionInfo info, Vector edits, EditOptions options) throws XDException, java.rmi.RemoteException {
		EJSDeployedSupport s = getDeployedSupport();
		Vector _EJS_result = null;
		try {
			// This overload of executeEdit uses index 6, distinct from index 0 of the EditData
			// version, so the container can tell them apart.
			EJBEditServiceBean beanRef = (EJBEditServiceBean) container.preInvoke(this, 6, s);
			_EJS_result = beanRef.executeEdit(info, edits, options);
		}
		catch (XDException ex) {
			s.setCheckedException(ex);
			throw ex;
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
				container.postInvoke(this, 6, s);
			}
			finally {
				putDeployedSupport(s);
			}
		}

		return _EJS_result;
	}

	/** cancelEdit */
	@Override
	public void cancelEdit(EJBSessionInfo info) throws XDException, java.rmi.RemoteException {
		EJSDeployedSupport s = getDeployedSupport();
		try {
			// For the void methods from here on, there is no result to return; only exceptions
			// leave early.
			EJBEditServiceBean beanRef = (EJBEditServiceBean) container.preInvoke(this, 7, s);
			beanRef.cancelEdit(info);
		}
		catch (XDException ex) {
			s.setCheckedException(ex);
			throw ex;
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
				container.postInvoke(this, 7, s);
			}
			finally {
				putDeployedSupport(s);
			}
		}
	}

	/** executeCommit */
	@Override
	public void executeCommit(EJBSessionInfo info) throws XDException, java.rmi.RemoteException {
		EJSDeployedSupport s = getDeployedSupport();
		try {
			// Index 8 identifies executeCommit in both preInvoke and postInvoke.
			EJBEditServiceBean beanRef = (EJBEditServiceBean) container.preInvoke(this, 8, s);
			beanRef.executeCommit(info);
		}
		catch (XDException ex) {
			s.setCheckedException(ex);
			throw ex;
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
				container.postInvoke(this, 8, s);
			}
			finally {
				putDeployedSupport(s);
			}
		}
	}

	/** executeRollback */
	@Override
	public void executeRollback(EJBSessionInfo info) throws XDException, java.rmi.RemoteException {
		EJSDeployedSupport s = getDeployedSupport();
		try {
			EJBEditServiceBean beanRef = (EJBEditServiceBean) container.preInvoke(this, 9, s);
			// Index 9 is the last one in this class.
			beanRef.executeRollback(info);
		}
		catch (XDException ex) {
			s.setCheckedException(ex);
			throw ex;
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
				// Same index 9 as the preInvoke above.
				container.postInvoke(this, 9, s);
			}
			finally {
				putDeployedSupport(s);
			}
		}
	}
}
