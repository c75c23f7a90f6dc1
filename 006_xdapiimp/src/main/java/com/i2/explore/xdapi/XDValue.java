package com.i2.explore.xdapi;

/** A value in canonical (or localized) text form with its data type and unit of measure. */
public class XDValue {

    private String _value;
    private boolean _localized;
    private XDDataTypeENC _dataType;
    private XDUOM _uom;

    public XDValue(String value, boolean localized, XDDataTypeENC dataType, XDUOM uom) {
        _value = value;
        _localized = localized;
        _dataType = dataType;
        _uom = uom;
    }
}
