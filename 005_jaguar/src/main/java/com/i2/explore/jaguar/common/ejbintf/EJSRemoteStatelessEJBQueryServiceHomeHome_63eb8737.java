/*
 * Forwards each remote call on the query service home interface to a home bean instance that the
 * container supplies. Every operation follows the same sequence: borrow an EJSDeployedSupport from
 * the container, call preInvoke with the operation's fixed index to get the bean, run the matching
 * bean method, then in finally call postInvoke with the same index and give the support object
 * back. Exceptions the interface declares are recorded as checked and rethrown unchanged. Any
 * other Throwable is recorded as unchecked and wrapped in a RemoteException.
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
 * The container field used by every method is inherited from EJSWrapper; this class declares no
 * fields of its own.
 */
public class EJSRemoteStatelessEJBQueryServiceHomeHome_63eb8737
    extends EJSWrapper
    implements EJBQueryServiceHome
{

    public EJBQueryService create()
        throws CreateException, RemoteException
    {
        // The support object carries this call's state from preInvoke through postInvoke, so it is
        // fetched fresh per call and held only in a local.
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        EJBQueryService result = null;
        try
        {
            EJSStatelessEJBQueryServiceHomeHomeBean_63eb8737 beanRef;
            // Index 0 names create to the container; preInvoke hands back the bean instance that
            // serves this call, which the cast narrows to the home bean type.
            beanRef = (EJSStatelessEJBQueryServiceHomeHomeBean_63eb8737)container.preInvoke(this, 0, s);
            result = beanRef.create();
        }
        catch(CreateException ex)
        {
            // CreateException belongs to the create contract, so it is flagged as checked before
            // it is rethrown to the client as is.
            s.setCheckedException(ex);
            throw ex;
        }
        catch(RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch(Throwable ex)
        {
            // Anything else, for example a RuntimeException from the bean, is flagged unchecked
            // and reaches the client only as the cause of a RemoteException.
            s.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            // The inner finally makes putEJSDeployedSupport run even when postInvoke throws, so
            // the borrowed support object is returned on every path.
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
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        EJBMetaData result = null;
        try
        {
            EJSStatelessEJBQueryServiceHomeHomeBean_63eb8737 beanRef;
            // Index 1 must match the postInvoke below; this method declares no application
            // exception, so there is no checked-exception branch.
            beanRef = (EJSStatelessEJBQueryServiceHomeHomeBean_63eb8737)container.preInvoke(this, 1, s);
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
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        HomeHandle result = null;
        try
        {
            EJSStatelessEJBQueryServiceHomeHomeBean_63eb8737 beanRef;
            // Index 2 pairs this lookup with the postInvoke call in the finally block.
            beanRef = (EJSStatelessEJBQueryServiceHomeHomeBean_63eb8737)container.preInvoke(this, 2, s);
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
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        try
        {
            EJSStatelessEJBQueryServiceHomeHomeBean_63eb8737 beanRef;
            // Index 3 selects the Object overload of remove; the argument reaches the bean
            // unchanged.
            beanRef = (EJSStatelessEJBQueryServiceHomeHomeBean_63eb8737)container.preInvoke(this, 3, s);
            beanRef.remove(obj);
        }
        catch(RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch(RemoveException ex)
        {
            // RemoveException is declared by remove, so it keeps its type on the way back to the
            // client.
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
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        try
        {
            EJSStatelessEJBQueryServiceHomeHomeBean_63eb8737 beanRef;
            // Index 4 keeps the Handle overload distinct from remove(Object) on the container
            // side.
            beanRef = (EJSStatelessEJBQueryServiceHomeHomeBean_63eb8737)container.preInvoke(this, 4, s);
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
        // Does the same fetch each method above does inline; whoever takes a support object this
        // way has to return it through putDeployedSupport.
        return (EJSDeployedSupport) (container.getEJSDeployedSupport(this));
    }

    public void putDeployedSupport(EJSDeployedSupport d)
    {
        container.putEJSDeployedSupport(d);
    }

    /**
     * The empty body means construction only runs the EJSWrapper no-argument constructor.
     */
    public EJSRemoteStatelessEJBQueryServiceHomeHome_63eb8737()
        throws RemoteException
    {
    }

}
