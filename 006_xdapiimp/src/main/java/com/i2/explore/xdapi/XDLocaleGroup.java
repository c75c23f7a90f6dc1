package com.i2.explore.xdapi;

/** The group that a locale belongs to. */
public interface XDLocaleGroup extends XDObject {
}
