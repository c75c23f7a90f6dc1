/*
 * Remote home wrapper for the MM edit service. It forwards five calls (create, the metadata, the
 * home handle, and removal by primary key or by Handle) to an
 * EJSStatelessEJBMMEditServiceHomeHomeBean_b213ad84 that it gets from the container through
 * preInvoke. Each call takes an EJSDeployedSupport from the container and passes it to preInvoke
 * with the method's index, 0 to 4 in declaration order. It then calls the bean and records any
 * exception on the support object. Last, it runs postInvoke with the same index and gives the
 * support object back. CreateException and RemoveException pass through unchanged, while
 * throwables caught by the last handler reach the caller as a RemoteException.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;
import com.ibm.ejs.container.EJSWrapperBase;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

/**
 * The methods below call the container's get and put methods directly rather than going through
 * getDeployedSupport and putDeployedSupport, which make the same two calls.
 */
public class EJSRemoteStatelessEJBMMEditServiceHomeHome_b213ad84 extends EJSWrapper implements EJBMMEditServiceHome {
    public EJSRemoteStatelessEJBMMEditServiceHomeHome_b213ad84() throws RemoteException {
        super();
    }

    /**
     * Makes the same borrow call the methods below make inline, and the support object it returns
     * must later be handed back to the container.
     */
    public EJSDeployedSupport getDeployedSupport() {
        return this.container.getEJSDeployedSupport(this);
    }

    /**
     * Hands a support object back to the container once its call is over.
     */
    public void putDeployedSupport(EJSDeployedSupport deployedSupport) {
        this.container.putEJSDeployedSupport(deployedSupport);
    }

    @Override
    public EJBMMEditService create() throws CreateException, RemoteException {
        // Fetched outside the try block so the finally block can release it whether preInvoke, the
        // bean or postInvoke fails.
        EJSDeployedSupport deployedSupport = this.container.getEJSDeployedSupport(this);
        EJBMMEditService returnValue = null;
        try {
            // Index 0 identifies create to the container, and the postInvoke call below repeats
            // it.
            EJSStatelessEJBMMEditServiceHomeHomeBean_b213ad84 beanObject = (EJSStatelessEJBMMEditServiceHomeHomeBean_b213ad84)this.container.preInvoke((EJSWrapperBase)this, 0, deployedSupport);
            returnValue = beanObject.create();
        }
        catch (CreateException createException) {
            // CreateException is declared by create, so it counts as an application exception:
            // recorded as checked and rethrown to the caller as is.
            deployedSupport.setCheckedException((Exception)createException);
            throw createException;
        }
        catch (RemoteException remoteException) {
            deployedSupport.setUncheckedException((Throwable)remoteException);
        }
        catch (Throwable throwable) {
            // Unexpected throwables are recorded as unchecked and surface to the remote caller as
            // a RemoteException with the original as its cause.
            deployedSupport.setUncheckedException(throwable);
            throw new RemoteException("bean method raised unchecked exception", throwable);
        }
        finally {
            // Runs after the outcome has been recorded, whether the bean returned normally or
            // threw.
            try {
                this.container.postInvoke((EJSWrapperBase)this, 0, deployedSupport);
            }
            finally {
                // The inner finally makes sure the support object returns to the container even if
                // postInvoke throws.
                this.container.putEJSDeployedSupport(deployedSupport);
            }
        }
        return returnValue;
    }

    @Override
    public EJBMetaData getEJBMetaData() throws RemoteException {
        EJSDeployedSupport deployedSupport = this.container.getEJSDeployedSupport(this);
        EJBMetaData returnValue = null;
        try {
            // Index 1 for getEJBMetaData, matched by postInvoke below.
            EJSStatelessEJBMMEditServiceHomeHomeBean_b213ad84 beanObject = (EJSStatelessEJBMMEditServiceHomeHomeBean_b213ad84)this.container.preInvoke((EJSWrapperBase)this, 1, deployedSupport);
            returnValue = beanObject.getEJBMetaData();
        }
        catch (RemoteException remoteException) {
            deployedSupport.setUncheckedException((Throwable)remoteException);
        }
        catch (Throwable throwable) {
            deployedSupport.setUncheckedException(throwable);
            throw new RemoteException("bean method raised unchecked exception", throwable);
        }
        finally {
            try {
                this.container.postInvoke((EJSWrapperBase)this, 1, deployedSupport);
            }
            finally {
                this.container.putEJSDeployedSupport(deployedSupport);
            }
        }
        return returnValue;
    }

