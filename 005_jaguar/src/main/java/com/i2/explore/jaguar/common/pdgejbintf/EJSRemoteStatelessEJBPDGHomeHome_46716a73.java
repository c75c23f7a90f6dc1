/*
 * Exposes the remote home interface for the EJBPDG component by routing each home call through the
 * EJB container to the home bean. Every method follows one pattern: borrow an EJSDeployedSupport
 * from the inherited container, call preInvoke with a fixed method index to get the home bean, and
 * delegate to it. In finally it calls postInvoke with the same index and hands the support object
 * back. Exceptions declared by the interface are recorded as checked and rethrown unchanged; any
 * other Throwable is recorded as unchecked and rethrown wrapped in a RemoteException.
 */
package com.i2.explore.jaguar.common.pdgejbintf;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

public class EJSRemoteStatelessEJBPDGHomeHome_46716a73
    extends EJSWrapper
    implements EJBPDGHome
{

    public EJSRemoteStatelessEJBPDGHomeHome_46716a73()
        throws RemoteException
    {
    }


    /**
     * Hands out a per-call support object from the container; it is meant to be given back through
     * putDeployedSupport, as each method here does in its innermost finally block.
     */
    public EJSDeployedSupport getDeployedSupport() {
        EJSDeployedSupport _EJS_s = container.getEJSDeployedSupport(this);
        return _EJS_s;
    }

    public void putDeployedSupport(EJSDeployedSupport _EJS_s) {
        container.putEJSDeployedSupport(_EJS_s);
    }

    @Override
    public EJBPDG create()
        throws CreateException, RemoteException {
        EJSDeployedSupport _EJS_s = container.getEJSDeployedSupport(this);
        EJBPDG _EJS_result = null;
        try {
            // Index 0 identifies create to the container, and postInvoke below receives the same
            // index. The result is cast to the home bean type, so any other object would raise
            // ClassCastException and land in the Throwable branch.
            EJSStatelessEJBPDGHomeHomeBean_46716a73 _EJS_bean = (EJSStatelessEJBPDGHomeHomeBean_46716a73) container.preInvoke(this, 0, _EJS_s);
            // The home bean's create builds the remote EJBPDG wrapper and reports its own failures
            // to the container before they reach this method.
            _EJS_result = _EJS_bean.create();
        } catch (javax.ejb.CreateException _EJS_ex) {
            _EJS_s.setCheckedException(_EJS_ex);
            throw _EJS_ex;
        } catch (java.rmi.RemoteException _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
        } catch (Throwable _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            // The nested try/finally makes putEJSDeployedSupport run even when postInvoke itself
            // throws, so the support object borrowed at the start is always given back.
            try {
                container.postInvoke(this, 0, _EJS_s);
            } finally {
                container.putEJSDeployedSupport(_EJS_s);
            }
        }
        return _EJS_result;
    }

    @Override
    public EJBMetaData getEJBMetaData()
        throws RemoteException {
        EJSDeployedSupport _EJS_s = container.getEJSDeployedSupport(this);
        EJBMetaData _EJS_result = null;
        try {
            // Index 1. No checked exception other than RemoteException is declared here, so only
            // the generic branches apply.
            EJSStatelessEJBPDGHomeHomeBean_46716a73 _EJS_bean = (EJSStatelessEJBPDGHomeHomeBean_46716a73) container.preInvoke(this, 1, _EJS_s);
            _EJS_result = _EJS_bean.getEJBMetaData();
        } catch (java.rmi.RemoteException _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
        } catch (Throwable _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 1, _EJS_s);
            } finally {
                container.putEJSDeployedSupport(_EJS_s);
            }
        }
        return _EJS_result;
    }

    @Override
    public HomeHandle getHomeHandle()
        throws RemoteException {
        EJSDeployedSupport _EJS_s = container.getEJSDeployedSupport(this);
        HomeHandle _EJS_result = null;
        try {
            // Index 2; the flow matches getEJBMetaData.
            EJSStatelessEJBPDGHomeHomeBean_46716a73 _EJS_bean = (EJSStatelessEJBPDGHomeHomeBean_46716a73) container.preInvoke(this, 2, _EJS_s);
            _EJS_result = _EJS_bean.getHomeHandle();
        } catch (java.rmi.RemoteException _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
        } catch (Throwable _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 2, _EJS_s);
            } finally {
                container.putEJSDeployedSupport(_EJS_s);
            }
        }
        return _EJS_result;
    }

    @Override
    public void remove(Object primaryKey)
        throws RemoteException, RemoveException {
        EJSDeployedSupport _EJS_s = container.getEJSDeployedSupport(this);
        try {
            // Index 3; the primary key is passed to the bean untouched.
            EJSStatelessEJBPDGHomeHomeBean_46716a73 _EJS_bean = (EJSStatelessEJBPDGHomeHomeBean_46716a73) container.preInvoke(this, 3, _EJS_s);
            _EJS_bean.remove(primaryKey);
        } catch (java.rmi.RemoteException _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
        } catch (javax.ejb.RemoveException _EJS_ex) {
            _EJS_s.setCheckedException(_EJS_ex);
            throw _EJS_ex;
        } catch (Throwable _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 3, _EJS_s);
            } finally {
                container.putEJSDeployedSupport(_EJS_s);
            }
        }
    }

    @Override
    public void remove(Handle handle)
        throws RemoteException, RemoveException {
        EJSDeployedSupport _EJS_s = container.getEJSDeployedSupport(this);
        try {
            // Index 4 for the Handle overload, distinct from the Object overload's 3, so the
            // container can tell the two remove calls apart.
            EJSStatelessEJBPDGHomeHomeBean_46716a73 _EJS_bean = (EJSStatelessEJBPDGHomeHomeBean_46716a73) container.preInvoke(this, 4, _EJS_s);
            _EJS_bean.remove(handle);
        } catch (java.rmi.RemoteException _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
        } catch (javax.ejb.RemoveException _EJS_ex) {
            _EJS_s.setCheckedException(_EJS_ex);
            throw _EJS_ex;
        } catch (Throwable _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 4, _EJS_s);
            } finally {
                container.putEJSDeployedSupport(_EJS_s);
            }
        }
    }
}
