/*
 * Remote home wrapper that takes client calls to create the housekeeping controller, read its
 * metadata and home handle, and remove instances, and passes each call to the home bean object the
 * container returns. Every method has the same shape. It takes a deployed-support object from the
 * container, calls preInvoke with a fixed method number to get the target, and delegates the call.
 * It then records any exception on the support object, calls postInvoke with the same number, and
 * hands the support object back. Checked exceptions that the interface declares pass through
 * unchanged; any other throwable reaches the caller wrapped in a RemoteException.
 */
package com.i2.explore.jaguar.common.housekeepingejbintf.alert;

import com.ibm.ejs.container.EJSWrapper;

/**
 * The container field used throughout comes from EJSWrapper and must be set before any method here
 * runs, because every call starts by asking it for a support object.
 */
public class EJSRemoteStatelessEJBAlertHouseKeepingControllerHoHome_98baee83 extends com.ibm.ejs.container.EJSWrapper implements com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJBAlertHouseKeepingControllerHome {

    public EJSRemoteStatelessEJBAlertHouseKeepingControllerHoHome_98baee83() throws java.rmi.RemoteException {
        super();
    }

    /**
     * Lets outside callers reach the container's support lookup; the methods below call the
     * container directly, so changing this method does not change them.
     */
    public com.ibm.ejs.container.EJSDeployedSupport getDeployedSupport() {
        return container.getEJSDeployedSupport(this);
    }

    /**
     * Counterpart of getDeployedSupport; each support object that is taken goes back to the
     * container once, as every method below does in its innermost finally.
     */
    public void putDeployedSupport(com.ibm.ejs.container.EJSDeployedSupport deployedSupport) {
        container.putEJSDeployedSupport(deployedSupport);
    }

    @SuppressWarnings("all")
    public com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJBAlertHouseKeepingController create()
            throws javax.ejb.CreateException, java.rmi.RemoteException {
        // The support object carries this call's exception state from the catch blocks to
        // postInvoke, so it is taken before the try and stays visible in the finally.
        com.ibm.ejs.container.EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJBAlertHouseKeepingController _EJP_r = null;
        com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJBAlertHouseKeepingController _EJP_result;
        try {

            // Number 0 identifies create to both preInvoke and postInvoke; the cast expects the
            // target to be this wrapper's home bean class, so any other type gives a
            // ClassCastException that the Throwable clause below turns into a RemoteException.
            com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJSStatelessEJBAlertHouseKeepingControllerHoHomeBean_98baee83 obj = (com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJSStatelessEJBAlertHouseKeepingControllerHoHomeBean_98baee83) container
                    .preInvoke(this, 0, s);
            _EJP_r = obj.create();
        } catch (javax.ejb.CreateException ex) {
            // CreateException is part of the interface contract, so it is flagged as checked and
            // rethrown as it is.
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
            _EJP_result = (com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJBAlertHouseKeepingController) ((null instanceof EJSWrapper) ? null : _EJP_r);
            return _EJP_result;
        } catch (Throwable ex) {
            // Runtime errors inside the bean end up here: they are flagged unchecked and wrapped,
            // so the remote caller only ever sees declared exception types.
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        } finally {
            // postInvoke runs on success and on failure and sees the flags set above; the nested
            // finally returns the support object even if postInvoke itself throws.
            try {
                container.postInvoke(this, 0, s);
            } finally {
                container.putEJSDeployedSupport(s);
            }
        }
        _EJP_result = (com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJBAlertHouseKeepingController) ((_EJP_r instanceof EJSWrapper) ? _EJP_r : _EJP_r);
        return _EJP_result;
    }

    @SuppressWarnings("all")
    public javax.ejb.EJBMetaData getEJBMetaData() throws java.rmi.RemoteException {
        com.ibm.ejs.container.EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        javax.ejb.EJBMetaData _EJP_r = null;
        try {

            // Method number 1 belongs to getEJBMetaData; each method in this class uses its own
            // number from 0 to 4 and passes it to preInvoke and postInvoke alike.
            com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJSStatelessEJBAlertHouseKeepingControllerHoHomeBean_98baee83 obj = (com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJSStatelessEJBAlertHouseKeepingControllerHoHomeBean_98baee83) container
                    .preInvoke(this, 1, s);
            _EJP_r = obj.getEJBMetaData();
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 1, s);
            } finally {
                container.putEJSDeployedSupport(s);
            }
        }
        return _EJP_r;
    }

    @SuppressWarnings("all")
    public javax.ejb.HomeHandle getHomeHandle() throws java.rmi.RemoteException {
        com.ibm.ejs.container.EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        javax.ejb.HomeHandle _EJP_r = null;
        try {

            com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJSStatelessEJBAlertHouseKeepingControllerHoHomeBean_98baee83 obj = (com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJSStatelessEJBAlertHouseKeepingControllerHoHomeBean_98baee83) container
                    .preInvoke(this, 2, s);
            // Same bracket with number 2; the handle comes directly from the home bean.
            _EJP_r = obj.getHomeHandle();
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 2, s);
            } finally {
                container.putEJSDeployedSupport(s);
            }
        }
        return _EJP_r;
    }

    @SuppressWarnings("all")
    public void remove(java.lang.Object arg0) throws java.rmi.RemoteException, javax.ejb.RemoveException {
        com.ibm.ejs.container.EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        try {

            com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJSStatelessEJBAlertHouseKeepingControllerHoHomeBean_98baee83 obj = (com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJSStatelessEJBAlertHouseKeepingControllerHoHomeBean_98baee83) container
                    .preInvoke(this, 3, s);
            // Removal by key, number 3; RemoveException is declared, so it is flagged checked and
            // rethrown unchanged.
            obj.remove(arg0);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (javax.ejb.RemoveException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 3, s);
            } finally {
                container.putEJSDeployedSupport(s);
            }
        }
    }

    @SuppressWarnings("all")
    public void remove(javax.ejb.Handle arg0) throws java.rmi.RemoteException, javax.ejb.RemoveException {
        com.ibm.ejs.container.EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        try {

            com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJSStatelessEJBAlertHouseKeepingControllerHoHomeBean_98baee83 obj = (com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJSStatelessEJBAlertHouseKeepingControllerHoHomeBean_98baee83) container
                    .preInvoke(this, 4, s);
            // The handle-based overload uses number 4, which keeps it apart from the key-based
            // remove at 3.
            obj.remove(arg0);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (javax.ejb.RemoveException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 4, s);
            } finally {
                container.putEJSDeployedSupport(s);
            }
        }
    }

}
