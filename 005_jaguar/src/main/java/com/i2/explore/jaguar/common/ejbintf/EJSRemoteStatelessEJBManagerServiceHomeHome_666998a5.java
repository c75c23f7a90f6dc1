/*
 * Remote home wrapper for the manager service. It forwards create, the metadata, the home handle,
 * and both remove forms to an EJSStatelessEJBManagerServiceHomeHomeBean_666998a5 that preInvoke
 * returns from the container. A call first borrows an EJSDeployedSupport from the container and
 * passes it to preInvoke with a method index, numbered 0 to 4 in declaration order. After calling
 * the bean, it records any exception on the support object. Then postInvoke runs with the same
 * index, and the support object goes back to the container. CreateException and RemoveException
 * are rethrown unchanged, and throwables caught by the last handler are wrapped in a
 * RemoteException.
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
 * Keeps no fields of its own; every method depends on the container field inherited from
 * EJSWrapper.
 */
public class EJSRemoteStatelessEJBManagerServiceHomeHome_666998a5 extends EJSWrapper implements EJBManagerServiceHome {
    public EJSRemoteStatelessEJBManagerServiceHomeHome_666998a5() throws RemoteException {
        super();
    }

    /**
     * Performs the same container borrow that each method below performs inline, and the caller
     * must give the result back afterwards.
     */
    public EJSDeployedSupport getDeployedSupport() {
        return this.container.getEJSDeployedSupport(this);
    }

    /**
     * Returns a support object to the container after its call has ended.
     */
    public void putDeployedSupport(EJSDeployedSupport deployedSupport) {
        this.container.putEJSDeployedSupport(deployedSupport);
    }

    @Override
    public EJBManagerService create() throws CreateException, RemoteException {
        // Declared before the try block so that the finally block always has it to post-invoke and
        // release.
        EJSDeployedSupport deployedSupport = this.container.getEJSDeployedSupport(this);
        EJBManagerService returnValue = null;
        try {
            // Index 0 marks create for the container, and the postInvoke call below uses the same
            // value.
            EJSStatelessEJBManagerServiceHomeHomeBean_666998a5 beanObject = (EJSStatelessEJBManagerServiceHomeHomeBean_666998a5)this.container.preInvoke((EJSWrapperBase)this, 0, deployedSupport);
            returnValue = beanObject.create();
        }
        catch (CreateException createException) {
            // As a declared application exception, CreateException is recorded as checked and
            // reaches the caller unchanged.
            deployedSupport.setCheckedException((Exception)createException);
            throw createException;
        }
        catch (RemoteException remoteException) {
            deployedSupport.setUncheckedException((Throwable)remoteException);
        }
        catch (Throwable throwable) {
            // Runtime exceptions and errors end up here: recorded as unchecked, then reported as a
            // RemoteException carrying the original throwable as its cause.
            deployedSupport.setUncheckedException(throwable);
            throw new RemoteException("bean method raised unchecked exception", throwable);
        }
        finally {
            // postInvoke sees the outcome already recorded on the support object, since it runs
            // after the catch blocks on every path.
            try {
                this.container.postInvoke((EJSWrapperBase)this, 0, deployedSupport);
            }
            finally {
                // Nested inside a finally so the support object is handed back even if postInvoke
                // throws.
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
            // Index 1 for getEJBMetaData, repeated in postInvoke.
            EJSStatelessEJBManagerServiceHomeHomeBean_666998a5 beanObject = (EJSStatelessEJBManagerServiceHomeHomeBean_666998a5)this.container.preInvoke((EJSWrapperBase)this, 1, deployedSupport);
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
            // Index 2 for getHomeHandle, repeated in postInvoke.
            EJSStatelessEJBManagerServiceHomeHomeBean_666998a5 beanObject = (EJSStatelessEJBManagerServiceHomeHomeBean_666998a5)this.container.preInvoke((EJSWrapperBase)this, 2, deployedSupport);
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
            // Removal by primary key uses index 3, while the Handle overload uses 4, so the
            // container can tell the two apart.
            EJSStatelessEJBManagerServiceHomeHomeBean_666998a5 beanObject = (EJSStatelessEJBManagerServiceHomeHomeBean_666998a5)this.container.preInvoke((EJSWrapperBase)this, 3, deployedSupport);
            beanObject.remove(primaryKey);
        }
        catch (RemoteException remoteException) {
            deployedSupport.setUncheckedException((Throwable)remoteException);
        }
        catch (RemoveException removeException) {
            // Declared RemoveException is recorded as checked and rethrown as is.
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
            // Index 4 for removal by Handle, paired with the postInvoke call below.
            EJSStatelessEJBManagerServiceHomeHomeBean_666998a5 beanObject = (EJSStatelessEJBManagerServiceHomeHomeBean_666998a5)this.container.preInvoke((EJSWrapperBase)this, 4, deployedSupport);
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
                // Same index 4 as preInvoke above, which closes the pair for this method.
                this.container.postInvoke((EJSWrapperBase)this, 4, deployedSupport);
            }
            finally {
                this.container.putEJSDeployedSupport(deployedSupport);
            }
        }
    }
}
