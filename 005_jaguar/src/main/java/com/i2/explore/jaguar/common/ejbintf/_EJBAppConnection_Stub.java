/*
 * Client-side RMI-IIOP stub for the EJBAppConnection remote interface, where each method either
 * calls a servant in the same ORB directly or sends the call as a CORBA request. Every method
 * first asks Util.isLocal. On the local path it gets the servant with _servant_preinvoke, copies
 * results and thrown exceptions (and, in some methods, arguments) through the ORB, and pairs each
 * successful preinvoke with _servant_postinvoke. On the remote path it writes arguments in
 * declaration order, invokes, reads the reply, turns an ApplicationException back into the
 * declared exception, sends the request again on RemarshalException and maps CORBA system
 * exceptions to java.rmi exceptions. The static Class fields are a lazy cache that all methods
 * share and that loadClass fills.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.dbdata.UserInfo;
import com.i2.explore.xdapi.XDException;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

public class _EJBAppConnection_Stub extends Stub implements EJBAppConnection {
   /**
    * Repository ids returned by _ids(): the most derived interface first, then EJBObject, then the
    * business interface. The ORB matches against these when it asks whether this reference
    * supports a given type, so changing an entry changes which type checks the stub passes.
    */
   private static final String[] _type_ids = new String[]{"RMI:com.i2.explore.jaguar.common.ejbintf.EJBAppConnection:0000000000000000", "RMI:javax.ejb.EJBObject:0000000000000000", "RMI:com.i2.explore.jaguar.common.ejbintf.EJBAppConnectionBusiness:0000000000000000"};

   // Lazily resolved classes used for marshalling and servant lookup
   static Class ejbHomeClass;
   /**
    * Type passed to _servant_preinvoke by getEJBHome, getHandle, getPrimaryKey, isIdentical and
    * remove, so the local servant is checked against the container interface before the cast to
    * EJBObject.
    */
   static Class ejbObjectClass;
   /**
    * Read only by remove, to unmarshal a RemoveException from an application-exception reply.
    */
   static Class removeExceptionClass;
   /**
    * Read only by getHandle, as the expected type when the reply is read as an abstract interface.
    */
   static Class handleClass;
   /**
    * Passed with every String argument given to write_value, so the stream marshals each one as a
    * String value type and not as an untyped object.
    */
   static Class stringClass;
   /**
    * Used both to write session arguments and to read session results, so one cached Class serves
    * both directions.
    */
   static Class sessionInfoClass;
   /**
    * Used by every business method to unmarshal an XDException body once the reply's repository id
    * has matched.
    */
   static Class xdExceptionClass;
   /**
    * Type handed to _servant_preinvoke by the business methods, so the servant must implement the
    * business interface before so.servant is cast to it.
    */
   static Class businessClass;
   /**
    * Read only by validateUser, the one method whose result is a UserInfo.
    */
   static Class userInfoClass;

   /**
    * Returns the shared static array itself rather than a copy, so a caller that changed an
    * element would change it for every instance of this stub.
    */
   public String[] _ids() {
      return _type_ids;
   }

   /**
    * Sends user and token as two String values and gets back an EJBSessionInfo. On the local path
    * the strings reach the servant uncopied; only the returned session and any thrown exception
    * are copied.
    */
   public EJBSessionInfo autoLogin(String user, String token) throws RemoteException, XDException {
      // True when the target servant is served by an ORB in this JVM, which lets the call skip
      // marshalling entirely.
      if (Util.isLocal(this)) {
         // The operation name and the expected servant type go to the ORB; the business interface
         // is cached in businessClass on first use.
         ServantObject so = this._servant_preinvoke("autoLogin", businessClass != null ? businessClass : (businessClass = loadClass("com.i2.explore.jaguar.common.ejbintf.EJBAppConnectionBusiness")));
         // A null ServantObject means the ORB will not serve this call locally at the moment.
         // Calling the whole method again re-evaluates isLocal, so the retry can take the remote
         // path.
         if (so == null) {
            return this.autoLogin(user, token);
         }

         try {
            // Copying the result through the ORB gives the caller the same pass-by-value behaviour
            // as a session that had crossed the wire.
            return (EJBSessionInfo)Util.copyObject(((EJBAppConnectionBusiness)so.servant).autoLogin(user, token), this._orb());
         } catch (Throwable ex) {
            // The throwable is copied before its type is tested, so the caller gets the ORB's copy
            // and not the servant's object. XDException is rethrown as declared; anything else
            // goes through Util.wrapException to its client-side form.
            Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
            if (exCopy instanceof XDException) {
               throw (XDException)exCopy;
            } else {
               throw Util.wrapException(exCopy);
            }
         } finally {
            // Runs whether the servant returned or threw, so the ORB is always told the local
            // dispatch has ended.
            this._servant_postinvoke(so);
         }
      } else {
         try {
            // Stays null until a reply stream is obtained, so the finally block may call
            // _releaseReply with null when the request fails before any reply.
            InputStream in = null;

            EJBSessionInfo result;
            try {
               // The true flag asks for a response. Arguments must be written in the order the
               // server side reads them: user, then token.
               OutputStream out = (OutputStream)this._request("autoLogin", true);
               out.write_value(user, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
               out.write_value(token, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
               in = (InputStream)this._invoke(out);
               // The reply body holds only the session value, read with its cached class.
               result = (EJBSessionInfo)in.read_value(sessionInfoClass != null ? sessionInfoClass : (sessionInfoClass = loadClass("com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo")));
            } catch (ApplicationException ex) {
               in = (InputStream)ex.getInputStream();
               // An application-exception reply begins with the repository id of the thrown
               // exception, which has to be read before the exception body.
               String id = in.read_string();
               // XDException is the only declared application exception here, so any other id is
               // reported as an UnexpectedException that carries that id.
               if (!id.equals("IDL:com/i2/explore/xdapi/XDEx:1.0")) {
                  throw new UnexpectedException(id);
               }

               // The rest of the stream is the XDException value, unmarshalled and thrown as it
               // is.
               throw (XDException)in.read_value(xdExceptionClass != null ? xdExceptionClass : (xdExceptionClass = loadClass("com.i2.explore.xdapi.XDException")));
            } catch (RemarshalException ex) {
               // The request has to be sent again
               result = this.autoLogin(user, token);
               // The result of the resent request is returned straight away; the finally block
               // still releases the current reply.
               return result;
            } finally {
               // Hands the reply stream back to the ORB on every exit, including the ones that
               // throw.
               this._releaseReply(in);
            }

            return result;
         } catch (SystemException ex) {
            // The CORBA system exception becomes the matching java.rmi exception, for example
            // OBJECT_NOT_EXIST becomes NoSuchObjectException, so callers only see the declared
            // RemoteException family.
            throw Util.mapSystemException(ex);
         }
      }
   }

   /**
    * Void operation taking a session and four Strings. The local path copies all five arguments
    * before the servant sees them, and the remote path reads no result on success.
    */
   public void changePassword(EJBSessionInfo session, String user, String oldPassword, String newPassword, String confirmPassword) throws RemoteException, XDException {
      if (Util.isLocal(this)) {
         ServantObject so = this._servant_preinvoke("changePassword", businessClass != null ? businessClass : (businessClass = loadClass("com.i2.explore.jaguar.common.ejbintf.EJBAppConnectionBusiness")));
         if (so == null) {
            // The method is void, so after the retry it returns at once instead of falling into
            // the local dispatch with a null servant.
            this.changePassword(session, user, oldPassword, newPassword, confirmPassword);
            return;
         }

         try {
            // Util.copyObjects copies the arguments as one group, so if two of them refer to the
            // same object, the copies share one object as well.
            Object[] copies = Util.copyObjects(new Object[]{session, user, oldPassword, newPassword, confirmPassword}, this._orb());
            session = (EJBSessionInfo)copies[0];
            user = (String)copies[1];
            oldPassword = (String)copies[2];
            newPassword = (String)copies[3];
            confirmPassword = (String)copies[4];
            ((EJBAppConnectionBusiness)so.servant).changePassword(session, user, oldPassword, newPassword, confirmPassword);
         } catch (Throwable ex) {
            Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
            if (exCopy instanceof XDException) {
               throw (XDException)exCopy;
            } else {
               throw Util.wrapException(exCopy);
            }
         } finally {
            this._servant_postinvoke(so);
         }
      } else {
         try {
            InputStream in = null;

            try {
               // The write order session, user, oldPassword, newPassword, confirmPassword has to
               // match the order the server reads them in.
               OutputStream out = (OutputStream)this._request("changePassword", true);
               out.write_value(session, sessionInfoClass != null ? sessionInfoClass : (sessionInfoClass = loadClass("com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo")));
               out.write_value(user, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
               out.write_value(oldPassword, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
               out.write_value(newPassword, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
               out.write_value(confirmPassword, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
               // A successful void reply has no body, so the returned stream is not kept or read.
               this._invoke(out);
            } catch (ApplicationException ex) {
               in = (InputStream)ex.getInputStream();
               String id = in.read_string();
               if (!id.equals("IDL:com/i2/explore/xdapi/XDEx:1.0")) {
                  throw new UnexpectedException(id);
               }

               // Same XDException decoding as in autoLogin: the id was already checked, and the
               // remaining bytes are the exception value.
               throw (XDException)in.read_value(xdExceptionClass != null ? xdExceptionClass : (xdExceptionClass = loadClass("com.i2.explore.xdapi.XDException")));
            } catch (RemarshalException ex) {
               // A RemarshalException means the ORB needs the request built again, so the full
               // method runs once more and its outcome replaces this attempt.
               this.changePassword(session, user, oldPassword, newPassword, confirmPassword);
               return;
            } finally {
               this._releaseReply(in);
            }

         } catch (SystemException ex) {
            // Same mapping as the other methods, applied to failures from _request or _invoke.
            throw Util.mapSystemException(ex);
         }
      }
   }

   /**
    * Resolves a class by name with Class.forName for every lazily filled Class field.
    * ClassNotFoundException becomes NoClassDefFoundError, an unchecked error, so no stub method
    * has to declare it. Two threads on a first call may both resolve a class and store it, each
    * storing the result of the same lookup.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException ex) {
         throw new NoClassDefFoundError(ex.getMessage());
      }
   }

   /**
    * Maps to the IDL attribute read _get_EJBHome. The home comes back as an object reference,
    * which read_Object turns into an instance of the EJBHome type.
    */
   public EJBHome getEJBHome() throws RemoteException {
      if (Util.isLocal(this)) {
         // Container operations check the local servant against EJBObject, not the business
         // interface.
         ServantObject so = this._servant_preinvoke("_get_EJBHome", ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject")));
         if (so == null) {
            return this.getEJBHome();
         }

         try {
            // The home reference is copied through the ORB before it is returned, as with any
            // local result.
            return (EJBHome)Util.copyObject(((EJBObject)so.servant).getEJBHome(), this._orb());
         } catch (Throwable ex) {
            // Only RemoteException is declared, so every throwable from the servant is copied and
            // then wrapped.
            throw Util.wrapException((Throwable)Util.copyObject(ex, this._orb()));
         } finally {
            this._servant_postinvoke(so);
         }
      } else {
         try {
            org.omg.CORBA.portable.InputStream in = null;

            EJBHome result;
            try {
               in = this._invoke(this._request("_get_EJBHome", true));
               // read_Object with a class argument reads an object reference and gives back an
               // instance of that type rather than an untyped reference.
               result = (EJBHome)in.read_Object(ejbHomeClass != null ? ejbHomeClass : (ejbHomeClass = loadClass("javax.ejb.EJBHome")));
            } catch (ApplicationException ex) {
               in = ex.getInputStream();
               String id = in.read_string();
               // No application exception is declared for this attribute, so any such reply is
               // surfaced as UnexpectedException with its id.
               throw new UnexpectedException(id);
            } catch (RemarshalException ex) {
               // Resends through the whole method, which may now find the servant local.
               result = this.getEJBHome();
               return result;
            } finally {
               this._releaseReply(in);
            }

            return result;
         } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
         }
      }
   }

   /**
    * Reads the bean's Handle through the _get_handle attribute operation.
    */
   public Handle getHandle() throws RemoteException {
      if (Util.isLocal(this)) {
         ServantObject so = this._servant_preinvoke("_get_handle", ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject")));
         if (so == null) {
            return this.getHandle();
         }

         try {
            // The handle from the local servant is copied so the caller cannot change the
            // servant's object.
            return (Handle)Util.copyObject(((EJBObject)so.servant).getHandle(), this._orb());
         } catch (Throwable ex) {
            throw Util.wrapException((Throwable)Util.copyObject(ex, this._orb()));
         } finally {
            this._servant_postinvoke(so);
         }
      } else {
         try {
            InputStream in = null;

            Handle result;
            try {
               in = (InputStream)this._invoke(this._request("_get_handle", true));
               // Handle is read with read_abstract_interface because the reply can carry it either
               // as an object reference or as a serialized value.
               result = (Handle)in.read_abstract_interface(handleClass != null ? handleClass : (handleClass = loadClass("javax.ejb.Handle")));
            } catch (ApplicationException ex) {
               in = (InputStream)ex.getInputStream();
               String id = in.read_string();
               // As with the other EJBObject attributes, no declared exception is expected, so any
               // application exception is unexpected.
               throw new UnexpectedException(id);
            } catch (RemarshalException ex) {
               result = this.getHandle();
               return result;
            } finally {
               this._releaseReply(in);
            }

            return result;
         } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
         }
      }
   }

   /**
    * Fetches the bean's primary key, whose concrete type the stub does not know, through
    * _get_primaryKey.
    */
   public Object getPrimaryKey() throws RemoteException {
      if (Util.isLocal(this)) {
         ServantObject so = this._servant_preinvoke("_get_primaryKey", ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject")));
         if (so == null) {
            return this.getPrimaryKey();
         }

         try {
            // The key is typed only as Object, so it is copied generically through the ORB.
            return Util.copyObject(((EJBObject)so.servant).getPrimaryKey(), this._orb());
         } catch (Throwable ex) {
            throw Util.wrapException((Throwable)Util.copyObject(ex, this._orb()));
         } finally {
            this._servant_postinvoke(so);
         }
      } else {
         try {
            org.omg.CORBA.portable.InputStream in = null;

            Object result;
            try {
               in = this._invoke(this._request("_get_primaryKey", true));
               // With no static type to read against, the reply is an any, and Util.readAny
               // unpacks the Java object inside it.
               result = Util.readAny(in);
            } catch (ApplicationException ex) {
               in = ex.getInputStream();
               String id = in.read_string();
               throw new UnexpectedException(id);
            } catch (RemarshalException ex) {
               // Resends the request and returns whatever key the new attempt yields.
               result = this.getPrimaryKey();
               return result;
            } finally {
               this._releaseReply(in);
            }

            return result;
         } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
         }
      }
   }

   /**
    * Void business call taking only a session. The local path copies the session before dispatch,
    * and the remote path writes it as a single value.
    */
   public void invalidateUserGroups(EJBSessionInfo session) throws RemoteException, XDException {
      if (Util.isLocal(this)) {
         ServantObject so = this._servant_preinvoke("invalidateUserGroups", businessClass != null ? businessClass : (businessClass = loadClass("com.i2.explore.jaguar.common.ejbintf.EJBAppConnectionBusiness")));
         if (so == null) {
            this.invalidateUserGroups(session);
            return;
         }

         try {
            // Copying first means changes the servant makes to the session never reach the
            // caller's object.
            session = (EJBSessionInfo)Util.copyObject(session, this._orb());
            ((EJBAppConnectionBusiness)so.servant).invalidateUserGroups(session);
         } catch (Throwable ex) {
            Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
            if (exCopy instanceof XDException) {
               throw (XDException)exCopy;
            } else {
               throw Util.wrapException(exCopy);
            }
         } finally {
            this._servant_postinvoke(so);
         }
      } else {
         try {
            InputStream in = null;

            try {
               OutputStream out = (OutputStream)this._request("invalidateUserGroups", true);
               // The session is the only argument, written with the cached EJBSessionInfo class.
               out.write_value(session, sessionInfoClass != null ? sessionInfoClass : (sessionInfoClass = loadClass("com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo")));
               this._invoke(out);
            } catch (ApplicationException ex) {
               in = (InputStream)ex.getInputStream();
               String id = in.read_string();
               if (!id.equals("IDL:com/i2/explore/xdapi/XDEx:1.0")) {
                  throw new UnexpectedException(id);
               }

               // XDException decoding identical to the other business methods.
               throw (XDException)in.read_value(xdExceptionClass != null ? xdExceptionClass : (xdExceptionClass = loadClass("com.i2.explore.xdapi.XDException")));
            } catch (RemarshalException ex) {
               // Void, so the method returns after the resent call completes.
               this.invalidateUserGroups(session);
               return;
            } finally {
               this._releaseReply(in);
            }

         } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
         }
      }
   }

   /**
    * Asks whether another EJBObject refers to the same bean. The argument crosses as an object
    * reference and the answer as a CORBA boolean.
    */
   public boolean isIdentical(EJBObject other) throws RemoteException {
      if (Util.isLocal(this)) {
         ServantObject so = this._servant_preinvoke("isIdentical", ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject")));
         if (so == null) {
            return this.isIdentical(other);
         }

         try {
            // The other reference is copied like any local argument before the servant compares
            // it.
            other = (EJBObject)Util.copyObject(other, this._orb());
            return ((EJBObject)so.servant).isIdentical(other);
         } catch (Throwable ex) {
            throw Util.wrapException((Throwable)Util.copyObject(ex, this._orb()));
         } finally {
            this._servant_postinvoke(so);
         }
      } else {
         try {
            org.omg.CORBA.portable.InputStream in = null;

            boolean result;
            try {
               org.omg.CORBA.portable.OutputStream out = this._request("isIdentical", true);
               // Util.writeRemoteObject writes the argument as an object reference, not as a
               // serialized value.
               Util.writeRemoteObject(out, other);
               in = this._invoke(out);
               // The reply is a single boolean read in place with no value-type header.
               result = in.read_boolean();
            } catch (ApplicationException ex) {
               in = ex.getInputStream();
               String id = in.read_string();
               throw new UnexpectedException(id);
            } catch (RemarshalException ex) {
               // The resent call rebuilds the request from the same other reference.
               result = this.isIdentical(other);
               return result;
            } finally {
               this._releaseReply(in);
            }

            return result;
         } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
         }
      }
   }

   /**
    * Login taking three Strings and a force flag, returning a session. The local path passes the
    * arguments uncopied and copies only the returned session and exceptions.
    */
   public EJBSessionInfo login(String user, String password, String profile, boolean force) throws RemoteException, XDException {
      if (Util.isLocal(this)) {
         ServantObject so = this._servant_preinvoke("login", businessClass != null ? businessClass : (businessClass = loadClass("com.i2.explore.jaguar.common.ejbintf.EJBAppConnectionBusiness")));
         if (so == null) {
            return this.login(user, password, profile, force);
         }

         try {
            // The servant's returned session is copied before the caller sees it.
            return (EJBSessionInfo)Util.copyObject(((EJBAppConnectionBusiness)so.servant).login(user, password, profile, force), this._orb());
         } catch (Throwable ex) {
            Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
            if (exCopy instanceof XDException) {
               throw (XDException)exCopy;
            } else {
               throw Util.wrapException(exCopy);
            }
         } finally {
            this._servant_postinvoke(so);
         }
      } else {
         try {
            InputStream in = null;

            EJBSessionInfo result;
            try {
               OutputStream out = (OutputStream)this._request("login", true);
               out.write_value(user, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
               out.write_value(password, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
               out.write_value(profile, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
               // The force flag goes as a CORBA boolean after the three String values; the server
               // reads them in this same order.
               out.write_boolean(force);
               in = (InputStream)this._invoke(out);
               // The new session is read back as an EJBSessionInfo value.
               result = (EJBSessionInfo)in.read_value(sessionInfoClass != null ? sessionInfoClass : (sessionInfoClass = loadClass("com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo")));
            } catch (ApplicationException ex) {
               in = (InputStream)ex.getInputStream();
               String id = in.read_string();
               if (!id.equals("IDL:com/i2/explore/xdapi/XDEx:1.0")) {
                  throw new UnexpectedException(id);
               }

               throw (XDException)in.read_value(xdExceptionClass != null ? xdExceptionClass : (xdExceptionClass = loadClass("com.i2.explore.xdapi.XDException")));
            } catch (RemarshalException ex) {
               // Resent with the same four arguments, including the force flag.
               result = this.login(user, password, profile, force);
               return result;
            } finally {
               this._releaseReply(in);
            }

            return result;
         } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
         }
      }
   }

   /**
    * Same shape as login without the force flag: three String values out, one EJBSessionInfo back.
    */
   public EJBSessionInfo loginWithEncryptPassword(String user, String encryptedPassword, String profile) throws RemoteException, XDException {
      if (Util.isLocal(this)) {
         ServantObject so = this._servant_preinvoke("loginWithEncryptPassword", businessClass != null ? businessClass : (businessClass = loadClass("com.i2.explore.jaguar.common.ejbintf.EJBAppConnectionBusiness")));
         if (so == null) {
            return this.loginWithEncryptPassword(user, encryptedPassword, profile);
         }

         try {
            // Only the returned session and any exception are copied; the three strings go to the
            // servant as they are.
            return (EJBSessionInfo)Util.copyObject(((EJBAppConnectionBusiness)so.servant).loginWithEncryptPassword(user, encryptedPassword, profile), this._orb());
         } catch (Throwable ex) {
            Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
            if (exCopy instanceof XDException) {
               throw (XDException)exCopy;
            } else {
               throw Util.wrapException(exCopy);
            }
         } finally {
            this._servant_postinvoke(so);
         }
      } else {
         try {
            InputStream in = null;

            EJBSessionInfo result;
            try {
               // The operation name has to match the server's operation name exactly for the
               // request to reach this method.
               OutputStream out = (OutputStream)this._request("loginWithEncryptPassword", true);
               out.write_value(user, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
               out.write_value(encryptedPassword, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
               out.write_value(profile, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
               in = (InputStream)this._invoke(out);
               // Success yields a session value; failure comes through the ApplicationException
               // branch below.
               result = (EJBSessionInfo)in.read_value(sessionInfoClass != null ? sessionInfoClass : (sessionInfoClass = loadClass("com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo")));
            } catch (ApplicationException ex) {
               in = (InputStream)ex.getInputStream();
               String id = in.read_string();
               if (!id.equals("IDL:com/i2/explore/xdapi/XDEx:1.0")) {
                  throw new UnexpectedException(id);
               }

               throw (XDException)in.read_value(xdExceptionClass != null ? xdExceptionClass : (xdExceptionClass = loadClass("com.i2.explore.xdapi.XDException")));
            } catch (RemarshalException ex) {
               // A resend calls this method again with the same three strings.
               result = this.loginWithEncryptPassword(user, encryptedPassword, profile);
               return result;
            } finally {
               this._releaseReply(in);
            }

            return result;
         } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
         }
      }
   }

   /**
    * Another three-String login returning a session, marshalled the same way as
    * loginWithEncryptPassword.
    */
   public EJBSessionInfo loginWithSSOCookie(String user, String cookie, String profile) throws RemoteException, XDException {
      if (Util.isLocal(this)) {
         ServantObject so = this._servant_preinvoke("loginWithSSOCookie", businessClass != null ? businessClass : (businessClass = loadClass("com.i2.explore.jaguar.common.ejbintf.EJBAppConnectionBusiness")));
         if (so == null) {
            return this.loginWithSSOCookie(user, cookie, profile);
         }

         try {
            // The servant's result is copied through the ORB, giving the caller value semantics on
            // the local path too.
            return (EJBSessionInfo)Util.copyObject(((EJBAppConnectionBusiness)so.servant).loginWithSSOCookie(user, cookie, profile), this._orb());
         } catch (Throwable ex) {
            Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
            if (exCopy instanceof XDException) {
               throw (XDException)exCopy;
            } else {
               throw Util.wrapException(exCopy);
            }
         } finally {
            this._servant_postinvoke(so);
         }
      } else {
         try {
            InputStream in = null;

            EJBSessionInfo result;
            try {
               // user, cookie and profile are written in that order, each as a String value.
               OutputStream out = (OutputStream)this._request("loginWithSSOCookie", true);
               out.write_value(user, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
               out.write_value(cookie, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
               out.write_value(profile, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
               in = (InputStream)this._invoke(out);
               // The session value is the whole reply body.
               result = (EJBSessionInfo)in.read_value(sessionInfoClass != null ? sessionInfoClass : (sessionInfoClass = loadClass("com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo")));
            } catch (ApplicationException ex) {
               in = (InputStream)ex.getInputStream();
               String id = in.read_string();
               if (!id.equals("IDL:com/i2/explore/xdapi/XDEx:1.0")) {
                  throw new UnexpectedException(id);
               }

               throw (XDException)in.read_value(xdExceptionClass != null ? xdExceptionClass : (xdExceptionClass = loadClass("com.i2.explore.xdapi.XDException")));
            } catch (RemarshalException ex) {
               // The resent call's session becomes this call's result.
               result = this.loginWithSSOCookie(user, cookie, profile);
               return result;
            } finally {
               this._releaseReply(in);
            }

            return result;
         } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
         }
      }
   }

   /**
    * Void business call that passes the session to the servant's logout. The local path copies the
    * session first, and the remote path writes only the session.
    */
   public void logout(EJBSessionInfo session) throws RemoteException, XDException {
      if (Util.isLocal(this)) {
         ServantObject so = this._servant_preinvoke("logout", businessClass != null ? businessClass : (businessClass = loadClass("com.i2.explore.jaguar.common.ejbintf.EJBAppConnectionBusiness")));
         if (so == null) {
            this.logout(session);
            return;
         }

         try {
            // The servant works on a copy, so the caller's session object is not changed by this
            // call.
            session = (EJBSessionInfo)Util.copyObject(session, this._orb());
            ((EJBAppConnectionBusiness)so.servant).logout(session);
         } catch (Throwable ex) {
            Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
            if (exCopy instanceof XDException) {
               throw (XDException)exCopy;
            } else {
               throw Util.wrapException(exCopy);
            }
         } finally {
            this._servant_postinvoke(so);
         }
      } else {
         try {
            InputStream in = null;

            try {
               OutputStream out = (OutputStream)this._request("logout", true);
               // The single session argument is the whole request body.
               out.write_value(session, sessionInfoClass != null ? sessionInfoClass : (sessionInfoClass = loadClass("com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo")));
               this._invoke(out);
            } catch (ApplicationException ex) {
               in = (InputStream)ex.getInputStream();
               String id = in.read_string();
               if (!id.equals("IDL:com/i2/explore/xdapi/XDEx:1.0")) {
                  throw new UnexpectedException(id);
               }

               // The XDException body is unmarshalled with the cached class once the id has
               // matched.
               throw (XDException)in.read_value(xdExceptionClass != null ? xdExceptionClass : (xdExceptionClass = loadClass("com.i2.explore.xdapi.XDException")));
            } catch (RemarshalException ex) {
               // Void, so the method returns once the resent request finishes.
               this.logout(session);
               return;
            } finally {
               this._releaseReply(in);
            }

         } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
         }
      }
   }

   /**
    * Removes the bean through EJBObject. The only declared application exception is
    * RemoveException, which is recognised by its own repository id.
    */
   public void remove() throws RemoteException, RemoveException {
      if (Util.isLocal(this)) {
         // Dispatch checks the servant against EJBObject, as for the other container operations.
         ServantObject so = this._servant_preinvoke("remove", ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject")));
         if (so == null) {
            this.remove();
            return;
         }

         try {
            ((EJBObject)so.servant).remove();
         } catch (Throwable ex) {
            // After copying, a RemoveException is rethrown as declared and any other throwable is
            // wrapped.
            Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
            if (exCopy instanceof RemoveException) {
               throw (RemoveException)exCopy;
            } else {
               throw Util.wrapException(exCopy);
            }
         } finally {
            this._servant_postinvoke(so);
         }
      } else {
         try {
            InputStream in = null;

            try {
               // There are no arguments and no result, so only the exception branches read from a
               // reply stream.
               this._invoke(this._request("remove", true));
            } catch (ApplicationException ex) {
               in = (InputStream)ex.getInputStream();
               String id = in.read_string();
               // Here the expected id is RemoveException's, not XDException's; anything else
               // becomes UnexpectedException.
               if (!id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
                  throw new UnexpectedException(id);
               }

               // The matching reply body is unmarshalled as RemoveException and thrown.
               throw (RemoveException)in.read_value(removeExceptionClass != null ? removeExceptionClass : (removeExceptionClass = loadClass("javax.ejb.RemoveException")));
            } catch (RemarshalException ex) {
               // The request is sent once more through the full method.
               this.remove();
               return;
            } finally {
               this._releaseReply(in);
            }

         } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
         }
      }
   }

   /**
    * Takes a session and returns a new one. On the local path the argument and the result are
    * copied separately, so the caller and the servant hold different session objects.
    */
   public EJBSessionInfo resetUserProfile(EJBSessionInfo session) throws RemoteException, XDException {
      if (Util.isLocal(this)) {
         ServantObject so = this._servant_preinvoke("resetUserProfile", businessClass != null ? businessClass : (businessClass = loadClass("com.i2.explore.jaguar.common.ejbintf.EJBAppConnectionBusiness")));
         if (so == null) {
            return this.resetUserProfile(session);
         }

         try {
            // The incoming session is copied before dispatch, so the servant cannot change the
            // caller's instance.
            session = (EJBSessionInfo)Util.copyObject(session, this._orb());
            // The outgoing session is copied as well, keeping the servant's result private to it.
            return (EJBSessionInfo)Util.copyObject(((EJBAppConnectionBusiness)so.servant).resetUserProfile(session), this._orb());
         } catch (Throwable ex) {
            Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
            if (exCopy instanceof XDException) {
               throw (XDException)exCopy;
            } else {
               throw Util.wrapException(exCopy);
            }
         } finally {
            this._servant_postinvoke(so);
         }
      } else {
         try {
            InputStream in = null;

            EJBSessionInfo result;
            try {
               OutputStream out = (OutputStream)this._request("resetUserProfile", true);
               // One cached class both writes the argument and reads the result, because both are
               // EJBSessionInfo.
               out.write_value(session, sessionInfoClass != null ? sessionInfoClass : (sessionInfoClass = loadClass("com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo")));
               in = (InputStream)this._invoke(out);
               result = (EJBSessionInfo)in.read_value(sessionInfoClass != null ? sessionInfoClass : (sessionInfoClass = loadClass("com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo")));
            } catch (ApplicationException ex) {
               in = (InputStream)ex.getInputStream();
               String id = in.read_string();
               if (!id.equals("IDL:com/i2/explore/xdapi/XDEx:1.0")) {
                  throw new UnexpectedException(id);
               }

               throw (XDException)in.read_value(xdExceptionClass != null ? xdExceptionClass : (xdExceptionClass = loadClass("com.i2.explore.xdapi.XDException")));
            } catch (RemarshalException ex) {
               // The resent call's session is returned as this call's result.
               result = this.resetUserProfile(session);
               return result;
            } finally {
               this._releaseReply(in);
            }

            return result;
         } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
         }
      }
   }

   /**
    * Takes a session and a profile name and returns a session; the local path copies both
    * arguments together and then the result.
    */
   public EJBSessionInfo switchUserProfile(EJBSessionInfo session, String profile) throws RemoteException, XDException {
      if (Util.isLocal(this)) {
         ServantObject so = this._servant_preinvoke("switchUserProfile", businessClass != null ? businessClass : (businessClass = loadClass("com.i2.explore.jaguar.common.ejbintf.EJBAppConnectionBusiness")));
         if (so == null) {
            return this.switchUserProfile(session, profile);
         }

         try {
            // Copying the two arguments in one call keeps any shared references between them
            // shared in the copies.
            Object[] copies = Util.copyObjects(new Object[]{session, profile}, this._orb());
            session = (EJBSessionInfo)copies[0];
            profile = (String)copies[1];
            return (EJBSessionInfo)Util.copyObject(((EJBAppConnectionBusiness)so.servant).switchUserProfile(session, profile), this._orb());
         } catch (Throwable ex) {
            Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
            if (exCopy instanceof XDException) {
               throw (XDException)exCopy;
            } else {
               throw Util.wrapException(exCopy);
            }
         } finally {
            this._servant_postinvoke(so);
         }
      } else {
         try {
            InputStream in = null;

            EJBSessionInfo result;
            try {
               OutputStream out = (OutputStream)this._request("switchUserProfile", true);
               out.write_value(session, sessionInfoClass != null ? sessionInfoClass : (sessionInfoClass = loadClass("com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo")));
               // The profile follows the session on the wire, matching the parameter order.
               out.write_value(profile, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
               in = (InputStream)this._invoke(out);
               // The replacement session is read back with the same cached class used for the
               // argument.
               result = (EJBSessionInfo)in.read_value(sessionInfoClass != null ? sessionInfoClass : (sessionInfoClass = loadClass("com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo")));
            } catch (ApplicationException ex) {
               in = (InputStream)ex.getInputStream();
               String id = in.read_string();
               if (!id.equals("IDL:com/i2/explore/xdapi/XDEx:1.0")) {
                  throw new UnexpectedException(id);
               }

               throw (XDException)in.read_value(xdExceptionClass != null ? xdExceptionClass : (xdExceptionClass = loadClass("com.i2.explore.xdapi.XDException")));
            } catch (RemarshalException ex) {
               // Resent with the original session and profile.
               result = this.switchUserProfile(session, profile);
               return result;
            } finally {
               this._releaseReply(in);
            }

            return result;
         } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
         }
      }
   }

   /**
    * Checks a user and returns a UserInfo. The local path passes id, user and password uncopied
    * and copies only the result and exceptions.
    */
   public UserInfo validateUser(long id, String user, String password) throws RemoteException, XDException {
      if (Util.isLocal(this)) {
         ServantObject so = this._servant_preinvoke("validateUser", businessClass != null ? businessClass : (businessClass = loadClass("com.i2.explore.jaguar.common.ejbintf.EJBAppConnectionBusiness")));
         if (so == null) {
            return this.validateUser(id, user, password);
         }

         try {
            // The UserInfo result is copied through the ORB before it is returned.
            return (UserInfo)Util.copyObject(((EJBAppConnectionBusiness)so.servant).validateUser(id, user, password), this._orb());
         } catch (Throwable ex) {
            Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
            if (exCopy instanceof XDException) {
               throw (XDException)exCopy;
            } else {
               throw Util.wrapException(exCopy);
            }
         } finally {
            this._servant_postinvoke(so);
         }
      } else {
         try {
            InputStream in = null;

            UserInfo result;
            try {
               OutputStream out = (OutputStream)this._request("validateUser", true);
               // The id goes first as a CORBA long long, the 64-bit type that matches Java long,
               // followed by the two strings.
               out.write_longlong(id);
               out.write_value(user, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
               out.write_value(password, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
               in = (InputStream)this._invoke(out);
               // The reply is a UserInfo value, read with its own cached class.
               result = (UserInfo)in.read_value(userInfoClass != null ? userInfoClass : (userInfoClass = loadClass("com.i2.explore.jaguar.common.dbdata.UserInfo")));
            } catch (ApplicationException ex) {
               in = (InputStream)ex.getInputStream();
               // The repository id is stored under a different name here because id is already
               // taken by the parameter.
               String exceptionId = in.read_string();
               if (!exceptionId.equals("IDL:com/i2/explore/xdapi/XDEx:1.0")) {
                  throw new UnexpectedException(exceptionId);
               }

               // XDException decoding identical to the other business methods.
               throw (XDException)in.read_value(xdExceptionClass != null ? xdExceptionClass : (xdExceptionClass = loadClass("com.i2.explore.xdapi.XDException")));
            } catch (RemarshalException ex) {
               // The resent request reuses the same id, user and password.
               result = this.validateUser(id, user, password);
               return result;
            } finally {
               this._releaseReply(in);
            }

            return result;
         } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
         }
      }
   }
}
