/*
 * Exposes the user record of a connection, with the record's id as the object id and its name as
 * the label.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.UserInfo;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDUser;

/** The user that a connection is logged in as. */
public class XDUserImp extends XDObjectImp implements XDUser {

    UserInfo _userInfo;

    XDUserImp(XDBaseConnectionImp connection, UserInfo userInfo) throws XDException {
        // The id becomes the object id, so two user objects compare equal when their ids match.
        super(userInfo.getId(), connection);
        _userInfo = userInfo;
    }

    public String getLabel() throws XDException {
        return _userInfo.getName();
    }
}
