/*
 * Passes remote calls on the shopping cart service home to a bean instance the container supplies,
 * using one bracketed call pattern per operation. Each method takes an EJSDeployedSupport from the
 * container and passes it to preInvoke with the method's own index, 0 to 4, which returns the
 * bean. It then calls the same-named bean method, and always calls postInvoke with that index
 * before the support object goes back to the container. Declared exceptions (CreateException,
 * RemoveException) are recorded as checked and rethrown. Every other Throwable is recorded as
 * unchecked and turned into a RemoteException.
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

/**
 * All state lives in the inherited container field; each call creates its own support object and
 * returns it before the call exits.
 */
public class EJSRemoteStatelessEJBShoppingCartServiceHomeHome_65d24696
    extends EJSWrapper
    implements EJBShoppingCartServiceHome
{

    public EJBShoppingCartService create()
        throws CreateException, RemoteException
    {
        // Taken before the try block so that the finally block can always call postInvoke and
        // putEJSDeployedSupport with this same object.
        EJSDeployedSupport s = (EJSDeployedSupport)container.getEJSDeployedSupport(this);
        EJBShoppingCartService result = null;
        try
        {
            EJSStatelessEJBShoppingCartServiceHomeHomeBean_65d24696 beanRef;
            // preInvoke with index 0 identifies create to the container and yields the bean to
            // call.
            beanRef = (EJSStatelessEJBShoppingCartServiceHomeHomeBean_65d24696)container.preInvoke(this, 0, s);
            result = beanRef.create();
        }
        catch(CreateException ex)
        {
            // The checked branch comes before the Throwable catch; Java requires the broader catch
            // to be last, and a reordering would not compile.
            s.setCheckedException(ex);
            throw ex;
        }
        catch(RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch(Throwable ex)
        {
            // An unexpected Throwable such as an Error or RuntimeException is logged on the
            // support object as unchecked, then sent to the client inside a RemoteException.
            s.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            // postInvoke runs whether the bean call returned or threw, and its inner finally still
            // returns the support object if postInvoke itself fails.
            try
            {
                container.postInvoke(this, 0, s);
            }
            finally
            {
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }

    public EJBMetaData getEJBMetaData()
        throws RemoteException
    {
        EJSDeployedSupport s = (EJSDeployedSupport)container.getEJSDeployedSupport(this);
        EJBMetaData result = null;
        try
        {
            EJSStatelessEJBShoppingCartServiceHomeHomeBean_65d24696 beanRef;
            // Index 1; the same number is passed to postInvoke so the container closes the call it
            // opened.
            beanRef = (EJSStatelessEJBShoppingCartServiceHomeHomeBean_65d24696)container.preInvoke(this, 1, s);
            result = beanRef.getEJBMetaData();
        }
        catch(RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch(Throwable ex)
        {
            s.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 1, s);
            }
            finally
            {
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }

    public HomeHandle getHomeHandle()
        throws RemoteException
    {
        EJSDeployedSupport s = (EJSDeployedSupport)container.getEJSDeployedSupport(this);
        HomeHandle result = null;
        try
        {
            EJSStatelessEJBShoppingCartServiceHomeHomeBean_65d24696 beanRef;
            // Index 2 ties this call to getHomeHandle on the container side.
            beanRef = (EJSStatelessEJBShoppingCartServiceHomeHomeBean_65d24696)container.preInvoke(this, 2, s);
            result = beanRef.getHomeHandle();
        }
        catch(RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch(Throwable ex)
        {
            s.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 2, s);
            }
            finally
            {
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }

    public void remove(Object obj)
        throws RemoteException, RemoveException
    {
        EJSDeployedSupport s = (EJSDeployedSupport)container.getEJSDeployedSupport(this);
        try
        {
            EJSStatelessEJBShoppingCartServiceHomeHomeBean_65d24696 beanRef;
            // Index 3 marks remove(Object); the key object is handed to the bean without change.
            beanRef = (EJSStatelessEJBShoppingCartServiceHomeHomeBean_65d24696)container.preInvoke(this, 3, s);
            beanRef.remove(obj);
        }
        catch(RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch(RemoveException ex)
        {
            // RemoveException stays checked so the client can handle it as the interface declares.
            s.setCheckedException(ex);
            throw ex;
        }
        catch(Throwable ex)
        {
            s.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 3, s);
            }
            finally
            {
                container.putEJSDeployedSupport(s);
            }
        }
    }

    public void remove(Handle handle)
        throws RemoteException, RemoveException
    {
        EJSDeployedSupport s = (EJSDeployedSupport)container.getEJSDeployedSupport(this);
        try
        {
            EJSStatelessEJBShoppingCartServiceHomeHomeBean_65d24696 beanRef;
            // Index 4 marks remove(Handle), separate from the Object overload at index 3.
            beanRef = (EJSStatelessEJBShoppingCartServiceHomeHomeBean_65d24696)container.preInvoke(this, 4, s);
            beanRef.remove(handle);
        }
        catch(RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch(RemoveException ex)
        {
            s.setCheckedException(ex);
            throw ex;
        }
        catch(Throwable ex)
        {
            s.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 4, s);
            }
            finally
            {
                container.putEJSDeployedSupport(s);
            }
        }
    }

    public EJSDeployedSupport getDeployedSupport()
    {
        // Public access to the same container fetch the methods above make inline; each object
        // fetched here should be given back through putDeployedSupport.
        return (EJSDeployedSupport) (container.getEJSDeployedSupport(this));
    }

    public void putDeployedSupport(EJSDeployedSupport d)
    {
        container.putEJSDeployedSupport(d);
    }

    /**
     * No body: construction just runs the EJSWrapper no-argument constructor.
     */
    public EJSRemoteStatelessEJBShoppingCartServiceHomeHome_65d24696()
        throws RemoteException
    {
    }

}
