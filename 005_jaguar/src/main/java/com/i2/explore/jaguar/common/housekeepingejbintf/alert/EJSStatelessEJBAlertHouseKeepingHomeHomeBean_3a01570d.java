/*
 * Home bean for the alert housekeeping interface. create builds a BeanId from this home with a
 * null key, gets a wrapper from the base home, and casts it to EJBAlertHouseKeeping. Any failure
 * is reported to the base home before the exception propagates.
 */
package com.i2.explore.jaguar.common.housekeepingejbintf.alert;

public class EJSStatelessEJBAlertHouseKeepingHomeHomeBean_3a01570d extends com.ibm.ejs.container.EJSHome {

    public EJSStatelessEJBAlertHouseKeepingHomeHomeBean_3a01570d() throws java.rmi.RemoteException {
        super();
    }

    @SuppressWarnings("all")
    public com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJBAlertHouseKeeping create() throws javax.ejb.CreateException, java.rmi.RemoteException {
        boolean createFailure = false;
        com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJBAlertHouseKeeping wrapper = null;
        com.ibm.ejs.container.BeanO beanO = null;
        Object bean = null;
        try {
            com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJSStatelessEJBAlertHouseKeepingHomeHomeBean_3a01570d _EJS_this = this;
            com.ibm.ejs.container.BeanId beanId = new com.ibm.ejs.container.BeanId(_EJS_this, null);
            wrapper = (EJBAlertHouseKeeping) super.createWrapper(beanId);

        } catch (javax.ejb.CreateException cex) {
            createFailure = true;
            throw cex;
        } catch (java.rmi.RemoteException rex) {
            createFailure = true;
            throw rex;
        } catch (Throwable ex) {
            createFailure = true;
            // Throwables outside CreateException and RemoteException leave wrapped in a
            // CreateFailureException.
            com.ibm.ejs.container.CreateFailureException cfe = new com.ibm.ejs.container.CreateFailureException(ex);
            throw cfe;
        } finally {
            // The flag is true only after a catch has run, so the base home hears of failed
            // creations alone and a successful create returns the wrapper directly.
            if (createFailure) {
                super.createFailure(beanO);
            }
        }
        return wrapper;
    }

}
