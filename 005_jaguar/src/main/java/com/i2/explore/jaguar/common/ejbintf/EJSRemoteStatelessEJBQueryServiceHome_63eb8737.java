/*
 * Exposes the EJBQueryService operations by delegating each call to an EJBQueryServiceBean
 * instance that the inherited container supplies. Every business method takes the same path:
 * borrow an EJSDeployedSupport, ask container.preInvoke for the bean under a fixed method number,
 * forward the arguments unchanged, then call postInvoke and hand the support object back in nested
 * finally blocks. An XDException from the bean is recorded as checked and rethrown unchanged. Any
 * other Throwable is recorded as unchecked and wrapped in a RemoteException. The numbers run from
 * 0 to 43 with one per method, overloads included, and each method passes the same number to
 * preInvoke and postInvoke.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.server.ejbimp.ejbqueryservice.EJBQueryServiceBean;
import com.ibm.ejs.container.EJSDeployedSupport;

/**
 * Declares no fields. The only object shared across calls is the container inherited from
 * EJSWrapper, and each call keeps its EJSDeployedSupport in a local variable. Every interface
 * method forwards to a method of the same name on EJBQueryServiceBean with the same parameter
 * types in the same order. Changing a signature on either side therefore means changing the other,
 * or the forwarding calls stop compiling.
 */
public class EJSRemoteStatelessEJBQueryServiceHome_63eb8737  extends com.ibm.ejs.container.EJSWrapper implements com.i2.explore.jaguar.common.ejbintf.EJBQueryService {

    
    /**
     * Only runs the superclass constructor and assigns nothing itself. The container field used by
     * every method below is declared in EJSWrapper, not here. If it is still null when a business
     * method runs, that method fails with a NullPointerException inside getDeployedSupport, before
     * any try block starts.
     */
    public EJSRemoteStatelessEJBQueryServiceHome_63eb8737() throws java.rmi.RemoteException {
        super();
    }
  
    /**
     * Obtains the per-call support object from the container, identifying this wrapper by passing
     * this. Each business method calls it once, before its try block. If it throws, neither
     * preInvoke nor postInvoke runs and there is nothing to hand back.
     */
    public EJSDeployedSupport getDeployedSupport()
    {
        return container.getEJSDeployedSupport(this);
    }
      
    /**
     * Returns a support object to the container. Each business method calls this from its
     * innermost finally block, so it runs after postInvoke even when postInvoke throws. Each
     * getDeployedSupport is therefore matched by exactly one putDeployedSupport for every call
     * that reached its try block.
     */
    public void putDeployedSupport(EJSDeployedSupport d)
    {
        container.putEJSDeployedSupport(d);
    }

