/*
 * Remote home wrapper for the alert housekeeping bean. It passes create, metadata and home-handle
 * lookups, and both remove overloads, to the home bean object the container returns from
 * preInvoke. Each method takes a support object, runs the delegate call between preInvoke and
 * postInvoke under the same method number, and flags exceptions on the support object as checked
 * or unchecked. The support object goes back in a finally, whatever the outcome. Exceptions the
 * interface declares are rethrown unchanged; other throwables are wrapped in a RemoteException.
 */
package com.i2.explore.jaguar.common.housekeepingejbintf.alert;

import com.ibm.ejs.container.EJSWrapper;

/**
 * All calls depend on the inherited container field and share no other state, so the methods can
 * be called in any order.
 */
public class EJSRemoteStatelessEJBAlertHouseKeepingHomeHome_3a01570d extends com.ibm.ejs.container.EJSWrapper implements com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJBAlertHouseKeepingHome {

    public EJSRemoteStatelessEJBAlertHouseKeepingHomeHome_3a01570d() throws java.rmi.RemoteException {
        super();
    }

    /**
     * Public access to the container lookup; the methods here use the container directly, so they
     * do not route through this method.
     */
    public com.ibm.ejs.container.EJSDeployedSupport getDeployedSupport() {
        return container.getEJSDeployedSupport(this);
    }

    /**
     * Returns a support object taken through getDeployedSupport; each one taken should be given
     * back once.
     */
    public void putDeployedSupport(com.ibm.ejs.container.EJSDeployedSupport deployedSupport) {
        container.putEJSDeployedSupport(deployedSupport);
    }

    @SuppressWarnings("all")
    public com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJBAlertHouseKeeping create() throws javax.ejb.CreateException, java.rmi.RemoteException {
        // Taken before the try so that the catch blocks and the finally share the same support
        // object.
        com.ibm.ejs.container.EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJBAlertHouseKeeping _EJP_r = null;
        com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJBAlertHouseKeeping _EJP_result;
        try {

            // Number 0 marks create for the container; the cast requires the target to be this
            // class's paired home bean, and a mismatch surfaces as a wrapped RemoteException
            // through the Throwable clause.
            com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJSStatelessEJBAlertHouseKeepingHomeHomeBean_3a01570d obj = (com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJSStatelessEJBAlertHouseKeepingHomeHomeBean_3a01570d) container
                    .preInvoke(this, 0, s);
            _EJP_r = obj.create();
        } catch (javax.ejb.CreateException ex) {
            // A checked exception from the interface: recorded as such, then rethrown unchanged.
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
            _EJP_result = (com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJBAlertHouseKeeping) ((null instanceof EJSWrapper) ? null : _EJP_r);
            return _EJP_result;
        } catch (Throwable ex) {
            // Covers errors and runtime exceptions from the home bean, recorded as unchecked so
            // postInvoke can act on them before the wrapped exception leaves.
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        } finally {
            // postInvoke always runs after preInvoke with the same number; the inner finally
            // ensures the support object is released even if postInvoke fails.
            try {
                container.postInvoke(this, 0, s);
            } finally {
                container.putEJSDeployedSupport(s);
            }
        }
        _EJP_result = (com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJBAlertHouseKeeping) ((_EJP_r instanceof EJSWrapper) ? _EJP_r : _EJP_r);
        return _EJP_result;
    }

    @SuppressWarnings("all")
    public javax.ejb.EJBMetaData getEJBMetaData() throws java.rmi.RemoteException {
        com.ibm.ejs.container.EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        javax.ejb.EJBMetaData _EJP_r = null;
        try {

            // getEJBMetaData uses number 1, and the same number goes to postInvoke below.
            com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJSStatelessEJBAlertHouseKeepingHomeHomeBean_3a01570d obj = (com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJSStatelessEJBAlertHouseKeepingHomeHomeBean_3a01570d) container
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

            // Number 2 for getHomeHandle; the result is whatever the home bean returns.
            com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJSStatelessEJBAlertHouseKeepingHomeHomeBean_3a01570d obj = (com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJSStatelessEJBAlertHouseKeepingHomeHomeBean_3a01570d) container
                    .preInvoke(this, 2, s);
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

            com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJSStatelessEJBAlertHouseKeepingHomeHomeBean_3a01570d obj = (com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJSStatelessEJBAlertHouseKeepingHomeHomeBean_3a01570d) container
                    .preInvoke(this, 3, s);
            // Key-based removal under number 3; RemoveException is flagged checked and passed on
            // to the caller.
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

            com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJSStatelessEJBAlertHouseKeepingHomeHomeBean_3a01570d obj = (com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJSStatelessEJBAlertHouseKeepingHomeHomeBean_3a01570d) container
                    .preInvoke(this, 4, s);
            // Handle-based removal under number 4, separate from the key overload's 3.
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