    @Override
    public HomeHandle getHomeHandle() throws RemoteException {
        EJSDeployedSupport deployedSupport = this.container.getEJSDeployedSupport(this);
        HomeHandle returnValue = null;
        try {
            // Index 2 for getHomeHandle, matched by postInvoke below.
            EJSStatelessEJBMMEditServiceHomeHomeBean_b213ad84 beanObject = (EJSStatelessEJBMMEditServiceHomeHomeBean_b213ad84)this.container.preInvoke((EJSWrapperBase)this, 2, deployedSupport);
            returnValue = beanObject.getHomeHandle();
        }
        catch (RemoteException remoteException) {
            deployedSupport.setUncheckedException((Throwable)remoteException);
        }
        catch (Throwable throwable) {
            deployedSupport.setUncheckedException(throwable);
            throw new RemoteException("bean method raised unchecked exception", throwable);
        }
        finally {
            try {
                this.container.postInvoke((EJSWrapperBase)this, 2, deployedSupport);
            }
            finally {
                this.container.putEJSDeployedSupport(deployedSupport);
            }
        }
        return returnValue;
    }

    @Override
    public void remove(Object primaryKey) throws RemoteException, RemoveException {
        EJSDeployedSupport deployedSupport = this.container.getEJSDeployedSupport(this);
        try {
            // Index 3 is removal by primary key, and the Handle overload uses 4, which keeps the
            // two remove forms distinct to the container.
            EJSStatelessEJBMMEditServiceHomeHomeBean_b213ad84 beanObject = (EJSStatelessEJBMMEditServiceHomeHomeBean_b213ad84)this.container.preInvoke((EJSWrapperBase)this, 3, deployedSupport);
            beanObject.remove(primaryKey);
        }
        catch (RemoteException remoteException) {
            deployedSupport.setUncheckedException((Throwable)remoteException);
        }
        catch (RemoveException removeException) {
            // RemoveException is declared, so it is recorded as checked and passed on unchanged.
            deployedSupport.setCheckedException((Exception)removeException);
            throw removeException;
        }
        catch (Throwable throwable) {
            deployedSupport.setUncheckedException(throwable);
            throw new RemoteException("bean method raised unchecked exception", throwable);
        }
        finally {
            try {
                this.container.postInvoke((EJSWrapperBase)this, 3, deployedSupport);
            }
            finally {
                this.container.putEJSDeployedSupport(deployedSupport);
            }
        }
    }

    @Override
    public void remove(Handle handle) throws RemoteException, RemoveException {
        EJSDeployedSupport deployedSupport = this.container.getEJSDeployedSupport(this);
        try {
            // Index 4 for removal by Handle; its postInvoke must pass 4 as well.
            EJSStatelessEJBMMEditServiceHomeHomeBean_b213ad84 beanObject = (EJSStatelessEJBMMEditServiceHomeHomeBean_b213ad84)this.container.preInvoke((EJSWrapperBase)this, 4, deployedSupport);
            beanObject.remove(handle);
        }
        catch (RemoteException remoteException) {
            deployedSupport.setUncheckedException((Throwable)remoteException);
        }
        catch (RemoveException removeException) {
            deployedSupport.setCheckedException((Exception)removeException);
            throw removeException;
        }
        catch (Throwable throwable) {
            deployedSupport.setUncheckedException(throwable);
            throw new RemoteException("bean method raised unchecked exception", throwable);
        }
        finally {
            try {
                this.container.postInvoke((EJSWrapperBase)this, 4, deployedSupport);
            }
            finally {
                this.container.putEJSDeployedSupport(deployedSupport);
            }
        }
    }
}
