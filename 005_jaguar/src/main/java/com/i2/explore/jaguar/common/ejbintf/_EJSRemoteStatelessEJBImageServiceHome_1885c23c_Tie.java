/*
 * Receives remote CORBA requests for the image service object and runs each one against a local
 * target object. The ORB calls _invoke with an operation name. _invoke picks one private handler
 * per name. Each handler reads its arguments from the request stream, calls target, and writes
 * either a normal reply or an exception reply. setTarget must supply the target before any request
 * arrives. The cached orb field, kept by _set_delegate, is what deactivate uses to disconnect the
 * tie later.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.dbdata.ImageData;
import com.i2.explore.xdapi.XDException;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.Remote;
import java.util.Vector;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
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

/**
 * Serves as both the CORBA object implementation and the tie, so the ORB can hand requests to this
 * instance directly.
 */
public class _EJSRemoteStatelessEJBImageServiceHome_1885c23c_Tie extends ObjectImpl implements Tie {

    /**
     * Holds the object that every handler calls; it stays null until setTarget runs, and any
     * request before then fails inside the handler.
     */
    private EJSRemoteStatelessEJBImageServiceHome_1885c23c target = null;
    /**
     * Set only through _set_delegate; deactivate checks it to know whether the tie is still
     * connected.
     */
    private ORB orb = null;
    /**
     * Repository ids returned by _ids, the types the ORB reports this object as supporting; the
     * first entry is the most specific interface.
     */
    private static final String[] _type_ids = {
        "RMI:com.i2.explore.jaguar.common.ejbintf.EJBImageService:0000000000000000",
        "RMI:javax.ejb.EJBObject:0000000000000000",
        "RMI:com.i2.explore.jaguar.common.ejbintf.EJBImageServiceBusiness:0000000000000000",
        "RMI:com.ibm.websphere.csi.CSIServant:0000000000000000",
        "RMI:com.ibm.websphere.csi.TransactionalObject:0000000000000000"
    };

    // Lazily resolved class literals, filled in by class$
    static Class class$javax$ejb$RemoveException;
    /**
     * Each field stays null until a handler first needs that class, then keeps the loaded Class
     * for every later request.
     */
    static Class class$javax$ejb$EJBObject;
    static Class class$com$i2$explore$jaguar$common$ejbintf$EJBSessionInfo;
    static Class class$com$i2$explore$jaguar$common$dbdata$ImageData;
    static Class class$com$i2$explore$xdapi$XDException;
    static Class class$java$lang$String;
    static Class class$java$util$Vector;

    // --- Dispatch methods ---
    private OutputStream _get_EJBHome(InputStream in, ResponseHandler handler) throws Throwable {
        // The EJBObject operations come from the wrapper type, so target is cast to it; a target
        // of another type throws ClassCastException, which _invoke reports as UnknownException.
        EJBHome _result = ((EJSWrapper) target).getEJBHome();
        OutputStream _out = handler.createReply();
        // The home is written as an object reference, not copied by value.
        Util.writeRemoteObject(_out, _result);
        return _out;
    }

    private OutputStream _get_handle(InputStream in, ResponseHandler handler) throws Throwable {
        Handle _result = ((EJSWrapper) target).getHandle();
        OutputStream _out = handler.createReply();
        // Written as an abstract interface, so the stream can carry the handle either as a
        // reference or as a value.
        Util.writeAbstractObject(_out, _result);
        return _out;
    }

    private OutputStream _get_primaryKey(InputStream in, ResponseHandler handler) throws Throwable {
        Object _result = ((EJSWrapper) target).getPrimaryKey();
        OutputStream _out = handler.createReply();
        // The key's static type is only Object, so it is sent as a CORBA any that carries its own
        // type code.
        Util.writeAny(_out, _result);
        return _out;
    }

    public String[] _ids() { return _type_ids; }

