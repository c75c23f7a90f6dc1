/*
 * Runs a form's query and reads the fetched rows by index; executeQuery must come before getXDItem
 * or getStringValue.
 */
package com.i2.explore.xdapi;

/** The items that a form queries. */
public interface XDItemSet {

    void setBatchSize(int batchSize) throws XDException;

    int executeQuery() throws XDException;

    XDItem getXDItem(int row) throws XDException;

    String getStringValue(int row, XDFormProperty property) throws XDException;

    int getTotalItemCount() throws XDException;

    XDForm getXDForm() throws XDException;
}
