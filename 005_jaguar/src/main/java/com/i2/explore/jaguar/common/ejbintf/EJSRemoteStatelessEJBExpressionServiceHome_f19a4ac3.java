/*
 * Forwards each call of the expression service interface to an EJBExpressionServiceBean that the
 * EJB container supplies, and wraps every call in the same bracket. Each method takes an
 * EJSDeployedSupport from the inherited container field and passes its own index, 0 to 11, to
 * preInvoke to get the bean. It then calls the bean method with the arguments unchanged, and
 * finally calls postInvoke with the same index and gives the support object back. An XDException
 * is recorded as checked and rethrown as it is. Any other Throwable that is not a RemoteException
 * is recorded as unchecked and rethrown wrapped in a RemoteException. The class keeps no state of
 * its own.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.dbdata.EditOptions;
import com.i2.explore.jaguar.common.dbdata.Field;
import com.i2.explore.jaguar.server.ejbimp.ejbexpressionservice.EJBExpressionServiceBean;
import com.i2.explore.xdapi.XDException;
import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

public class EJSRemoteStatelessEJBExpressionServiceHome_f19a4ac3 extends EJSWrapper implements EJBExpressionService {
	public EJSRemoteStatelessEJBExpressionServiceHome_f19a4ac3() throws RemoteException {
		super();
	}

	/**
	 * Gets the per-call support object for this wrapper from the container. Each business method
	 * pairs this call with putDeployedSupport in a finally block, so the object goes back to the
	 * container on every exit path.
	 */
	public EJSDeployedSupport getDeployedSupport() {
		return this.container.getEJSDeployedSupport(this);
	}

	public void putDeployedSupport(EJSDeployedSupport support) {
		this.container.putEJSDeployedSupport(support);
	}

	/**
	 * Uses index 0 in both preInvoke and postInvoke. The eight arguments reach the bean in the
	 * same order, and the bean's boolean is returned as it is.
	 */
	@Override
	public boolean evaluateAllExpressions(EJBSessionInfo sessionInfo, EditOptions editOptions, Hashtable fieldValues,
			String className, int operation, Hashtable additionalValues, Field firstField, Field secondField)
			throws RemoteException, XDException {
		EJSDeployedSupport deployedSupport = this.getDeployedSupport();

		boolean result = false;
		try {
			// preInvoke hands back the bean instance to call. If it is not an
			// EJBExpressionServiceBean, the cast throws ClassCastException, and the Throwable
			// branch below turns that into a RemoteException.
			EJBExpressionServiceBean bean = (EJBExpressionServiceBean) this.container.preInvoke(this, 0,
					deployedSupport);
			result = bean.evaluateAllExpressions(sessionInfo, editOptions, fieldValues, className, operation,
					additionalValues, firstField, secondField);
		} catch (RemoteException e) {
			deployedSupport.setUncheckedException(e);
		} catch (XDException e) {
			// The XDException is marked as checked before it is rethrown, so the caller receives
			// the original exception rather than a wrapped one.
			deployedSupport.setCheckedException(e);
			throw e;
		} catch (Throwable e) {
			deployedSupport.setUncheckedException(e);
			// Failures such as a RuntimeException or an Error are recorded on the support object
			// first. They are then wrapped so the caller only ever sees the declared
			// RemoteException, with the original kept as its cause.
			throw new RemoteException("bean method raised unchecked exception", e);
		} finally {
			// The nested try makes postInvoke run on success and on every exception path. The
			// inner finally still hands back the support object even if postInvoke itself throws.
			try {
				this.container.postInvoke(this, 0, deployedSupport);
			} finally {
				this.putDeployedSupport(deployedSupport);
			}
		}

		return result;
	}

	/**
	 * Index 1 goes with this String[] overload. The overloads that take an expression name use 10
	 * and 11, so overloads that share a name still get distinct indices.
	 */
	@Override
	public String[] evaluateExpression(EJBSessionInfo sessionInfo, String[] expressions, String className,
			boolean flag) throws RemoteException, XDException {
		EJSDeployedSupport deployedSupport = this.getDeployedSupport();

		String[] result = null;
		try {
			EJBExpressionServiceBean bean = (EJBExpressionServiceBean) this.container.preInvoke(this, 1,
					deployedSupport);
			result = bean.evaluateExpression(sessionInfo, expressions, className, flag);
		} catch (RemoteException e) {
			deployedSupport.setUncheckedException(e);
		} catch (XDException e) {
			deployedSupport.setCheckedException(e);
			throw e;
		} catch (Throwable e) {
			deployedSupport.setUncheckedException(e);
			throw new RemoteException("bean method raised unchecked exception", e);
		} finally {
			try {
				this.container.postInvoke(this, 1, deployedSupport);
			} finally {
				this.putDeployedSupport(deployedSupport);
			}
		}

		return result;
	}

	/**
	 * Uses index 2 and passes only the session info through. The bean's Hashtable comes back as
	 * the result.
	 */
	@Override
	public Hashtable buildExpressionList(EJBSessionInfo sessionInfo) throws RemoteException, XDException {
		EJSDeployedSupport deployedSupport = this.getDeployedSupport();

		Hashtable result = null;
		try {
			EJBExpressionServiceBean bean = (EJBExpressionServiceBean) this.container.preInvoke(this, 2,
					deployedSupport);
			result = bean.buildExpressionList(sessionInfo);
		} catch (RemoteException e) {
			deployedSupport.setUncheckedException(e);
		} catch (XDException e) {
			deployedSupport.setCheckedException(e);
			throw e;
		} catch (Throwable e) {
			deployedSupport.setUncheckedException(e);
			throw new RemoteException("bean method raised unchecked exception", e);
		} finally {
			try {
				this.container.postInvoke(this, 2, deployedSupport);
			} finally {
				this.putDeployedSupport(deployedSupport);
			}
		}

		return result;
	}

	/**
	 * Uses index 3 and forwards the session info and class name. The bean's Vector is returned.
	 */
	@Override
	public Vector getAllExpressions(EJBSessionInfo sessionInfo, String className) throws RemoteException, XDException {
		EJSDeployedSupport deployedSupport = this.getDeployedSupport();

		Vector result = null;
		try {
			EJBExpressionServiceBean bean = (EJBExpressionServiceBean) this.container.preInvoke(this, 3,
					deployedSupport);
			result = bean.getAllExpressions(sessionInfo, className);
		} catch (RemoteException e) {
			deployedSupport.setUncheckedException(e);
		} catch (XDException e) {
			deployedSupport.setCheckedException(e);
			throw e;
		} catch (Throwable e) {
			deployedSupport.setUncheckedException(e);
			throw new RemoteException("bean method raised unchecked exception", e);
		} finally {
			try {
				this.container.postInvoke(this, 3, deployedSupport);
			} finally {
				this.putDeployedSupport(deployedSupport);
			}
		}

		return result;
	}

	/**
	 * Uses index 4. Void methods keep the same bracket as the others but hold no result variable.
	 */
	@Override
	public void clearAllCaches(EJBSessionInfo sessionInfo) throws RemoteException, XDException {
		EJSDeployedSupport deployedSupport = this.getDeployedSupport();

		try {
			EJBExpressionServiceBean bean = (EJBExpressionServiceBean) this.container.preInvoke(this, 4,
					deployedSupport);
			bean.clearAllCaches(sessionInfo);
		} catch (RemoteException e) {
			deployedSupport.setUncheckedException(e);
		} catch (XDException e) {
			deployedSupport.setCheckedException(e);
			throw e;
		} catch (Throwable e) {
			deployedSupport.setUncheckedException(e);
			throw new RemoteException("bean method raised unchecked exception", e);
		} finally {
			try {
				this.container.postInvoke(this, 4, deployedSupport);
			} finally {
				this.putDeployedSupport(deployedSupport);
			}
		}

	}

	/**
	 * Uses index 5 and forwards the class name to the bean's class-level cache clear.
	 */
	@Override
	public void clearClassExpressionCache(EJBSessionInfo sessionInfo, String className)
			throws RemoteException, XDException {
		EJSDeployedSupport deployedSupport = this.getDeployedSupport();

		try {
			EJBExpressionServiceBean bean = (EJBExpressionServiceBean) this.container.preInvoke(this, 5,
					deployedSupport);
			bean.clearClassExpressionCache(sessionInfo, className);
		} catch (RemoteException e) {
			deployedSupport.setUncheckedException(e);
		} catch (XDException e) {
			deployedSupport.setCheckedException(e);
			throw e;
		} catch (Throwable e) {
			deployedSupport.setUncheckedException(e);
			throw new RemoteException("bean method raised unchecked exception", e);
		} finally {
			try {
				this.container.postInvoke(this, 5, deployedSupport);
			} finally {
				this.putDeployedSupport(deployedSupport);
			}
		}

	}

	/**
	 * Uses index 6 and forwards the expression name to the bean's per-expression cache clear.
	 */
	@Override
	public void clearExpressionCache(EJBSessionInfo sessionInfo, String expressionName)
			throws RemoteException, XDException {
		EJSDeployedSupport deployedSupport = this.getDeployedSupport();

		try {
			EJBExpressionServiceBean bean = (EJBExpressionServiceBean) this.container.preInvoke(this, 6,
					deployedSupport);
			bean.clearExpressionCache(sessionInfo, expressionName);
		} catch (RemoteException e) {
			deployedSupport.setUncheckedException(e);
		} catch (XDException e) {
			deployedSupport.setCheckedException(e);
			throw e;
		} catch (Throwable e) {
			deployedSupport.setUncheckedException(e);
			throw new RemoteException("bean method raised unchecked exception", e);
		} finally {
			try {
				this.container.postInvoke(this, 6, deployedSupport);
			} finally {
				this.putDeployedSupport(deployedSupport);
			}
		}

	}

	/**
	 * Uses index 7. The arguments go in a different order from evaluateAllExpressions: the class
	 * name comes before the operation and fieldValues comes last. The call to the bean keeps this
	 * order.
	 */
	@Override
	public void doAfterDBOperations(EJBSessionInfo sessionInfo, EditOptions editOptions, String className,
			int operation, Hashtable fieldValues) throws RemoteException, XDException {
		EJSDeployedSupport deployedSupport = this.getDeployedSupport();

		try {
			EJBExpressionServiceBean bean = (EJBExpressionServiceBean) this.container.preInvoke(this, 7,
					deployedSupport);
			bean.doAfterDBOperations(sessionInfo, editOptions, className, operation, fieldValues);
		} catch (RemoteException e) {
			deployedSupport.setUncheckedException(e);
		} catch (XDException e) {
			deployedSupport.setCheckedException(e);
			throw e;
		} catch (Throwable e) {
			deployedSupport.setUncheckedException(e);
			throw new RemoteException("bean method raised unchecked exception", e);
		} finally {
			try {
				this.container.postInvoke(this, 7, deployedSupport);
			} finally {
				this.putDeployedSupport(deployedSupport);
			}
		}

	}

	/**
	 * Uses index 8. The five-argument overload of the same name uses 9.
	 */
	@Override
	public void evaluateAllExpressionInClass(EJBSessionInfo sessionInfo, String className)
			throws RemoteException, XDException {
		EJSDeployedSupport deployedSupport = this.getDeployedSupport();

		try {
			EJBExpressionServiceBean bean = (EJBExpressionServiceBean) this.container.preInvoke(this, 8,
					deployedSupport);
			bean.evaluateAllExpressionInClass(sessionInfo, className);
		} catch (RemoteException e) {
			deployedSupport.setUncheckedException(e);
		} catch (XDException e) {
			deployedSupport.setCheckedException(e);
			throw e;
		} catch (Throwable e) {
			deployedSupport.setUncheckedException(e);
			throw new RemoteException("bean method raised unchecked exception", e);
		} finally {
			try {
				this.container.postInvoke(this, 8, deployedSupport);
			} finally {
				this.putDeployedSupport(deployedSupport);
			}
		}

	}

	/**
	 * Uses index 9. The three booleans are passed to the bean in the order they arrive.
	 */
	@Override
	public void evaluateAllExpressionInClass(EJBSessionInfo sessionInfo, String className, boolean firstFlag,
			boolean secondFlag, boolean thirdFlag) throws RemoteException, XDException {
		EJSDeployedSupport deployedSupport = this.getDeployedSupport();

		try {
			EJBExpressionServiceBean bean = (EJBExpressionServiceBean) this.container.preInvoke(this, 9,
					deployedSupport);
			bean.evaluateAllExpressionInClass(sessionInfo, className, firstFlag, secondFlag, thirdFlag);
		} catch (RemoteException e) {
			deployedSupport.setUncheckedException(e);
		} catch (XDException e) {
			deployedSupport.setCheckedException(e);
			throw e;
		} catch (Throwable e) {
			deployedSupport.setUncheckedException(e);
			throw new RemoteException("bean method raised unchecked exception", e);
		} finally {
			try {
				this.container.postInvoke(this, 9, deployedSupport);
			} finally {
				this.putDeployedSupport(deployedSupport);
			}
		}

	}

	/**
	 * Uses index 10. Unlike the String[] overload, this one returns nothing.
	 */
	@Override
	public void evaluateExpression(EJBSessionInfo sessionInfo, String expressionName)
			throws RemoteException, XDException {
		EJSDeployedSupport deployedSupport = this.getDeployedSupport();

		try {
			EJBExpressionServiceBean bean = (EJBExpressionServiceBean) this.container.preInvoke(this, 10,
					deployedSupport);
			bean.evaluateExpression(sessionInfo, expressionName);
		} catch (RemoteException e) {
			deployedSupport.setUncheckedException(e);
		} catch (XDException e) {
			deployedSupport.setCheckedException(e);
			throw e;
		} catch (Throwable e) {
			deployedSupport.setUncheckedException(e);
			throw new RemoteException("bean method raised unchecked exception", e);
		} finally {
			try {
				this.container.postInvoke(this, 10, deployedSupport);
			} finally {
				this.putDeployedSupport(deployedSupport);
			}
		}

	}

	/**
	 * Uses index 11, the highest index in this class. The three booleans are forwarded in order to
	 * the matching bean overload.
	 */
	@Override
	public void evaluateExpression(EJBSessionInfo sessionInfo, String expressionName, boolean firstFlag,
			boolean secondFlag, boolean thirdFlag) throws RemoteException, XDException {
		EJSDeployedSupport deployedSupport = this.getDeployedSupport();

		try {
			EJBExpressionServiceBean bean = (EJBExpressionServiceBean) this.container.preInvoke(this, 11,
					deployedSupport);
			bean.evaluateExpression(sessionInfo, expressionName, firstFlag, secondFlag, thirdFlag);
		} catch (RemoteException e) {
			deployedSupport.setUncheckedException(e);
		} catch (XDException e) {
			deployedSupport.setCheckedException(e);
			throw e;
		} catch (Throwable e) {
			deployedSupport.setUncheckedException(e);
			throw new RemoteException("bean method raised unchecked exception", e);
		} finally {
			try {
				this.container.postInvoke(this, 11, deployedSupport);
			} finally {
				this.putDeployedSupport(deployedSupport);
			}
		}

	}
}
