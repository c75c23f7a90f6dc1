/*
 * Exposes the class browser service remotely by routing each call through the EJB container to an
 * EJBClassBrowserServiceBean. Every method follows one bracket. It borrows an EJSDeployedSupport
 * through getDeployedSupport, passes it with the method's index to preInvoke to obtain the bean,
 * and calls the bean method of the same name with the arguments unchanged. In finally it calls
 * postInvoke with that index before returning the support object through putDeployedSupport.
 * Indices 0 to 11 follow declaration order; XDException reaches callers as thrown, and other
 * throwables are recorded as unchecked and rethrown as RemoteException.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.dbdata.ClassLevelEditPermissions;
import com.i2.explore.jaguar.common.dbdata.ClassSearchOptions;
import com.i2.explore.jaguar.common.dbdata.TableInfo;
import com.i2.explore.jaguar.server.ejbimp.ejbclassbrowserservice.EJBClassBrowserServiceBean;
import com.i2.explore.xdapi.XDException;
import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;
import java.util.Vector;

public class EJSRemoteStatelessEJBClassBrowserServiceHome_19dcd0d3 extends EJSWrapper implements com.i2.explore.jaguar.common.ejbintf.EJBClassBrowserService
{
    public EJSRemoteStatelessEJBClassBrowserServiceHome_19dcd0d3() throws java.rmi.RemoteException {
        super();
    }
    
    // getDeployedSupport : access to method support
    public EJSDeployedSupport getDeployedSupport() {
        // Each business method below starts here, so every call gets its support object through
        // this one place rather than from the container directly.
        return this.container.getEJSDeployedSupport(this);
    }
    
    // putDeployedSupport : access to method support
    public void putDeployedSupport(final EJSDeployedSupport ejsDeployedSupport) {
        // Called from the innermost finally of each method, so the object borrowed through
        // getDeployedSupport is returned on every exit path, including one where postInvoke
        // throws.
        this.container.putEJSDeployedSupport(ejsDeployedSupport);
    }
    
    public boolean hasReadPermissions(final EJBSessionInfo ejbSessionInfo, final long id) throws RemoteException, XDException {
        final EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        // Starts false only so the variable is definitely assigned before the return; a normal
        // bean call overwrites it with the real answer.
        boolean hasReadPermissions = false;
        try {
            // Index 0 names hasReadPermissions to the container, and the postInvoke in finally
            // repeats 0; every other method pairs its own index the same way. The object preInvoke
            // returns is used as the EJBClassBrowserServiceBean that does the work.
            final EJBClassBrowserServiceBean ejbClassBrowserServiceBean = (EJBClassBrowserServiceBean)this.container.preInvoke(this, 0, deployedSupport);
            hasReadPermissions = ejbClassBrowserServiceBean.hasReadPermissions(ejbSessionInfo, id);
        }
        catch (RemoteException e) {
            deployedSupport.setUncheckedException(e);
        }
        catch (XDException e) {
            // XDException is the service's declared checked exception. It is flagged as checked on
            // the support object and rethrown as is, so callers can catch it by type.
            deployedSupport.setCheckedException(e);
            throw e;
        }
        catch (Throwable e) {
            // Must stay after the XDException and RemoteException catches, or those would be
            // unreachable. Example: a NullPointerException inside the bean call is flagged
            // unchecked here, and the caller gets a RemoteException with the message below and the
            // NullPointerException attached.
            deployedSupport.setUncheckedException(e);
            throw new RemoteException("bean method raised unchecked exception", e);
        }
        finally {
            try {
                // Runs after the bean call on success and on every exception path, before the
                // result or the exception leaves the method.
                this.container.postInvoke(this, 0, deployedSupport);
            }
            finally {
                // The inner finally returns the support object even if postInvoke throws, so the
                // borrow is balanced in all cases.
                this.putDeployedSupport(deployedSupport);
            }
        }
        return hasReadPermissions;
    }
    
    public ClassLevelEditPermissions getClassLevelEditPermissions(final EJBSessionInfo ejbSessionInfo, final long id) throws RemoteException, XDException {
        final EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        ClassLevelEditPermissions classLevelEditPermissions = null;
        try {
            // Index 1; the id is handed to the bean as given, and whatever permissions object the
            // bean returns is passed back.
            final EJBClassBrowserServiceBean ejbClassBrowserServiceBean = (EJBClassBrowserServiceBean)this.container.preInvoke(this, 1, deployedSupport);
            classLevelEditPermissions = ejbClassBrowserServiceBean.getClassLevelEditPermissions(ejbSessionInfo, id);
        }
        catch (RemoteException e) {
            deployedSupport.setUncheckedException(e);
        }
        catch (XDException e) {
            deployedSupport.setCheckedException(e);
            throw e;
        }
        catch (Throwable e) {
            deployedSupport.setUncheckedException(e);
            throw new RemoteException("bean method raised unchecked exception", e);
        }
        finally {
            try {
                this.container.postInvoke(this, 1, deployedSupport);
            }
            finally {
                this.putDeployedSupport(deployedSupport);
            }
        }
        return classLevelEditPermissions;
    }
    
    public TableInfo getRootTable(final EJBSessionInfo ejbSessionInfo) throws RemoteException, XDException {
        final EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        TableInfo rootTable = null;
        try {
            // Index 2; unlike the other lookups, the root table needs only the session info and no
            // key or id.
            final EJBClassBrowserServiceBean ejbClassBrowserServiceBean = (EJBClassBrowserServiceBean)this.container.preInvoke(this, 2, deployedSupport);
            rootTable = ejbClassBrowserServiceBean.getRootTable(ejbSessionInfo);
        }
        catch (RemoteException e) {
            deployedSupport.setUncheckedException(e);
        }
        catch (XDException e) {
            deployedSupport.setCheckedException(e);
            throw e;
        }
        catch (Throwable e) {
            deployedSupport.setUncheckedException(e);
            throw new RemoteException("bean method raised unchecked exception", e);
        }
        finally {
            try {
                this.container.postInvoke(this, 2, deployedSupport);
            }
            finally {
                this.putDeployedSupport(deployedSupport);
            }
        }
        return rootTable;
    }
    
    public TableInfo getTableById(final EJBSessionInfo ejbSessionInfo, final long id) throws RemoteException, XDException {
        final EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        TableInfo tableById = null;
        try {
            // Index 3; the long id is handed on without any range check in this method.
            final EJBClassBrowserServiceBean ejbClassBrowserServiceBean = (EJBClassBrowserServiceBean)this.container.preInvoke(this, 3, deployedSupport);
            tableById = ejbClassBrowserServiceBean.getTableById(ejbSessionInfo, id);
        }
        catch (RemoteException e) {
            deployedSupport.setUncheckedException(e);
        }
        catch (XDException e) {
            deployedSupport.setCheckedException(e);
            throw e;
        }
        catch (Throwable e) {
            deployedSupport.setUncheckedException(e);
            throw new RemoteException("bean method raised unchecked exception", e);
        }
        finally {
            try {
                this.container.postInvoke(this, 3, deployedSupport);
            }
            finally {
                this.putDeployedSupport(deployedSupport);
            }
        }
        return tableById;
    }
    
    public TableInfo getTableChildren(final EJBSessionInfo ejbSessionInfo, final String key, final int start, final int count) throws RemoteException, XDException {
        final EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        TableInfo tableChildren = null;
        try {
            final EJBClassBrowserServiceBean ejbClassBrowserServiceBean = (EJBClassBrowserServiceBean)this.container.preInvoke(this, 4, deployedSupport);
            // Index 4. start and count reach the bean unchanged, for example start 20 and count 10
            // arrive as 20 and 10; any paging or bounds handling is left to the bean.
            tableChildren = ejbClassBrowserServiceBean.getTableChildren(ejbSessionInfo, key, start, count);
        }
        catch (RemoteException e) {
            deployedSupport.setUncheckedException(e);
        }
        catch (XDException e) {
            deployedSupport.setCheckedException(e);
            throw e;
        }
        catch (Throwable e) {
            deployedSupport.setUncheckedException(e);
            throw new RemoteException("bean method raised unchecked exception", e);
        }
        finally {
            try {
                this.container.postInvoke(this, 4, deployedSupport);
            }
            finally {
                this.putDeployedSupport(deployedSupport);
            }
        }
        return tableChildren;
    }
    
    public TableInfo getTableHierarchy(final EJBSessionInfo ejbSessionInfo, final String key) throws RemoteException, XDException {
        final EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        TableInfo tableHierarchy = null;
        try {
            // Index 5; key is passed through as given, null included, with no check in this
            // method.
            final EJBClassBrowserServiceBean ejbClassBrowserServiceBean = (EJBClassBrowserServiceBean)this.container.preInvoke(this, 5, deployedSupport);
            tableHierarchy = ejbClassBrowserServiceBean.getTableHierarchy(ejbSessionInfo, key);
        }
        catch (RemoteException e) {
            deployedSupport.setUncheckedException(e);
        }
        catch (XDException e) {
            deployedSupport.setCheckedException(e);
            throw e;
        }
        catch (Throwable e) {
            deployedSupport.setUncheckedException(e);
            throw new RemoteException("bean method raised unchecked exception", e);
        }
        finally {
            try {
                this.container.postInvoke(this, 5, deployedSupport);
            }
            finally {
                this.putDeployedSupport(deployedSupport);
            }
        }
        return tableHierarchy;
    }
    
    public TableInfo getTableParents(final EJBSessionInfo ejbSessionInfo, final String key) throws RemoteException, XDException {
        final EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        TableInfo tableParents = null;
        try {
            // Index 6; this and the next two parent lookups share the same shape and differ only
            // in the bean method called and the index used.
            final EJBClassBrowserServiceBean ejbClassBrowserServiceBean = (EJBClassBrowserServiceBean)this.container.preInvoke(this, 6, deployedSupport);
            tableParents = ejbClassBrowserServiceBean.getTableParents(ejbSessionInfo, key);
        }
        catch (RemoteException e) {
            deployedSupport.setUncheckedException(e);
        }
        catch (XDException e) {
            deployedSupport.setCheckedException(e);
            throw e;
        }
        catch (Throwable e) {
            deployedSupport.setUncheckedException(e);
            throw new RemoteException("bean method raised unchecked exception", e);
        }
        finally {
            try {
                this.container.postInvoke(this, 6, deployedSupport);
            }
            finally {
                this.putDeployedSupport(deployedSupport);
            }
        }
        return tableParents;
    }
    
    public TableInfo getTableParentsByDisplayLabel(final EJBSessionInfo ejbSessionInfo, final String key) throws RemoteException, XDException {
        final EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        TableInfo tableParentsByDisplayLabel = null;
        try {
            // Index 7; the same 7 must appear in the matching postInvoke, and no other method in
            // this class uses it.
            final EJBClassBrowserServiceBean ejbClassBrowserServiceBean = (EJBClassBrowserServiceBean)this.container.preInvoke(this, 7, deployedSupport);
            tableParentsByDisplayLabel = ejbClassBrowserServiceBean.getTableParentsByDisplayLabel(ejbSessionInfo, key);
        }
        catch (RemoteException e) {
            deployedSupport.setUncheckedException(e);
        }
        catch (XDException e) {
            deployedSupport.setCheckedException(e);
            throw e;
        }
        catch (Throwable e) {
            deployedSupport.setUncheckedException(e);
            throw new RemoteException("bean method raised unchecked exception", e);
        }
        finally {
            try {
                this.container.postInvoke(this, 7, deployedSupport);
            }
            finally {
                this.putDeployedSupport(deployedSupport);
            }
        }
        return tableParentsByDisplayLabel;
    }
    
    public TableInfo getTableParentsByName(final EJBSessionInfo ejbSessionInfo, final String key) throws RemoteException, XDException {
        final EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        TableInfo tableParentsByName = null;
        try {
            // Index 8; key goes to the bean unchanged, as in the other parent lookups.
            final EJBClassBrowserServiceBean ejbClassBrowserServiceBean = (EJBClassBrowserServiceBean)this.container.preInvoke(this, 8, deployedSupport);
            tableParentsByName = ejbClassBrowserServiceBean.getTableParentsByName(ejbSessionInfo, key);
        }
        catch (RemoteException e) {
            deployedSupport.setUncheckedException(e);
        }
        catch (XDException e) {
            deployedSupport.setCheckedException(e);
            throw e;
        }
        catch (Throwable e) {
            deployedSupport.setUncheckedException(e);
            throw new RemoteException("bean method raised unchecked exception", e);
        }
        finally {
            try {
                this.container.postInvoke(this, 8, deployedSupport);
            }
            finally {
                this.putDeployedSupport(deployedSupport);
            }
        }
        return tableParentsByName;
    }
    
    public int getDescendantTableCount(final EJBSessionInfo ejbSessionInfo, final String key) throws RemoteException, XDException {
        final EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        // Starts at 0 only for definite assignment; a normal call returns the count computed by
        // the bean.
        int descendantTableCount = 0;
        try {
            // Index 9.
            final EJBClassBrowserServiceBean ejbClassBrowserServiceBean = (EJBClassBrowserServiceBean)this.container.preInvoke(this, 9, deployedSupport);
            descendantTableCount = ejbClassBrowserServiceBean.getDescendantTableCount(ejbSessionInfo, key);
        }
        catch (RemoteException e) {
            deployedSupport.setUncheckedException(e);
        }
        catch (XDException e) {
            deployedSupport.setCheckedException(e);
            throw e;
        }
        catch (Throwable e) {
            deployedSupport.setUncheckedException(e);
            throw new RemoteException("bean method raised unchecked exception", e);
        }
        finally {
            try {
                this.container.postInvoke(this, 9, deployedSupport);
            }
            finally {
                this.putDeployedSupport(deployedSupport);
            }
        }
        return descendantTableCount;
    }
    
    public Vector getAliasNames(final EJBSessionInfo ejbSessionInfo, final String key) throws RemoteException, XDException {
        final EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        Vector aliasNames = null;
        try {
            // Index 10; the Vector the bean returns is handed back through this method.
            final EJBClassBrowserServiceBean ejbClassBrowserServiceBean = (EJBClassBrowserServiceBean)this.container.preInvoke(this, 10, deployedSupport);
            aliasNames = ejbClassBrowserServiceBean.getAliasNames(ejbSessionInfo, key);
        }
        catch (RemoteException e) {
            deployedSupport.setUncheckedException(e);
        }
        catch (XDException e) {
            deployedSupport.setCheckedException(e);
            throw e;
        }
        catch (Throwable e) {
            deployedSupport.setUncheckedException(e);
            throw new RemoteException("bean method raised unchecked exception", e);
        }
        finally {
            try {
                this.container.postInvoke(this, 10, deployedSupport);
            }
            finally {
                this.putDeployedSupport(deployedSupport);
            }
        }
        return aliasNames;
    }
    
    public Vector getTableList(final EJBSessionInfo ejbSessionInfo, final ClassSearchOptions classSearchOptions, final int start, final int count) throws RemoteException, XDException {
        final EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        Vector tableList = null;
        try {
            // Index 11 is the highest used here; preInvoke and postInvoke in each method share one
            // index that no other method in this class uses.
            final EJBClassBrowserServiceBean ejbClassBrowserServiceBean = (EJBClassBrowserServiceBean)this.container.preInvoke(this, 11, deployedSupport);
            // classSearchOptions, start and count pass straight through; the search and the
            // start/count window are left to the bean.
            tableList = ejbClassBrowserServiceBean.getTableList(ejbSessionInfo, classSearchOptions, start, count);
        }
        catch (RemoteException e) {
            deployedSupport.setUncheckedException(e);
        }
        catch (XDException e) {
            deployedSupport.setCheckedException(e);
            throw e;
        }
        catch (Throwable e) {
            deployedSupport.setUncheckedException(e);
            throw new RemoteException("bean method raised unchecked exception", e);
        }
        finally {
            try {
                this.container.postInvoke(this, 11, deployedSupport);
            }
            finally {
                this.putDeployedSupport(deployedSupport);
            }
        }
        return tableList;
    }
}
