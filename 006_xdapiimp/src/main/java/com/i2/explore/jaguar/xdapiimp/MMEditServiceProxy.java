/*
 * Forwards note creation, change and deletion to an EJBMMEditService. Each call fetches the
 * connection's current session and passes it as the first argument. Any RemoteException is wrapped
 * as an XDException whose message starts with the method name. If no one is logged in,
 * getSessionInfo throws "Not logged in" before the service is reached.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.NotesInfo;
import com.i2.explore.jaguar.common.ejbintf.EJBMMEditService;
import com.i2.explore.xdapi.XDException;

import java.rmi.RemoteException;

/** The MMEdit service as the XD API objects call it: the connection's session is added to each call. */
class MMEditServiceProxy {

    /**
     * The session is read from the connection on every call rather than stored, so a later logout
     * or login takes effect at once.
     */
    private XDBaseConnectionImp _connection;
    private EJBMMEditService _service;

    MMEditServiceProxy(XDBaseConnectionImp connection, EJBMMEditService service) {
        _connection = connection;
        _service = service;
    }

    NotesInfo createNewNote(long ownerId, String synopsis, String text, long typeId) throws XDException {
        try {
            return _service.createNewNote(_connection.getSessionInfo(), ownerId, synopsis, text, typeId);
        } catch (RemoteException ex) {
            // If the failure's detail is not an XDException, the message becomes, for example,
            // "createNewNote: server call failed: " followed by the cause's message.
            throw ExceptionFactory.convertRemoteException("createNewNote:", ex);
        }
    }

    void deleteNote(long noteId, long ownerId, String ownerClass) throws XDException {
        try {
            _service.deleteNote(_connection.getSessionInfo(), noteId, ownerId, ownerClass);
        } catch (RemoteException ex) {
            throw ExceptionFactory.convertRemoteException("deleteNote:", ex);
        }
    }

    /**
     * The new flags mark which of label, text and type are to be changed; their values pass to the
     * service unchanged.
     */
    NotesInfo modifyNote(long noteId, boolean newLabel, String synopsis, boolean newText, String text,
            boolean newType, long typeId, long ownerId, String ownerClass) throws XDException {
        try {
            return _service.modifyNote(_connection.getSessionInfo(), noteId, newLabel, synopsis, newText, text,
                    newType, typeId, ownerId, ownerClass);
        } catch (RemoteException ex) {
            throw ExceptionFactory.convertRemoteException("modifyNote:", ex);
        }
    }
}
