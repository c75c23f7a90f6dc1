/*
 * Presents the remote business interface EJBPDG and forwards each call to an EJBPDGBean instance
 * supplied by the container. Every method borrows a support object with getDeployedSupport and
 * passes its own fixed index, 0 through 16 in declaration order, to container.preInvoke. It then
 * calls the same-named bean method with the arguments unchanged, and in a nested finally calls
 * postInvoke with that index before returning the support object through putDeployedSupport.
 * XDException, the one declared application exception, is recorded as checked and rethrown; any
 * other Throwable is recorded as unchecked and rethrown wrapped in a RemoteException.
 */
package com.i2.explore.jaguar.common.pdgejbintf;

import com.i2.explore.jaguar.common.dbdata.LinkField;
import com.i2.explore.jaguar.common.pdgdata.Component;
import com.i2.explore.jaguar.common.pdgdata.Formula;
import com.i2.explore.jaguar.common.pdgdata.Rule;
import com.i2.explore.jaguar.common.pdgdata.ValueDefinition;
import com.i2.explore.jaguar.server.pdgejbimp.EJBPDGBean;
import com.i2.explore.xdapi.XDException;
import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Warnings are suppressed for the whole class; the raw Vector types in several signatures would
 * otherwise produce unchecked warnings.
 */
