/*
 * Creates remote EJBPDG wrappers for the home's create call and, on any failure, reports it to the
 * container before rethrowing.
 */
package com.i2.explore.jaguar.common.pdgejbintf;

import com.ibm.ejs.container.BeanId;
import com.ibm.ejs.container.BeanO;
import com.ibm.ejs.container.CreateFailureException;
import com.ibm.ejs.container.EJSHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

@SuppressWarnings("all")
public class EJSStatelessEJBPDGHomeHomeBean_46716a73
    extends EJSHome
{

    public EJSStatelessEJBPDGHomeHomeBean_46716a73()
        throws RemoteException
    {
    }

    public EJBPDG create()
        throws CreateException, RemoteException {
        BeanO beanO = null;
        EJBPDG o = null;
        // Tells the finally block whether to report a failure; a normal return leaves it false, so
        // createFailure is skipped.
        boolean createFailed = false;
        try {
            // Each call asks the container for a new wrapper identified by a BeanId with a null
            // key.
            o = (EJBPDG) super.createWrapper(new BeanId(this, null));
            return o;
        } catch (CreateException ex) {
            createFailed = true;
            throw ex;
        } catch (RemoteException ex) {
            createFailed = true;
            throw ex;
        } catch (Throwable ex) {
            createFailed = true;
            // Throwables other than CreateException and RemoteException are wrapped in a
            // CreateFailureException that carries the original.
            throw new CreateFailureException(ex);
        } finally {
            if (createFailed) {
                super.createFailure(beanO);
            }
        }
    }
}
