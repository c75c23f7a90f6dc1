/*
 * Remote wrapper for the image service. It forwards six operations (check, delete, rename, get,
 * put and list subdirectories) to an EJBImageServiceBean that it gets from the container. Every
 * method follows the same sequence. It borrows an EJSDeployedSupport from the container and passes
 * it to preInvoke with a fixed method index to get the bean. It then calls the bean and records
 * any exception on the support object. Finally it runs postInvoke with the same index and hands
 * the support object back to the container. The indices run from 0 to 5 in order of declaration.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.dbdata.ImageData;
import com.i2.explore.jaguar.server.ejbimp.ejbimageservice.EJBImageServiceBean;
import com.i2.explore.xdapi.XDException;
import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;
import com.ibm.ejs.container.EJSWrapperBase;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * All bean dispatch goes through the container field inherited from EJSWrapper, and the class
 * keeps no state of its own, so nothing carries over between calls.
 */
public class EJSRemoteStatelessEJBImageServiceHome_1885c23c extends EJSWrapper implements EJBImageService {
    /**
     * No setup beyond what the EJSWrapper constructor does.
     */
    public EJSRemoteStatelessEJBImageServiceHome_1885c23c() throws RemoteException {
        super();
    }

    /**
     * Borrows a per-call support object from the container, and each one borrowed must go back
     * through putDeployedSupport, as the finally blocks below do.
     */
    public EJSDeployedSupport getDeployedSupport() {
        return this.container.getEJSDeployedSupport(this);
    }

    /**
     * Gives a finished support object back to the container.
     */
    public void putDeployedSupport(EJSDeployedSupport deployedSupport) {
        this.container.putEJSDeployedSupport(deployedSupport);
    }

    @Override
    public boolean checkImageFile(EJBSessionInfo sessionInfo, String imageName) throws RemoteException, XDException {
        // Taken before the try block so that the finally block can post-invoke and release it on
        // every path, including when preInvoke itself throws.
        EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        boolean returnValue = false;
        try {
            // Index 0 tells the container which method is running, and the postInvoke call for
            // this method must pass the same 0.
            EJBImageServiceBean beanObject = (EJBImageServiceBean)this.container.preInvoke((EJSWrapperBase)this, 0, deployedSupport);
            returnValue = beanObject.checkImageFile(sessionInfo, imageName);
        }
        catch (RemoteException remoteException) {
            deployedSupport.setUncheckedException((Throwable)remoteException);
        }
        catch (XDException xDException) {
            // XDException is the bean's declared application exception, so it is recorded as
            // checked and rethrown to the caller unchanged.
            deployedSupport.setCheckedException((Exception)xDException);
            throw xDException;
        }
        catch (Throwable throwable) {
            // Anything not caught above, such as a RuntimeException or an Error, is recorded as
            // unchecked and reaches the caller wrapped in a RemoteException whose cause is the
            // original throwable.
            deployedSupport.setUncheckedException(throwable);
            throw new RemoteException("bean method raised unchecked exception", throwable);
        }
        finally {
            // postInvoke runs after any exception has been recorded on the support object, so the
            // container sees the outcome whether the bean returned or threw.
            try {
                this.container.postInvoke((EJSWrapperBase)this, 0, deployedSupport);
            }
            finally {
                // Nested finally, so the support object is handed back even when postInvoke
                // throws.
                this.putDeployedSupport(deployedSupport);
            }
        }
        return returnValue;
    }

