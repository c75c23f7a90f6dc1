/*
 * Serves incoming CORBA requests for a remote stateless EJB home by turning wire calls into calls
 * on the home object given to setTarget. _invoke reads the operation name and picks a private
 * handler. Each handler unmarshals any arguments, calls target, and writes either the result or a
 * declared EJB exception into a reply taken from the ResponseHandler. _set_delegate keeps the
 * cached ORB in step with the delegate, and deactivate uses that ORB to disconnect. setTarget must
 * run before any request arrives, because the handlers use target without a null check.
 */
package com.i2.explore.jaguar.common.ejbintf;

import java.io.Serializable;
import java.rmi.Remote;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Tie;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.CORBA.portable.UnknownException;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.ObjectImpl;

public class _EJSRemoteStatelessEJBImageServiceHomeHome_1885c23c_Tie extends ObjectImpl
    implements Tie
{
    /**
     * Home object that receives every dispatched call; it stays null until setTarget runs.
     */
    private EJSRemoteStatelessEJBImageServiceHomeHome_1885c23c target;
    /**
     * Set when a delegate is attached and cleared when it is removed, so deactivate finds it
     * non-null only while connected.
     */
    private ORB orb;
    /**
     * Repository ids returned by _ids, telling the ORB which remote interfaces this servant
     * answers for.
     */
    private static final String _type_ids[] = {
        "RMI:com.i2.explore.jaguar.common.ejbintf.EJBImageServiceHome:0000000000000000", "RMI:javax.ejb.EJBHome:0000000000000000", "RMI:com.ibm.websphere.csi.CSIServant:0000000000000000", "RMI:com.ibm.websphere.csi.TransactionalObject:0000000000000000"
    };

    public _EJSRemoteStatelessEJBImageServiceHomeHome_1885c23c_Tie()
    {
        target = null;
        orb = null;
    }

    /**
     * The request body is not read because getEJBMetaData takes no arguments; the metadata is
     * written as a value typed by the lazily loaded EJBMetaData class.
     */
    private OutputStream _get_EJBMetaData(InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        EJBMetaData ejbmetadata = target.getEJBMetaData();
        // The cast gives access to the write_value overload that takes a class.
        org.omg.CORBA_2_3.portable.OutputStream outputstream = (org.omg.CORBA_2_3.portable.OutputStream)responsehandler.createReply();
        outputstream.write_value((Serializable)ejbmetadata, ejbMetaDataClass == null ? (ejbMetaDataClass = classForName("javax.ejb.EJBMetaData")) : ejbMetaDataClass);
        return outputstream;
    }

    private OutputStream _get_homeHandle(InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        HomeHandle homehandle = target.getHomeHandle();
        OutputStream outputstream = responsehandler.createReply();
        // Written as an abstract interface, so the handle travels as either a reference or a
        // value, whichever it is at runtime.
        Util.writeAbstractObject(outputstream, homehandle);
        return outputstream;
    }

    public String[] _ids()
    {
        return _type_ids;
    }

    public OutputStream _invoke(String s, org.omg.CORBA.portable.InputStream inputstream, ResponseHandler responsehandler)
        throws SystemException
    {
        try
        {
            InputStream input = (InputStream)inputstream;
            // Switching on name length first cuts each request to one or two string comparisons.
            // For example, "create" has length 6 and matches the first case, while both remove
            // overloads share length 24 and are told apart by equals.
            switch(s.length())
            {
            case 6: // '\006'
                if(s.equals("create"))
                    return create(input, responsehandler);
                break;

            case 16: // '\020'
                if(s.equals("_get_EJBMetaData"))
                    return _get_EJBMetaData(input, responsehandler);
                break;

            case 24: // '\030'
                if(s.equals("remove__java_lang_Object"))
                    return remove__java_lang_Object(input, responsehandler);
                if(s.equals("remove__javax_ejb_Handle"))
                    return remove__javax_ejb_Handle(input, responsehandler);
                break;

            // Length 15 and every unlisted length land here. Only "_get_homeHandle" matches; any
            // other name falls through to BAD_OPERATION.
            case 15: // '\017'
            default:
                if(s.equals("_get_homeHandle"))
                    return _get_homeHandle(input, responsehandler);
                break;
            }
            throw new BAD_OPERATION();
        }
        catch(SystemException systemexception)
        {
            // CORBA system exceptions, including the BAD_OPERATION above, reach the ORB unchanged.
            // Any other throwable from a handler or from target is wrapped in UnknownException.
            throw systemexception;
        }
        catch(Throwable throwable)
        {
            throw new UnknownException(throwable);
        }
    }

    public void _set_delegate(Delegate delegate)
    {
        super._set_delegate(delegate);
        // The ORB is taken from the new delegate, so orb is null whenever no delegate is attached.
        if(delegate != null)
            orb = _orb();
        else
            orb = null;
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so the inline class
     * lookups need no checked handling.
     */
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    private OutputStream create(InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        EJBImageService ejbimageservice;
        try
        {
            // Only CreateException becomes a user exception reply; any other failure propagates to
            // _invoke.
            ejbimageservice = target.create();
        }
        catch(CreateException createexception)
        {
            // A user exception reply carries the exception's repository id first and then the
            // exception itself as a value.
            String s = "IDL:javax/ejb/CreateEx:1.0";
            org.omg.CORBA_2_3.portable.OutputStream outputstream = (org.omg.CORBA_2_3.portable.OutputStream)responsehandler.createExceptionReply();
            outputstream.write_string(s);
            outputstream.write_value(createexception, createExceptionClass == null ? (createExceptionClass = classForName("javax.ejb.CreateException")) : createExceptionClass);
            return outputstream;
        }
        OutputStream outputstream1 = responsehandler.createReply();
        // The new bean object is sent as a remote reference rather than as a copied value.
        Util.writeRemoteObject(outputstream1, ejbimageservice);
        return outputstream1;
    }

    public void deactivate()
    {
        // Does nothing when no delegate is attached; after one deactivate, orb is null, so a
        // second call is a no-op.
        if(orb != null)
        {
            orb.disconnect(this);
            _set_delegate(null);
        }
    }

    public Remote getTarget()
    {
        return target;
    }

    public ORB orb()
    {
        return _orb();
    }

    public void orb(ORB orbToConnect)
    {
        // Registers this servant with the given ORB without storing it; orb() reads the ORB back
        // through the delegate instead.
        orbToConnect.connect(this);
    }

    private OutputStream remove__java_lang_Object(InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        Object obj = null;
        // The key is read as a CORBA any because remove accepts a key of any type.
        obj = Util.readAny(inputstream);
        try
        {
            target.remove(obj);
        }
        catch(RemoveException removeexception)
        {
            // RemoveException gets the same id-then-value user exception reply that create uses
            // for CreateException.
            String s = "IDL:javax/ejb/RemoveEx:1.0";
            org.omg.CORBA_2_3.portable.OutputStream outputstream = (org.omg.CORBA_2_3.portable.OutputStream)responsehandler.createExceptionReply();
            outputstream.write_string(s);
            outputstream.write_value(removeexception, removeExceptionClass == null ? (removeExceptionClass = classForName("javax.ejb.RemoveException")) : removeExceptionClass);
            return outputstream;
        }
        return responsehandler.createReply();
    }

    private OutputStream remove__javax_ejb_Handle(InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        Handle handle = null;
        // Read as an abstract interface, matching how _get_homeHandle writes handles, then cast to
        // the EJB Handle type.
        handle = (Handle)inputstream.read_abstract_interface(handleClass == null ? (handleClass = classForName("javax.ejb.Handle")) : handleClass);
        try
        {
            target.remove(handle);
        }
        catch(RemoveException removeexception)
        {
            String s = "IDL:javax/ejb/RemoveEx:1.0";
            org.omg.CORBA_2_3.portable.OutputStream outputstream = (org.omg.CORBA_2_3.portable.OutputStream)responsehandler.createExceptionReply();
            outputstream.write_string(s);
            outputstream.write_value(removeexception, removeExceptionClass == null ? (removeExceptionClass = classForName("javax.ejb.RemoveException")) : removeExceptionClass);
            return outputstream;
        }
        return responsehandler.createReply();
    }

    public void setTarget(Remote remote)
    {
        // Any Remote that is not this home's implementation type causes a ClassCastException here,
        // so the handlers can use the narrowed type directly.
        target = (EJSRemoteStatelessEJBImageServiceHomeHome_1885c23c)remote;
    }

    public org.omg.CORBA.Object thisObject()
    {
        return this;
    }

    /**
     * Class objects resolved on first use by classForName and reused by later marshalling calls.
     */
    static Class handleClass; /* synthetic field */
    static Class removeExceptionClass; /* synthetic field */
    static Class ejbMetaDataClass; /* synthetic field */
    static Class createExceptionClass; /* synthetic field */

}
