package com.i2.explore.xdapi;

/** A unit of measure. */
public interface XDUOM extends XDObject {
}
