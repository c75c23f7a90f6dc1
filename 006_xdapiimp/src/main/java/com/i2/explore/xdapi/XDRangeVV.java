package com.i2.explore.xdapi;

/** The minimum and maximum valid value of a numeric property. */
public interface XDRangeVV extends XDItem {

    String getMinValue() throws XDException;

    String getMaxValue() throws XDException;
}
