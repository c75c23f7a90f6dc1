/*
 * Home bean that builds client-facing wrappers for the housekeeping controller. create makes a
 * BeanId from this home with a null key, asks the base home for a wrapper, and casts the wrapper
 * to the controller interface. Failures are reported to the base home before they propagate.
 */
package com.i2.explore.jaguar.common.housekeepingejbintf.alert;

public class EJSStatelessEJBAlertHouseKeepingControllerHoHomeBean_98baee83 extends com.ibm.ejs.container.EJSHome {

    public EJSStatelessEJBAlertHouseKeepingControllerHoHomeBean_98baee83() throws java.rmi.RemoteException {
        super();
    }

    @SuppressWarnings("all")
    public com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJBAlertHouseKeepingController create()
            throws javax.ejb.CreateException, java.rmi.RemoteException {
        boolean createFailure = false;
        com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJBAlertHouseKeepingController wrapper = null;
        com.ibm.ejs.container.BeanO beanO = null;
        Object bean = null;
        try {
            com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJSStatelessEJBAlertHouseKeepingControllerHoHomeBean_98baee83 _EJS_this = this;
            com.ibm.ejs.container.BeanId beanId = new com.ibm.ejs.container.BeanId(_EJS_this, null);
            wrapper = (EJBAlertHouseKeepingController) super.createWrapper(beanId);

        } catch (javax.ejb.CreateException cex) {
            createFailure = true;
            throw cex;
        } catch (java.rmi.RemoteException rex) {
            createFailure = true;
            throw rex;
        } catch (Throwable ex) {
            createFailure = true;
            // Throwables other than the two declared types are wrapped in CreateFailureException
            // before leaving.
            com.ibm.ejs.container.CreateFailureException cfe = new com.ibm.ejs.container.CreateFailureException(ex);
            throw cfe;
        } finally {
            // Every catch sets the flag before it throws, so createFailure runs only when building
            // the wrapper threw; after a successful build the finally does nothing.
            if (createFailure) {
                super.createFailure(beanO);
            }
        }
        return wrapper;
    }

}
