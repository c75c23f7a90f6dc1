/*
 * Describes a class property: its names, display and valid-value types, owning class, and how its
 * numbers are displayed.
 */
package com.i2.explore.xdapi;

/** A property of a class. */
public interface XDProperty {

    String getDBName() throws XDException;

    String getLabel() throws XDException;

    XDDataTypeENC getDisplayType() throws XDException;

    XDVVTypeENC getValidValueType() throws XDException;

    XDClass getOwningXDClass() throws XDException;

    /**
     * These six display settings match the property arguments of XDLocaleInfo's longest
     * formatDouble.
     */
    int getDisplayPrecision() throws XDException;

    XDUOM getDisplayXDUOM() throws XDException;

    XDUnitDisplayPositionENC getUnitDisplayPosition() throws XDException;

    boolean isCommaDisplayed() throws XDException;

    boolean isScientificNotation() throws XDException;

    boolean isCurrency() throws XDException;
}