@SuppressWarnings("all")
public class EJSRemoteStatelessEJBPDGHome_46716a73
    extends EJSWrapper
    implements EJBPDG
{

    public EJSRemoteStatelessEJBPDGHome_46716a73()
        throws RemoteException
    {
    }

    /**
     * Borrow step used at the start of every method below. The object it returns serves a single
     * call and is handed back to putDeployedSupport from that call's innermost finally block.
     */
    public EJSDeployedSupport getDeployedSupport() {
        EJSDeployedSupport _EJS_s = container.getEJSDeployedSupport(this);
        return _EJS_s;
    }

    /**
     * Return step, reached from the innermost finally of each method whether the bean call
     * succeeded or failed, and even when postInvoke throws.
     */
    public void putDeployedSupport(EJSDeployedSupport _EJS_s) {
        container.putEJSDeployedSupport(_EJS_s);
    }

    @Override
    public LinkField getSnipOffFieldTree(String schemeName, ValueDefinition valueDefinition)
        throws RemoteException, XDException {
        // The support object is taken before the try so that the catch and finally blocks below
        // can reference it on every path.
        EJSDeployedSupport _EJS_s = getDeployedSupport();
        LinkField _EJS_result = null;
        try {
            // Index 0 names this method to the container and must match the postInvoke index
            // below. If the container yields an object of another type, the cast raises
            // ClassCastException, which the Throwable branch turns into a RemoteException.
            EJBPDGBean _EJS_bean = (EJBPDGBean) container.preInvoke(this, 0, _EJS_s);
            _EJS_result = _EJS_bean.getSnipOffFieldTree(schemeName, valueDefinition);
        } catch (java.rmi.RemoteException _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            _EJS_s.setCheckedException(_EJS_ex);
            throw _EJS_ex;
        } catch (Throwable _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            // postInvoke runs on success and on every failure path, after the catch blocks have
            // recorded any exception on the support object, so the container sees the outcome when
            // it completes the call.
            try {
                container.postInvoke(this, 0, _EJS_s);
            } finally {
                // Runs after postInvoke, so the container still holds the support object while
                // completing the call, and it runs even when postInvoke throws.
                putDeployedSupport(_EJS_s);
            }
        }
        return _EJS_result;
    }

    @Override
    public Component getComponent(String schemeName, String name)
        throws RemoteException, XDException {
        EJSDeployedSupport _EJS_s = getDeployedSupport();
        Component _EJS_result = null;
        try {
            // Index 1; schemeName and name reach the bean exactly as received, and the bean's
            // Component is returned.
            EJBPDGBean _EJS_bean = (EJBPDGBean) container.preInvoke(this, 1, _EJS_s);
            _EJS_result = _EJS_bean.getComponent(schemeName, name);
        } catch (java.rmi.RemoteException _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            _EJS_s.setCheckedException(_EJS_ex);
            throw _EJS_ex;
        } catch (Throwable _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 1, _EJS_s);
            } finally {
                putDeployedSupport(_EJS_s);
            }
        }
        return _EJS_result;
    }

    @Override
    public Formula getFormula(String schemeName, String name)
        throws RemoteException, XDException {
        EJSDeployedSupport _EJS_s = getDeployedSupport();
        Formula _EJS_result = null;
        try {
            // Index 2; same delegation as getComponent, returning the bean's Formula for the given
            // scheme and name.
            EJBPDGBean _EJS_bean = (EJBPDGBean) container.preInvoke(this, 2, _EJS_s);
            _EJS_result = _EJS_bean.getFormula(schemeName, name);
        } catch (java.rmi.RemoteException _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            _EJS_s.setCheckedException(_EJS_ex);
            throw _EJS_ex;
        } catch (Throwable _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 2, _EJS_s);
            } finally {
                putDeployedSupport(_EJS_s);
            }
        }
        return _EJS_result;
    }

    @Override
    public Rule getRule(String schemeName, String name)
        throws RemoteException, XDException {
        EJSDeployedSupport _EJS_s = getDeployedSupport();
        Rule _EJS_result = null;
        try {
            // Index 3; returns the bean's Rule for the given scheme and name.
            EJBPDGBean _EJS_bean = (EJBPDGBean) container.preInvoke(this, 3, _EJS_s);
            _EJS_result = _EJS_bean.getRule(schemeName, name);
        } catch (java.rmi.RemoteException _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            _EJS_s.setCheckedException(_EJS_ex);
            throw _EJS_ex;
        } catch (Throwable _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 3, _EJS_s);
            } finally {
                putDeployedSupport(_EJS_s);
            }
        }
        return _EJS_result;
    }

    @Override
    public Vector getRuleComponents(String schemeName, String name)
        throws RemoteException, XDException {
        EJSDeployedSupport _EJS_s = getDeployedSupport();
        Vector _EJS_result = null;
        try {
            // Index 4; the Vector the bean builds is returned to the caller without being
            // inspected here.
            EJBPDGBean _EJS_bean = (EJBPDGBean) container.preInvoke(this, 4, _EJS_s);
            _EJS_result = _EJS_bean.getRuleComponents(schemeName, name);
        } catch (java.rmi.RemoteException _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            _EJS_s.setCheckedException(_EJS_ex);
            throw _EJS_ex;
        } catch (Throwable _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 4, _EJS_s);
            } finally {
                putDeployedSupport(_EJS_s);
            }
        }
        return _EJS_result;
    }

    @Override
    public Vector getValueBasedConditions(String schemeName, ValueDefinition valueDefinition)
        throws RemoteException, XDException {
        EJSDeployedSupport _EJS_s = getDeployedSupport();
        Vector _EJS_result = null;
        try {
            // Index 5; keyed by a ValueDefinition rather than a name, and it shares its argument
            // shape with getValueFilters at index 7.
            EJBPDGBean _EJS_bean = (EJBPDGBean) container.preInvoke(this, 5, _EJS_s);
            _EJS_result = _EJS_bean.getValueBasedConditions(schemeName, valueDefinition);
        } catch (java.rmi.RemoteException _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            _EJS_s.setCheckedException(_EJS_ex);
            throw _EJS_ex;
        } catch (Throwable _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 5, _EJS_s);
            } finally {
                putDeployedSupport(_EJS_s);
            }
        }
        return _EJS_result;
    }

    @Override
    public Vector getValueDefinitions(String ownerType, String ownerName, String ruleOrFormula)
        throws RemoteException, XDException {
        EJSDeployedSupport _EJS_s = getDeployedSupport();
        Vector _EJS_result = null;
        try {
            // Index 6; the only lookup keyed by owner type, owner name and ruleOrFormula instead
            // of a scheme name.
            EJBPDGBean _EJS_bean = (EJBPDGBean) container.preInvoke(this, 6, _EJS_s);
            _EJS_result = _EJS_bean.getValueDefinitions(ownerType, ownerName, ruleOrFormula);
        } catch (java.rmi.RemoteException _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            _EJS_s.setCheckedException(_EJS_ex);
            throw _EJS_ex;
        } catch (Throwable _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 6, _EJS_s);
            } finally {
                putDeployedSupport(_EJS_s);
            }
        }
        return _EJS_result;
    }

    @Override
    public Vector getValueFilters(String schemeName, ValueDefinition valueDefinition)
        throws RemoteException, XDException {
        EJSDeployedSupport _EJS_s = getDeployedSupport();
        Vector _EJS_result = null;
        try {
            // Index 7; returns the bean's Vector for the scheme and value definition.
            EJBPDGBean _EJS_bean = (EJBPDGBean) container.preInvoke(this, 7, _EJS_s);
            _EJS_result = _EJS_bean.getValueFilters(schemeName, valueDefinition);
        } catch (java.rmi.RemoteException _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            _EJS_s.setCheckedException(_EJS_ex);
            throw _EJS_ex;
        } catch (Throwable _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 7, _EJS_s);
            } finally {
                putDeployedSupport(_EJS_s);
            }
        }
        return _EJS_result;
    }

    @Override
    public void refreshCache(String schemeName)
        throws RemoteException, XDException {
        EJSDeployedSupport _EJS_s = getDeployedSupport();
        try {
            // Index 8, the first void method, so there is no result variable and nothing is
            // returned after the finally. schemeName is the only argument passed to the bean.
            EJBPDGBean _EJS_bean = (EJBPDGBean) container.preInvoke(this, 8, _EJS_s);
            _EJS_bean.refreshCache(schemeName);
        } catch (java.rmi.RemoteException _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            _EJS_s.setCheckedException(_EJS_ex);
            throw _EJS_ex;
        } catch (Throwable _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 8, _EJS_s);
            } finally {
                putDeployedSupport(_EJS_s);
            }
        }
    }

    @Override
    public void saveComponent(String schemeName, String name, Component component)
        throws RemoteException, XDException {
        EJSDeployedSupport _EJS_s = getDeployedSupport();
        try {
            // Index 9; the component object is handed to the bean together with its scheme and
            // name, mirroring getComponent at index 1.
            EJBPDGBean _EJS_bean = (EJBPDGBean) container.preInvoke(this, 9, _EJS_s);
            _EJS_bean.saveComponent(schemeName, name, component);
        } catch (java.rmi.RemoteException _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            _EJS_s.setCheckedException(_EJS_ex);
            throw _EJS_ex;
        } catch (Throwable _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 9, _EJS_s);
            } finally {
                putDeployedSupport(_EJS_s);
            }
        }
    }

    @Override
    public void saveFormula(String schemeName, String name, Formula formula)
        throws RemoteException, XDException {
        EJSDeployedSupport _EJS_s = getDeployedSupport();
        try {
            // Index 10; mirrors getFormula at index 2.
            EJBPDGBean _EJS_bean = (EJBPDGBean) container.preInvoke(this, 10, _EJS_s);
            _EJS_bean.saveFormula(schemeName, name, formula);
        } catch (java.rmi.RemoteException _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            _EJS_s.setCheckedException(_EJS_ex);
            throw _EJS_ex;
        } catch (Throwable _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 10, _EJS_s);
            } finally {
                putDeployedSupport(_EJS_s);
            }
        }
    }

    @Override
    public void saveRule(String schemeName, String name, Rule rule)
        throws RemoteException, XDException {
        EJSDeployedSupport _EJS_s = getDeployedSupport();
        try {
            // Index 11; mirrors getRule at index 3.
            EJBPDGBean _EJS_bean = (EJBPDGBean) container.preInvoke(this, 11, _EJS_s);
            _EJS_bean.saveRule(schemeName, name, rule);
        } catch (java.rmi.RemoteException _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            _EJS_s.setCheckedException(_EJS_ex);
            throw _EJS_ex;
        } catch (Throwable _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 11, _EJS_s);
            } finally {
                putDeployedSupport(_EJS_s);
            }
        }
    }

    @Override
    public void saveRuleComponents(String schemeName, String ruleName, Vector rulecomponents)
        throws RemoteException, XDException {
        EJSDeployedSupport _EJS_s = getDeployedSupport();
        try {
            // Index 12; the rulecomponents Vector is passed through untouched, mirroring
            // getRuleComponents at index 4.
            EJBPDGBean _EJS_bean = (EJBPDGBean) container.preInvoke(this, 12, _EJS_s);
            _EJS_bean.saveRuleComponents(schemeName, ruleName, rulecomponents);
        } catch (java.rmi.RemoteException _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            _EJS_s.setCheckedException(_EJS_ex);
            throw _EJS_ex;
        } catch (Throwable _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 12, _EJS_s);
            } finally {
                putDeployedSupport(_EJS_s);
            }
        }
    }

    @Override
    public void saveSnipOffFieldTree(String schemeName, ValueDefinition valueDefinition, LinkField linkField)
        throws RemoteException, XDException {
        EJSDeployedSupport _EJS_s = getDeployedSupport();
        try {
            // Index 13; pairs with getSnipOffFieldTree at index 0 and takes the LinkField tree to
            // store.
            EJBPDGBean _EJS_bean = (EJBPDGBean) container.preInvoke(this, 13, _EJS_s);
            _EJS_bean.saveSnipOffFieldTree(schemeName, valueDefinition, linkField);
        } catch (java.rmi.RemoteException _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            _EJS_s.setCheckedException(_EJS_ex);
            throw _EJS_ex;
        } catch (Throwable _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 13, _EJS_s);
            } finally {
                putDeployedSupport(_EJS_s);
            }
        }
    }

    @Override
    public void saveValueBasedConditions(String schemeName, ValueDefinition upvd, Vector vbc)
        throws RemoteException, XDException {
        EJSDeployedSupport _EJS_s = getDeployedSupport();
        try {
            // Index 14; pairs with getValueBasedConditions at index 5.
            EJBPDGBean _EJS_bean = (EJBPDGBean) container.preInvoke(this, 14, _EJS_s);
            _EJS_bean.saveValueBasedConditions(schemeName, upvd, vbc);
        } catch (java.rmi.RemoteException _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            _EJS_s.setCheckedException(_EJS_ex);
            throw _EJS_ex;
        } catch (Throwable _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 14, _EJS_s);
            } finally {
                putDeployedSupport(_EJS_s);
            }
        }
    }

    @Override
    public void saveValueDefinitions(String ownerType, String ownerName, String ruleOrFormula, Vector upvd)
        throws RemoteException, XDException {
        EJSDeployedSupport _EJS_s = getDeployedSupport();
        try {
            // Index 15; pairs with getValueDefinitions at index 6 and uses the same owner-based
            // keys plus the Vector to save.
            EJBPDGBean _EJS_bean = (EJBPDGBean) container.preInvoke(this, 15, _EJS_s);
            _EJS_bean.saveValueDefinitions(ownerType, ownerName, ruleOrFormula, upvd);
        } catch (java.rmi.RemoteException _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            _EJS_s.setCheckedException(_EJS_ex);
            throw _EJS_ex;
        } catch (Throwable _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 15, _EJS_s);
            } finally {
                putDeployedSupport(_EJS_s);
            }
        }
    }

    @Override
    public void saveValueFilters(String schemeName, ValueDefinition upvd, Vector vfl)
        throws RemoteException, XDException {
        EJSDeployedSupport _EJS_s = getDeployedSupport();
        try {
            // Index 16, the highest; each index from 0 to 16 appears in exactly one method's
            // preInvoke and postInvoke pair.
            EJBPDGBean _EJS_bean = (EJBPDGBean) container.preInvoke(this, 16, _EJS_s);
            _EJS_bean.saveValueFilters(schemeName, upvd, vfl);
        } catch (java.rmi.RemoteException _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            _EJS_s.setCheckedException(_EJS_ex);
            throw _EJS_ex;
        } catch (Throwable _EJS_ex) {
            _EJS_s.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 16, _EJS_s);
            } finally {
                putDeployedSupport(_EJS_s);
            }
        }
    }
}