    @Override
    public boolean deleteImageFile(EJBSessionInfo sessionInfo, String imageName) throws RemoteException, XDException {
        EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        boolean returnValue = false;
        try {
            // Index 1 belongs to deleteImageFile; the matching postInvoke below uses 1 as well, so
            // a mismatch would attribute the call to another method.
            EJBImageServiceBean beanObject = (EJBImageServiceBean)this.container.preInvoke((EJSWrapperBase)this, 1, deployedSupport);
            returnValue = beanObject.deleteImageFile(sessionInfo, imageName);
        }
        catch (RemoteException remoteException) {
            deployedSupport.setUncheckedException((Throwable)remoteException);
        }
        catch (XDException xDException) {
            deployedSupport.setCheckedException((Exception)xDException);
            throw xDException;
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
                this.putDeployedSupport(deployedSupport);
            }
        }
        return returnValue;
    }

    @Override
    public boolean renameImageFile(EJBSessionInfo sessionInfo, String imageFrom, String imageTo) throws RemoteException, XDException {
        EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        boolean returnValue = false;
        try {
            // Index 2 for renameImageFile, repeated in its postInvoke call.
            EJBImageServiceBean beanObject = (EJBImageServiceBean)this.container.preInvoke((EJSWrapperBase)this, 2, deployedSupport);
            returnValue = beanObject.renameImageFile(sessionInfo, imageFrom, imageTo);
        }
        catch (RemoteException remoteException) {
            deployedSupport.setUncheckedException((Throwable)remoteException);
        }
        catch (XDException xDException) {
            deployedSupport.setCheckedException((Exception)xDException);
            throw xDException;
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
                this.putDeployedSupport(deployedSupport);
            }
        }
        return returnValue;
    }

    @Override
    public ImageData getImageFile(EJBSessionInfo sessionInfo, ImageData imageData) throws RemoteException, XDException {
        EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        ImageData returnValue = null;
        try {
            // Index 3 for getImageFile; the ImageData passed in goes to the bean as given, and the
            // bean's ImageData is what this method returns.
            EJBImageServiceBean beanObject = (EJBImageServiceBean)this.container.preInvoke((EJSWrapperBase)this, 3, deployedSupport);
            returnValue = beanObject.getImageFile(sessionInfo, imageData);
        }
        catch (RemoteException remoteException) {
            deployedSupport.setUncheckedException((Throwable)remoteException);
        }
        catch (XDException xDException) {
            deployedSupport.setCheckedException((Exception)xDException);
            throw xDException;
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
                this.putDeployedSupport(deployedSupport);
            }
        }
        return returnValue;
    }

    @Override
    public ImageData putImageFile(EJBSessionInfo sessionInfo, ImageData imageData) throws RemoteException, XDException {
        EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        ImageData returnValue = null;
        try {
            // Index 4 for putImageFile, paired with the postInvoke call below.
            EJBImageServiceBean beanObject = (EJBImageServiceBean)this.container.preInvoke((EJSWrapperBase)this, 4, deployedSupport);
            returnValue = beanObject.putImageFile(sessionInfo, imageData);
        }
        catch (RemoteException remoteException) {
            deployedSupport.setUncheckedException((Throwable)remoteException);
        }
        catch (XDException xDException) {
            deployedSupport.setCheckedException((Exception)xDException);
            throw xDException;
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
                this.putDeployedSupport(deployedSupport);
            }
        }
        return returnValue;
    }

    @Override
    public Vector getSubdirectories(EJBSessionInfo sessionInfo, String pathName) throws RemoteException, XDException {
        EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        Vector returnValue = null;
        try {
            // Index 5, the last of the six, for getSubdirectories; the Vector is returned exactly
            // as the bean produced it.
            EJBImageServiceBean beanObject = (EJBImageServiceBean)this.container.preInvoke((EJSWrapperBase)this, 5, deployedSupport);
            returnValue = beanObject.getSubdirectories(sessionInfo, pathName);
        }
        catch (RemoteException remoteException) {
            deployedSupport.setUncheckedException((Throwable)remoteException);
        }
        catch (XDException xDException) {
            deployedSupport.setCheckedException((Exception)xDException);
            throw xDException;
        }
        catch (Throwable throwable) {
            deployedSupport.setUncheckedException(throwable);
            throw new RemoteException("bean method raised unchecked exception", throwable);
        }
        finally {
            try {
                // Same index 5 as the preInvoke call above, which closes the pair for this method.
                this.container.postInvoke((EJSWrapperBase)this, 5, deployedSupport);
            }
            finally {
                this.putDeployedSupport(deployedSupport);
            }
        }
        return returnValue;
    }
}
