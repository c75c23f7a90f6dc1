package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDItem;
import com.i2.explore.xdapi.XDTimeZoneInfo;

/** A time zone, read from its item of class S_TMZ_CLASS. */
public class XDTimeZoneInfoImp extends XDObjectImp implements XDTimeZoneInfo {

    private XDItemImp _item;

    XDTimeZoneInfoImp(XDBaseConnectionImp connection, XDItem item) throws XDException {
        super(Long.parseLong(item.getObjectID()), connection);
        _item = (XDItemImp) item;
    }

    /** The time zone's name, e.g. Europe/Berlin. */
    public String getLabel() throws XDException {
        return _item.getStringValue(_item._itemSet._form.getXDFormPropertyByDBName("S_TMZ_NAME"));
    }
}
