/*
 * Describes a note type by label, language code and description, each with a getter and a setter.
 */
package com.i2.explore.xdapi;

/** A type of note. */
public interface XDNoteType extends XDObject {

    void setLabel(String label) throws XDException;

    String getLabel() throws XDException;

    void setLanguageCode(String code) throws XDException;

    String getLanguageCode() throws XDException;

    void setDescription(String description) throws XDException;

    String getDescription() throws XDException;
}
