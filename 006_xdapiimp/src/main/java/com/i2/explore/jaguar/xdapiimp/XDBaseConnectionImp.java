/*
 * Connects to the server as one user. login looks up the EJB homes through JNDI and logs in
 * through the AppConnection service. It then creates the query, MMEdit, user and class-browser
 * services and keeps the session. The proxies and the XD API objects get that session from
 * getSessionInfo, which fails until a login has succeeded. Locale, note types and XDClass objects
 * are fetched lazily and cached. login clears these caches.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.FormOptions;
import com.i2.explore.jaguar.common.dbdata.NoteTypeInfo;
import com.i2.explore.jaguar.common.dbdata.TableInfo;
import com.i2.explore.jaguar.common.ejbintf.EJBAppConnection;
import com.i2.explore.jaguar.common.ejbintf.EJBAppConnectionHome;
import com.i2.explore.jaguar.common.ejbintf.EJBClassBrowserService;
import com.i2.explore.jaguar.common.ejbintf.EJBClassBrowserServiceHome;
import com.i2.explore.jaguar.common.ejbintf.EJBMMEditServiceHome;
import com.i2.explore.jaguar.common.ejbintf.EJBQueryServiceHome;
import com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo;
import com.i2.explore.jaguar.common.ejbintf.EJBUserService;
import com.i2.explore.jaguar.common.ejbintf.EJBUserServiceHome;
import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDLocaleInfo;
import com.i2.explore.xdapi.XDNoteType;
import com.i2.explore.xdapi.XDUser;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * A connection to the server: it looks the EJB homes up through JNDI (the environment given, or
 * jndi.properties), logs in through the AppConnection service and hands the XD API objects the
 * services with the session of that login.
 */
public class XDBaseConnectionImp implements XDConnection {

    /**
     * Package-visible so that XDClassImp can use the same options for every form it builds, and
     * for field-tree lookups.
     */
    FormOptions _formOptions = new FormOptions();

    private Hashtable _environment;
    private EJBAppConnection _appConnection;
    private EJBSessionInfo _sessionInfo;
    private MMEditServiceProxy _mmEditService;
    private QueryServiceProxy _queryService;
    private EJBUserService _userService;
    private EJBClassBrowserService _classBrowserService;

    private XDUserImp _user;
    private XDLocaleInfoImp _localeInfo;
    private XDNoteType[] _noteTypes;
    /**
     * Maps a class's database name to its XDClassImp, so each class's field tree is fetched once
     * per login.
     */
    private Hashtable _classes = new Hashtable();
    private boolean _hasBeenEdited = false;

    /** @param environment the JNDI environment of the server; null uses jndi.properties */
    public XDBaseConnectionImp(Hashtable environment) {
        _environment = environment;
    }

    /** Logs in and opens the services that the XD API objects use. */
    public void login(String userName, String password) throws XDException {
        // These caches are cleared first, so a login as another user does not reuse data of the
        // previous one.
        _localeInfo = null;
        _noteTypes = null;
        _classes.clear();
        // Holds the new session until every step has succeeded; a non-null value in finally means
        // a partial login to undo.
        EJBSessionInfo session = null;
        try {
            Context ctx = new InitialContext(_environment);
            _appConnection = ((EJBAppConnectionHome) ctx.lookup("EJBAppConnectionHome")).create();
            session = _appConnection.login(userName, password, null, false);
            // Stored before the services are opened, because getUserInfo below reads _sessionInfo
            // directly.
            _sessionInfo = session;

            _queryService = new QueryServiceProxy(this,
                    ((EJBQueryServiceHome) ctx.lookup("EJBQueryServiceHome")).create());
            _mmEditService = new MMEditServiceProxy(this,
                    ((EJBMMEditServiceHome) ctx.lookup("EJBMMEditServiceHome")).create());
            _userService = ((EJBUserServiceHome) ctx.lookup("EJBUserServiceHome")).create();
            _classBrowserService = ((EJBClassBrowserServiceHome) ctx.lookup("EJBClassBrowserServiceHome")).create();

            _user = new XDUserImp(this, _userService.getUserInfo(_sessionInfo, userName));
            // Marks success, so the finally block leaves the session in place.
            session = null;
        } catch (NamingException ex) {
            throw new XDException(ex, "login: server not found: " + ex.getMessage());
        } catch (CreateException ex) {
            throw new XDException(ex, "login: service not created: " + ex.getMessage());
        } catch (RemoteException ex) {
            throw ExceptionFactory.convertRemoteException("login:", ex);
        } finally {
            // On any failure after the server login, unchecked exceptions included, the session is
            // dropped and logged out on the server. Errors from that logout are ignored, so the
            // original exception is what the caller sees.
            if (session != null) {
                _sessionInfo = null;
                try {
                    _appConnection.logout(session);
                } catch (Exception ex) {
                }
            }
        }
    }

