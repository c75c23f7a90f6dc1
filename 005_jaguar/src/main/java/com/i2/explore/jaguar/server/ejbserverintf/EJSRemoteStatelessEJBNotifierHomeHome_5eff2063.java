/*
 * Remote home wrapper for the EJBNotifier home interface, routing each call through the EJB
 * container to the home bean EJSStatelessEJBNotifierHomeHomeBean_5eff2063. Each method borrows an
 * EJSDeployedSupport from the container and calls preInvoke with a fixed method index to get the
 * home bean. It then delegates, calls postInvoke with the same index, and hands the support object
 * back. The indices are 0 create, 1 getEJBMetaData, 2 getHomeHandle, 3 remove by key and 4 remove
 * by handle. Checked exceptions the interface declares are recorded and rethrown unchanged, while
 * any other Throwable is recorded as unchecked and wrapped in a RemoteException.
 */
package com.i2.explore.jaguar.server.ejbserverintf;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;

public class EJSRemoteStatelessEJBNotifierHomeHome_5eff2063 extends EJSWrapper
        implements EJBNotifierHome {

    public EJSRemoteStatelessEJBNotifierHomeHome_5eff2063() throws RemoteException {
        super();
    }

    /**
     * Borrows a per-call support object from the container, to be paired with putDeployedSupport;
     * the home methods below call the container directly instead of these helpers.
     */
    public EJSDeployedSupport getDeployedSupport() {
        EJSDeployedSupport s = super.container.getEJSDeployedSupport(this);
        return s;
    }

    public void putDeployedSupport(EJSDeployedSupport s) {
        super.container.putEJSDeployedSupport(s);
    }

    // Methods for Home interface com.i2.explore.jaguar.server.ejbserverintf.EJBNotifierHome

    public com.i2.explore.jaguar.server.ejbserverintf.EJBNotifier create()
            throws javax.ejb.CreateException,
            java.rmi.RemoteException
    {
        // The support object is taken before the try so that the finally block can always return
        // it, whatever the bean call does.
        EJSDeployedSupport s = super.container.getEJSDeployedSupport(this);
        com.i2.explore.jaguar.server.ejbserverintf.EJBNotifier result = null;
        try {

            // Index 0 identifies create to the container and must equal the index passed to
            // postInvoke below; preInvoke returns the home bean, which is cast to the home bean
            // class before delegating.
            result = ((EJSStatelessEJBNotifierHomeHomeBean_5eff2063)super.container.preInvoke(this, 0, s)).create();

        } catch (javax.ejb.CreateException ex) {

            // Recording the application exception on the support object lets postInvoke see that
            // the call failed before the exception reaches the client unchanged.
            s.setCheckedException(ex);
            throw ex;

        } catch (RemoteException ex) {

            s.setUncheckedException(ex);

        } catch (Throwable ex) {
            // Any other Throwable is marked unchecked for postInvoke and then surfaced to the
            // remote caller as a RemoteException carrying the original cause.
            s.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);

        } finally {
            // The nested finally hands the support object back even when postInvoke itself throws,
            // so none is left borrowed.
            try {
                super.container.postInvoke(this, 0, s);
            } finally {
                super.container.putEJSDeployedSupport(s);
            }
        }
        return result;

    }

    public javax.ejb.EJBMetaData getEJBMetaData()
            throws java.rmi.RemoteException
    {
        EJSDeployedSupport s = super.container.getEJSDeployedSupport(this);
        javax.ejb.EJBMetaData result = null;
        try {

            // Index 1 identifies getEJBMetaData; the same number is used again in postInvoke.
            result = ((EJSStatelessEJBNotifierHomeHomeBean_5eff2063)super.container.preInvoke(this, 1, s)).getEJBMetaData();

        } catch (RemoteException ex) {

            s.setUncheckedException(ex);

        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);

        } finally {
            try {
                super.container.postInvoke(this, 1, s);
            } finally {
                super.container.putEJSDeployedSupport(s);
            }
        }
        return result;

    }

    public javax.ejb.HomeHandle getHomeHandle()
            throws java.rmi.RemoteException
    {
        EJSDeployedSupport s = super.container.getEJSDeployedSupport(this);
        javax.ejb.HomeHandle result = null;
        try {

            // Index 2 identifies getHomeHandle for both preInvoke and postInvoke.
            result = ((EJSStatelessEJBNotifierHomeHomeBean_5eff2063)super.container.preInvoke(this, 2, s)).getHomeHandle();

        } catch (RemoteException ex) {

            s.setUncheckedException(ex);

        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);

        } finally {
            try {
                super.container.postInvoke(this, 2, s);
            } finally {
                super.container.putEJSDeployedSupport(s);
            }
        }
        return result;

    }

    public void remove(java.lang.Object pKey)
            throws java.rmi.RemoteException, javax.ejb.RemoveException
    {
        // Removal by primary key uses method index 3 in both container calls; RemoveException is
        // treated as a checked application exception.
        EJSDeployedSupport s = super.container.getEJSDeployedSupport(this);
        try {

            ((EJSStatelessEJBNotifierHomeHomeBean_5eff2063)super.container.preInvoke(this, 3, s)).remove(pKey);

        } catch (RemoteException ex) {

            s.setUncheckedException(ex);

        } catch (javax.ejb.RemoveException ex) {

            // Only RemoveException passes through unchanged; other non-remote failures are wrapped
            // below.
            s.setCheckedException(ex);
            throw ex;

        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);

        } finally {
            try {
                super.container.postInvoke(this, 3, s);
            } finally {
                super.container.putEJSDeployedSupport(s);
            }
        }

    }

    public void remove(javax.ejb.Handle pHandle)
            throws java.rmi.RemoteException, javax.ejb.RemoveException
    {
        // Removal by Handle is the same as removal by key except for method index 4.
        EJSDeployedSupport s = super.container.getEJSDeployedSupport(this);
        try {

            ((EJSStatelessEJBNotifierHomeHomeBean_5eff2063)super.container.preInvoke(this, 4, s)).remove(pHandle);

        } catch (RemoteException ex) {

            s.setUncheckedException(ex);

        } catch (javax.ejb.RemoveException ex) {

            s.setCheckedException(ex);
            throw ex;

        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);

        } finally {
            try {
                super.container.postInvoke(this, 4, s);
            } finally {
                super.container.putEJSDeployedSupport(s);
            }
        }

    }
}
