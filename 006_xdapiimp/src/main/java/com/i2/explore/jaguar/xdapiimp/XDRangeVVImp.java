package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDRangeVV;

/** The one row of a range valid-value set: the minimum in the first cell, the maximum in the second. */
public class XDRangeVVImp extends XDItemImp implements XDRangeVV {

    XDRangeVVImp(int numCols, XDItemSetImp itemSet, XDBaseConnectionImp connection, String objectID)
            throws XDException {
        super(numCols, itemSet, connection, objectID);
    }

    public String getMinValue() throws XDException {
        return _cells[0] == null ? null : _cells[0].toString();
    }

    public String getMaxValue() throws XDException {
        return _cells[1] == null ? null : _cells[1].toString();
    }
}
