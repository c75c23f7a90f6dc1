/*
 * Remote wrapper that passes each EJBMMEditService call to an EJBMMEditServiceBean instance
 * through the `container` inherited from EJSWrapper. Every business method follows the same
 * sequence. It borrows an EJSDeployedSupport and calls container.preInvoke with a per-method
 * integer to get the bean. It then invokes the bean method of the same name with the arguments
 * unchanged, calls container.postInvoke with the same integer, and hands the support object back.
 * The integers 0 to 24 each appear in exactly one method, always identical in that method's
 * preInvoke and postInvoke calls.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.dbdata.AttachmentInfo;
import com.i2.explore.jaguar.common.dbdata.ConfigPreferences;
import com.i2.explore.jaguar.common.dbdata.FormOptions;
import com.i2.explore.jaguar.common.dbdata.LinkField;
import com.i2.explore.jaguar.common.dbdata.NotesInfo;
import com.i2.explore.jaguar.common.dbdata.OrganizerItemInfo;
import com.i2.explore.jaguar.common.dbdata.PatternHeaderInfo;
import com.i2.explore.jaguar.common.dbdata.PatternInfo;
import com.i2.explore.jaguar.common.dbdata.UserQueryHolder;
import com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean;
import com.i2.explore.xdapi.XDException;
import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Works only by delegation: it declares no fields of its own and relies on the inherited
 * `container` for every call, so all per-call state lives in the EJSDeployedSupport object each
 * method borrows.
 */
public class EJSRemoteStatelessEJBMMEditServiceHome_b213ad84 extends EJSWrapper implements EJBMMEditService
{

    /**
     * The empty body means the implicit super() call leaves all setup to EJSWrapper's no-argument
     * constructor.
     */
    public EJSRemoteStatelessEJBMMEditServiceHome_b213ad84()
        throws RemoteException
    {
    }

    /**
     * Borrows the per-call support object from the container; every business method calls this
     * before its try block and must pair it with putDeployedSupport.
     */
    public EJSDeployedSupport getDeployedSupport()
    {
        return container.getEJSDeployedSupport(this);
    }

    /**
     * Returns a support object obtained from getDeployedSupport to the container; every business
     * method calls this in its innermost finally, so it runs even when postInvoke throws.
     */
    public void putDeployedSupport(EJSDeployedSupport ejsdeployedsupport)
    {
        container.putEJSDeployedSupport(ejsdeployedsupport);
    }

