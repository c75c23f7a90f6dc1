/*
 * Remote business wrapper that passes a JMS message to the controller bean's doHouseKeeping
 * between the container's preInvoke and postInvoke calls. The declared HKException reaches the
 * caller unchanged; any other throwable is recorded on the support object and wrapped in a
 * RemoteException.
 */
package com.i2.explore.jaguar.common.housekeepingejbintf.alert;

import com.i2.explore.jaguar.server.housekeeping.alert.EJBAlertHouseKeepingControllerBean;

public class EJSRemoteStatelessEJBAlertHouseKeepingControllerHo_98baee83 extends com.ibm.ejs.container.EJSWrapper implements com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJBAlertHouseKeepingController {

    public EJSRemoteStatelessEJBAlertHouseKeepingControllerHo_98baee83() throws java.rmi.RemoteException {
        super();
    }

    public com.ibm.ejs.container.EJSDeployedSupport getDeployedSupport() {
        return container.getEJSDeployedSupport(this);
    }

    public void putDeployedSupport(com.ibm.ejs.container.EJSDeployedSupport deployedSupport) {
        container.putEJSDeployedSupport(deployedSupport);
    }

    @SuppressWarnings("all")
    public void doHouseKeeping(javax.jms.Message arg0) throws com.i2.explore.hkapi.HKException, java.rmi.RemoteException {
        // Calls this wrapper's own getDeployedSupport and putDeployedSupport instead of the
        // container, so overriding those two changes how this call gets and returns its support
        // object.
        com.ibm.ejs.container.EJSDeployedSupport s = getDeployedSupport();
        try {

            EJBAlertHouseKeepingControllerBean obj = (EJBAlertHouseKeepingControllerBean) container
                    .preInvoke(this, 0, s);
            obj.doHouseKeeping(arg0);
        } catch (com.i2.explore.hkapi.HKException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 0, s);
            } finally {
                // Sits in an inner finally, so the support object is returned even when postInvoke
                // throws.
                putDeployedSupport(s);
            }
        }
    }

}
