/*
 * Forwards each remote home call to a bean obtained from the EJB container, always inside the same
 * bracket. It borrows a per-call EJSDeployedSupport from the container, then calls preInvoke with
 * the method's index to get the bean and invokes the bean method of the same name. In finally it
 * calls postInvoke with that index and returns the support object to the container. Indices run 0
 * to 4 in declaration order, from create to remove(Handle). Declared checked exceptions are
 * recorded as checked and rethrown as they are, and any other Throwable is recorded as unchecked
 * and surfaces as a RemoteException.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

public class EJSRemoteStatelessEJBClassBrowserServiceHomeHome_19dcd0d3 extends EJSWrapper implements com.i2.explore.jaguar.common.ejbintf.EJBClassBrowserServiceHome
{
    public EJSRemoteStatelessEJBClassBrowserServiceHomeHome_19dcd0d3() throws java.rmi.RemoteException {
        super();
    }
    
    // getDeployedSupport : access to method support
    public EJSDeployedSupport getDeployedSupport() {
        // Borrows a per-call support object from the container; whoever takes it must hand it back
        // with putEJSDeployedSupport, as each method below does in its innermost finally.
        return this.container.getEJSDeployedSupport(this);
    }
    
    // putDeployedSupport : access to method support
    public void putDeployedSupport(final EJSDeployedSupport ejsDeployedSupport) {
        this.container.putEJSDeployedSupport(ejsDeployedSupport);
    }
    
    public EJBClassBrowserService create() throws CreateException, RemoteException {
        final EJSDeployedSupport ejsDeployedSupport = this.container.getEJSDeployedSupport(this);
        EJBClassBrowserService ejbClassBrowserService = null;
        try {
            // Index 0 identifies create to the container, and the same 0 is passed to postInvoke
            // so both calls bracket one method; the object preInvoke returns is used as the bean
            // that does the work.
            final EJSStatelessEJBClassBrowserServiceHomeHomeBean_19dcd0d3 bean = (EJSStatelessEJBClassBrowserServiceHomeHomeBean_19dcd0d3)this.container.preInvoke(this, 0, ejsDeployedSupport);
            ejbClassBrowserService = bean.create();
        }
        catch (CreateException e) {
            // CreateException is declared by create, so it is flagged as checked on the support
            // object and reaches the caller unchanged.
            ejsDeployedSupport.setCheckedException(e);
            throw e;
        }
        catch (RemoteException e) {
            ejsDeployedSupport.setUncheckedException(e);
        }
        catch (Throwable e) {
            // This catch must come after the specific ones or they would be unreachable and the
            // class would not compile. Example: an IllegalStateException from bean.create() lands
            // here, is flagged unchecked, and the caller receives a RemoteException carrying the
            // message above with that IllegalStateException attached.
            ejsDeployedSupport.setUncheckedException(e);
            throw new RemoteException("bean method raised unchecked exception", e);
        }
        finally {
            // Nested finally: the support object goes back to the container even when postInvoke
            // itself throws, so it is never left checked out.
            try {
                this.container.postInvoke(this, 0, ejsDeployedSupport);
            }
            finally {
                this.container.putEJSDeployedSupport(ejsDeployedSupport);
            }
        }
        // Starts as null only so the compiler sees the variable definitely assigned before this
        // return; a normal call replaces it with the bean's result.
        return ejbClassBrowserService;
    }
    
    public EJBMetaData getEJBMetaData() throws RemoteException {
        final EJSDeployedSupport ejsDeployedSupport = this.container.getEJSDeployedSupport(this);
        EJBMetaData ejbMetaData = null;
        try {
            // Index 1; getEJBMetaData declares no checked exception of its own, so there is no
            // setCheckedException branch here.
            final EJSStatelessEJBClassBrowserServiceHomeHomeBean_19dcd0d3 bean = (EJSStatelessEJBClassBrowserServiceHomeHomeBean_19dcd0d3)this.container.preInvoke(this, 1, ejsDeployedSupport);
            ejbMetaData = bean.getEJBMetaData();
        }
        catch (RemoteException e) {
            ejsDeployedSupport.setUncheckedException(e);
        }
        catch (Throwable e) {
            ejsDeployedSupport.setUncheckedException(e);
            throw new RemoteException("bean method raised unchecked exception", e);
        }
        finally {
            try {
                this.container.postInvoke(this, 1, ejsDeployedSupport);
            }
            finally {
                this.container.putEJSDeployedSupport(ejsDeployedSupport);
            }
        }
        return ejbMetaData;
    }
    
    public HomeHandle getHomeHandle() throws RemoteException {
        final EJSDeployedSupport ejsDeployedSupport = this.container.getEJSDeployedSupport(this);
        HomeHandle homeHandle = null;
        try {
            // Index 2, repeated in the postInvoke below.
            final EJSStatelessEJBClassBrowserServiceHomeHomeBean_19dcd0d3 bean = (EJSStatelessEJBClassBrowserServiceHomeHomeBean_19dcd0d3)this.container.preInvoke(this, 2, ejsDeployedSupport);
            homeHandle = bean.getHomeHandle();
        }
        catch (RemoteException e) {
            ejsDeployedSupport.setUncheckedException(e);
        }
        catch (Throwable e) {
            ejsDeployedSupport.setUncheckedException(e);
            throw new RemoteException("bean method raised unchecked exception", e);
        }
        finally {
            try {
                this.container.postInvoke(this, 2, ejsDeployedSupport);
            }
            finally {
                this.container.putEJSDeployedSupport(ejsDeployedSupport);
            }
        }
        return homeHandle;
    }
    
    public void remove(final Object o) throws RemoteException, RemoveException {
        final EJSDeployedSupport ejsDeployedSupport = this.container.getEJSDeployedSupport(this);
        try {
            // Index 3 is remove(Object) and the Handle overload uses 4, so the two overloads never
            // share an index in preInvoke or postInvoke.
            final EJSStatelessEJBClassBrowserServiceHomeHomeBean_19dcd0d3 bean = (EJSStatelessEJBClassBrowserServiceHomeHomeBean_19dcd0d3)this.container.preInvoke(this, 3, ejsDeployedSupport);
            bean.remove(o);
        }
        catch (RemoteException e) {
            ejsDeployedSupport.setUncheckedException(e);
        }
        catch (RemoveException e) {
            // RemoveException is declared by both remove overloads, so it is flagged as checked
            // and passed to the caller as thrown.
            ejsDeployedSupport.setCheckedException(e);
            throw e;
        }
        catch (Throwable e) {
            ejsDeployedSupport.setUncheckedException(e);
            throw new RemoteException("bean method raised unchecked exception", e);
        }
        finally {
            try {
                this.container.postInvoke(this, 3, ejsDeployedSupport);
            }
            finally {
                this.container.putEJSDeployedSupport(ejsDeployedSupport);
            }
        }
    }
    
    public void remove(final Handle handle) throws RemoteException, RemoveException {
        final EJSDeployedSupport ejsDeployedSupport = this.container.getEJSDeployedSupport(this);
        try {
            final EJSStatelessEJBClassBrowserServiceHomeHomeBean_19dcd0d3 bean = (EJSStatelessEJBClassBrowserServiceHomeHomeBean_19dcd0d3)this.container.preInvoke(this, 4, ejsDeployedSupport);
            bean.remove(handle);
        }
        catch (RemoteException e) {
            ejsDeployedSupport.setUncheckedException(e);
        }
        catch (RemoveException e) {
            ejsDeployedSupport.setCheckedException(e);
            throw e;
        }
        catch (Throwable e) {
            ejsDeployedSupport.setUncheckedException(e);
            throw new RemoteException("bean method raised unchecked exception", e);
        }
        finally {
            try {
                this.container.postInvoke(this, 4, ejsDeployedSupport);
            }
            finally {
                this.container.putEJSDeployedSupport(ejsDeployedSupport);
            }
        }
    }
}