    /**
     * Serves as the pattern for all the methods below: get support, preInvoke, delegate, then on
     * failure record the exception on the support object, and finally postInvoke and return the
     * support object.
     */
    public AttachmentInfo getClassPictureAttachment(EJBSessionInfo ejbsessioninfo, long l)
        throws XDException, RemoteException
    {
        // Obtained before the try so that the finally block can hand it back on every path,
        // including when preInvoke itself throws.
        EJSDeployedSupport s = getDeployedSupport();
        // Starts as null because Java requires _ret to be definitely assigned at the return after
        // the try statement; a normal bean call overwrites it with the bean's attachment.
        AttachmentInfo _ret = null;
        try
        {
            // preInvoke receives this wrapper, index 1 and the support object, and returns the
            // bean to call; a ClassCastException from this cast would fall into the Throwable
            // catch and reach the caller wrapped in a RemoteException.
            EJBMMEditServiceBean beanRef = (EJBMMEditServiceBean)container.preInvoke(this, 1, s);
            // Arguments go to the bean in the same order they arrived; this wrapper does no
            // checking of its own.
            _ret = beanRef.getClassPictureAttachment(ejbsessioninfo, l);
        }
        catch(XDException ex)
        {
            // Marking the exception as checked on the support object before rethrowing means
            // postInvoke receives it recorded that way; the caller gets the original XDException,
            // not a wrapper.
            s.setCheckedException(ex);
            throw ex;
        }
        catch(RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch(Throwable ex)
        {
            // Catches anything not caught above, such as a RuntimeException or Error from the bean
            // or from preInvoke; this catch must stay last because Java rejects a more specific
            // catch placed after it.
            s.setUncheckedException(ex);
            // The original Throwable becomes the cause, so callers must inspect getCause to see
            // what actually failed.
            throw new RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            // The nested try/finally runs postInvoke with the same index and support object, then
            // hands the support object back even if postInvoke throws.
            try
            {
                // Index 1 must stay equal to the value passed to preInvoke in this method.
                container.postInvoke(this, 1, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
        return _ret;
    }

    /**
     * Same delegation pattern with index 5.
     */
    public Vector getClassAttachments(EJBSessionInfo ejbsessioninfo, long l, boolean flag)
        throws XDException, RemoteException
    {
        EJSDeployedSupport s = getDeployedSupport();
        Vector _ret = null;
        try
        {
            // The fully qualified class name refers to the same imported EJBMMEditServiceBean
            // type; only the spelling differs from getClassPictureAttachment.
            com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean beanRef = 
                (com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean)container.preInvoke(this, 5, s);
            // The long and the boolean are forwarded positionally, and the bean's Vector is
            // returned as received, with no element type check in this wrapper.
            _ret = beanRef.getClassAttachments(ejbsessioninfo, l, flag);
        }
        catch(XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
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
                // Keep this 5 equal to the preInvoke index above when editing the method.
                container.postInvoke(this, 5, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
        return _ret;
    }

    /**
     * Same delegation pattern with index 6.
     */
    public Vector getItemAttachments(EJBSessionInfo ejbsessioninfo, long l, boolean flag)
        throws XDException, RemoteException
    {
        EJSDeployedSupport s = getDeployedSupport();
        Vector _ret = null;
        try
        {
            com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean beanRef = 
                (com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean)container.preInvoke(this, 6, s);
            // Has the same argument shape as getClassAttachments but calls the bean's item
            // variant; the two methods differ only in index and target method.
            _ret = beanRef.getItemAttachments(ejbsessioninfo, l, flag);
        }
        catch(XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
        }
        catch(RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
        catch(Throwable ex)
        {
            s.setUncheckedException(ex);
            // Every method uses this same message text, so the wrapped cause, not the message,
            // tells which call failed.
            throw new RemoteException("bean method raised unchecked exception", ex);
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
        return _ret;
    }

    /**
     * Same delegation pattern with index 0. Indexes follow the method, not its position in this
     * class.
     */
    public boolean deleteUserQuery(EJBSessionInfo ejbsessioninfo, OrganizerItemInfo organizeriteminfo, boolean flag)
        throws XDException, RemoteException
    {
        EJSDeployedSupport s = getDeployedSupport();
        // false is only a placeholder for definite assignment; a normal bean call overwrites it
        // with the bean's answer.
        boolean _ret = false;
        try
        {
            EJBMMEditServiceBean beanRef = (EJBMMEditServiceBean)container.preInvoke(this, 0, s);
            // The OrganizerItemInfo and flag are passed through untouched; this wrapper does no
            // checking of either.
            _ret = beanRef.deleteUserQuery(ejbsessioninfo, organizeriteminfo, flag);
        }
        catch(XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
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
                // Index 0, matching preInvoke.
                container.postInvoke(this, 0, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
        return _ret;
    }

    /**
     * Same delegation pattern with index 7, taking only the session info.
     */
    public Vector getSystemCommands(EJBSessionInfo ejbsessioninfo)
        throws XDException, RemoteException
    {
        EJSDeployedSupport s = getDeployedSupport();
        Vector _ret = null;
        try
        {
            com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean beanRef = 
                (com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean)container.preInvoke(this, 7, s);
            // Nothing is cached here, so every call makes a full preInvoke and postInvoke cycle to
            // the bean.
            _ret = beanRef.getSystemCommands(ejbsessioninfo);
        }
        catch(XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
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
                // Index 7, matching preInvoke.
                container.postInvoke(this, 7, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
        return _ret;
    }

    /**
     * Same delegation pattern with index 2.
     */
    public NotesInfo createNewNote(EJBSessionInfo ejbsessioninfo, long l, String s, String s1, long l1)
        throws XDException, RemoteException
    {
        // Named s2 because s and s1 are already the String parameters; it plays the role that s
        // plays in the other methods.
        EJSDeployedSupport s2 = getDeployedSupport();
        NotesInfo _ret = null;
        try
        {
            EJBMMEditServiceBean beanRef = (EJBMMEditServiceBean)container.preInvoke(this, 2, s2);
            // Two longs and two Strings are forwarded in order; swapping l with l1 or s with s1
            // would still compile, so order must be checked against the bean's declaration.
            _ret = beanRef.createNewNote(ejbsessioninfo, l, s, s1, l1);
        }
        catch(XDException ex)
        {
            // Uses s2, the support object, not a String parameter.
            s2.setCheckedException(ex);
            throw ex;
        }
        catch(RemoteException ex)
        {
            s2.setUncheckedException(ex);
        }
        catch(Throwable ex)
        {
            s2.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 2, s2);
            }
            finally
            {
                // Hands back s2, the support object.
                putDeployedSupport(s2);
            }
        }
        return _ret;
    }

    /**
     * Same delegation pattern with index 3.
     */
    public NotesInfo modifyNote(EJBSessionInfo ejbsessioninfo, long l, boolean flag, String s, boolean flag1, 
            String s1, boolean flag2, long l1, long l2, String s2)
        throws XDException, RemoteException
    {
        // s3 holds the support object because s, s1 and s2 are all String parameters in this
        // signature.
        EJSDeployedSupport s3 = getDeployedSupport();
        NotesInfo _ret = null;
        try
        {
            EJBMMEditServiceBean beanRef = (EJBMMEditServiceBean)container.preInvoke(this, 3, s3);
            // The ten arguments include three booleans, three longs and three Strings, so many
            // transpositions compile silently; keep this list aligned with the bean method's
            // parameter order.
            _ret = beanRef.modifyNote(ejbsessioninfo, l, flag, s, flag1, s1, flag2, l1, l2, s2);
        }
        catch(XDException ex)
        {
            // Records on s3; writing s2 here would refer to the String parameter and fail to
            // compile.
            s3.setCheckedException(ex);
            throw ex;
        }
        catch(RemoteException ex)
        {
            s3.setUncheckedException(ex);
        }
        catch(Throwable ex)
        {
            s3.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                // Index 3, matching preInvoke.
                container.postInvoke(this, 3, s3);
            }
            finally
            {
                putDeployedSupport(s3);
            }
        }
        return _ret;
    }

    /**
     * Same delegation pattern with index 4.
     */
    public OrganizerItemInfo saveUserQuery(EJBSessionInfo ejbsessioninfo, UserQueryHolder userqueryholder)
        throws XDException, RemoteException
    {
        EJSDeployedSupport s = getDeployedSupport();
        OrganizerItemInfo _ret = null;
        try
        {
            EJBMMEditServiceBean beanRef = (EJBMMEditServiceBean)container.preInvoke(this, 4, s);
            // The UserQueryHolder reference received by this method is what the bean gets, and the
            // bean's OrganizerItemInfo is returned as is.
            _ret = beanRef.saveUserQuery(ejbsessioninfo, userqueryholder);
        }
        catch(XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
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
                // Index 4, matching preInvoke.
                container.postInvoke(this, 4, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
        return _ret;
    }

    /**
     * Same delegation pattern with index 8.
     */
    public long attachClassAttachment(EJBSessionInfo ejbsessioninfo, long l, long l1)
        throws XDException, RemoteException
    {
        EJSDeployedSupport s = getDeployedSupport();
        // 0L is only a placeholder for definite assignment; a normal bean call overwrites it with
        // the bean's long result.
        long _ret = 0L;
        try
        {
            com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean beanRef = 
                (com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean)container.preInvoke(this, 8, s);
            // Both trailing arguments are long, so the compiler will not catch them being passed
            // in the wrong order.
            _ret = beanRef.attachClassAttachment(ejbsessioninfo, l, l1);
        }
        catch(XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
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
                // Index 8, matching preInvoke.
                container.postInvoke(this, 8, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
        return _ret;
    }

    /**
     * Same delegation pattern with index 9, with the same argument and return shape as
     * attachClassAttachment.
     */
    public long attachSharedItemAttachment(EJBSessionInfo ejbsessioninfo, long l, long l1)
        throws XDException, RemoteException
    {
        EJSDeployedSupport s = getDeployedSupport();
        long _ret = 0L;
        try
        {
            com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean beanRef = 
                (com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean)container.preInvoke(this, 9, s);
            // Calls the bean's shared-item variant; only this call and the index distinguish it
            // from attachClassAttachment.
            _ret = beanRef.attachSharedItemAttachment(ejbsessioninfo, l, l1);
        }
        catch(XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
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
                // Index 9, matching preInvoke.
                container.postInvoke(this, 9, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
        return _ret;
    }

    /**
     * Same delegation pattern with index 10, returning nothing.
     */
    public void attachPrivateItemAttachment(EJBSessionInfo ejbsessioninfo, long l, long l1)
        throws XDException, RemoteException
    {
        // As a void method it has no _ret; after the finally block, control simply returns to the
        // caller.
        EJSDeployedSupport s = getDeployedSupport();
        try
        {
            com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean beanRef = 
                (com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean)container.preInvoke(this, 10, s);
            // The two longs are forwarded in order; any result or effect comes only from the bean.
            beanRef.attachPrivateItemAttachment(ejbsessioninfo, l, l1);
        }
        catch(XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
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
                // Index 10, matching preInvoke.
                container.postInvoke(this, 10, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
    }

    /**
     * Same delegation pattern with index 11.
     */
    public void checkinAttachment(EJBSessionInfo ejbsessioninfo, long l)
        throws XDException, RemoteException
    {
        EJSDeployedSupport s = getDeployedSupport();
        try
        {
            com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean beanRef = 
                (com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean)container.preInvoke(this, 11, s);
            // checkinAttachment, checkoutAttachment and unlockAttachment share this single-long
            // shape and differ only in index and bean method.
            beanRef.checkinAttachment(ejbsessioninfo, l);
        }
        catch(XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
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
                // Index 11, matching preInvoke.
                container.postInvoke(this, 11, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
    }

    /**
     * Same delegation pattern with index 12.
     */
    public void checkoutAttachment(EJBSessionInfo ejbsessioninfo, long l)
        throws XDException, RemoteException
    {
        EJSDeployedSupport s = getDeployedSupport();
        try
        {
            com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean beanRef = 
                (com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean)container.preInvoke(this, 12, s);
            // Forwards the single long unchanged to the bean's checkout method.
            beanRef.checkoutAttachment(ejbsessioninfo, l);
        }
        catch(XDException ex)
        {
            // Rethrown after recording so that postInvoke, not this catch, ends the container's
            // handling of the call.
            s.setCheckedException(ex);
            throw ex;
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
                // Index 12, matching preInvoke.
                container.postInvoke(this, 12, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
    }

    /**
     * Same delegation pattern with index 13.
     */
    public void deleteConfiguration(EJBSessionInfo ejbsessioninfo, String s, String s1, String s2)
        throws XDException, RemoteException
    {
        // s3 holds the support object because s, s1 and s2 are the three String parameters.
        EJSDeployedSupport s3 = getDeployedSupport();
        try
        {
            com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean beanRef = 
                (com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean)container.preInvoke(this, 13, s3);
            // Three Strings are forwarded in order; a transposition compiles, so match the order
            // to the bean's declaration.
            beanRef.deleteConfiguration(ejbsessioninfo, s, s1, s2);
        }
        catch(XDException ex)
        {
            s3.setCheckedException(ex);
            throw ex;
        }
        catch(RemoteException ex)
        {
            s3.setUncheckedException(ex);
        }
        catch(Throwable ex)
        {
            s3.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                // Index 13, matching preInvoke.
                container.postInvoke(this, 13, s3);
            }
            finally
            {
                putDeployedSupport(s3);
            }
        }
    }

    /**
     * Same delegation pattern with index 14.
     */
    public void deleteNote(EJBSessionInfo ejbsessioninfo, long l, long l1, String s)
        throws XDException, RemoteException
    {
        // s2 avoids clashing with the String parameter s.
        EJSDeployedSupport s2 = getDeployedSupport();
        try
        {
            com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean beanRef = 
                (com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean)container.preInvoke(this, 14, s2);
            // l and l1 are both long and are forwarded in order, followed by the String.
            beanRef.deleteNote(ejbsessioninfo, l, l1, s);
        }
        catch(XDException ex)
        {
            s2.setCheckedException(ex);
            throw ex;
        }
        catch(RemoteException ex)
        {
            s2.setUncheckedException(ex);
        }
        catch(Throwable ex)
        {
            s2.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                // Index 14, matching preInvoke.
                container.postInvoke(this, 14, s2);
            }
            finally
            {
                putDeployedSupport(s2);
            }
        }
    }

    /**
     * Same delegation pattern with index 15.
     */
    public void deletePatternFromDB(EJBSessionInfo ejbsessioninfo, PatternHeaderInfo patternheaderinfo)
        throws XDException, RemoteException
    {
        EJSDeployedSupport s = getDeployedSupport();
        try
        {
            com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean beanRef = 
                (com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean)container.preInvoke(this, 15, s);
            // The PatternHeaderInfo reference is passed on as received.
            beanRef.deletePatternFromDB(ejbsessioninfo, patternheaderinfo);
        }
        catch(XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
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
                // Index 15, matching preInvoke.
                container.postInvoke(this, 15, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
    }

    /**
     * Same delegation pattern with index 16.
     */
    public void detachClassAttachment(EJBSessionInfo ejbsessioninfo, long l, long l1, boolean flag)
        throws XDException, RemoteException
    {
        EJSDeployedSupport s = getDeployedSupport();
        try
        {
            com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean beanRef = 
                (com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean)container.preInvoke(this, 16, s);
            // Two longs and then a boolean, the same shape as detachSharedItemAttachment.
            beanRef.detachClassAttachment(ejbsessioninfo, l, l1, flag);
        }
        catch(XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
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
                // Index 16, matching preInvoke.
                container.postInvoke(this, 16, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
    }

    /**
     * Same delegation pattern with index 17.
     */
    public void detachPrivateItemAttachment(EJBSessionInfo ejbsessioninfo, long l, boolean flag)
        throws XDException, RemoteException
    {
        EJSDeployedSupport s = getDeployedSupport();
        try
        {
            com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean beanRef = 
                (com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean)container.preInvoke(this, 17, s);
            // Takes one long and a boolean, unlike the class and shared variants, which take two
            // longs.
            beanRef.detachPrivateItemAttachment(ejbsessioninfo, l, flag);
        }
        catch(XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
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
                // Index 17, matching preInvoke.
                container.postInvoke(this, 17, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
    }

    /**
     * Same delegation pattern with index 18.
     */
    public void detachSharedItemAttachment(EJBSessionInfo ejbsessioninfo, long l, long l1, boolean flag)
        throws XDException, RemoteException
    {
        EJSDeployedSupport s = getDeployedSupport();
        try
        {
            com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean beanRef = 
                (com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean)container.preInvoke(this, 18, s);
            // Calls the bean's shared-item detach with the arguments in the order received.
            beanRef.detachSharedItemAttachment(ejbsessioninfo, l, l1, flag);
        }
        catch(XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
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
                // Index 18, matching preInvoke.
                container.postInvoke(this, 18, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
    }

    /**
     * Same delegation pattern with index 19.
     */
    public void publishRevokeConfiguration(EJBSessionInfo ejbsessioninfo, ConfigPreferences confpreferences, boolean flag)
        throws XDException, RemoteException
    {
        EJSDeployedSupport s = getDeployedSupport();
        try
        {
            com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean beanRef = 
                (com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean)container.preInvoke(this, 19, s);
            // The boolean goes straight to the bean; this wrapper itself never branches on it.
            beanRef.publishRevokeConfiguration(ejbsessioninfo, confpreferences, flag);
        }
        catch(XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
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
                // Index 19, matching preInvoke.
                container.postInvoke(this, 19, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
    }

    /**
     * Same delegation pattern with index 20.
     */
    public void saveConfiguration(EJBSessionInfo ejbsessioninfo, LinkField linkfield, FormOptions formoptions)
        throws XDException, RemoteException
    {
        EJSDeployedSupport s = getDeployedSupport();
        try
        {
            com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean beanRef = 
                (com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean)container.preInvoke(this, 20, s);
            // The LinkField and FormOptions references are passed on as received.
            beanRef.saveConfiguration(ejbsessioninfo, linkfield, formoptions);
        }
        catch(XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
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
                // Index 20, matching preInvoke.
                container.postInvoke(this, 20, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
    }

    /**
     * Same delegation pattern with index 21; the counterpart of deletePatternFromDB, which takes
     * only the header.
     */
    public void savePatternToDB(EJBSessionInfo ejbsessioninfo, PatternHeaderInfo patternheaderinfo, PatternInfo patterninfo)
        throws XDException, RemoteException
    {
        EJSDeployedSupport s = getDeployedSupport();
        try
        {
            com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean beanRef = 
                (com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean)container.preInvoke(this, 21, s);
            // The header and pattern body are forwarded in that order.
            beanRef.savePatternToDB(ejbsessioninfo, patternheaderinfo, patterninfo);
        }
        catch(XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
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
                // Index 21, matching preInvoke.
                container.postInvoke(this, 21, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
    }

    /**
     * Same delegation pattern with index 22, taking the same ConfigPreferences type as
     * publishRevokeConfiguration.
     */
    public void setConfigurationPreference(EJBSessionInfo ejbsessioninfo, ConfigPreferences confpreferences)
        throws XDException, RemoteException
    {
        EJSDeployedSupport s = getDeployedSupport();
        try
        {
            com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean beanRef = 
                (com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean)container.preInvoke(this, 22, s);
            // Forwards the ConfigPreferences reference without a flag.
            beanRef.setConfigurationPreference(ejbsessioninfo, confpreferences);
        }
        catch(XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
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
                // Index 22, matching preInvoke.
                container.postInvoke(this, 22, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
    }

    /**
     * Same delegation pattern with index 23.
     */
    public void setOrClearPreferenceLevel(EJBSessionInfo ejbsessioninfo, AttachmentInfo attachmentinfo, int i, int j, String s)
        throws XDException, RemoteException
    {
        // s1 holds the support object because s is the String parameter.
        EJSDeployedSupport s1 = getDeployedSupport();
        try
        {
            com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean beanRef = 
                (com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean)container.preInvoke(this, 23, s1);
            // The two ints i and j are forwarded in order; swapping them would still compile.
            beanRef.setOrClearPreferenceLevel(ejbsessioninfo, attachmentinfo, i, j, s);
        }
        catch(XDException ex)
        {
            s1.setCheckedException(ex);
            throw ex;
        }
        catch(RemoteException ex)
        {
            s1.setUncheckedException(ex);
        }
        catch(Throwable ex)
        {
            s1.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                // Index 23, matching preInvoke.
                container.postInvoke(this, 23, s1);
            }
            finally
            {
                putDeployedSupport(s1);
            }
        }
    }

    /**
     * Same delegation pattern with index 24, the highest index used in this class.
     */
    public void unlockAttachment(EJBSessionInfo ejbsessioninfo, long l)
        throws XDException, RemoteException
    {
        EJSDeployedSupport s = getDeployedSupport();
        try
        {
            com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean beanRef = 
                (com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice.EJBMMEditServiceBean)container.preInvoke(this, 24, s);
            // Forwards the single long unchanged to the bean's unlock method.
            beanRef.unlockAttachment(ejbsessioninfo, l);
        }
        catch(XDException ex)
        {
            s.setCheckedException(ex);
            throw ex;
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
                // Index 24, matching preInvoke.
                container.postInvoke(this, 24, s);
            }
            finally
            {
                putDeployedSupport(s);
            }
        }
    }
}
