package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.xdapi.XDException;

import java.rmi.RemoteException;

/** Turns the exceptions of local checks and of server calls into the XDExceptions that callers see. */
class ExceptionFactory {

    static XDException convertLocalException(XDException ex) {
        return ex;
    }

    static XDException convertRemoteException(String where, XDException ex) {
        return new XDException(ex, where + " " + ex.getMessage());
    }

    static XDException convertRemoteException(String where, RemoteException ex) {
        Throwable cause = ex.detail != null ? ex.detail : ex;
        if (cause instanceof XDException)
            return convertRemoteException(where, (XDException) cause);
        return new XDException(cause, where + " server call failed: " + cause.getMessage());
    }
}
