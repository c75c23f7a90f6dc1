/*
 * Exposes the shopping cart operations of EJBShoppingCartService by forwarding each one, argument
 * for argument, to the EJBShoppingCartServiceBean that the inherited container returns from
 * preInvoke. Every business method follows the same sequence. It borrows an EJSDeployedSupport
 * from the container and calls preInvoke, then the bean method. It records any exception on that
 * support object, calls postInvoke with the same index, and finally gives the support object back.
 * The support object is the only state passed between preInvoke, the exception handlers and
 * postInvoke within one call; it lives in a local variable and is never kept in a field.
 * Exceptions leave each method only as XDException or RemoteException, matching the interface's
 * throws clauses.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.server.ejbimp.ejbshoppingcartservice.EJBShoppingCartServiceBean;
import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

/**
 * Remote wrapper that routes each call to the stateless shopping cart bean through the container.
 * The integer passed to preInvoke/postInvoke is the index of the invoked method.
 */
public class EJSRemoteStatelessEJBShoppingCartServiceHome_65d24696 extends EJSWrapper implements EJBShoppingCartService
{
    /**
     * Index 0. The session, cart name, both Vectors and the group are forwarded unchanged and in
     * declared order; the wrapper performs no checks or copies of its own on any of them.
     */
    public com.i2.explore.jaguar.common.dbdata.EditData addItemsToCart(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo arg0, java.lang.String arg1, java.util.Vector arg2, com.i2.explore.jaguar.common.dbdata.ShoppingCartGroup arg3, java.util.Vector arg4) throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException
    {
        // Obtained before the try so the finally block always has the same object to give to
        // postInvoke and to putDeployedSupport; if it were fetched inside the try, a failure while
        // fetching would leave nothing valid for the finally to use.
        EJSDeployedSupport s = getDeployedSupport();
        // Declared outside the try so it is still in scope at the return after the finally block;
        // it holds null until the bean call completes.
        com.i2.explore.jaguar.common.dbdata.EditData ___result = null;
        try
        {
            // preInvoke receives this wrapper, the method index and the support object, and
            // returns the object the call runs on; the cast to EJBShoppingCartServiceBean is what
            // gives access to the bean's addItemsToCart. If preInvoke itself throws, the bean
            // method never runs, yet the finally block still calls postInvoke with index 0.
            ___result = ((EJBShoppingCartServiceBean)container.preInvoke(this, 0, s)).addItemsToCart(arg0, arg1, arg2, arg3, arg4);
        }
        catch (java.rmi.RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch (com.i2.explore.xdapi.XDException ex)
        {
            // XDException is the interface's declared application exception: it is recorded as
            // checked on s and then rethrown unchanged, so the client receives the same exception
            // object the bean raised.
            s.setCheckedException(ex);
            throw ex;
        }
        catch (Throwable ex)
        {
            // Catches everything not matched above, including runtime exceptions and errors, which
            // the remote signature does not declare. Example: a NullPointerException inside the
            // bean is recorded as unchecked on s, and the caller receives a RemoteException whose
            // cause is that NullPointerException.
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            // The nested try/finally ensures putDeployedSupport runs even when postInvoke throws;
            // without it, a failing postInvoke would skip returning s to the container.
            try
            {
                // Runs on every path, normal or exceptional, after any exception has already been
                // recorded on s, so postInvoke is handed the outcome of the call. By Java's
                // finally rules, an exception thrown here replaces one that was already
                // propagating.
                container.postInvoke(this, 0, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
        // Reached only when control leaves the try and catch blocks without throwing, and only
        // after both postInvoke and putDeployedSupport have run.
        return ___result;
    }
    /**
     * Index 1. Uses the same protocol as addItemsToCart; only the argument list and the bean
     * method differ.
     */
    public com.i2.explore.jaguar.common.dbdata.EditData deleteCart(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo arg0, java.lang.String arg1) throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException
    {
        EJSDeployedSupport s = getDeployedSupport();
        com.i2.explore.jaguar.common.dbdata.EditData ___result = null;
        try
        {
            // The index passed here and the one given to postInvoke below must stay equal; if only
            // one were edited, the container would receive a different index at postInvoke than at
            // preInvoke for the same call.
            ___result = ((EJBShoppingCartServiceBean)container.preInvoke(this, 1, s)).deleteCart(arg0, arg1);
        }
        catch (java.rmi.RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch (com.i2.explore.xdapi.XDException ex)
        {
            s.setCheckedException(ex);
            // Rethrown only after setCheckedException, so the record is already on s when the
            // finally block hands it to postInvoke.
            throw ex;
        }
        catch (Throwable ex)
        {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 1, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
        return ___result;
    }
    /**
     * Index 2. Forwards the session, the Vector and the group to the bean's deleteItems and
     * returns its EditData; deleteItemsFromCart at index 18 takes the same argument types but
     * returns an int.
     */
    public com.i2.explore.jaguar.common.dbdata.EditData deleteItems(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo arg0, java.util.Vector arg1, com.i2.explore.jaguar.common.dbdata.ShoppingCartGroup arg2) throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException
    {
        EJSDeployedSupport s = getDeployedSupport();
        com.i2.explore.jaguar.common.dbdata.EditData ___result = null;
        try
        {
            ___result = ((EJBShoppingCartServiceBean)container.preInvoke(this, 2, s)).deleteItems(arg0, arg1, arg2);
        }
        catch (java.rmi.RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch (com.i2.explore.xdapi.XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
        }
        catch (Throwable ex)
        {
            s.setUncheckedException(ex);
            // The message is a fixed string for every method; the original throwable travels only
            // as the cause, so callers must look at getCause for the real failure.
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 2, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
        return ___result;
    }
    /**
     * Index 3. Has the same signature as saveItemsToNewCart at index 4; only the index and the
     * bean method name tell them apart, so both must be kept in step when either is edited.
     */
    public com.i2.explore.jaguar.common.dbdata.EditData saveItemsToCart(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo arg0, java.lang.String arg1, java.util.Vector arg2, com.i2.explore.jaguar.common.dbdata.ShoppingCartGroup arg3) throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException
    {
        EJSDeployedSupport s = getDeployedSupport();
        com.i2.explore.jaguar.common.dbdata.EditData ___result = null;
        try
        {
            ___result = ((EJBShoppingCartServiceBean)container.preInvoke(this, 3, s)).saveItemsToCart(arg0, arg1, arg2, arg3);
        }
        catch (java.rmi.RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch (com.i2.explore.xdapi.XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
        }
        catch (Throwable ex)
        {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 3, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
        return ___result;
    }
    /**
     * Index 4, built exactly like saveItemsToCart above but routed to the bean's
     * saveItemsToNewCart.
     */
    public com.i2.explore.jaguar.common.dbdata.EditData saveItemsToNewCart(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo arg0, java.lang.String arg1, java.util.Vector arg2, com.i2.explore.jaguar.common.dbdata.ShoppingCartGroup arg3) throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException
    {
        EJSDeployedSupport s = getDeployedSupport();
        com.i2.explore.jaguar.common.dbdata.EditData ___result = null;
        try
        {
            // Index 4 here and in postInvoke below identifies this method, not saveItemsToCart,
            // even though the argument types are identical.
            ___result = ((EJBShoppingCartServiceBean)container.preInvoke(this, 4, s)).saveItemsToNewCart(arg0, arg1, arg2, arg3);
        }
        catch (java.rmi.RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch (com.i2.explore.xdapi.XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
        }
        catch (Throwable ex)
        {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 4, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
        return ___result;
    }
    /**
     * Index 5. Unlike the other cart editors it takes an EditData as input; the EditData it
     * returns is the bean's return value, not the argument passed in.
     */
    public com.i2.explore.jaguar.common.dbdata.EditData updateItemsInCart(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo arg0, java.lang.String arg1, com.i2.explore.jaguar.common.dbdata.EditData arg2, com.i2.explore.jaguar.common.dbdata.ShoppingCartGroup arg3) throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException
    {
        EJSDeployedSupport s = getDeployedSupport();
        com.i2.explore.jaguar.common.dbdata.EditData ___result = null;
        try
        {
            ___result = ((EJBShoppingCartServiceBean)container.preInvoke(this, 5, s)).updateItemsInCart(arg0, arg1, arg2, arg3);
        }
        catch (java.rmi.RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch (com.i2.explore.xdapi.XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
        }
        catch (Throwable ex)
        {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 5, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
        return ___result;
    }
    /**
     * Index 6, the seven-argument overload that takes a QueryResult and an int. Overloads share a
     * name but not an index, and the index is the only thing passed to preInvoke and postInvoke
     * that tells them apart.
     */
    public com.i2.explore.jaguar.common.dbdata.QueryResult changeSupplier(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo arg0, com.i2.explore.jaguar.common.dbdata.QueryResult arg1, int arg2, java.lang.String arg3, com.i2.explore.jaguar.common.dbdata.ViewInfo arg4, com.i2.explore.jaguar.common.dbdata.ViewInfo arg5, com.i2.explore.jaguar.common.dbdata.ShoppingCartGroup arg6) throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException
    {
        EJSDeployedSupport s = getDeployedSupport();
        com.i2.explore.jaguar.common.dbdata.QueryResult ___result = null;
        try
        {
            // The seven arguments keep their declared order, so the int arg2 and the String arg3
            // reach the bean in those positions.
            ___result = ((EJBShoppingCartServiceBean)container.preInvoke(this, 6, s)).changeSupplier(arg0, arg1, arg2, arg3, arg4, arg5, arg6);
        }
        catch (java.rmi.RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch (com.i2.explore.xdapi.XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
        }
        catch (Throwable ex)
        {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 6, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
        return ___result;
    }
    /**
     * Index 7, the six-argument overload that takes two Strings in place of the QueryResult and
     * int; Java chooses between the overloads at compile time from the argument types, and this
     * wrapper only supplies its own index.
     */
    public com.i2.explore.jaguar.common.dbdata.QueryResult changeSupplier(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo arg0, java.lang.String arg1, java.lang.String arg2, com.i2.explore.jaguar.common.dbdata.ViewInfo arg3, com.i2.explore.jaguar.common.dbdata.ViewInfo arg4, com.i2.explore.jaguar.common.dbdata.ShoppingCartGroup arg5) throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException
    {
        EJSDeployedSupport s = getDeployedSupport();
        com.i2.explore.jaguar.common.dbdata.QueryResult ___result = null;
        try
        {
            ___result = ((EJBShoppingCartServiceBean)container.preInvoke(this, 7, s)).changeSupplier(arg0, arg1, arg2, arg3, arg4, arg5);
        }
        catch (java.rmi.RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch (com.i2.explore.xdapi.XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
        }
        catch (Throwable ex)
        {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 7, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
        return ___result;
    }
    /**
     * Index 8. The long and int arguments are primitives passed by value; the wrapper does not
     * range-check either before forwarding.
     */
    public com.i2.explore.jaguar.common.dbdata.QueryResult getSupplierList(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo arg0, long arg1, com.i2.explore.jaguar.common.dbdata.ShoppingCartGroup arg2, com.i2.explore.jaguar.common.dbdata.ViewInfo arg3, int arg4) throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException
    {
        EJSDeployedSupport s = getDeployedSupport();
        com.i2.explore.jaguar.common.dbdata.QueryResult ___result = null;
        try
        {
            ___result = ((EJBShoppingCartServiceBean)container.preInvoke(this, 8, s)).getSupplierList(arg0, arg1, arg2, arg3, arg4);
        }
        catch (java.rmi.RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch (com.i2.explore.xdapi.XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
        }
        catch (Throwable ex)
        {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 8, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
        return ___result;
    }
    /**
     * Index 9, the five-argument overload; the variant below with a trailing long uses index 10.
     */
    public com.i2.explore.jaguar.common.dbdata.QueryResult loadShoppingCart(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo arg0, java.lang.String arg1, com.i2.explore.jaguar.common.dbdata.ShoppingCartGroup arg2, com.i2.explore.jaguar.common.dbdata.ViewInfo arg3, int arg4) throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException
    {
        EJSDeployedSupport s = getDeployedSupport();
        com.i2.explore.jaguar.common.dbdata.QueryResult ___result = null;
        try
        {
            ___result = ((EJBShoppingCartServiceBean)container.preInvoke(this, 9, s)).loadShoppingCart(arg0, arg1, arg2, arg3, arg4);
        }
        catch (java.rmi.RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch (com.i2.explore.xdapi.XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
        }
        catch (Throwable ex)
        {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 9, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
        return ___result;
    }
    /**
     * Index 10. Worked example: a call with six arguments ending in a long resolves to this
     * method, so preInvoke and postInvoke both receive 10 rather than the 9 used by the shorter
     * overload.
     */
    public com.i2.explore.jaguar.common.dbdata.QueryResult loadShoppingCart(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo arg0, java.lang.String arg1, com.i2.explore.jaguar.common.dbdata.ShoppingCartGroup arg2, com.i2.explore.jaguar.common.dbdata.ViewInfo arg3, int arg4, long arg5) throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException
    {
        EJSDeployedSupport s = getDeployedSupport();
        com.i2.explore.jaguar.common.dbdata.QueryResult ___result = null;
        try
        {
            // Passing arg5 as a sixth argument selects the bean's six-argument loadShoppingCart
            // rather than the five-argument one.
            ___result = ((EJBShoppingCartServiceBean)container.preInvoke(this, 10, s)).loadShoppingCart(arg0, arg1, arg2, arg3, arg4, arg5);
        }
        catch (java.rmi.RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch (com.i2.explore.xdapi.XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
        }
        catch (Throwable ex)
        {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 10, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
        return ___result;
    }
    /**
     * Index 11. The returned ShoppingCart is the bean's own return value, passed back without
     * checks by this wrapper.
     */
    public com.i2.explore.jaguar.common.dbdata.ShoppingCart createNewCart(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo arg0, java.lang.String arg1) throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException
    {
        EJSDeployedSupport s = getDeployedSupport();
        com.i2.explore.jaguar.common.dbdata.ShoppingCart ___result = null;
        try
        {
            ___result = ((EJBShoppingCartServiceBean)container.preInvoke(this, 11, s)).createNewCart(arg0, arg1);
        }
        catch (java.rmi.RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch (com.i2.explore.xdapi.XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
        }
        catch (Throwable ex)
        {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 11, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
        return ___result;
    }
    /**
     * Index 12. Forwards a cart name string together with a UserGroupInfo; the method at index 13
     * has the same shape but takes a UserInfo instead.
     */
    public com.i2.explore.jaguar.common.dbdata.ShoppingCart getShoppingCartForGroup(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo arg0, java.lang.String arg1, com.i2.explore.jaguar.common.dbdata.UserGroupInfo arg2) throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException
    {
        EJSDeployedSupport s = getDeployedSupport();
        com.i2.explore.jaguar.common.dbdata.ShoppingCart ___result = null;
        try
        {
            ___result = ((EJBShoppingCartServiceBean)container.preInvoke(this, 12, s)).getShoppingCartForGroup(arg0, arg1, arg2);
        }
        catch (java.rmi.RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch (com.i2.explore.xdapi.XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
        }
        catch (Throwable ex)
        {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 12, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
        return ___result;
    }
    /**
     * Index 13, the UserInfo counterpart of getShoppingCartForGroup, with the same exception
     * handling.
     */
    public com.i2.explore.jaguar.common.dbdata.ShoppingCart getShoppingCartForUser(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo arg0, java.lang.String arg1, com.i2.explore.jaguar.common.dbdata.UserInfo arg2) throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException
    {
        EJSDeployedSupport s = getDeployedSupport();
        com.i2.explore.jaguar.common.dbdata.ShoppingCart ___result = null;
        try
        {
            ___result = ((EJBShoppingCartServiceBean)container.preInvoke(this, 13, s)).getShoppingCartForUser(arg0, arg1, arg2);
        }
        catch (java.rmi.RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch (com.i2.explore.xdapi.XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
        }
        catch (Throwable ex)
        {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 13, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
        return ___result;
    }
    /**
     * Index 14. The ShoppingCartGroup returned here is the same type that many of the other
     * methods in this class take as their group argument.
     */
    public com.i2.explore.jaguar.common.dbdata.ShoppingCartGroup getShoppingCartGroup(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo arg0, java.lang.String arg1) throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException
    {
        EJSDeployedSupport s = getDeployedSupport();
        com.i2.explore.jaguar.common.dbdata.ShoppingCartGroup ___result = null;
        try
        {
            ___result = ((EJBShoppingCartServiceBean)container.preInvoke(this, 14, s)).getShoppingCartGroup(arg0, arg1);
        }
        catch (java.rmi.RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch (com.i2.explore.xdapi.XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
        }
        catch (Throwable ex)
        {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 14, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
        return ___result;
    }
    /**
     * Index 15. The UserGroupInfo comes before the String here, the reverse of
     * getShoppingCartForGroup; the wrapper forwards them in this declared order, so the order at
     * the call site matters.
     */
    public com.i2.explore.jaguar.common.dbdata.UserInfo getCartOwner(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo arg0, com.i2.explore.jaguar.common.dbdata.UserGroupInfo arg1, java.lang.String arg2) throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException
    {
        EJSDeployedSupport s = getDeployedSupport();
        com.i2.explore.jaguar.common.dbdata.UserInfo ___result = null;
        try
        {
            ___result = ((EJBShoppingCartServiceBean)container.preInvoke(this, 15, s)).getCartOwner(arg0, arg1, arg2);
        }
        catch (java.rmi.RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch (com.i2.explore.xdapi.XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
        }
        catch (Throwable ex)
        {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 15, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
        return ___result;
    }
    /**
     * Index 16. Returns a ViewInfo, the type that changeSupplier, getSupplierList,
     * loadShoppingCart and getItemCount accept.
     */
    public com.i2.explore.jaguar.common.dbdata.ViewInfo getShoppingCartViewInfo(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo arg0, com.i2.explore.jaguar.common.dbdata.ShoppingCartGroup arg1) throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException
    {
        EJSDeployedSupport s = getDeployedSupport();
        com.i2.explore.jaguar.common.dbdata.ViewInfo ___result = null;
        try
        {
            ___result = ((EJBShoppingCartServiceBean)container.preInvoke(this, 16, s)).getShoppingCartViewInfo(arg0, arg1);
        }
        catch (java.rmi.RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch (com.i2.explore.xdapi.XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
        }
        catch (Throwable ex)
        {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 16, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
        return ___result;
    }
    /**
     * Index 17. Has the same arguments as getShoppingCartViewInfo but is routed to the bean's
     * getSupplierViewInfo.
     */
    public com.i2.explore.jaguar.common.dbdata.ViewInfo getSupplierViewInfo(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo arg0, com.i2.explore.jaguar.common.dbdata.ShoppingCartGroup arg1) throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException
    {
        EJSDeployedSupport s = getDeployedSupport();
        com.i2.explore.jaguar.common.dbdata.ViewInfo ___result = null;
        try
        {
            ___result = ((EJBShoppingCartServiceBean)container.preInvoke(this, 17, s)).getSupplierViewInfo(arg0, arg1);
        }
        catch (java.rmi.RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch (com.i2.explore.xdapi.XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
        }
        catch (Throwable ex)
        {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 17, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
        return ___result;
    }
    /**
     * Index 18. The result is a primitive int, so the local below starts at 0 instead of null.
     */
    public int deleteItemsFromCart(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo arg0, java.util.Vector arg1, com.i2.explore.jaguar.common.dbdata.ShoppingCartGroup arg2) throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException
    {
        EJSDeployedSupport s = getDeployedSupport();
        int ___result = 0;
        try
        {
            // The int from the bean is assigned only if the call returns normally; on any
            // exception ___result keeps its starting value of 0.
            ___result = ((EJBShoppingCartServiceBean)container.preInvoke(this, 18, s)).deleteItemsFromCart(arg0, arg1, arg2);
        }
        catch (java.rmi.RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch (com.i2.explore.xdapi.XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
        }
        catch (Throwable ex)
        {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 18, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
        return ___result;
    }
    /**
     * Index 19, the four-argument overload; the overload with an extra long is index 20.
     */
    public int getItemCount(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo arg0, java.lang.String arg1, com.i2.explore.jaguar.common.dbdata.ShoppingCartGroup arg2, com.i2.explore.jaguar.common.dbdata.ViewInfo arg3) throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException
    {
        EJSDeployedSupport s = getDeployedSupport();
        int ___result = 0;
        try
        {
            ___result = ((EJBShoppingCartServiceBean)container.preInvoke(this, 19, s)).getItemCount(arg0, arg1, arg2, arg3);
        }
        catch (java.rmi.RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch (com.i2.explore.xdapi.XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
        }
        catch (Throwable ex)
        {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 19, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
        return ___result;
    }
    /**
     * Index 20. The count is the int the bean returns; the wrapper treats zero, negative and
     * positive values the same and returns the value unchanged.
     */
    public int getItemCount(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo arg0, java.lang.String arg1, com.i2.explore.jaguar.common.dbdata.ShoppingCartGroup arg2, com.i2.explore.jaguar.common.dbdata.ViewInfo arg3, long arg4) throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException
    {
        EJSDeployedSupport s = getDeployedSupport();
        int ___result = 0;
        try
        {
            // The trailing long arg4 is what directs this call to the bean's five-argument
            // getItemCount.
            ___result = ((EJBShoppingCartServiceBean)container.preInvoke(this, 20, s)).getItemCount(arg0, arg1, arg2, arg3, arg4);
        }
        catch (java.rmi.RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch (com.i2.explore.xdapi.XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
        }
        catch (Throwable ex)
        {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 20, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
        return ___result;
    }
    /**
     * Index 21. Returns the bean's String unchanged; the local starts at null like every other
     * reference-typed result here.
     */
    public java.lang.String getShoppingGroupAliasForGroup(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo arg0, com.i2.explore.jaguar.common.dbdata.UserGroupInfo arg1) throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException
    {
        EJSDeployedSupport s = getDeployedSupport();
        java.lang.String ___result = null;
        try
        {
            ___result = ((EJBShoppingCartServiceBean)container.preInvoke(this, 21, s)).getShoppingGroupAliasForGroup(arg0, arg1);
        }
        catch (java.rmi.RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch (com.i2.explore.xdapi.XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
        }
        catch (Throwable ex)
        {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 21, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
        return ___result;
    }
    /**
     * Index 22. Takes only the session info. The raw Vector from the bean is returned as is, so
     * its element type is whatever the bean puts into it.
     */
    public java.util.Vector getAllShoppingCartGroups(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo arg0) throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException
    {
        EJSDeployedSupport s = getDeployedSupport();
        java.util.Vector ___result = null;
        try
        {
            // The untyped Vector is assigned directly, with no copy, so the caller gets the object
            // the bean returned.
            ___result = ((EJBShoppingCartServiceBean)container.preInvoke(this, 22, s)).getAllShoppingCartGroups(arg0);
        }
        catch (java.rmi.RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch (com.i2.explore.xdapi.XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
        }
        catch (Throwable ex)
        {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 22, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
        return ___result;
    }
    /**
     * Index 23. Passes the Vector through the same way as getAllShoppingCartGroups, but the call
     * also carries a UserGroupInfo.
     */
    public java.util.Vector getGroupDefinedShoppingCartNames(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo arg0, com.i2.explore.jaguar.common.dbdata.UserGroupInfo arg1) throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException
    {
        EJSDeployedSupport s = getDeployedSupport();
        java.util.Vector ___result = null;
        try
        {
            ___result = ((EJBShoppingCartServiceBean)container.preInvoke(this, 23, s)).getGroupDefinedShoppingCartNames(arg0, arg1);
        }
        catch (java.rmi.RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch (com.i2.explore.xdapi.XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
        }
        catch (Throwable ex)
        {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 23, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
        return ___result;
    }
    /**
     * Index 24. Takes only the session info, like index 22, and forwards to the bean's
     * getShoppingCartNames.
     */
    public java.util.Vector getShoppingCartNames(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo arg0) throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException
    {
        EJSDeployedSupport s = getDeployedSupport();
        java.util.Vector ___result = null;
        try
        {
            ___result = ((EJBShoppingCartServiceBean)container.preInvoke(this, 24, s)).getShoppingCartNames(arg0);
        }
        catch (java.rmi.RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch (com.i2.explore.xdapi.XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
        }
        catch (Throwable ex)
        {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 24, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
        return ___result;
    }
    /**
     * Index 25. Another query that takes only the session info and returns the bean's Vector
     * unchanged.
     */
    public java.util.Vector getShoppingCartUserAdminGroups(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo arg0) throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException
    {
        EJSDeployedSupport s = getDeployedSupport();
        java.util.Vector ___result = null;
        try
        {
            ___result = ((EJBShoppingCartServiceBean)container.preInvoke(this, 25, s)).getShoppingCartUserAdminGroups(arg0);
        }
        catch (java.rmi.RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch (com.i2.explore.xdapi.XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
        }
        catch (Throwable ex)
        {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 25, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
        return ___result;
    }
    /**
     * Index 26. It is the only method here that takes an EditData and returns a Vector. Its two
     * Strings are forwarded in order, so swapping them at a call site would not be detected by
     * this wrapper.
     */
    public java.util.Vector saveAsToCart(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo arg0, java.lang.String arg1, java.lang.String arg2, com.i2.explore.jaguar.common.dbdata.EditData arg3) throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException
    {
        EJSDeployedSupport s = getDeployedSupport();
        java.util.Vector ___result = null;
        try
        {
            ___result = ((EJBShoppingCartServiceBean)container.preInvoke(this, 26, s)).saveAsToCart(arg0, arg1, arg2, arg3);
        }
        catch (java.rmi.RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch (com.i2.explore.xdapi.XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
        }
        catch (Throwable ex)
        {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 26, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
        return ___result;
    }
    /**
     * Index 27. Void methods follow the same protocol but have no result local and no return
     * statement; a normal return is the only sign of success the caller gets.
     */
    public void assignCartForGroup(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo arg0, java.lang.String arg1, com.i2.explore.jaguar.common.dbdata.UserGroupInfo arg2, java.lang.String arg3) throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException
    {
        EJSDeployedSupport s = getDeployedSupport();
        try
        {
            ((EJBShoppingCartServiceBean)container.preInvoke(this, 27, s)).assignCartForGroup(arg0, arg1, arg2, arg3);
        }
        catch (java.rmi.RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch (com.i2.explore.xdapi.XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
        }
        catch (Throwable ex)
        {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                // For this void method, postInvoke still runs with index 27 whether
                // assignCartForGroup returned normally or threw.
                container.postInvoke(this, 27, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
    }
    /**
     * Index 28. A void method like assignCartForGroup, but without the trailing String argument.
     */
    public void removeCartForGroup(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo arg0, java.lang.String arg1, com.i2.explore.jaguar.common.dbdata.UserGroupInfo arg2) throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException
    {
        EJSDeployedSupport s = getDeployedSupport();
        try
        {
            ((EJBShoppingCartServiceBean)container.preInvoke(this, 28, s)).removeCartForGroup(arg0, arg1, arg2);
        }
        catch (java.rmi.RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch (com.i2.explore.xdapi.XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
        }
        catch (Throwable ex)
        {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                // The same index 28 is used here as in preInvoke above, keeping this call's two
                // container calls paired.
                container.postInvoke(this, 28, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
    }
    /**
     * Index 29, the last of the thirty business methods, whose indexes run from 0 to 29 in
     * declaration order.
     */
    public void setCurrentUser(com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo arg0, java.lang.String arg1) throws java.rmi.RemoteException, com.i2.explore.xdapi.XDException
    {
        EJSDeployedSupport s = getDeployedSupport();
        try
        {
            ((EJBShoppingCartServiceBean)container.preInvoke(this, 29, s)).setCurrentUser(arg0, arg1);
        }
        catch (java.rmi.RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch (com.i2.explore.xdapi.XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
        }
        catch (Throwable ex)
        {
            s.setUncheckedException(ex);
            // As in every other method, the client sees a RemoteException even for an Error thrown
            // inside the bean's setCurrentUser.
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 29, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
    }
    /**
     * Asks the inherited container for a support object tied to this wrapper. Each business method
     * calls this once on entry, then passes the result to preInvoke, to any exception handler and
     * to postInvoke.
     */
    public EJSDeployedSupport getDeployedSupport()
    {
        return container.getEJSDeployedSupport(this);
    }
    /**
     * Hands a support object back to the container; each business method calls this exactly once,
     * in the innermost finally block, after postInvoke.
     */
    public void putDeployedSupport(EJSDeployedSupport support)
    {
        container.putEJSDeployedSupport(support);
    }
    /**
     * Declares RemoteException but does no work of its own; the container field used by every
     * method is inherited from EJSWrapper and is not assigned here.
     */
    public EJSRemoteStatelessEJBShoppingCartServiceHome_65d24696() throws java.rmi.RemoteException
    {
    }
}
