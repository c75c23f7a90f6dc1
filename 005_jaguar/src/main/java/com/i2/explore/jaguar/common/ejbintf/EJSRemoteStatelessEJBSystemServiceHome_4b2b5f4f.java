/*
 * Implements EJBSystemService by passing each call to an EJBSystemServiceBean that the EJB
 * container supplies. Every business method follows the same steps. It borrows an
 * EJSDeployedSupport through getDeployedSupport, then calls container.preInvoke with a fixed
 * method index to obtain the bean. It calls the bean method of the same name with the arguments
 * unchanged, then calls container.postInvoke with that index and hands the support object back
 * through putDeployedSupport. Indices run from 0 to 21 in declaration order, so the two writeToLog
 * overloads get 19 and 20. The only state is the inherited container field, which every method
 * uses.
 */
package com.i2.explore.jaguar.common.ejbintf;

/**
 * Extends EJSWrapper, from which the container field is inherited; the implemented interface fixes
 * the set of public methods and their throws clauses.
 */
public class EJSRemoteStatelessEJBSystemServiceHome_4b2b5f4f
        extends com.ibm.ejs.container.EJSWrapper
        implements com.i2.explore.jaguar.common.ejbintf.EJBSystemService {

    /**
     * Empty body, so only the implicit superclass constructor runs; RemoteException is in the
     * throws clause although nothing here throws it directly.
     */
    public EJSRemoteStatelessEJBSystemServiceHome_4b2b5f4f()
            throws java.rmi.RemoteException {}

    /**
     * Asks the container for the support object tied to this wrapper; each business method calls
     * this first and must pass the result to putDeployedSupport when it is done.
     */
    public com.ibm.ejs.container.EJSDeployedSupport getDeployedSupport() {
        return container.getEJSDeployedSupport(this);
    }

    /**
     * Returns a support object to the container; the business methods call this in the innermost
     * finally block, so it happens even when postInvoke throws.
     */
    public void putDeployedSupport(com.ibm.ejs.container.EJSDeployedSupport deployedSupport) {
        container.putEJSDeployedSupport(deployedSupport);
    }

    /**
     * Index 0; returns the bean's FunctionalityFlags for the session as the bean produced them,
     * null included.
     */
    public com.i2.explore.jaguar.common.core.FunctionalityFlags getShowFlags(EJBSessionInfo bean_sess)
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        // Obtained before the try so that the finally blocks can always refer to it; if this call
        // throws, neither preInvoke nor postInvoke runs.
        com.ibm.ejs.container.EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        // Set to null because the variable must be definitely assigned before the return statement
        // that follows the whole try statement.
        com.i2.explore.jaguar.common.core.FunctionalityFlags _EJS_result = null;
        try {
            // preInvoke gets method index 0 and returns the bean instance, which is cast to the
            // concrete bean class; a failed cast would land in the Throwable branch below.
            _EJS_result = ((com.i2.explore.jaguar.server.ejbimp.ejbsystemservice.EJBSystemServiceBean) container.preInvoke(this, 0, deployedSupport)).getShowFlags(bean_sess);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            // XDException is the declared application exception. It is recorded on the support
            // object as checked and rethrown unchanged, so the client sees the bean's own
            // exception type and stack trace.
            deployedSupport.setCheckedException((Exception)_EJS_ex);
            throw _EJS_ex;
        } catch (java.rmi.RemoteException _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
        } catch (Throwable _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
            // Any other exception or error, runtime exceptions included, is recorded as unchecked
            // and reaches the client wrapped in a RemoteException whose cause is the original.
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                // postInvoke runs on every path, normal or exceptional, with the same index 0 that
                // was passed to preInvoke.
                container.postInvoke(this, 0, deployedSupport);
            } finally {
                // The nested finally makes sure putDeployedSupport still runs when postInvoke
                // itself throws, so the support object always goes back.
                this.putDeployedSupport(deployedSupport);
            }
        }
        // Returns exactly what the bean returned; the wrapper adds no copy, conversion or null
        // check.
        return _EJS_result;
    }

    /**
     * Index 1; same try, catch and finally shape as getShowFlags, forwarding the session and
     * returning the bean's MetamodelLocaleMap.
     */
    public com.i2.explore.jaguar.common.dbdata.MetamodelLocaleMap getMetamodelLocaleMap(EJBSessionInfo bean_sess)
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        com.ibm.ejs.container.EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        // Holds the bean's value across the finally blocks, because the return statement sits
        // after them rather than inside the try.
        com.i2.explore.jaguar.common.dbdata.MetamodelLocaleMap _EJS_result = null;
        try {
            // The cast is to the bean class, not to the interface, so the bean class must declare
            // a getMetamodelLocaleMap taking an EJBSessionInfo for this to compile.
            _EJS_result = ((com.i2.explore.jaguar.server.ejbimp.ejbsystemservice.EJBSystemServiceBean) container.preInvoke(this, 1, deployedSupport)).getMetamodelLocaleMap(bean_sess);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            deployedSupport.setCheckedException((Exception)_EJS_ex);
            throw _EJS_ex;
        } catch (java.rmi.RemoteException _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
        } catch (Throwable _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 1, deployedSupport);
            } finally {
                this.putDeployedSupport(deployedSupport);
            }
        }
        return _EJS_result;
    }

    /**
     * Index 2; the bean's string is handed back unchanged, and a null from the bean reaches the
     * caller as null.
     */
    public java.lang.String getServerVersion(EJBSessionInfo bean_sess)
            throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException {
        com.ibm.ejs.container.EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        java.lang.String _EJS_result = null;
        try {
            _EJS_result = ((com.i2.explore.jaguar.server.ejbimp.ejbsystemservice.EJBSystemServiceBean) container.preInvoke(this, 2, deployedSupport)).getServerVersion(bean_sess);
        } catch (java.rmi.RemoteException _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            deployedSupport.setCheckedException((Exception)_EJS_ex);
            throw _EJS_ex;
        } catch (Throwable _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
            // The message text is the same literal in every method, so it does not say which
            // method failed; only the wrapped cause and its stack trace do.
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 2, deployedSupport);
            } finally {
                this.putDeployedSupport(deployedSupport);
            }
        }
        return _EJS_result;
    }

    /**
     * Index 3; the Hashtable comes back from the bean as a raw type, and this method adds no copy
     * or element type check.
     */
    public java.util.Hashtable getActiveDBLabels(EJBSessionInfo bean_sess)
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        com.ibm.ejs.container.EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        java.util.Hashtable _EJS_result = null;
        try {
            _EJS_result = ((com.i2.explore.jaguar.server.ejbimp.ejbsystemservice.EJBSystemServiceBean) container.preInvoke(this, 3, deployedSupport)).getActiveDBLabels(bean_sess);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            deployedSupport.setCheckedException((Exception)_EJS_ex);
            throw _EJS_ex;
        } catch (java.rmi.RemoteException _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
        } catch (Throwable _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 3, deployedSupport);
            } finally {
                this.putDeployedSupport(deployedSupport);
            }
        }
        return _EJS_result;
    }

    /**
     * Index 4; like getActiveDBLabels, it passes a raw collection, here a Vector, straight back to
     * the caller.
     */
    public java.util.Vector getDBLabels(EJBSessionInfo bean_sess)
            throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException {
        com.ibm.ejs.container.EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        java.util.Vector _EJS_result = null;
        try {
            _EJS_result = ((com.i2.explore.jaguar.server.ejbimp.ejbsystemservice.EJBSystemServiceBean) container.preInvoke(this, 4, deployedSupport)).getDBLabels(bean_sess);
        } catch (java.rmi.RemoteException _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            deployedSupport.setCheckedException((Exception)_EJS_ex);
            throw _EJS_ex;
        } catch (Throwable _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 4, deployedSupport);
            } finally {
                this.putDeployedSupport(deployedSupport);
            }
        }
        return _EJS_result;
    }

    /**
     * Index 5, the first void method; with no result to hold, the body is just the bean call
     * inside the same exception and cleanup frame.
     */
    public void checkForExpiredSessions(EJBSessionInfo bean_sess)
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        com.ibm.ejs.container.EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        try {
            ((com.i2.explore.jaguar.server.ejbimp.ejbsystemservice.EJBSystemServiceBean) container.preInvoke(this, 5, deployedSupport)).checkForExpiredSessions(bean_sess);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            deployedSupport.setCheckedException((Exception)_EJS_ex);
            throw _EJS_ex;
        } catch (java.rmi.RemoteException _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
        } catch (Throwable _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 5, deployedSupport);
            } finally {
                this.putDeployedSupport(deployedSupport);
            }
        }
    }

    /**
     * Index 6; forwards only the session to the bean's clearCustomFunctionCache.
     */
    public void clearCustomFunctionCache(EJBSessionInfo bean_sess)
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        com.ibm.ejs.container.EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        try {
            ((com.i2.explore.jaguar.server.ejbimp.ejbsystemservice.EJBSystemServiceBean) container.preInvoke(this, 6, deployedSupport)).clearCustomFunctionCache(bean_sess);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            deployedSupport.setCheckedException((Exception)_EJS_ex);
            // Rethrowing the caught object itself keeps the bean's exception type and stack trace
            // for the caller.
            throw _EJS_ex;
        } catch (java.rmi.RemoteException _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
        } catch (Throwable _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 6, deployedSupport);
            } finally {
                this.putDeployedSupport(deployedSupport);
            }
        }
    }

    /**
     * Index 7; the session and the log name string reach the bean unchanged, null included, with
     * no checks in this wrapper.
     */
    public void clearLogFile(EJBSessionInfo bean_sess,
                             java.lang.String bean_logName)
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        com.ibm.ejs.container.EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        try {
            ((com.i2.explore.jaguar.server.ejbimp.ejbsystemservice.EJBSystemServiceBean) container.preInvoke(this, 7, deployedSupport)).clearLogFile(bean_sess, bean_logName);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            deployedSupport.setCheckedException((Exception)_EJS_ex);
            throw _EJS_ex;
        } catch (java.rmi.RemoteException _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
        } catch (Throwable _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 7, deployedSupport);
            } finally {
                this.putDeployedSupport(deployedSupport);
            }
        }
    }

    /**
     * Index 8; the argument shape is the same as clearServerCache at index 9, so in the container
     * calls the index is what tells the two apart.
     */
    public void clearPatternVariable(EJBSessionInfo bean_sess,
                                     java.lang.String bean_name)
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        com.ibm.ejs.container.EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        try {
            ((com.i2.explore.jaguar.server.ejbimp.ejbsystemservice.EJBSystemServiceBean) container.preInvoke(this, 8, deployedSupport)).clearPatternVariable(bean_sess, bean_name);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            deployedSupport.setCheckedException((Exception)_EJS_ex);
            throw _EJS_ex;
        } catch (java.rmi.RemoteException _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
        } catch (Throwable _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                // preInvoke and postInvoke within one method always take the same index, here 8.
                container.postInvoke(this, 8, deployedSupport);
            } finally {
                this.putDeployedSupport(deployedSupport);
            }
        }
    }

    /**
     * Index 9; the name string is passed to the bean's clearServerCache without inspection.
     */
    public void clearServerCache(EJBSessionInfo bean_sess,
                                 java.lang.String bean_name)
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        com.ibm.ejs.container.EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        try {
            ((com.i2.explore.jaguar.server.ejbimp.ejbsystemservice.EJBSystemServiceBean) container.preInvoke(this, 9, deployedSupport)).clearServerCache(bean_sess, bean_name);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            deployedSupport.setCheckedException((Exception)_EJS_ex);
            throw _EJS_ex;
        } catch (java.rmi.RemoteException _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
        } catch (Throwable _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 9, deployedSupport);
            } finally {
                this.putDeployedSupport(deployedSupport);
            }
        }
    }

    /**
     * Index 10; it differs from enableCustomFunctions at index 11 only in the bean method called
     * and the index used.
     */
    public void disableCustomFunctions(EJBSessionInfo bean_sess)
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        com.ibm.ejs.container.EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        try {
            ((com.i2.explore.jaguar.server.ejbimp.ejbsystemservice.EJBSystemServiceBean) container.preInvoke(this, 10, deployedSupport)).disableCustomFunctions(bean_sess);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            deployedSupport.setCheckedException((Exception)_EJS_ex);
            throw _EJS_ex;
        } catch (java.rmi.RemoteException _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
        } catch (Throwable _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 10, deployedSupport);
            } finally {
                this.putDeployedSupport(deployedSupport);
            }
        }
    }

    /**
     * Index 11; an XDException from the bean reaches the caller as itself, and other failures
     * other than RemoteException reach it wrapped in a RemoteException.
     */
    public void enableCustomFunctions(EJBSessionInfo bean_sess)
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        com.ibm.ejs.container.EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        try {
            ((com.i2.explore.jaguar.server.ejbimp.ejbsystemservice.EJBSystemServiceBean) container.preInvoke(this, 11, deployedSupport)).enableCustomFunctions(bean_sess);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            deployedSupport.setCheckedException((Exception)_EJS_ex);
            throw _EJS_ex;
        } catch (java.rmi.RemoteException _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
        } catch (Throwable _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 11, deployedSupport);
            } finally {
                this.putDeployedSupport(deployedSupport);
            }
        }
    }

    /**
     * Index 12; the int and String arguments are forwarded as given, and whatever the bean throws
     * goes through the same recording and wrapping as in every other method.
     */
    public void exceptionForTest(EJBSessionInfo bean_sess,
                                 int bean_phase,
                                 java.lang.String bean_subject)
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        // Obtained once per call and shared by preInvoke, the catch branches and postInvoke of
        // this one invocation.
        com.ibm.ejs.container.EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        try {
            ((com.i2.explore.jaguar.server.ejbimp.ejbsystemservice.EJBSystemServiceBean) container.preInvoke(this, 12, deployedSupport)).exceptionForTest(bean_sess, bean_phase, bean_subject);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            deployedSupport.setCheckedException((Exception)_EJS_ex);
            throw _EJS_ex;
        } catch (java.rmi.RemoteException _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
        } catch (Throwable _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 12, deployedSupport);
            } finally {
                this.putDeployedSupport(deployedSupport);
            }
        }
    }

    /**
     * Index 13; takes only the session and forwards it to the bean's refreshDBConfigList.
     */
    public void refreshDBConfigList(EJBSessionInfo bean_session)
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        com.ibm.ejs.container.EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        try {
            ((com.i2.explore.jaguar.server.ejbimp.ejbsystemservice.EJBSystemServiceBean) container.preInvoke(this, 13, deployedSupport)).refreshDBConfigList(bean_session);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            deployedSupport.setCheckedException((Exception)_EJS_ex);
            throw _EJS_ex;
        } catch (java.rmi.RemoteException _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
        } catch (Throwable _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 13, deployedSupport);
            } finally {
                this.putDeployedSupport(deployedSupport);
            }
        }
    }

    /**
     * Index 14; the UserGroupInfo object is passed on as received, with no validation in the
     * wrapper.
     */
    public void setActiveGroup(EJBSessionInfo bean_sess,
                               com.i2.explore.jaguar.common.dbdata.UserGroupInfo bean_newUserGroup)
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        com.ibm.ejs.container.EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        try {
            ((com.i2.explore.jaguar.server.ejbimp.ejbsystemservice.EJBSystemServiceBean) container.preInvoke(this, 14, deployedSupport)).setActiveGroup(bean_sess, bean_newUserGroup);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            // The catch block runs before the finally block, so by the time postInvoke receives
            // the support object, the exception is already recorded on it.
            deployedSupport.setCheckedException((Exception)_EJS_ex);
            throw _EJS_ex;
        } catch (java.rmi.RemoteException _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
        } catch (Throwable _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 14, deployedSupport);
            } finally {
                this.putDeployedSupport(deployedSupport);
            }
        }
    }

    /**
     * Index 15; the boolean is passed through as is, so both true and false reach the bean.
     */
    public void setBaseConfigurationAccessChecking(EJBSessionInfo bean_sess,
                                                   boolean bean_enabled)
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        com.ibm.ejs.container.EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        try {
            ((com.i2.explore.jaguar.server.ejbimp.ejbsystemservice.EJBSystemServiceBean) container.preInvoke(this, 15, deployedSupport)).setBaseConfigurationAccessChecking(bean_sess, bean_enabled);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            deployedSupport.setCheckedException((Exception)_EJS_ex);
            throw _EJS_ex;
        } catch (java.rmi.RemoteException _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
        } catch (Throwable _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 15, deployedSupport);
            } finally {
                this.putDeployedSupport(deployedSupport);
            }
        }
    }

    /**
     * Index 16; same shape as setBaseConfigurationAccessChecking, forwarding a single boolean
     * after the session.
     */
    public void setNotifierRequired(EJBSessionInfo bean_sess,
                                    boolean bean_required)
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        com.ibm.ejs.container.EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        try {
            ((com.i2.explore.jaguar.server.ejbimp.ejbsystemservice.EJBSystemServiceBean) container.preInvoke(this, 16, deployedSupport)).setNotifierRequired(bean_sess, bean_required);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            deployedSupport.setCheckedException((Exception)_EJS_ex);
            throw _EJS_ex;
        } catch (java.rmi.RemoteException _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
        } catch (Throwable _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 16, deployedSupport);
            } finally {
                this.putDeployedSupport(deployedSupport);
            }
        }
    }

    /**
     * Index 17; like clearPatternVariable at index 8, it forwards the session and a name string,
     * but to a different bean method.
     */
    public void setPatternVariable(EJBSessionInfo bean_sess,
                                   java.lang.String bean_name)
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        com.ibm.ejs.container.EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        try {
            ((com.i2.explore.jaguar.server.ejbimp.ejbsystemservice.EJBSystemServiceBean) container.preInvoke(this, 17, deployedSupport)).setPatternVariable(bean_sess, bean_name);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            deployedSupport.setCheckedException((Exception)_EJS_ex);
            throw _EJS_ex;
        } catch (java.rmi.RemoteException _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
        } catch (Throwable _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 17, deployedSupport);
            } finally {
                this.putDeployedSupport(deployedSupport);
            }
        }
    }

    /**
     * Index 18; the FunctionalityFlags argument goes to the bean's setShowFlags, while
     * getShowFlags at index 0 reads through the bean in the same way.
     */
    public void setShowFlags(EJBSessionInfo bean_sess,
                             com.i2.explore.jaguar.common.core.FunctionalityFlags bean_newFlags)
            throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException {
        com.ibm.ejs.container.EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        try {
            ((com.i2.explore.jaguar.server.ejbimp.ejbsystemservice.EJBSystemServiceBean) container.preInvoke(this, 18, deployedSupport)).setShowFlags(bean_sess, bean_newFlags);
        } catch (java.rmi.RemoteException _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            deployedSupport.setCheckedException((Exception)_EJS_ex);
            throw _EJS_ex;
        } catch (Throwable _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 18, deployedSupport);
            } finally {
                this.putDeployedSupport(deployedSupport);
            }
        }
    }

    /**
     * Index 19; the two-argument writeToLog overload, told apart from the three-argument one in
     * the container calls by its index rather than its name.
     */
    public void writeToLog(EJBSessionInfo bean_sess,
                           java.lang.String bean_message)
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        com.ibm.ejs.container.EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        try {
            ((com.i2.explore.jaguar.server.ejbimp.ejbsystemservice.EJBSystemServiceBean) container.preInvoke(this, 19, deployedSupport)).writeToLog(bean_sess, bean_message);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            deployedSupport.setCheckedException((Exception)_EJS_ex);
            throw _EJS_ex;
        } catch (java.rmi.RemoteException _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
        } catch (Throwable _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 19, deployedSupport);
            } finally {
                this.putDeployedSupport(deployedSupport);
            }
        }
    }

    /**
     * Index 20; adds a log name before the message and forwards all three arguments in the same
     * order they arrive.
     */
    public void writeToLog(EJBSessionInfo bean_sess,
                           java.lang.String bean_logName,
                           java.lang.String bean_message)
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        com.ibm.ejs.container.EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        try {
            ((com.i2.explore.jaguar.server.ejbimp.ejbsystemservice.EJBSystemServiceBean) container.preInvoke(this, 20, deployedSupport)).writeToLog(bean_sess, bean_logName, bean_message);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            deployedSupport.setCheckedException((Exception)_EJS_ex);
            throw _EJS_ex;
        } catch (java.rmi.RemoteException _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
        } catch (Throwable _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                container.postInvoke(this, 20, deployedSupport);
            } finally {
                this.putDeployedSupport(deployedSupport);
            }
        }
    }

    /**
     * Index 21, the highest in use; the Vector of messages is forwarded as one object, not item by
     * item, together with the log name and user strings.
     */
    public void writeToUserLog(EJBSessionInfo bean_sess,
                               java.lang.String bean_logName,
                               java.util.Vector bean_messages,
                               java.lang.String bean_user)
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        com.ibm.ejs.container.EJSDeployedSupport deployedSupport = this.getDeployedSupport();
        try {
            ((com.i2.explore.jaguar.server.ejbimp.ejbsystemservice.EJBSystemServiceBean) container.preInvoke(this, 21, deployedSupport)).writeToUserLog(bean_sess, bean_logName, bean_messages, bean_user);
        } catch (com.i2.explore.xdapi.XDException _EJS_ex) {
            deployedSupport.setCheckedException((Exception)_EJS_ex);
            throw _EJS_ex;
        } catch (java.rmi.RemoteException _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
        } catch (Throwable _EJS_ex) {
            deployedSupport.setUncheckedException(_EJS_ex);
            // Wrapping keeps the remote throws clause satisfied, so errors and runtime exceptions
            // from the bean call never leave this method in their raw form.
            throw new java.rmi.RemoteException("bean method raised unchecked exception", _EJS_ex);
        } finally {
            try {
                // Cleanup follows the same order as every other method: postInvoke with index 21
                // first, then putDeployedSupport in the inner finally block.
                container.postInvoke(this, 21, deployedSupport);
            } finally {
                this.putDeployedSupport(deployedSupport);
            }
        }
    }
}
