/*
 * Home bean behind the remote home wrapper, whose create call ends here. Create builds a BeanId
 * for this home with a null key and asks the EJSHome base class for a wrapper, which is returned
 * as an EJBNotifier. On any failure it reports createFailure before rethrowing, and it wraps
 * throwables other than CreateException and RemoteException in a CreateFailureException.
 */
package com.i2.explore.jaguar.server.ejbserverintf;

import com.ibm.ejs.container.BeanId;
import com.ibm.ejs.container.BeanO;
import com.ibm.ejs.container.CreateFailureException;
import com.ibm.ejs.container.EJSHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public class EJSStatelessEJBNotifierHomeHomeBean_5eff2063 extends EJSHome {

    public EJSStatelessEJBNotifierHomeHomeBean_5eff2063() throws RemoteException {
        super();
    }

    //EJS home methods
    //create signature without corresponding ejbCreate/ejbPostCreate result
    public com.i2.explore.jaguar.server.ejbserverintf.EJBNotifier create() throws javax.ejb.CreateException, java.rmi.RemoteException {
        // ivEjb stays null because no bean instance is activated here, so createFailure always
        // receives null.
        BeanO ivEjb = null;
        boolean createFailure = false;

        try {


            BeanId beanId = new BeanId(this, null);

            return (EJBNotifier) super.createWrapper(beanId);

        } catch (CreateException ex) {
            createFailure = true;
            throw ex;
        } catch (RemoteException ex) {
            createFailure = true;
            throw ex;
        } catch (Throwable ex) {
            createFailure = true;
            throw new CreateFailureException(ex);
        } finally {
            // The flag is set only in the catch blocks, so a successful return skips the failure
            // callback.
            if (createFailure) {
                super.createFailure(ivEjb);
            }
        }

    }
}