    /**
     * Dispatches one request by operation name and returns the reply stream that the ORB sends
     * back to the caller.
     */
    public OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _in, ResponseHandler handler) throws SystemException {
        try {
            // The 2.3 stream type is needed because the handlers call read_value, which the base
            // stream lacks.
            InputStream in = (InputStream) _in;
            // Narrow by operation name length, then match the exact name
            switch (method.length()) {
            // Example: "getImageFile" has 12 characters, so it reaches case 12 and matches the
            // first equals test there; a 12-character name that matches none of the three falls
            // through to BAD_OPERATION.
            case 6:
                if (method.equals("remove"))
                    return remove(in, handler);
                break;
            case 11:
                if (method.equals("_get_handle"))
                    return _get_handle(in, handler);
                if (method.equals("isIdentical"))
                    return isIdentical(in, handler);
                break;
            case 12:
                if (method.equals("getImageFile"))
                    return getImageFile(in, handler);
                if (method.equals("putImageFile"))
                    return putImageFile(in, handler);
                if (method.equals("_get_EJBHome"))
                    return _get_EJBHome(in, handler);
                break;
            case 14:
                if (method.equals("checkImageFile"))
                    return checkImageFile(in, handler);
                break;
            case 15:
                if (method.equals("_get_primaryKey"))
                    return _get_primaryKey(in, handler);
                if (method.equals("deleteImageFile"))
                    return deleteImageFile(in, handler);
                if (method.equals("renameImageFile"))
                    return renameImageFile(in, handler);
                break;
            case 17:
                if (method.equals("getSubdirectories"))
                    return getSubdirectories(in, handler);
                break;
            }
            // An unknown name, or a known length with no matching name, ends here.
            throw new BAD_OPERATION();
        } catch (SystemException ex) {
            // Rethrows system exceptions, including the BAD_OPERATION above, unchanged so the
            // client sees the original one.
            throw ex;
        } catch (Throwable ex) {
            // Handlers already turn the declared application exceptions into exception replies, so
            // anything caught here is unexpected, such as a cast failure or a runtime error from
            // target; it is wrapped as a CORBA system exception.
            throw new UnknownException(ex);
        }
    }

    /**
     * Caches the ORB whenever a delegate is attached and clears it when the delegate is removed.
     */
    public void _set_delegate(Delegate delegate) {
        super._set_delegate(delegate);
        if (delegate != null) {
            // Only called with a delegate present, because _orb needs one to find the ORB.
            orb = _orb();
        } else {
            orb = null;
        }
    }

    /**
     * Arguments are read in the same order the caller wrote them: the session info first, then the
     * name string. Reading them in another order would misread the stream.
     */
    private OutputStream checkImageFile(InputStream in, ResponseHandler handler) throws Throwable {
        EJBSessionInfo param0 = (EJBSessionInfo) in.read_value(
            class$com$i2$explore$jaguar$common$ejbintf$EJBSessionInfo != null
                ? class$com$i2$explore$jaguar$common$ejbintf$EJBSessionInfo
                : (class$com$i2$explore$jaguar$common$ejbintf$EJBSessionInfo =
                   class$("com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo")));
        String param1 = (String) in.read_value(
            class$java$lang$String != null
                ? class$java$lang$String
                : (class$java$lang$String = class$("java.lang.String")));
        boolean _result;
        try {
            _result = target.checkImageFile(param0, param1);
        } catch (XDException _ex) {
            String _id = "IDL:com/i2/explore/xdapi/XDEx:1.0";
            org.omg.CORBA_2_3.portable.OutputStream _out =
                (org.omg.CORBA_2_3.portable.OutputStream) handler.createExceptionReply();
            _out.write_string(_id);
            _out.write_value(_ex,
                class$com$i2$explore$xdapi$XDException != null
                    ? class$com$i2$explore$xdapi$XDException
                    : (class$com$i2$explore$xdapi$XDException =
                       class$("com.i2.explore.xdapi.XDException")));
            return _out;
        }
        // On success the boolean result is the only content of the reply.
        OutputStream _out = handler.createReply();
        _out.write_boolean(_result);
        return _out;
    }

    /**
     * Loads a class by name for the lazy class fields. A missing class becomes
     * NoClassDefFoundError, which reaches _invoke as a Throwable and is reported as
     * UnknownException.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Does nothing unless an ORB is cached. Clearing the delegate afterwards also nulls orb, so a
     * second call is a no-op.
     */
    public void deactivate() {
        if (orb != null) {
            orb.disconnect(this);
            _set_delegate(null);
        }
    }

    /**
     * Follows the same read, call and reply sequence as checkImageFile, with the same XDException
     * mapping.
     */
    private OutputStream deleteImageFile(InputStream in, ResponseHandler handler) throws Throwable {
        EJBSessionInfo param0 = (EJBSessionInfo) in.read_value(
            class$com$i2$explore$jaguar$common$ejbintf$EJBSessionInfo != null
                ? class$com$i2$explore$jaguar$common$ejbintf$EJBSessionInfo
                : (class$com$i2$explore$jaguar$common$ejbintf$EJBSessionInfo =
                   class$("com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo")));
        String param1 = (String) in.read_value(
            class$java$lang$String != null
                ? class$java$lang$String
                : (class$java$lang$String = class$("java.lang.String")));
        boolean _result;
        try {
            _result = target.deleteImageFile(param0, param1);
        } catch (XDException _ex) {
            String _id = "IDL:com/i2/explore/xdapi/XDEx:1.0";
            org.omg.CORBA_2_3.portable.OutputStream _out =
                (org.omg.CORBA_2_3.portable.OutputStream) handler.createExceptionReply();
            _out.write_string(_id);
            _out.write_value(_ex,
                class$com$i2$explore$xdapi$XDException != null
                    ? class$com$i2$explore$xdapi$XDException
                    : (class$com$i2$explore$xdapi$XDException =
                       class$("com.i2.explore.xdapi.XDException")));
            return _out;
        }
        OutputStream _out = handler.createReply();
        _out.write_boolean(_result);
        return _out;
    }

    /**
     * Both the argument and the result are ImageData values, so the whole object travels in each
     * direction.
     */
    private OutputStream getImageFile(InputStream in, ResponseHandler handler) throws Throwable {
        EJBSessionInfo param0 = (EJBSessionInfo) in.read_value(
            class$com$i2$explore$jaguar$common$ejbintf$EJBSessionInfo != null
                ? class$com$i2$explore$jaguar$common$ejbintf$EJBSessionInfo
                : (class$com$i2$explore$jaguar$common$ejbintf$EJBSessionInfo =
                   class$("com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo")));
        ImageData param1 = (ImageData) in.read_value(
            class$com$i2$explore$jaguar$common$dbdata$ImageData != null
                ? class$com$i2$explore$jaguar$common$dbdata$ImageData
                : (class$com$i2$explore$jaguar$common$dbdata$ImageData =
                   class$("com.i2.explore.jaguar.common.dbdata.ImageData")));
        ImageData _result;
        try {
            _result = target.getImageFile(param0, param1);
        } catch (XDException _ex) {
            String _id = "IDL:com/i2/explore/xdapi/XDEx:1.0";
            org.omg.CORBA_2_3.portable.OutputStream _out =
                (org.omg.CORBA_2_3.portable.OutputStream) handler.createExceptionReply();
            _out.write_string(_id);
            _out.write_value(_ex,
                class$com$i2$explore$xdapi$XDException != null
                    ? class$com$i2$explore$xdapi$XDException
                    : (class$com$i2$explore$xdapi$XDException =
                       class$("com.i2.explore.xdapi.XDException")));
            return _out;
        }
        // The reply is cast to the 2.3 stream because write_value is only available there.
        org.omg.CORBA_2_3.portable.OutputStream _out =
            (org.omg.CORBA_2_3.portable.OutputStream) handler.createReply();
        _out.write_value(_result,
            class$com$i2$explore$jaguar$common$dbdata$ImageData != null
                ? class$com$i2$explore$jaguar$common$dbdata$ImageData
                : (class$com$i2$explore$jaguar$common$dbdata$ImageData =
                   class$("com.i2.explore.jaguar.common.dbdata.ImageData")));
        return _out;
    }

    /**
     * Takes the session info and a string, and returns the Vector from target as one serialized
     * value, together with the elements it holds.
     */
    private OutputStream getSubdirectories(InputStream in, ResponseHandler handler) throws Throwable {
        EJBSessionInfo param0 = (EJBSessionInfo) in.read_value(
            class$com$i2$explore$jaguar$common$ejbintf$EJBSessionInfo != null
                ? class$com$i2$explore$jaguar$common$ejbintf$EJBSessionInfo
                : (class$com$i2$explore$jaguar$common$ejbintf$EJBSessionInfo =
                   class$("com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo")));
        String param1 = (String) in.read_value(
            class$java$lang$String != null
                ? class$java$lang$String
                : (class$java$lang$String = class$("java.lang.String")));
        Vector _result;
        try {
            _result = target.getSubdirectories(param0, param1);
        } catch (XDException _ex) {
            String _id = "IDL:com/i2/explore/xdapi/XDEx:1.0";
            org.omg.CORBA_2_3.portable.OutputStream _out =
                (org.omg.CORBA_2_3.portable.OutputStream) handler.createExceptionReply();
            _out.write_string(_id);
            _out.write_value(_ex,
                class$com$i2$explore$xdapi$XDException != null
                    ? class$com$i2$explore$xdapi$XDException
                    : (class$com$i2$explore$xdapi$XDException =
                       class$("com.i2.explore.xdapi.XDException")));
            return _out;
        }
        org.omg.CORBA_2_3.portable.OutputStream _out =
            (org.omg.CORBA_2_3.portable.OutputStream) handler.createReply();
        _out.write_value(_result,
            class$java$util$Vector != null
                ? class$java$util$Vector
                : (class$java$util$Vector = class$("java.util.Vector")));
        return _out;
    }

    /**
     * Returns the object set by setTarget, or null if none has been set.
     */
    public Remote getTarget() { return target; }

    /**
     * The argument is an object reference, not a value, so read_Object is used with EJBObject as
     * the expected type. No application exception is declared, so there is no exception reply path
     * here.
     */
    private OutputStream isIdentical(InputStream in, ResponseHandler handler) throws Throwable {
        EJBObject param0 = (EJBObject) in.read_Object(
            class$javax$ejb$EJBObject != null
                ? class$javax$ejb$EJBObject
                : (class$javax$ejb$EJBObject = class$("javax.ejb.EJBObject")));
        // The comparison itself is done by the wrapper that target is cast to.
        boolean _result = ((EJSWrapper) target).isIdentical(param0);
        OutputStream _out = handler.createReply();
        _out.write_boolean(_result);
        return _out;
    }

    /**
     * Needs a delegate; before the tie is connected, _orb cannot supply an ORB.
     */
    public ORB orb() { return _orb(); }

    /**
     * Registers this tie with the given ORB. deactivate later disconnects only if _set_delegate
     * has cached an ORB in the field.
     */
    public void orb(ORB orb) { orb.connect(this); }

    /**
     * Has the same structure as getImageFile: it takes session info and ImageData in, and writes
     * the returned ImageData back as a value.
     */
    private OutputStream putImageFile(InputStream in, ResponseHandler handler) throws Throwable {
        EJBSessionInfo param0 = (EJBSessionInfo) in.read_value(
            class$com$i2$explore$jaguar$common$ejbintf$EJBSessionInfo != null
                ? class$com$i2$explore$jaguar$common$ejbintf$EJBSessionInfo
                : (class$com$i2$explore$jaguar$common$ejbintf$EJBSessionInfo =
                   class$("com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo")));
        ImageData param1 = (ImageData) in.read_value(
            class$com$i2$explore$jaguar$common$dbdata$ImageData != null
                ? class$com$i2$explore$jaguar$common$dbdata$ImageData
                : (class$com$i2$explore$jaguar$common$dbdata$ImageData =
                   class$("com.i2.explore.jaguar.common.dbdata.ImageData")));
        ImageData _result;
        try {
            _result = target.putImageFile(param0, param1);
        } catch (XDException _ex) {
            String _id = "IDL:com/i2/explore/xdapi/XDEx:1.0";
            org.omg.CORBA_2_3.portable.OutputStream _out =
                (org.omg.CORBA_2_3.portable.OutputStream) handler.createExceptionReply();
            _out.write_string(_id);
            _out.write_value(_ex,
                class$com$i2$explore$xdapi$XDException != null
                    ? class$com$i2$explore$xdapi$XDException
                    : (class$com$i2$explore$xdapi$XDException =
                       class$("com.i2.explore.xdapi.XDException")));
            return _out;
        }
        org.omg.CORBA_2_3.portable.OutputStream _out =
            (org.omg.CORBA_2_3.portable.OutputStream) handler.createReply();
        _out.write_value(_result,
            class$com$i2$explore$jaguar$common$dbdata$ImageData != null
                ? class$com$i2$explore$jaguar$common$dbdata$ImageData
                : (class$com$i2$explore$jaguar$common$dbdata$ImageData =
                   class$("com.i2.explore.jaguar.common.dbdata.ImageData")));
        return _out;
    }

    /**
     * Reads no arguments. On success it returns an empty reply.
     */
    private OutputStream remove(InputStream in, ResponseHandler handler) throws Throwable {
        try {
            ((EJSWrapper) target).remove();
        } catch (RemoveException _ex) {
            // Uses the repository id for RemoveException, not the XDException id that the image
            // operations use.
            String _id = "IDL:javax/ejb/RemoveEx:1.0";
            org.omg.CORBA_2_3.portable.OutputStream _out =
                (org.omg.CORBA_2_3.portable.OutputStream) handler.createExceptionReply();
            _out.write_string(_id);
            _out.write_value(_ex,
                class$javax$ejb$RemoveException != null
                    ? class$javax$ejb$RemoveException
                    : (class$javax$ejb$RemoveException = class$("javax.ejb.RemoveException")));
            return _out;
        }
        return handler.createReply();
    }

    /**
     * Reads two strings after the session info, and passes them to target in the order read.
     * Swapping these reads would swap the two names given to renameImageFile.
     */
    private OutputStream renameImageFile(InputStream in, ResponseHandler handler) throws Throwable {
        EJBSessionInfo param0 = (EJBSessionInfo) in.read_value(
            class$com$i2$explore$jaguar$common$ejbintf$EJBSessionInfo != null
                ? class$com$i2$explore$jaguar$common$ejbintf$EJBSessionInfo
                : (class$com$i2$explore$jaguar$common$ejbintf$EJBSessionInfo =
                   class$("com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo")));
        String param1 = (String) in.read_value(
            class$java$lang$String != null
                ? class$java$lang$String
                : (class$java$lang$String = class$("java.lang.String")));
        String param2 = (String) in.read_value(
            class$java$lang$String != null
                ? class$java$lang$String
                : (class$java$lang$String = class$("java.lang.String")));
        boolean _result;
        try {
            _result = target.renameImageFile(param0, param1, param2);
        } catch (XDException _ex) {
            String _id = "IDL:com/i2/explore/xdapi/XDEx:1.0";
            org.omg.CORBA_2_3.portable.OutputStream _out =
                (org.omg.CORBA_2_3.portable.OutputStream) handler.createExceptionReply();
            _out.write_string(_id);
            _out.write_value(_ex,
                class$com$i2$explore$xdapi$XDException != null
                    ? class$com$i2$explore$xdapi$XDException
                    : (class$com$i2$explore$xdapi$XDException =
                       class$("com.i2.explore.xdapi.XDException")));
            return _out;
        }
        OutputStream _out = handler.createReply();
        _out.write_boolean(_result);
        return _out;
    }

    /**
     * Any Remote that is not the expected image service type fails here with ClassCastException,
     * so a wrong target is rejected before any request is served.
     */
    public void setTarget(Remote target) {
        this.target = (EJSRemoteStatelessEJBImageServiceHome_1885c23c) target;
    }

    /**
     * The tie itself is the CORBA object, because it extends ObjectImpl.
     */
    public org.omg.CORBA.Object thisObject() { return this; }
}
