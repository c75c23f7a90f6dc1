/*
 * Reads a note attached to an object and stages changes to it. The setters and setEditOperation
 * stage a change, and executeEdit sends it. After that call, the edit status, message and
 * exception report the outcome.
 */
package com.i2.explore.xdapi;

/** A note on one owning object; edits are staged and sent by executeEdit. */
public interface XDNote extends XDObject {

    String getText() throws XDException;

    String getTextCreationTimestamp() throws XDException;

    /**
     * The same creation timestamp as the previous getter, returned as an XDValue.
     */
    XDValue getTextCreationTimestampAsXDValue() throws XDException;

    XDNoteType getXDNoteType() throws XDException;

    boolean isUrgent() throws XDException;

    String getLanguageCode() throws XDException;

    String getLabel() throws XDException;

    boolean isPrivate() throws XDException;

    boolean isAttachedToClass() throws XDException;

    boolean isAttachedToItem() throws XDException;

    void setText(String text) throws XDException;

    void setLabel(String label) throws XDException;

    void setXDNoteType(XDNoteType type) throws XDException;

    boolean executeEdit() throws XDException;

    /**
     * Declared without XDException, unlike the other edit accessors.
     */
    String getEditMessage();

    XDEditOperationENC getEditOperation() throws XDException;

    XDEditStatusENC getEditStatus() throws XDException;

    XDException getEditXDException() throws XDException;

    void setEditOperation(XDEditOperationENC oper) throws XDException;
}
