/*
 * Remote business wrapper that passes a HouseKeepingInfo to the alert housekeeping bean's
 * startHouseKeeping between the container's preInvoke and postInvoke calls. HKException is flagged
 * as checked and rethrown unchanged; any other throwable is flagged unchecked and wrapped in a
 * RemoteException.
 */
package com.i2.explore.jaguar.common.housekeepingejbintf.alert;

import com.i2.explore.jaguar.server.housekeeping.alert.EJBAlertHouseKeepingBean;

public class EJSRemoteStatelessEJBAlertHouseKeepingHome_3a01570d extends com.ibm.ejs.container.EJSWrapper implements com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJBAlertHouseKeeping {

    public EJSRemoteStatelessEJBAlertHouseKeepingHome_3a01570d() throws java.rmi.RemoteException {
        super();
    }

    public com.ibm.ejs.container.EJSDeployedSupport getDeployedSupport() {
        return container.getEJSDeployedSupport(this);
    }

    public void putDeployedSupport(com.ibm.ejs.container.EJSDeployedSupport deployedSupport) {
        container.putEJSDeployedSupport(deployedSupport);
    }

    @SuppressWarnings("all")
    public void startHouseKeeping(com.i2.explore.hkapi.HouseKeepingInfo arg0) throws java.rmi.RemoteException, com.i2.explore.hkapi.HKException {
        // Uses the overridable getDeployedSupport and putDeployedSupport pair of this class, so
        // both ends of the call go through the same hooks.
        com.ibm.ejs.container.EJSDeployedSupport s = getDeployedSupport();
        try {

            // Number 0 is the only method number here and is passed to postInvoke as well; the
            // cast needs the container to hand back an EJBAlertHouseKeepingBean.
            EJBAlertHouseKeepingBean obj = (EJBAlertHouseKeepingBean) container
                    .preInvoke(this, 0, s);
            obj.startHouseKeeping(arg0);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (com.i2.explore.hkapi.HKException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 0, s);
            } finally {
                putDeployedSupport(s);
            }
        }
    }

}
