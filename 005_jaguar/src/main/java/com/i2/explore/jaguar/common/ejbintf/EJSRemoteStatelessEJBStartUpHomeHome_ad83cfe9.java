/*
 * Sends each remote call on the start-up home interface to a bean instance obtained from the
 * container, one operation per method. The container must see the calls in a fixed order: get an
 * EJSDeployedSupport, call preInvoke with the operation index (create 0, getEJBMetaData 1,
 * getHomeHandle 2, remove(Object) 3, remove(Handle) 4), invoke the bean, call postInvoke with that
 * index, and put the support object back. Exceptions the interface declares keep their type and
 * are marked checked. All other failures are marked unchecked and rethrown as RemoteException.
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
 * Holds no fields; the container reference used everywhere comes from EJSWrapper.
 */
public class EJSRemoteStatelessEJBStartUpHomeHome_ad83cfe9
    extends EJSWrapper
    implements EJBStartUpHome
{

    public EJBStartUp create()
        throws CreateException, RemoteException
    {
        // One support object per call, held in a local so nested or concurrent calls each get
        // their own.
        EJSDeployedSupport s = (EJSDeployedSupport)container.getEJSDeployedSupport(this);
        EJBStartUp result = null;
        try
        {
            EJSStatelessEJBStartUpHomeHomeBean_ad83cfe9 beanRef;
            // Index 0 is create; the returned object is the bean that carries out this request.
            beanRef = (EJSStatelessEJBStartUpHomeHomeBean_ad83cfe9)container.preInvoke(this, 0, s);
            result = beanRef.create();
        }
        catch(CreateException ex)
        {
            // A CreateException from the bean is part of the declared contract, so it is flagged
            // checked and passed on unchanged.
            s.setCheckedException(ex);
            throw ex;
        }
        catch(RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch(Throwable ex)
        {
            // Wrapping here means a client never receives a raw RuntimeException or Error, only a
            // RemoteException whose cause is the original.
            s.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            // Nested try/finally: postInvoke first, then putEJSDeployedSupport even if postInvoke
            // throws, so the support object always goes back.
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
            EJSStatelessEJBStartUpHomeHomeBean_ad83cfe9 beanRef;
            // Index 1 here and in postInvoke below must agree.
            beanRef = (EJSStatelessEJBStartUpHomeHomeBean_ad83cfe9)container.preInvoke(this, 1, s);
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
            EJSStatelessEJBStartUpHomeHomeBean_ad83cfe9 beanRef;
            // Index 2, paired with the postInvoke call at the end of this method.
            beanRef = (EJSStatelessEJBStartUpHomeHomeBean_ad83cfe9)container.preInvoke(this, 2, s);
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
            EJSStatelessEJBStartUpHomeHomeBean_ad83cfe9 beanRef;
            // Index 3 selects remove(Object) on the bean; the argument passes through untouched.
            beanRef = (EJSStatelessEJBStartUpHomeHomeBean_ad83cfe9)container.preInvoke(this, 3, s);
            beanRef.remove(obj);
        }
        catch(RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch(RemoveException ex)
        {
            // RemoveException is declared, so it reaches the client as a RemoveException rather
            // than wrapped.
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
            EJSStatelessEJBStartUpHomeHomeBean_ad83cfe9 beanRef;
            // Index 4 selects the Handle overload of remove.
            beanRef = (EJSStatelessEJBStartUpHomeHomeBean_ad83cfe9)container.preInvoke(this, 4, s);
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
        // Same container fetch the methods above make inline; pair each use with
        // putDeployedSupport.
        return (EJSDeployedSupport) (container.getEJSDeployedSupport(this));
    }

    public void putDeployedSupport(EJSDeployedSupport d)
    {
        container.putEJSDeployedSupport(d);
    }

    /**
     * An empty body, so only the EJSWrapper no-argument constructor runs.
     */
    public EJSRemoteStatelessEJBStartUpHomeHome_ad83cfe9()
        throws RemoteException
    {
    }

}
