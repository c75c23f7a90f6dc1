/*
 * Remote wrapper for the EJBNotifier component interface, routing each business call through the
 * container to an EJBNotifierBean instance. The calls follow a fixed order: borrow a support
 * object, call preInvoke with a method index to get the bean, delegate, then call postInvoke with
 * that index. The indices are 0 for responseTimedOut and 1 for sendMessageAndReceiveResponse.
 * EJBNotifierException is recorded and rethrown as is, and other throwables become
 * RemoteException.
 */
package com.i2.explore.jaguar.server.ejbserverintf;

import com.i2.explore.jaguar.server.ejbimp.ejbnotifier.EJBNotifierBean;
import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;

public class EJSRemoteStatelessEJBNotifierHome_5eff2063 extends EJSWrapper
        implements EJBNotifier {

    public EJSRemoteStatelessEJBNotifierHome_5eff2063() throws RemoteException {
        super();
    }

    public EJSDeployedSupport getDeployedSupport() {
        EJSDeployedSupport s = super.container.getEJSDeployedSupport(this);
        return s;
    }

    public void putDeployedSupport(EJSDeployedSupport s) {
        super.container.putEJSDeployedSupport(s);
    }

    // Methods for Remote interface com.i2.explore.jaguar.server.ejbserverintf.EJBNotifier

    public boolean responseTimedOut(long l)
            throws java.rmi.RemoteException, com.i2.explore.jaguar.server.ejbserverintf.EJBNotifierException
    {
        // Uses this class's own helper rather than the container directly; the matching
        // putDeployedSupport runs in the finally block.
        EJSDeployedSupport s = getDeployedSupport();
        boolean result = false;
        try {

            // Index 0 tells the container this is responseTimedOut; the bean returned by preInvoke
            // is cast to EJBNotifierBean and given the long argument unchanged.
            result = ((EJBNotifierBean)super.container.preInvoke(this, 0, s)).responseTimedOut(l);

        } catch (RemoteException ex) {

            s.setUncheckedException(ex);

        } catch (com.i2.explore.jaguar.server.ejbserverintf.EJBNotifierException ex) {

            // EJBNotifierException is declared by the interface, so it is marked checked and
            // reaches the client without wrapping.
            s.setCheckedException(ex);
            throw ex;

        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);

        } finally {
            try {
                super.container.postInvoke(this, 0, s);
            } finally {
                // Runs even if postInvoke throws, so the support object is always handed back.
                putDeployedSupport(s);
            }
        }
        return result;

    }

    public com.i2.explore.jaguar.common.event.Response sendMessageAndReceiveResponse(long l, com.i2.explore.jaguar.common.event.Event event)
            throws java.rmi.RemoteException, com.i2.explore.jaguar.server.ejbserverintf.EJBNotifierException
    {
        EJSDeployedSupport s = getDeployedSupport();
        com.i2.explore.jaguar.common.event.Response result = null;
        try {

            // Index 1 selects sendMessageAndReceiveResponse for both container calls; the event
            // and the long argument are passed straight to the bean.
            result = ((EJBNotifierBean)super.container.preInvoke(this, 1, s)).sendMessageAndReceiveResponse(l, event);

        } catch (RemoteException ex) {

            s.setUncheckedException(ex);

        } catch (com.i2.explore.jaguar.server.ejbserverintf.EJBNotifierException ex) {

            s.setCheckedException(ex);
            throw ex;

        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);

        } finally {
            try {
                super.container.postInvoke(this, 1, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;

    }
}
