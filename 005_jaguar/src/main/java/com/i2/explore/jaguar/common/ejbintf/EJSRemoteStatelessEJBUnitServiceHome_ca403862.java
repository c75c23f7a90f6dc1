/*
 * Serves the remote unit-service interface by sending each of its six queries to an
 * EJBUnitServiceBean instance obtained from the EJB container. Every method borrows a support
 * object, calls preInvoke with its own index to get the bean, and invokes the matching bean method
 * with the caller's arguments unchanged. It then calls postInvoke with that index and returns the
 * support object in a nested finally. XDException passes through to the caller as a checked
 * exception, and any other Throwable becomes a RemoteException whose cause is the original.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.server.ejbimp.ejbunitservice.EJBUnitServiceBean;
import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

public class EJSRemoteStatelessEJBUnitServiceHome_ca403862 extends EJSWrapper implements EJBUnitService
{

	public com.i2.explore.jaguar.common.uom.FormulaData getFormula(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo info, long firstId, long secondId) throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
		// Goes through getDeployedSupport rather than the container directly; the pairing
		// putDeployedSupport call in the finally below releases it.
		EJSDeployedSupport s = getDeployedSupport();
		EJBUnitServiceBean __bean = null;
		com.i2.explore.jaguar.common.uom.FormulaData __result = null;
		try {
			// preInvoke returns the bean instance for this call; the cast assumes the container
			// was configured to serve EJBUnitServiceBean for this wrapper.
			__bean = (EJBUnitServiceBean) container.preInvoke(this, 0, s);
			__result = __bean.getFormula(info, firstId, secondId);
		} catch (com.i2.explore.xdapi.XDException ex) {
			// Recording XDException as checked lets postInvoke treat it as the application error
			// declared by getFormula before it is rethrown as is.
			s.setCheckedException(ex);
			throw ex;
 	} catch (java.rmi.RemoteException ex) {
			s.setUncheckedException(ex);
 	} catch (Throwable ex) {
			// Catches anything the bean throws that was not matched above, including runtime
			// exceptions and errors, and converts it so callers see only the declared exception
			// types.
			s.setUncheckedException(ex);
 		throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
		} finally {
 		try {
 			container.postInvoke(this,0, s);
			} finally {
 			putDeployedSupport(s);
 		}
 	}
   // __result holds the bean's return value and starts as null; it is returned only after
   // postInvoke has run.
   return __result;
	}

	public com.i2.explore.jaguar.common.uom.UomInfo getUnit(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo info, long unitId) throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
		EJSDeployedSupport s = getDeployedSupport();
		EJBUnitServiceBean __bean = null;
		com.i2.explore.jaguar.common.uom.UomInfo __result = null;
		try {
			// Index 1 pairs this preInvoke with the postInvoke below; each method keeps one index,
			// 0 to 5 in declaration order.
			__bean = (EJBUnitServiceBean) container.preInvoke(this, 1, s);
			__result = __bean.getUnit(info, unitId);
		} catch (com.i2.explore.xdapi.XDException ex) {
			s.setCheckedException(ex);
			throw ex;
 	} catch (java.rmi.RemoteException ex) {
			s.setUncheckedException(ex);
 	} catch (Throwable ex) {
			s.setUncheckedException(ex);
 		throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
		} finally {
 		try {
 			container.postInvoke(this,1, s);
			} finally {
 			putDeployedSupport(s);
 		}
 	}
   return __result;
	}

	public java.util.Vector getFormulas(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo info) throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
		EJSDeployedSupport s = getDeployedSupport();
		EJBUnitServiceBean __bean = null;
		java.util.Vector __result = null;
		try {
			__bean = (EJBUnitServiceBean) container.preInvoke(this, 2, s);
			// The Vector comes straight from the bean with no copy or filtering here.
			__result = __bean.getFormulas(info);
		} catch (com.i2.explore.xdapi.XDException ex) {
			s.setCheckedException(ex);
			throw ex;
 	} catch (java.rmi.RemoteException ex) {
			s.setUncheckedException(ex);
 	} catch (Throwable ex) {
			s.setUncheckedException(ex);
 		throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
		} finally {
 		try {
 			container.postInvoke(this,2, s);
			} finally {
 			putDeployedSupport(s);
 		}
 	}
   return __result ;
	}

	public java.util.Vector getTargetUnits(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo info, long unitId) throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
		EJSDeployedSupport s = getDeployedSupport();
		EJBUnitServiceBean __bean = null;
		java.util.Vector __result = null;
		try {
			__bean = (EJBUnitServiceBean) container.preInvoke(this, 3, s);
			// Both the session info and unitId are forwarded unchanged; any checks on them belong
			// to the bean.
			__result = __bean.getTargetUnits(info, unitId);
		} catch (com.i2.explore.xdapi.XDException ex) {
			s.setCheckedException(ex);
			throw ex;
 	} catch (java.rmi.RemoteException ex) {
			s.setUncheckedException(ex);
 	} catch (Throwable ex) {
			s.setUncheckedException(ex);
 		throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
		} finally {
 		try {
 			container.postInvoke(this,3, s);
			} finally {
 			putDeployedSupport(s);
 		}
 	}
   return __result ;
	}

	public java.util.Vector getUnitConversions(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo info) throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
		EJSDeployedSupport s = getDeployedSupport();
		EJBUnitServiceBean __bean = null;
		java.util.Vector __result = null;
		try {
			__bean = (EJBUnitServiceBean) container.preInvoke(this, 4, s);
			__result = __bean.getUnitConversions(info);
		} catch (com.i2.explore.xdapi.XDException ex) {
			s.setCheckedException(ex);
			throw ex;
 	} catch (java.rmi.RemoteException ex) {
			s.setUncheckedException(ex);
 	} catch (Throwable ex) {
			s.setUncheckedException(ex);
 		throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
		} finally {
 		try {
 			container.postInvoke(this,4, s);
			} finally {
 			putDeployedSupport(s);
 		}
 	}
   return __result ;
	}

	public java.util.Vector getUnits(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo info) throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
		EJSDeployedSupport s = getDeployedSupport();
		EJBUnitServiceBean __bean = null;
		java.util.Vector __result = null;
		try {
			// Index 5 is the last one used; a new interface method would need its own unused index
			// in both preInvoke and postInvoke.
			__bean = (EJBUnitServiceBean) container.preInvoke(this, 5, s);
			__result = __bean.getUnits(info);
		} catch (com.i2.explore.xdapi.XDException ex) {
			s.setCheckedException(ex);
			throw ex;
 	} catch (java.rmi.RemoteException ex) {
			s.setUncheckedException(ex);
 	} catch (Throwable ex) {
			s.setUncheckedException(ex);
 		throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
		} finally {
 		try {
 			container.postInvoke(this,5, s);
			} finally {
 			putDeployedSupport(s);
 		}
 	}
   return __result ;
	}

	/**
	 * Only runs the EJSWrapper constructor; container is inherited and is not assigned here.
	 */
	public EJSRemoteStatelessEJBUnitServiceHome_ca403862() throws 
		java.rmi.RemoteException 
	{
		super();
		
	}

	/**
	 * Shared by all six methods so that borrowing and releasing the support object each happen in
	 * one place.
	 */
	public EJSDeployedSupport getDeployedSupport() { 
		return container.getEJSDeployedSupport(this); 
	}

	public void putDeployedSupport(EJSDeployedSupport s) {
		container.putEJSDeployedSupport(s);	
	}
}