    /**
     * Method number 0. Forwards the session info and the long unchanged to the bean's
     * getAttachmentInfo and returns its AttachmentInfo as is.
     */
    public com.i2.explore.jaguar.common.dbdata.AttachmentInfo getAttachmentInfo(EJBSessionInfo _p0, long _p1)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        // Taken before the try so that both finally blocks always have the same non-local
        // reference to pass on. A failure here ends the method before any container bookkeeping
        // has started.
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        // Starts as null because the try can exit by exception before the assignment, and Java
        // requires the variable to be definitely assigned at the final return.
        com.i2.explore.jaguar.common.dbdata.AttachmentInfo retVal = null;
        
        
        try {
            // The object returned by preInvoke is cast to the bean class. If the cast fails, the
            // ClassCastException falls through to the Throwable clause and reaches the caller as a
            // RemoteException. The number 0 must equal the one given to postInvoke below, so both
            // calls refer to the same method.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 0, deployedSupport);
            retVal = beanRef.getAttachmentInfo(_p0, _p1);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            // The nested try/finally keeps putDeployedSupport running even when postInvoke throws.
            // In that case the exception from postInvoke replaces whatever the try or catch blocks
            // were returning or throwing, because an exception that leaves a finally block
            // discards the earlier outcome.
            try {
                // Runs on every exit from the try: normal return, rethrown XDException or wrapped
                // Throwable. It uses number 0 to match the preInvoke call above.
                container.postInvoke(this, 0, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 1. The session info, long, String and FormOptions go to the bean in
     * declaration order. Reordering parameters on one side only would either fail to compile or,
     * for same-typed neighbours, pass values into the wrong slots.
     */
    public com.i2.explore.jaguar.common.dbdata.Field getSingleProperty(EJBSessionInfo _p0, long _p1, java.lang.String _p2, com.i2.explore.jaguar.common.dbdata.FormOptions _p3)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        com.i2.explore.jaguar.common.dbdata.Field retVal = null;
        
        
        try {
            // Number 1 pairs this preInvoke with the postInvoke in the finally block. Both
            // literals must change together if methods are renumbered.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 1, deployedSupport);
            retVal = beanRef.getSingleProperty(_p0, _p1, _p2, _p3);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                // Same number 1 as the preInvoke above. It runs even when the cast or the bean
                // call failed, so the container's bookkeeping is closed on every path.
                container.postInvoke(this, 1, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 2. The two String parameters are adjacent and of the same type, so swapping
     * them would still compile. Their order must follow the bean's getEditFieldTree declaration
     * exactly.
     */
    public com.i2.explore.jaguar.common.dbdata.LinkField getEditFieldTree(EJBSessionInfo _p0, java.lang.String _p1, java.lang.String _p2, com.i2.explore.jaguar.common.dbdata.FormOptions _p3)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        com.i2.explore.jaguar.common.dbdata.LinkField retVal = null;
        
        
        try {
            // Uses number 2. If preInvoke itself throws, beanRef stays null, the bean is never
            // called, and the exception is handled by the catch clauses below like any bean
            // failure.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 2, deployedSupport);
            retVal = beanRef.getEditFieldTree(_p0, _p1, _p2, _p3);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 2, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 3, the three-argument overload. Java resolves the inner call at compile time
     * to the bean overload with the same three parameter types, session info, String and
     * FormOptions.
     */
    public com.i2.explore.jaguar.common.dbdata.LinkField getPropPreferredFieldTree(EJBSessionInfo _p0, java.lang.String _p1, com.i2.explore.jaguar.common.dbdata.FormOptions _p2)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        com.i2.explore.jaguar.common.dbdata.LinkField retVal = null;
        
        
        try {
            // A different number from the four-argument overload below (3 here, 4 there) keeps the
            // two overloads distinguishable in the preInvoke and postInvoke calls even though
            // their names are identical.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 3, deployedSupport);
            retVal = beanRef.getPropPreferredFieldTree(_p0, _p1, _p2);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 3, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 4, the four-argument overload with an extra String before FormOptions. A
     * caller passing two Strings reaches this method and number 4, not the three-argument version
     * above.
     */
    public com.i2.explore.jaguar.common.dbdata.LinkField getPropPreferredFieldTree(EJBSessionInfo _p0, java.lang.String _p1, java.lang.String _p2, com.i2.explore.jaguar.common.dbdata.FormOptions _p3)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        com.i2.explore.jaguar.common.dbdata.LinkField retVal = null;
        
        
        try {
            // Number 4 must stay distinct from the 3 used by the other overload and must match the
            // postInvoke call in this method's finally block.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 4, deployedSupport);
            retVal = beanRef.getPropPreferredFieldTree(_p0, _p1, _p2, _p3);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 4, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 5. Three consecutive String parameters are forwarded positionally to
     * getQueryFieldTree. Because all three share a type, only their position distinguishes them,
     * and the bean receives them in exactly this order.
     */
    public com.i2.explore.jaguar.common.dbdata.LinkField getQueryFieldTree(EJBSessionInfo _p0, java.lang.String _p1, java.lang.String _p2, java.lang.String _p3, com.i2.explore.jaguar.common.dbdata.FormOptions _p4)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        com.i2.explore.jaguar.common.dbdata.LinkField retVal = null;
        
        
        try {
            // Number 5 identifies this method in both container calls. The result is the bean's
            // LinkField, returned without inspection.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 5, deployedSupport);
            retVal = beanRef.getQueryFieldTree(_p0, _p1, _p2, _p3, _p4);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 5, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 6. Takes the same parameter types as getAttachmentInfo, a session info and a
     * long, but is a different method with its own number. The returned NotesInfo comes straight
     * from the bean.
     */
    public com.i2.explore.jaguar.common.dbdata.NotesInfo getNoteInfo(EJBSessionInfo _p0, long _p1)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        com.i2.explore.jaguar.common.dbdata.NotesInfo retVal = null;
        
        
        try {
            // Uses number 6. Nothing about the long argument is checked here; any validation
            // happens in the bean, and its failures come back through the catch clauses below.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 6, deployedSupport);
            retVal = beanRef.getNoteInfo(_p0, _p1);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 6, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 7, the seven-parameter executeQuery overload, whose sixth argument is
     * QueryOptions. A call such as executeQuery(s, id, tree, 0, 50, opts, 1) resolves here and
     * runs under number 7.
     */
    public com.i2.explore.jaguar.common.dbdata.QueryResult executeQuery(EJBSessionInfo _p0, java.lang.String _p1, com.i2.explore.jaguar.common.dbdata.LinkField _p2, int _p3, int _p4, com.i2.explore.jaguar.common.dbdata.QueryOptions _p5, int _p6)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        com.i2.explore.jaguar.common.dbdata.QueryResult retVal = null;
        
        
        try {
            // Number 7 separates this overload from the six-parameter one below, which uses 8. A
            // new overload needs its own unused number, applied in both its preInvoke and
            // postInvoke calls.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 7, deployedSupport);
            retVal = beanRef.executeQuery(_p0, _p1, _p2, _p3, _p4, _p5, _p6);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 7, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 8, the six-parameter overload with three trailing ints and no QueryOptions.
     * The three ints are forwarded in the same positions, so their meaning is whatever the bean's
     * matching executeQuery assigns to each slot.
     */
    public com.i2.explore.jaguar.common.dbdata.QueryResult executeQuery(EJBSessionInfo _p0, java.lang.String _p1, com.i2.explore.jaguar.common.dbdata.LinkField _p2, int _p3, int _p4, int _p5)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        com.i2.explore.jaguar.common.dbdata.QueryResult retVal = null;
        
        
        try {
            // Uses number 8, paired with the postInvoke in this method's finally block.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 8, deployedSupport);
            retVal = beanRef.executeQuery(_p0, _p1, _p2, _p3, _p4, _p5);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 8, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 9, the five-parameter executeSql taking two Strings and two ints after the
     * session info. All five arguments go to the bean unchanged.
     */
    public com.i2.explore.jaguar.common.dbdata.QueryResult executeSql(EJBSessionInfo _p0, java.lang.String _p1, java.lang.String _p2, int _p3, int _p4)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        com.i2.explore.jaguar.common.dbdata.QueryResult retVal = null;
        
        
        try {
            // Number 9 here and number 10 in the six-parameter overload below keep the two
            // executeSql variants apart in the container calls.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 9, deployedSupport);
            retVal = beanRef.executeSql(_p0, _p1, _p2, _p3, _p4);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 9, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 10, identical to the overload above except for a trailing QueryOptions.
     * Passing a QueryOptions value selects this overload at compile time.
     */
    public com.i2.explore.jaguar.common.dbdata.QueryResult executeSql(EJBSessionInfo _p0, java.lang.String _p1, java.lang.String _p2, int _p3, int _p4, com.i2.explore.jaguar.common.dbdata.QueryOptions _p5)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        com.i2.explore.jaguar.common.dbdata.QueryResult retVal = null;
        
        
        try {
            // Uses number 10. A ClassCastException from the cast, like any non-XDException
            // failure, is wrapped in RemoteException by the last catch clause.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 10, deployedSupport);
            retVal = beanRef.executeSql(_p0, _p1, _p2, _p3, _p4, _p5);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 10, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 11. Nine arguments, including a Vector, two ints, a QueryOptions, another int
     * and a boolean, are forwarded in order. The Vector is passed on without being read or copied
     * here.
     */
    public com.i2.explore.jaguar.common.dbdata.QueryResult executeUnionQuery(EJBSessionInfo _p0, java.lang.String _p1, com.i2.explore.jaguar.common.dbdata.LinkField _p2, java.util.Vector _p3, int _p4, int _p5, com.i2.explore.jaguar.common.dbdata.QueryOptions _p6, int _p7, boolean _p8)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        com.i2.explore.jaguar.common.dbdata.QueryResult retVal = null;
        
        
        try {
            // Number 11 is used for both container calls. A boolean swapped with another parameter
            // would not compile here, so the order is checked by the types except among the ints.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 11, deployedSupport);
            retVal = beanRef.executeUnionQuery(_p0, _p1, _p2, _p3, _p4, _p5, _p6, _p7, _p8);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 11, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 12, the fetchPage overload (session, String, int, int, QueryOptions, int). It
     * has as many parameters as the number-14 overload below; Java tells them apart by the types
     * in the third and sixth positions.
     */
    public com.i2.explore.jaguar.common.dbdata.QueryResult fetchPage(EJBSessionInfo _p0, java.lang.String _p1, int _p2, int _p3, com.i2.explore.jaguar.common.dbdata.QueryOptions _p4, int _p5)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        com.i2.explore.jaguar.common.dbdata.QueryResult retVal = null;
        
        
        try {
            // Number 12 must stay unique among the four fetchPage overloads, which use 12, 13, 14
            // and 15.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 12, deployedSupport);
            retVal = beanRef.fetchPage(_p0, _p1, _p2, _p3, _p4, _p5);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 12, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 13, the shortest fetchPage overload, with three ints after the String. A call
     * like fetchPage(s, id, 0, 25, 1) matches only this overload and runs under number 13.
     */
    public com.i2.explore.jaguar.common.dbdata.QueryResult fetchPage(EJBSessionInfo _p0, java.lang.String _p1, int _p2, int _p3, int _p4)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        com.i2.explore.jaguar.common.dbdata.QueryResult retVal = null;
        
        
        try {
            // Uses number 13, matching the postInvoke in the finally block of this method.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 13, deployedSupport);
            retVal = beanRef.fetchPage(_p0, _p1, _p2, _p3, _p4);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 13, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 14, the fetchPage overload with two Strings, two ints and a trailing
     * LinkField. For example, fetchPage(s, id, name, 0, 10, tree) resolves here because its third
     * argument is a String and its last a LinkField.
     */
    public com.i2.explore.jaguar.common.dbdata.QueryResult fetchPage(EJBSessionInfo _p0, java.lang.String _p1, java.lang.String _p2, int _p3, int _p4, com.i2.explore.jaguar.common.dbdata.LinkField _p5)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        com.i2.explore.jaguar.common.dbdata.QueryResult retVal = null;
        
        
        try {
            // Uses number 14. The LinkField is handed to the bean unchanged, and the bean's
            // QueryResult is returned as is.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 14, deployedSupport);
            retVal = beanRef.fetchPage(_p0, _p1, _p2, _p3, _p4, _p5);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 14, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 15, the longest fetchPage overload: the number-14 parameters with a
     * QueryOptions inserted before the LinkField. Supplying both objects selects this overload.
     */
    public com.i2.explore.jaguar.common.dbdata.QueryResult fetchPage(EJBSessionInfo _p0, java.lang.String _p1, java.lang.String _p2, int _p3, int _p4, com.i2.explore.jaguar.common.dbdata.QueryOptions _p5, com.i2.explore.jaguar.common.dbdata.LinkField _p6)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        com.i2.explore.jaguar.common.dbdata.QueryResult retVal = null;
        
        
        try {
            // Uses number 15, the last of the four fetchPage numbers, paired with the postInvoke
            // below.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 15, deployedSupport);
            retVal = beanRef.fetchPage(_p0, _p1, _p2, _p3, _p4, _p5, _p6);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 15, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 16, with thirteen parameters. _p8 and _p9 are both boolean and _p10 and _p11
     * are both String, so swapping either pair would still compile and silently exchange values.
     * The order here must follow the bean's fetchPageForQualified declaration.
     */
    public com.i2.explore.jaguar.common.dbdata.QueryResult fetchPageForQualified(EJBSessionInfo _p0, java.lang.String _p1, java.lang.String _p2, java.lang.String _p3, int _p4, int _p5, com.i2.explore.jaguar.common.dbdata.QueryOptions _p6, com.i2.explore.jaguar.common.dbdata.LinkField _p7, boolean _p8, boolean _p9, java.lang.String _p10, java.lang.String _p11, int _p12)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        com.i2.explore.jaguar.common.dbdata.QueryResult retVal = null;
        
        
        try {
            // Number 16 ties this preInvoke to the postInvoke in the finally block. All thirteen
            // arguments go through positionally, unchanged.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 16, deployedSupport);
            retVal = beanRef.fetchPageForQualified(_p0, _p1, _p2, _p3, _p4, _p5, _p6, _p7, _p8, _p9, _p10, _p11, _p12);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 16, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 17. Takes only the session info and an EvvQueryInfo and passes both to the
     * bean. The parameter types match the number-18 method below; only the method name differs.
     */
    public com.i2.explore.jaguar.common.dbdata.QueryResult getEnumValidValues(EJBSessionInfo _p0, EvvQueryInfo _p1)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        com.i2.explore.jaguar.common.dbdata.QueryResult retVal = null;
        
        
        try {
            // Uses number 17. Any failure inside the bean other than XDException reaches the
            // caller as a RemoteException carrying the original as its detail.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 17, deployedSupport);
            retVal = beanRef.getEnumValidValues(_p0, _p1);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 17, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 18. Its parameter types are the same as getEnumValidValues, but it calls a
     * differently named bean method and carries its own number.
     */
    public com.i2.explore.jaguar.common.dbdata.QueryResult getEnumValidValuesByInternalName(EJBSessionInfo _p0, EvvQueryInfo _p1)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        com.i2.explore.jaguar.common.dbdata.QueryResult retVal = null;
        
        
        try {
            // Number 18, matched by the postInvoke below. The bean method is reached only if
            // preInvoke returns normally.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 18, deployedSupport);
            retVal = beanRef.getEnumValidValuesByInternalName(_p0, _p1);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 18, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 19. The Vector and QueryOptions are forwarded unchanged, together with the
     * String and LinkField. An empty or null Vector is not handled here; whatever the bean does
     * with it decides the result.
     */
    public com.i2.explore.jaguar.common.dbdata.QueryResult getIndividualRows(EJBSessionInfo _p0, java.lang.String _p1, com.i2.explore.jaguar.common.dbdata.LinkField _p2, java.util.Vector _p3, com.i2.explore.jaguar.common.dbdata.QueryOptions _p4)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        com.i2.explore.jaguar.common.dbdata.QueryResult retVal = null;
        
        
        try {
            // Uses number 19 for both container calls of this method.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 19, deployedSupport);
            retVal = beanRef.getIndividualRows(_p0, _p1, _p2, _p3, _p4);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 19, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 20. The two String parameters after the LinkField are adjacent and of the same
     * type, so their order must be kept in step with the bean's getQualifiedRangeValidValues.
     */
    public com.i2.explore.jaguar.common.dbdata.QueryResult getQualifiedRangeValidValues(EJBSessionInfo _p0, java.lang.String _p1, com.i2.explore.jaguar.common.dbdata.LinkField _p2, java.lang.String _p3, java.lang.String _p4, com.i2.explore.jaguar.common.dbdata.QueryOptions _p5)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        com.i2.explore.jaguar.common.dbdata.QueryResult retVal = null;
        
        
        try {
            // Number 20. The QueryResult comes straight from the bean, and the container's
            // postInvoke still runs after it is obtained.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 20, deployedSupport);
            retVal = beanRef.getQualifiedRangeValidValues(_p0, _p1, _p2, _p3, _p4, _p5);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 20, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 21, with eleven parameters. It contains three pairs of adjacent same-typed
     * values: ints _p3 and _p4, booleans _p5 and _p6, and Strings _p8 and _p9. A swap within any
     * pair compiles but passes the wrong value.
     */
    public com.i2.explore.jaguar.common.dbdata.QueryResult getQualifiedValidValues(EJBSessionInfo _p0, java.lang.String _p1, com.i2.explore.jaguar.common.dbdata.LinkField _p2, int _p3, int _p4, boolean _p5, boolean _p6, com.i2.explore.jaguar.common.dbdata.QueryOptions _p7, java.lang.String _p8, java.lang.String _p9, int _p10)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        com.i2.explore.jaguar.common.dbdata.QueryResult retVal = null;
        
        
        try {
            // Uses number 21, paired with the postInvoke in the finally block below.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 21, deployedSupport);
            retVal = beanRef.getQualifiedValidValues(_p0, _p1, _p2, _p3, _p4, _p5, _p6, _p7, _p8, _p9, _p10);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 21, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 22. Four Strings follow the session info and go to the bean in the same
     * positions. Since they share a type, only their order tells them apart.
     */
    public com.i2.explore.jaguar.common.dbdata.QueryResult getRangeValidValues(EJBSessionInfo _p0, java.lang.String _p1, java.lang.String _p2, java.lang.String _p3, java.lang.String _p4)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        com.i2.explore.jaguar.common.dbdata.QueryResult retVal = null;
        
        
        try {
            // Number 22. A RemoteException thrown by the bean is marked as unchecked on the
            // support object in the clause below.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 22, deployedSupport);
            retVal = beanRef.getRangeValidValues(_p0, _p1, _p2, _p3, _p4);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 22, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 23. Three Strings are forwarded to getViewInfo, and the bean's ViewInfo is
     * returned unchanged.
     */
    public com.i2.explore.jaguar.common.dbdata.ViewInfo getViewInfo(EJBSessionInfo _p0, java.lang.String _p1, java.lang.String _p2, java.lang.String _p3)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        com.i2.explore.jaguar.common.dbdata.ViewInfo retVal = null;
        
        
        try {
            // Uses number 23, the same value used by postInvoke in this method's finally block.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 23, deployedSupport);
            retVal = beanRef.getViewInfo(_p0, _p1, _p2, _p3);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 23, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 24, the three-argument getCount. It returns a primitive int, so its result
     * variable starts at 0 instead of null.
     */
    public int getCount(EJBSessionInfo _p0, java.lang.String _p1, com.i2.explore.jaguar.common.dbdata.LinkField _p2)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        // An int cannot hold null, so 0 is the initial value that satisfies Java's
        // definite-assignment rule at the final return.
        int retVal = 0;
        
        
        try {
            // Number 24 here and number 25 in the QueryOptions overload below keep the two
            // getCount variants separate.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 24, deployedSupport);
            retVal = beanRef.getCount(_p0, _p1, _p2);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 24, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 25, the getCount overload with a trailing QueryOptions. Passing that object
     * selects this overload and number 25.
     */
    public int getCount(EJBSessionInfo _p0, java.lang.String _p1, com.i2.explore.jaguar.common.dbdata.LinkField _p2, com.i2.explore.jaguar.common.dbdata.QueryOptions _p3)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        int retVal = 0;
        
        
        try {
            // Uses number 25. The bean's int result is auto-unboxed only if the bean returns a
            // wrapper; here the assignment is a direct int copy.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 25, deployedSupport);
            retVal = beanRef.getCount(_p0, _p1, _p2, _p3);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 25, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 26. Three Strings, a Field and a QueryOptions are forwarded in order, and the
     * bean's int count is returned.
     */
    public int getEnumValidValueCount(EJBSessionInfo _p0, java.lang.String _p1, java.lang.String _p2, java.lang.String _p3, com.i2.explore.jaguar.common.dbdata.Field _p4, com.i2.explore.jaguar.common.dbdata.QueryOptions _p5)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        int retVal = 0;
        
        
        try {
            // Number 26, matched by the postInvoke in this method's finally block.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 26, deployedSupport);
            retVal = beanRef.getEnumValidValueCount(_p0, _p1, _p2, _p3, _p4, _p5);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 26, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 27. The Vector, QueryOptions and trailing boolean are forwarded unchanged with
     * the String and LinkField, and the bean's int is returned.
     */
    public int getUnionCount(EJBSessionInfo _p0, java.lang.String _p1, com.i2.explore.jaguar.common.dbdata.LinkField _p2, java.util.Vector _p3, com.i2.explore.jaguar.common.dbdata.QueryOptions _p4, boolean _p5)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        int retVal = 0;
        
        
        try {
            // Uses number 27 for both container calls of this method.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 27, deployedSupport);
            retVal = beanRef.getUnionCount(_p0, _p1, _p2, _p3, _p4, _p5);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 27, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 28. Passes a String and a ValuePair to the bean and returns the bean's String,
     * which may be null if the bean returns null.
     */
    public java.lang.String getBottomTable(EJBSessionInfo _p0, java.lang.String _p1, com.i2.explore.util.ValuePair _p2)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        java.lang.String retVal = null;
        
        
        try {
            // Number 28. The ValuePair is forwarded without inspection.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 28, deployedSupport);
            retVal = beanRef.getBottomTable(_p0, _p1, _p2);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 28, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 29. Forwards the EvvQueryInfo, a String and a boolean to
     * translateEnumValidValue and returns the bean's String unchanged.
     */
    public java.lang.String translateEnumValidValue(EJBSessionInfo _p0, EvvQueryInfo _p1, java.lang.String _p2, boolean _p3)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        java.lang.String retVal = null;
        
        
        try {
            // Uses number 29, paired with the postInvoke below.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 29, deployedSupport);
            retVal = beanRef.translateEnumValidValue(_p0, _p1, _p2, _p3);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 29, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 30. Its throws clause lists RemoteException before XDException, and its catch
     * clauses follow the same order; each type is still handled as in the other methods.
     */
    public java.util.Map computeAggregateValues(EJBSessionInfo _p0, java.lang.String _p1, com.i2.explore.jaguar.common.dbdata.LinkField _p2, com.i2.explore.jaguar.common.dbdata.QueryOptions _p3, boolean _p4)
        throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException 
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        java.util.Map retVal = null;
        
        
        try {
            // Number 30. The Map from the bean is returned without being copied or read here.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 30, deployedSupport);
            retVal = beanRef.computeAggregateValues(_p0, _p1, _p2, _p3, _p4);
        }
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 30, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 31. Takes only the session info and returns the bean's Properties object as
     * is.
     */
    public java.util.Properties getAliasTable(EJBSessionInfo _p0)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        java.util.Properties retVal = null;
        
        
        try {
            // Uses number 31 for both container calls. With a single argument there is no ordering
            // to keep in step with the bean.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 31, deployedSupport);
            retVal = beanRef.getAliasTable(_p0);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 31, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 32. Like computeAggregateValues, it lists and catches RemoteException before
     * XDException. Four Strings and a Vector follow the session info, all forwarded in order.
     */
    public java.util.Vector executeStoredProcedure(EJBSessionInfo _p0, java.lang.String _p1, java.lang.String _p2, java.lang.String _p3, java.lang.String _p4, java.util.Vector _p5)
        throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException 
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        java.util.Vector retVal = null;
        
        
        try {
            // Number 32. The four adjacent String parameters can only be told apart by position
            // when forwarded.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 32, deployedSupport);
            retVal = beanRef.executeStoredProcedure(_p0, _p1, _p2, _p3, _p4, _p5);
        }
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 32, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 33. Forwards a String, a LinkField, two ints and a QueryOptions, and returns
     * the bean's Vector unchanged.
     */
    public java.util.Vector getBottomSearchTables(EJBSessionInfo _p0, java.lang.String _p1, com.i2.explore.jaguar.common.dbdata.LinkField _p2, int _p3, int _p4, com.i2.explore.jaguar.common.dbdata.QueryOptions _p5)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        java.util.Vector retVal = null;
        
        
        try {
            // Uses number 33, matched by the postInvoke in the finally block.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 33, deployedSupport);
            retVal = beanRef.getBottomSearchTables(_p0, _p1, _p2, _p3, _p4, _p5);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 33, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 34. Needs only the session info and returns the bean's Vector.
     */
    public java.util.Vector getNoteTypes(EJBSessionInfo _p0)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        java.util.Vector retVal = null;
        
        
        try {
            // Number 34 for both container calls of this method.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 34, deployedSupport);
            retVal = beanRef.getNoteTypes(_p0);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 34, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 35. Forwards the session info and a long and returns the bean's Vector
     * unchanged.
     */
    public java.util.Vector getNotes(EJBSessionInfo _p0, long _p1)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        java.util.Vector retVal = null;
        
        
        try {
            // Uses number 35. Errors raised by the bean follow the same checked or unchecked split
            // as in every other method.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 35, deployedSupport);
            retVal = beanRef.getNotes(_p0, _p1);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 35, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 36. Has the same parameter types as getNotes but calls a different bean method
     * and carries a different number.
     */
    public java.util.Vector getPatternValidValues(EJBSessionInfo _p0, long _p1)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        java.util.Vector retVal = null;
        
        
        try {
            // Number 36, matched by the postInvoke below.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 36, deployedSupport);
            retVal = beanRef.getPatternValidValues(_p0, _p1);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 36, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 37. Four Strings are forwarded in order to getPatterns, and the bean's Vector
     * is returned.
     */
    public java.util.Vector getPatterns(EJBSessionInfo _p0, java.lang.String _p1, java.lang.String _p2, java.lang.String _p3, java.lang.String _p4)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        java.util.Vector retVal = null;
        
        
        try {
            // Uses number 37 for both container calls of this method.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 37, deployedSupport);
            retVal = beanRef.getPatterns(_p0, _p1, _p2, _p3, _p4);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 37, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 38. Forwards a single String with the session info and returns the bean's
     * Vector.
     */
    public java.util.Vector getRelatedInfo(EJBSessionInfo _p0, java.lang.String _p1)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        java.util.Vector retVal = null;
        
        
        try {
            // Number 38. Its parameter types match getRelatedTables below, but each method has its
            // own number.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 38, deployedSupport);
            retVal = beanRef.getRelatedInfo(_p0, _p1);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 38, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 39. Same parameter types as getRelatedInfo, a different bean method.
     */
    public java.util.Vector getRelatedTables(EJBSessionInfo _p0, java.lang.String _p1)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        java.util.Vector retVal = null;
        
        
        try {
            // Uses number 39, matched by the postInvoke in this method's finally block.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 39, deployedSupport);
            retVal = beanRef.getRelatedTables(_p0, _p1);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 39, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 40. Two Strings are forwarded to getTableViews in order, and the bean's Vector
     * is returned.
     */
    public java.util.Vector getTableViews(EJBSessionInfo _p0, java.lang.String _p1, java.lang.String _p2)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        java.util.Vector retVal = null;
        
        
        try {
            // Number 40 for both container calls.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 40, deployedSupport);
            retVal = beanRef.getTableViews(_p0, _p1, _p2);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 40, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return retVal;
    }

      
    /**
     * Method number 41. Has no result, so there is no return variable. It forwards the session
     * info and completes normally unless the bean or the container throws.
     */
    public void cancel(EJBSessionInfo _p0)
        throws com.i2.explore.xdapi.XDException, java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        
        
        try {
            // Uses number 41. Even with no return value, postInvoke and putDeployedSupport still
            // run in the finally blocks.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 41, deployedSupport);
            beanRef.cancel(_p0);
        }
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 41, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return;
    }

      
    /**
     * Method number 42. Declares only RemoteException, so there is no XDException clause. Any
     * failure other than a RemoteException falls to the Throwable clause, is marked unchecked, and
     * is wrapped in a new RemoteException.
     */
    public void removeQueryId(EJBSessionInfo _p0, int _p1)
        throws java.rmi.RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        
        
        try {
            // Number 42. The session info and int are passed to the bean unchanged.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 42, deployedSupport);
            beanRef.removeQueryId(_p0, _p1);
        }
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                container.postInvoke(this, 42, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return;
    }

      
    /**
     * Method number 43, the highest number in the class; a new method would take the next unused
     * value. Like computeAggregateValues, it catches RemoteException before XDException.
     */
    public void setConnectionMode(EJBSessionInfo _p0, java.lang.String _p1, java.lang.String _p2)
        throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException 
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        EJBQueryServiceBean beanRef = null;
        
        
        try {
            // Uses number 43. The two Strings are forwarded to setConnectionMode in declaration
            // order.
            beanRef = (EJBQueryServiceBean)container.preInvoke(this, 43, deployedSupport);
            beanRef.setConnectionMode(_p0, _p1, _p2);
        }
        catch (java.rmi.RemoteException ex) {
            deployedSupport.setUncheckedException(ex);
        } 
  
        catch (com.i2.explore.xdapi.XDException ex) {
            deployedSupport.setCheckedException(ex);
            throw ex;
        }
  
        catch (Throwable ex) {
            deployedSupport.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
  
        finally {
            try {
                // Number 43 matches the preInvoke above. If this call throws, that exception
                // replaces any earlier outcome of the method, while the inner finally still
                // returns the support object.
                container.postInvoke(this, 43, deployedSupport);
            } finally {
                putDeployedSupport(deployedSupport);
            }
        }

        return;
    }

}
