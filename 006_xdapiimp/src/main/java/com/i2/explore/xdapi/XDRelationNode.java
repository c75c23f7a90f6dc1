package com.i2.explore.xdapi;

/** One node of a relation path: a class, the pointer property crossed and its direction. */
public interface XDRelationNode {

    XDRelationDirectionENC getRelationDirection() throws XDException;

    XDClass getXDClass() throws XDException;

    XDProperty getXDProperty() throws XDException;
}
