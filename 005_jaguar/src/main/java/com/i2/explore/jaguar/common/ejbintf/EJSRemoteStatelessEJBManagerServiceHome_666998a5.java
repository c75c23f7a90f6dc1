/*
 * Forwards each call of the EJBManagerService remote interface to an EJBManagerServiceBean
 * instance that the container supplies, and wraps every call in the same container protocol. Each
 * method first borrows an EJSDeployedSupport. It then calls preInvoke with a fixed method index to
 * get the bean and calls the bean method of the same name with the same arguments. In a finally
 * block it calls postInvoke with that index and hands the support object back. Declared
 * application exceptions are recorded as checked and rethrown unchanged. A RemoteException is
 * recorded as unchecked without a rethrow, and any other Throwable is recorded as unchecked and
 * wrapped in a new RemoteException.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.server.ejbimp.ejbmanagerservice.EJBManagerServiceBean;
import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

/**
 * Keeps no fields of its own; every method works only through the inherited container field and
 * its local support object s, so calls on one wrapper share no per-call state here. The method
 * indices 0 to 81 are assigned one per method in the order the methods appear below.
 */
public class EJSRemoteStatelessEJBManagerServiceHome_666998a5 extends EJSWrapper
        implements EJBManagerService {
    /**
     * Does nothing beyond the superclass constructor; the container field used throughout is
     * inherited and is not set in this class.
     */
    public EJSRemoteStatelessEJBManagerServiceHome_666998a5() throws java.rmi.RemoteException {
        super();
    }

    /**
     * Borrows a support object from the container for this wrapper. Every business method calls
     * this before its try block, so if this call throws, neither preInvoke nor postInvoke runs and
     * no support object has to be returned.
     */
    public EJSDeployedSupport getDeployedSupport() {
        return container.getEJSDeployedSupport(this);
    }

    /**
     * Returns a support object to the container. Each business method calls it in the innermost
     * finally, so the object goes back even when postInvoke itself throws.
     */
    public void putDeployedSupport(EJSDeployedSupport s) {
        container.putEJSDeployedSupport(s);
    }

    public boolean changeDBConfig(com.i2.explore.jaguar.common.config.DBConfig dbQueryConfig)
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException, com.i2.explore.jaguar.common.core.ConfigException,
            com.i2.explore.jaguar.common.config.DBConfigException {
        // Taken before the try so the finally block can see s; this one object is passed to
        // preInvoke, to the exception recorders and to postInvoke for this call only.
        EJSDeployedSupport s = getDeployedSupport();
        // The initial false is needed because the RemoteException branch completes without
        // assigning result, and Java requires a definite value at the return below; that branch
        // therefore yields false when postInvoke returns normally.
        boolean result = false;
        try {
            // preInvoke with index 0 returns the bean instance, which is cast and called directly.
            // Because preInvoke and the cast sit inside the try, an exception from either takes
            // the same catch paths as one from the bean, and postInvoke still runs.
            result = ((EJBManagerServiceBean) container.preInvoke(this, 0, s)).changeDBConfig(dbQueryConfig);
        } catch (com.i2.explore.jaguar.common.core.ConfigException ex) {
            // Each declared application exception is recorded as checked on s and rethrown
            // unchanged, so the caller receives the bean's own type. If ConfigException,
            // DBConfigException or XDException extends another of them, Java requires the
            // subtype's catch to stay first.
            s.setCheckedException(ex);
            throw ex;
        } catch (com.i2.explore.jaguar.common.config.DBConfigException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            // Only recorded as unchecked, not rethrown in this block. Anything the caller sees
            // afterwards comes from postInvoke or putDeployedSupport; if both return normally, the
            // method returns the initial false.
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            // Catches everything left, including RuntimeException and Error. It records the
            // throwable as unchecked and wraps it, so the caller only meets types the interface
            // declares, and the original stays reachable through getCause.
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            // Nested try/finally: postInvoke runs first with the same index 0 and s, then
            // putDeployedSupport runs even if postInvoke throws. Swapping the two would hand
            // postInvoke a support object that had already gone back to the container.
            try {
                container.postInvoke(this, 0, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        // Reached only when no catch block and no cleanup call threw; it carries the bean's value
        // on success and false after an absorbed RemoteException.
        return result;
    }

    /**
     * Uses index 1 in both container calls, and the two must match for this method. userSessionId
     * reaches the bean exactly as passed, null included, since the wrapper does no checking.
     * ConfigException is the only checked type passed through.
     */
    public boolean clearLogFiles(java.lang.Long userSessionId)
            throws com.i2.explore.jaguar.common.core.ConfigException, java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        boolean result = false;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 1, s)).clearLogFiles(userSessionId);
        } catch (com.i2.explore.jaguar.common.core.ConfigException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            // As in every method here, the RemoteException branch sets no result, so a caller of
            // clearLogFiles cannot tell an absorbed remote failure from a bean that returned
            // false.
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 1, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 2. Here the RemoteException catch comes before the XDException catch, the reverse of
     * changeDBConfig's order; the order only matters to the compiler if one type extends the
     * other. dbName is forwarded unchanged.
     */
    public boolean clearLoginInfoCache(String dbName) throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException {
        EJSDeployedSupport s = getDeployedSupport();
        boolean result = false;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 2, s)).clearLoginInfoCache(dbName);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 2, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 3. This and the thirteen clearServer methods after it declare only RemoteException and
     * XDException, so XDException is the one type recorded with setCheckedException;
     * cacheProviderName goes to the bean unchanged.
     */
    public boolean clearServerCFCache(String cacheProviderName)
            throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException {
        EJSDeployedSupport s = getDeployedSupport();
        boolean result = false;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 3, s)).clearServerCFCache(cacheProviderName);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            // The message text is fixed for every method in the class, so the failing operation
            // can only be told from the cause and stack trace. For example, an
            // IllegalStateException from the bean arrives as a RemoteException with that exception
            // as its cause.
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 3, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 4, with the same catch layout as clearServerCFCache. A bean that throws XDException
     * makes the caller get that XDException itself, after s has recorded it as checked and
     * postInvoke has run.
     */
    public boolean clearServerCaches(String cacheProviderName)
            throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException {
        EJSDeployedSupport s = getDeployedSupport();
        boolean result = false;
        try {
            // Index 4 here must equal the index in the postInvoke call below; a mismatch would
            // bracket the call with two different method identities.
            result = ((EJBManagerServiceBean) container.preInvoke(this, 4, s)).clearServerCaches(cacheProviderName);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 4, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 5. The bean's boolean comes back as is. An absorbed RemoteException yields false, and
     * any exception other than XDException or RemoteException is wrapped before it leaves.
     */
    public boolean clearServerEditCache(String cacheProviderName)
            throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException {
        EJSDeployedSupport s = getDeployedSupport();
        boolean result = false;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 5, s)).clearServerEditCache(cacheProviderName);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 5, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 6. cacheProviderName is passed through without checks, so null or empty values are
     * handled, or rejected, only by the bean.
     */
    public boolean clearServerExcludeClassCache(String cacheProviderName)
            throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException {
        EJSDeployedSupport s = getDeployedSupport();
        boolean result = false;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 6, s)).clearServerExcludeClassCache(cacheProviderName);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 6, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 7, with the same exception handling as the other clearServer methods: XDException
     * rethrown unchanged, RemoteException absorbed leaving false, everything else wrapped in
     * RemoteException.
     */
    public boolean clearServerExpressionCache(String cacheProviderName)
            throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException {
        EJSDeployedSupport s = getDeployedSupport();
        boolean result = false;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 7, s)).clearServerExpressionCache(cacheProviderName);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (Throwable ex) {
            // Runs for unchecked failures such as a ClassCastException from the cast on the bean
            // reference, not only for failures inside clearServerExpressionCache itself.
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 7, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 8. Control runs through getDeployedSupport, preInvoke, the bean call, postInvoke and
     * putDeployedSupport, in that order, whichever branch is taken after getDeployedSupport
     * succeeds.
     */
    public boolean clearServerGroupToClassPermissionCache(String cacheProviderName)
            throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException {
        EJSDeployedSupport s = getDeployedSupport();
        boolean result = false;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 8, s)).clearServerGroupToClassPermissionCache(cacheProviderName);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 8, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 9. Same shape as the neighbouring clearServer methods; only the index and the bean
     * method called differ, so a change to the shared protocol has to be repeated in each.
     */
    public boolean clearServerLocaleGroupCache(String cacheProviderName)
            throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException {
        EJSDeployedSupport s = getDeployedSupport();
        boolean result = false;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 9, s)).clearServerLocaleGroupCache(cacheProviderName);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 9, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 10. The return value is the bean's, or false when a RemoteException from preInvoke or
     * the bean was absorbed and the cleanup calls completed.
     */
    public boolean clearServerMetadataCache(String cacheProviderName)
            throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException {
        EJSDeployedSupport s = getDeployedSupport();
        boolean result = false;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 10, s)).clearServerMetadataCache(cacheProviderName);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 10, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 11. XDException is the only exception type that reaches the caller unchanged; the
     * wrapped RemoteException carries any other throwable as its cause.
     */
    public boolean clearServerOrganizerCache(String cacheProviderName)
            throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException {
        EJSDeployedSupport s = getDeployedSupport();
        boolean result = false;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 11, s)).clearServerOrganizerCache(cacheProviderName);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                // The finally block runs after the return value is fixed but before the return at
                // the end of the method, so postInvoke sees the call's outcome already recorded on
                // s.
                container.postInvoke(this, 11, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 12. cacheProviderName is forwarded unchanged, and XDException passes through after
     * being recorded as checked on s.
     */
    public boolean clearServerReadPermissionInfoCache(String cacheProviderName)
            throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException {
        EJSDeployedSupport s = getDeployedSupport();
        boolean result = false;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 12, s)).clearServerReadPermissionInfoCache(cacheProviderName);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 12, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 13. It follows the same protocol as the other clearServer methods; result starts at
     * false and changes only if the bean call returns.
     */
    public boolean clearServerTableInfoCache(String cacheProviderName)
            throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException {
        EJSDeployedSupport s = getDeployedSupport();
        boolean result = false;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 13, s)).clearServerTableInfoCache(cacheProviderName);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 13, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 14. An Error such as OutOfMemoryError thrown during the call is also caught by the
     * Throwable branch and reaches the caller wrapped in RemoteException.
     */
    public boolean clearServerUOMCache(String cacheProviderName)
            throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException {
        EJSDeployedSupport s = getDeployedSupport();
        boolean result = false;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 14, s)).clearServerUOMCache(cacheProviderName);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 14, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 15. The bean reference from preInvoke is used for this one call only and is never
     * stored in the wrapper.
     */
    public boolean clearServerUserGroupManageInfoCache(String cacheProviderName)
            throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException {
        EJSDeployedSupport s = getDeployedSupport();
        boolean result = false;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 15, s)).clearServerUserGroupManageInfoCache(cacheProviderName);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 15, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 16, the last of the clearServer group. The exception handling matches the other
     * clearServer methods exactly.
     */
    public boolean clearServerViewCache(String cacheProviderName)
            throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException {
        EJSDeployedSupport s = getDeployedSupport();
        boolean result = false;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 16, s)).clearServerViewCache(cacheProviderName);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 16, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 17. It declares the same three checked types as changeDBConfig and catches them in the
     * same order: ConfigException, DBConfigException, then XDException. The DBConfig argument
     * reaches the bean as passed.
     */
    public boolean createDBConfig(com.i2.explore.jaguar.common.config.DBConfig dbQueryConfig)
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException, com.i2.explore.jaguar.common.core.ConfigException,
            com.i2.explore.jaguar.common.config.DBConfigException {
        EJSDeployedSupport s = getDeployedSupport();
        boolean result = false;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 17, s)).createDBConfig(dbQueryConfig);
        } catch (com.i2.explore.jaguar.common.core.ConfigException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (com.i2.explore.jaguar.common.config.DBConfigException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 17, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 18. ConfigException and XDException pass through unchanged; dbAlias goes to the bean
     * as is, and an absorbed RemoteException yields false.
     */
    public boolean deleteDBConfig(String dbAlias)
            throws com.i2.explore.xdapi.XDException, com.i2.explore.jaguar.common.core.ConfigException, java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        boolean result = false;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 18, s)).deleteDBConfig(dbAlias);
        } catch (com.i2.explore.jaguar.common.core.ConfigException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 18, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 19. Only RemoteException is declared, so no catch records a checked exception: every
     * bean exception other than RemoteException is recorded as unchecked and wrapped.
     */
    public boolean endService(java.lang.Long userSessionId) throws java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        boolean result = false;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 19, s)).endService(userSessionId);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 19, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 20, with no arguments. XDException is rethrown; otherwise the bean's flag comes back,
     * or false after an absorbed RemoteException.
     */
    public boolean getReadOnly() throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        boolean result = false;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 20, s)).getReadOnly();
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 20, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 21. The wrapper adds no state of its own, so the answer reflects only what the bean
     * returns for this one call.
     */
    public boolean isRequestInProgress()
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        boolean result = false;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 21, s)).isRequestInProgress();
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 21, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 22. Same layout as getReadOnly: an XDException catch, a RemoteException catch that
     * leaves false, and a wrapping Throwable catch.
     */
    public boolean noExpireDate() throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        boolean result = false;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 22, s)).noExpireDate();
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 22, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 23. ConfigException is caught before XDException; both are recorded as checked and
     * rethrown. The options object is forwarded unchanged.
     */
    public boolean setServerDebugOptions(com.i2.explore.xdapi.XDServerDebugOptions xSDbgOpt)
            throws com.i2.explore.xdapi.XDException, com.i2.explore.jaguar.common.core.ConfigException,
            java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        boolean result = false;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 23, s)).setServerDebugOptions(xSDbgOpt);
        } catch (com.i2.explore.jaguar.common.core.ConfigException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 23, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 24. The first method here with an object result, so the default is null. A null return
     * can mean either that the bean returned null or that a RemoteException was absorbed.
     */
    public com.i2.explore.jaguar.common.config.DBConfig getDBConfig(java.lang.String dbAlias)
            throws com.i2.explore.jaguar.common.core.ConfigException, java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        // null rather than false because the return type is a reference; the definite-assignment
        // reason is the same as for the boolean methods.
        com.i2.explore.jaguar.common.config.DBConfig result = null;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 24, s)).getDBConfig(dbAlias);
        } catch (com.i2.explore.jaguar.common.core.ConfigException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 24, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 25. ConfigException is the only checked type; the store object the bean returns is
     * handed back as is.
     */
    public com.i2.explore.jaguar.common.config.DBConfigStore getDBConfigStore()
            throws com.i2.explore.jaguar.common.core.ConfigException, java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        com.i2.explore.jaguar.common.config.DBConfigStore result = null;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 25, s)).getDBConfigStore();
        } catch (com.i2.explore.jaguar.common.core.ConfigException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 25, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 26. Same pattern as getDBConfigStore; an absorbed RemoteException leaves null.
     */
    public com.i2.explore.jaguar.common.config.ServerConfig getServerConfig()
            throws com.i2.explore.jaguar.common.core.ConfigException, java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        com.i2.explore.jaguar.common.config.ServerConfig result = null;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 26, s)).getServerConfig();
        } catch (com.i2.explore.jaguar.common.core.ConfigException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 26, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 27. It forwards two arguments in the same order and declares only RemoteException, so
     * any bean exception other than RemoteException is wrapped.
     */
    public com.i2.explore.jaguar.common.dbdata.LoginInfo getLoginCacheInfoForUser(String userName, String databaseName)
            throws java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        com.i2.explore.jaguar.common.dbdata.LoginInfo result = null;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 27, s)).getLoginCacheInfoForUser(userName, databaseName);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 27, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 28. XDException passes through; dbName is forwarded unchanged and the constants object
     * is returned as the bean gives it.
     */
    public com.i2.explore.jaguar.common.dbdata.PasswordConstants getPasswordConstants(String dbName)
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        com.i2.explore.jaguar.common.dbdata.PasswordConstants result = null;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 28, s)).getPasswordConstants(dbName);
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 28, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 29, with the same shape as getPasswordConstants but calling getUserLockingConstants on
     * the bean.
     */
    public com.i2.explore.jaguar.common.dbdata.UserLockingConstants getUserLockingConstants(String dbName)
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        com.i2.explore.jaguar.common.dbdata.UserLockingConstants result = null;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 29, s)).getUserLockingConstants(dbName);
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 29, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 30. Only RemoteException is declared; the result is null after an absorbed
     * RemoteException.
     */
    public com.i2.explore.jaguar.common.ejbintf.EJBClusterInfo getClusterInfo()
            throws java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        com.i2.explore.jaguar.common.ejbintf.EJBClusterInfo result = null;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 30, s)).getClusterInfo();
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 30, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 31. XDException passes through; otherwise the bean's license info is returned.
     */
    public com.i2.explore.xdapi.XDLicenseInfo getLicenseInfo()
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        com.i2.explore.xdapi.XDLicenseInfo result = null;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 31, s)).getLicenseInfo();
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 31, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 32. No checked application exceptions, so every failure other than RemoteException
     * reaches the caller wrapped.
     */
    public com.i2.explore.xdapi.XDServerDebugOptions getServerDebugOptions() throws java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        com.i2.explore.xdapi.XDServerDebugOptions result = null;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 32, s)).getServerDebugOptions();
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 32, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 33. Same layout as getServerDebugOptions; the result defaults to null.
     */
    public com.i2.explore.xdapi.XDServerInfo getXDServerInfo() throws java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        com.i2.explore.xdapi.XDServerInfo result = null;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 33, s)).getXDServerInfo();
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 33, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 34. The first int-returning method, so the default is 0. For example, a
     * RemoteException from preInvoke followed by a normal postInvoke returns 0 to the caller.
     */
    public int getCurPageNum(java.lang.Long userSessionId) throws java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        int result = 0;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 34, s)).getCurPageNum(userSessionId);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 34, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 35. XDException passes through; a returned 0 may come from the bean or from an
     * absorbed RemoteException.
     */
    public int getCurrentLoggedInUsers()
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        int result = 0;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 35, s)).getCurrentLoggedInUsers();
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 35, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 36. Only RemoteException is declared, and the value is whatever the bean returns.
     */
    public int getGlobalDefaultSessionTimeOut() throws java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        int result = 0;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 36, s)).getGlobalDefaultSessionTimeOut();
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 36, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 37. userSessionId is forwarded unchanged; for example, if the bean threw
     * NullPointerException on a null id, the caller would receive a RemoteException with that
     * cause.
     */
    public int getPageCount(java.lang.Long userSessionId) throws java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        int result = 0;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 37, s)).getPageCount(userSessionId);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 37, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 38. Same shape as getPageCount; result starts at 0.
     */
    public int getPageSize(java.lang.Long userSessionId) throws java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        int result = 0;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 38, s)).getPageSize(userSessionId);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 38, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 39. sessionId is a primitive long, so no null can reach the bean here.
     * SessionExpiredException is recorded as checked and rethrown unchanged.
     */
    public int getSessionTimeOut(long sessionId)
            throws com.i2.explore.jaguar.common.ejbintf.SessionExpiredException, java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        int result = 0;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 39, s)).getSessionTimeOut(sessionId);
        } catch (com.i2.explore.jaguar.common.ejbintf.SessionExpiredException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 39, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 40. XDException passes through; the int result defaults to 0.
     */
    public int getUserLimit() throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        int result = 0;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 40, s)).getUserLimit();
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 40, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 41. The array the bean returns is passed back as is; the default is null.
     */
    public int[] getIdleTimes() throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        // The cast on null has no effect at run time; it only states the declared type of the
        // starting value.
        int[] result = (int[]) null;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 41, s)).getIdleTimes();
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 41, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 42. Four arguments are forwarded in order, including the primitive pageSize.
     * ConfigException and EJBInValidPathException are the checked types passed through, and the
     * Long result defaults to null.
     */
    public java.lang.Long initializeLogService(java.lang.Long userSessionId, com.i2.explore.xdapi.XDLogFileTypeENC logFileType,
            int pageSize, java.util.Date filterDate)
            throws com.i2.explore.jaguar.common.core.ConfigException, com.i2.explore.jaguar.common.ejbintf.EJBInValidPathException,
            java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        java.lang.Long result = null;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 42, s)).initializeLogService(userSessionId, logFileType, pageSize, filterDate);
        } catch (com.i2.explore.jaguar.common.core.ConfigException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (com.i2.explore.jaguar.common.ejbintf.EJBInValidPathException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 42, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 43. The three strings go to the bean in the same order; XDException passes through and
     * the String result defaults to null.
     */
    public java.lang.String changeAdminPassword(String userName, String oldPwd, String newPwd)
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        java.lang.String result = null;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 43, s)).changeAdminPassword(userName, oldPwd, newPwd);
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 43, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 44. It declares the most checked types here, and they are caught in the order
     * DBConfigException, ConfigException, PasswordException, then XDException, each recorded as
     * checked and rethrown.
     */
    public java.lang.String changeDatabasePassword(String dbAlias, String userName, String newPwd)
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException,
            com.i2.explore.jaguar.common.config.DBConfigException, com.i2.explore.jaguar.common.core.ConfigException,
            com.i2.explore.jaguar.common.text.PasswordException {
        EJSDeployedSupport s = getDeployedSupport();
        java.lang.String result = null;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 44, s)).changeDatabasePassword(dbAlias, userName, newPwd);
        } catch (com.i2.explore.jaguar.common.config.DBConfigException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (com.i2.explore.jaguar.common.core.ConfigException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (com.i2.explore.jaguar.common.text.PasswordException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 44, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 45. Only RemoteException is declared, so every bean exception other than
     * RemoteException is wrapped.
     */
    public java.lang.String getDBVersionString(String zeidonVersion) throws java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        java.lang.String result = null;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 45, s)).getDBVersionString(zeidonVersion);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 45, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 46. Both strings are forwarded unchanged; the wrapper does no transformation of the
     * password, and only the bean's returned string comes back.
     */
    public java.lang.String getEncryptedDBPassword(String dbAlias, String password)
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        java.lang.String result = null;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 46, s)).getEncryptedDBPassword(dbAlias, password);
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 46, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 47. No arguments; the result defaults to null.
     */
    public java.lang.String getLangMapPathInfo() throws java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        java.lang.String result = null;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 47, s)).getLangMapPathInfo();
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 47, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 48. Same shape as getLangMapPathInfo.
     */
    public java.lang.String getMinDBVersion() throws java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        java.lang.String result = null;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 48, s)).getMinDBVersion();
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 48, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 49. Both arguments are forwarded as passed; XDException passes through.
     */
    public java.lang.String getPasswordQuestion(String userName, com.i2.explore.jaguar.common.dbdata.PasswordProfile profile)
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        java.lang.String result = null;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 49, s)).getPasswordQuestion(userName, profile);
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 49, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 50. No checked application exceptions; the result defaults to null.
     */
    public java.lang.String getServerName() throws java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        java.lang.String result = null;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 50, s)).getServerName();
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 50, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 51. XDException passes through, and the Calendar the bean returns is returned as is.
     */
    public java.util.Calendar getExpireCalendar() throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        java.util.Calendar result = null;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 51, s)).getExpireCalendar();
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 51, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 52. Only RemoteException is declared; the result defaults to null.
     */
    public java.util.Date getCurrentFilterDate(java.lang.Long userSessionId) throws java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        java.util.Date result = null;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 52, s)).getCurrentFilterDate(userSessionId);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 52, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 53. The raw Enumeration from the bean is returned as is; XDException passes through.
     */
    public java.util.Enumeration getAllSessionIds()
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        java.util.Enumeration result = null;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 53, s)).getAllSessionIds();
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 53, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 54. The RemoteException catch precedes the ConfigException catch, the reverse of
     * getDBConfig's order, with the same effect unless the two types are related.
     */
    public java.util.Properties getAliasProperties()
            throws java.rmi.RemoteException, com.i2.explore.jaguar.common.core.ConfigException {
        EJSDeployedSupport s = getDeployedSupport();
        java.util.Properties result = null;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 54, s)).getAliasProperties();
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (com.i2.explore.jaguar.common.core.ConfigException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 54, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 55. Same catch order as getAliasProperties; the Vector from the bean is returned as
     * is, or null after an absorbed RemoteException.
     */
    public java.util.Vector getActiveDBConfigList()
            throws java.rmi.RemoteException, com.i2.explore.jaguar.common.core.ConfigException {
        EJSDeployedSupport s = getDeployedSupport();
        java.util.Vector result = null;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 55, s)).getActiveDBConfigList();
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (com.i2.explore.jaguar.common.core.ConfigException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 55, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 56. Both arguments are forwarded in order; ConfigException passes through.
     */
    public java.util.Vector getContents(java.lang.Long userSessionId, com.i2.explore.xdapi.XDLogFileTypeENC fileType)
            throws com.i2.explore.jaguar.common.core.ConfigException, java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        java.util.Vector result = null;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 56, s)).getContents(userSessionId, fileType);
        } catch (com.i2.explore.jaguar.common.core.ConfigException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 56, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 57. ConfigException passes through; the result defaults to null.
     */
    public java.util.Vector getDBConfigList() throws com.i2.explore.jaguar.common.core.ConfigException, java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        java.util.Vector result = null;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 57, s)).getDBConfigList();
        } catch (com.i2.explore.jaguar.common.core.ConfigException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 57, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 58. XDException passes through; the result defaults to null.
     */
    public java.util.Vector getDistinctUsers()
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        java.util.Vector result = null;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 58, s)).getDistinctUsers();
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 58, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 59. This and the next three methods, indices 59 to 62, share one shape: one Long
     * argument, only RemoteException declared, and a Vector result defaulting to null.
     */
    public java.util.Vector getFirstPage(java.lang.Long userSessionId) throws java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        java.util.Vector result = null;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 59, s)).getFirstPage(userSessionId);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 59, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 60. Same shape as getFirstPage.
     */
    public java.util.Vector getLastPage(java.lang.Long userSessionId) throws java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        java.util.Vector result = null;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 60, s)).getLastPage(userSessionId);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 60, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 61. Same shape as getFirstPage.
     */
    public java.util.Vector getNextPage(java.lang.Long userSessionId) throws java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        java.util.Vector result = null;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 61, s)).getNextPage(userSessionId);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 61, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 62. Same shape as getFirstPage; the wrapper keeps no record of earlier page calls.
     */
    public java.util.Vector getPreviousPage(java.lang.Long userSessionId) throws java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        java.util.Vector result = null;
        try {
            result = ((EJBManagerServiceBean) container.preInvoke(this, 62, s)).getPreviousPage(userSessionId);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 62, s);
            } finally {
                putDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Index 63, the first void method, so there is no result variable. An absorbed RemoteException
     * makes the call return normally; PasswordException and AdminBadUserException are rethrown
     * unchanged.
     */
    public void AdminLogin(String _sUser, String _sPassword)
            throws java.rmi.RemoteException, com.i2.explore.jaguar.common.text.PasswordException,
            com.i2.explore.jaguar.common.adminutil.AdminBadUserException {
        EJSDeployedSupport s = getDeployedSupport();
        try {
            ((EJBManagerServiceBean) container.preInvoke(this, 63, s)).AdminLogin(_sUser, _sPassword);
        } catch (java.rmi.RemoteException ex) {
            // With no result to return, a caller cannot tell an absorbed RemoteException from a
            // successful call unless postInvoke throws.
            s.setUncheckedException(ex);
        } catch (com.i2.explore.jaguar.common.text.PasswordException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (com.i2.explore.jaguar.common.adminutil.AdminBadUserException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 63, s);
            } finally {
                putDeployedSupport(s);
            }
        }
    }

    /**
     * Index 64. All four strings go to the bean in the same order; XDException passes through.
     */
    public void changePassword(String dbAlias, String userName, String oldPwd, String newPwd)
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        try {
            ((EJBManagerServiceBean) container.preInvoke(this, 64, s)).changePassword(dbAlias, userName, oldPwd, newPwd);
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 64, s);
            } finally {
                putDeployedSupport(s);
            }
        }
    }

    /**
     * Index 65. The constants object is forwarded unchanged; XDException passes through.
     */
    public void changePasswordConstants(String dbAlias, com.i2.explore.jaguar.common.dbdata.PasswordConstants constants)
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        try {
            ((EJBManagerServiceBean) container.preInvoke(this, 65, s)).changePasswordConstants(dbAlias, constants);
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 65, s);
            } finally {
                putDeployedSupport(s);
            }
        }
    }

    /**
     * Index 66. Same shape as changePasswordConstants but for UserLockingConstants.
     */
    public void changeUserLockingConstants(String dbAlias, com.i2.explore.jaguar.common.dbdata.UserLockingConstants constants)
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        try {
            ((EJBManagerServiceBean) container.preInvoke(this, 66, s)).changeUserLockingConstants(dbAlias, constants);
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 66, s);
            } finally {
                putDeployedSupport(s);
            }
        }
    }

    /**
     * Index 67. LicenseManagerException is caught before XDException; both are recorded as checked
     * and rethrown. The method signals only through exceptions.
     */
    public void checkLicenseLimit() throws java.rmi.RemoteException,
            com.i2.explore.xdapi.XDException, com.i2.explore.jaguar.common.core.LicenseManagerException {
        EJSDeployedSupport s = getDeployedSupport();
        try {
            ((EJBManagerServiceBean) container.preInvoke(this, 67, s)).checkLicenseLimit();
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (com.i2.explore.jaguar.common.core.LicenseManagerException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 67, s);
            } finally {
                putDeployedSupport(s);
            }
        }
    }

    /**
     * Index 68. dbHandle is a primitive long; XDException passes through.
     */
    public void decSessionCount(java.lang.String loggedUserName, long dbHandle)
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        try {
            ((EJBManagerServiceBean) container.preInvoke(this, 68, s)).decSessionCount(loggedUserName, dbHandle);
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 68, s);
            } finally {
                putDeployedSupport(s);
            }
        }
    }

    /**
     * Index 69. The wrapper does nothing to pair this call with decSessionCount at index 68; any
     * pairing is left to callers and the bean.
     */
    public void incSessionCount(java.lang.String loggedUserName, long dbHandle)
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        try {
            ((EJBManagerServiceBean) container.preInvoke(this, 69, s)).incSessionCount(loggedUserName, dbHandle);
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 69, s);
            } finally {
                putDeployedSupport(s);
            }
        }
    }

    /**
     * Index 70. The four arguments reach the bean in the same order; XDException passes through.
     */
    public void resetPassword(String userName, com.i2.explore.jaguar.common.dbdata.PasswordProfile minPwdDef, String newPwd,
            String answer) throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        try {
            ((EJBManagerServiceBean) container.preInvoke(this, 70, s)).resetPassword(userName, minPwdDef, newPwd, answer);
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 70, s);
            } finally {
                putDeployedSupport(s);
            }
        }
    }

    /**
     * Index 71. The Properties object is passed to the bean as is; ConfigException passes through.
     */
    public void setAliasProperties(java.util.Properties alias)
            throws java.rmi.RemoteException, com.i2.explore.jaguar.common.core.ConfigException {
        EJSDeployedSupport s = getDeployedSupport();
        try {
            ((EJBManagerServiceBean) container.preInvoke(this, 71, s)).setAliasProperties(alias);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (com.i2.explore.jaguar.common.core.ConfigException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 71, s);
            } finally {
                putDeployedSupport(s);
            }
        }
    }

    /**
     * Index 72. The Vector is forwarded unchanged; ConfigException passes through.
     */
    public void setDBConfigList(java.util.Vector dbQueryConfigList)
            throws com.i2.explore.jaguar.common.core.ConfigException, java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        try {
            ((EJBManagerServiceBean) container.preInvoke(this, 72, s)).setDBConfigList(dbQueryConfigList);
        } catch (com.i2.explore.jaguar.common.core.ConfigException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 72, s);
            } finally {
                putDeployedSupport(s);
            }
        }
    }

    /**
     * Index 73. Only RemoteException is declared, so every bean exception other than
     * RemoteException is wrapped.
     */
    public void setDBVersionString(String zeidonVersion, String dbVersion)
            throws java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        try {
            ((EJBManagerServiceBean) container.preInvoke(this, 73, s)).setDBVersionString(zeidonVersion, dbVersion);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 73, s);
            } finally {
                putDeployedSupport(s);
            }
        }
    }

    /**
     * Index 74. The primitive int is forwarded as given, and the wrapper applies no range check.
     */
    public void setGlobalDefaultSessionTimeOut(int sessionTimeOut) throws java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        try {
            ((EJBManagerServiceBean) container.preInvoke(this, 74, s)).setGlobalDefaultSessionTimeOut(sessionTimeOut);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 74, s);
            } finally {
                putDeployedSupport(s);
            }
        }
    }

    /**
     * Index 75. The three arguments are forwarded in order; only RemoteException is declared.
     */
    public void setLoginCacheInfoForUser(String userName, String dbName,
            com.i2.explore.jaguar.common.dbdata.LoginInfo loginInfo)
            throws java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        try {
            ((EJBManagerServiceBean) container.preInvoke(this, 75, s)).setLoginCacheInfoForUser(userName, dbName, loginInfo);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 75, s);
            } finally {
                putDeployedSupport(s);
            }
        }
    }

    /**
     * Index 76. Both values reach the bean as given, with no range check on pageSize here.
     */
    public void setPageSize(java.lang.Long userSessionId, int pageSize)
            throws java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        try {
            ((EJBManagerServiceBean) container.preInvoke(this, 76, s)).setPageSize(userSessionId, pageSize);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 76, s);
            } finally {
                putDeployedSupport(s);
            }
        }
    }

    /**
     * Index 77. ConfigException is caught before XDException; both are recorded as checked and
     * rethrown.
     */
    public void setServerProperties(java.util.Properties configProps)
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException, com.i2.explore.jaguar.common.core.ConfigException {
        EJSDeployedSupport s = getDeployedSupport();
        try {
            ((EJBManagerServiceBean) container.preInvoke(this, 77, s)).setServerProperties(configProps);
        } catch (com.i2.explore.jaguar.common.core.ConfigException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 77, s);
            } finally {
                putDeployedSupport(s);
            }
        }
    }

    /**
     * Index 78. Same exception handling as getSessionTimeOut; both arguments are primitives.
     */
    public void setSessionTimeOut(long sessionId, int sessionTimeOut)
            throws com.i2.explore.jaguar.common.ejbintf.SessionExpiredException, java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        try {
            ((EJBManagerServiceBean) container.preInvoke(this, 78, s)).setSessionTimeOut(sessionId, sessionTimeOut);
        } catch (com.i2.explore.jaguar.common.ejbintf.SessionExpiredException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 78, s);
            } finally {
                putDeployedSupport(s);
            }
        }
    }

    /**
     * Index 79. XDException passes through; the Properties object is forwarded unchanged.
     */
    public void updateServerProperties(java.util.Properties configProps)
            throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        try {
            ((EJBManagerServiceBean) container.preInvoke(this, 79, s)).updateServerProperties(configProps);
        } catch (com.i2.explore.xdapi.XDException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 79, s);
            } finally {
                putDeployedSupport(s);
            }
        }
    }

    /**
     * Index 80. The one-argument overload; its index differs from the two-argument overload at 81,
     * so the container can tell the two apart.
     */
    public void writeToLog(String msg) throws java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        try {
            ((EJBManagerServiceBean) container.preInvoke(this, 80, s)).writeToLog(msg);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 80, s);
            } finally {
                putDeployedSupport(s);
            }
        }
    }

    /**
     * Index 81, the last index. The arguments are forwarded in the same order, and only
     * RemoteException is declared.
     */
    public void writeToLog(String category, String msg)
            throws java.rmi.RemoteException {
        EJSDeployedSupport s = getDeployedSupport();
        try {
            ((EJBManagerServiceBean) container.preInvoke(this, 81, s)).writeToLog(category, msg);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException(
                    "bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 81, s);
            } finally {
                putDeployedSupport(s);
            }
        }
    }
}
