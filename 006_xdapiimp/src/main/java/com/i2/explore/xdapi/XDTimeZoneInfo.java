package com.i2.explore.xdapi;

/** The time zone of a locale. */
public interface XDTimeZoneInfo extends XDObject {

    String getLabel() throws XDException;
}
