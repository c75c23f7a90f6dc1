/*
 * Wraps a server locale group and uses its id as the object id, so equality and hashing follow
 * that id.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.LocaleGroup;
import com.i2.explore.xdapi.XDLocaleGroup;

/** The group of a locale. */
public class XDLocaleGroupImp extends XDObjectImp implements XDLocaleGroup {

    private LocaleGroup _localeGroup;

    XDLocaleGroupImp(XDBaseConnectionImp connection, LocaleGroup localeGroup) {
        super(connection);
        _localeGroup = localeGroup;
        // Set after super because the XDObjectImp constructor used here takes no id.
        setObjectIDValue(localeGroup.getId());
    }
}