    public void logout() throws XDException {
        try {
            // _sessionInfo is cleared only after the server logout succeeds; if that fails, the
            // connection stays logged in. The services and caches are kept either way.
            _appConnection.logout(_sessionInfo);
            _sessionInfo = null;
        } catch (RemoteException ex) {
            throw ExceptionFactory.convertRemoteException("logout:", ex);
        }
    }

    public XDUser getXDUser() throws XDException {
        return _user;
    }

    public XDLocaleInfo getXDLocaleInfo() throws XDException {
        // Fetched on first use, then reused until the next login.
        if (_localeInfo == null) {
            try {
                _localeInfo = new XDLocaleInfoImp(this,
                        _userService.getLocale(getSessionInfo(), _user._userInfo.getLocaleID()));
            } catch (RemoteException ex) {
                throw ExceptionFactory.convertRemoteException("getXDLocaleInfo:", ex);
            }
        }
        return _localeInfo;
    }

    public XDNoteType[] getXDNoteTypes() throws XDException {
        if (_noteTypes == null) {
            Vector infos = getQueryService().getNoteTypes();
            // The array keeps the order of the infos the server returned, one XDNoteTypeImp for
            // each.
            XDNoteType[] types = new XDNoteType[infos.size()];
            for (int i = 0; i < types.length; i++)
                types[i] = new XDNoteTypeImp(this, (NoteTypeInfo) infos.elementAt(i));
            _noteTypes = types;
        }
        return _noteTypes;
    }

    public XDClass getXDClassByDBName(String dbName) throws XDException {
        XDClassImp xdClass = (XDClassImp) _classes.get(dbName);
        if (xdClass == null) {
            // getQueryService throws when not logged in, so nothing is cached without a session.
            xdClass = new XDClassImp(this, dbName, getQueryService().getPropPreferredFieldTree(dbName, _formOptions));
            _classes.put(dbName, xdClass);
        }
        return xdClass;
    }

    public XDClass getRootXDClass() throws XDException {
        try {
            TableInfo root = _classBrowserService.getRootTable(getSessionInfo());
            // Goes through the cache, so the root class is the same object that getXDClassByDBName
            // returns for that name.
            return getXDClassByDBName(root.getName());
        } catch (RemoteException ex) {
            throw ExceptionFactory.convertRemoteException("getRootXDClass:", ex);
        }
    }

    /** The direct subclasses of a class, from the class browser service. */
    XDClass[] getSubXDClasses(String dbName) throws XDException {
        try {
            Vector children = _classBrowserService.getTableChildren(getSessionInfo(), dbName, 0, -1).getChildren();
            XDClass[] subClasses = new XDClass[children.size()];
            for (int i = 0; i < subClasses.length; i++)
                subClasses[i] = getXDClassByDBName(((TableInfo) children.elementAt(i)).getName());
            return subClasses;
        } catch (RemoteException ex) {
            throw ExceptionFactory.convertRemoteException("getSubXDClasses:", ex);
        }
    }

    void setHasBeenEdited() {
        _hasBeenEdited = true;
    }

    EJBSessionInfo getSessionInfo() throws XDException {
        // The single login check that every session-using path goes through.
        if (_sessionInfo == null)
            throw new XDException("Not logged in");
        return _sessionInfo;
    }

    MMEditServiceProxy getMMEditService() throws XDException {
        // Called only for its check; the returned session is not needed here.
        getSessionInfo();
        return _mmEditService;
    }

    QueryServiceProxy getQueryService() throws XDException {
        getSessionInfo();
        return _queryService;
    }
}
