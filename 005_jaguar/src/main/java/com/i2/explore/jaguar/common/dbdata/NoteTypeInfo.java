/*
 * Immutable record of one note type. It holds an id plus a label and a description in the language
 * named by languageCode; all four values are set once in the constructor and then only read.
 */
package com.i2.explore.jaguar.common.dbdata;

import java.io.Serializable;

/**
 * A note type: label and description in one language.
 */
public class NoteTypeInfo implements Serializable
{
  private long _id;
  private String _label;
  private String _description;
  private String _languageCode;

  public NoteTypeInfo(long id, String label, String description, String languageCode)
  {
    _id = id;
    _label = label;
    _description = description;
    _languageCode = languageCode;
  }

  public long getId() { return _id; }
  public String getLabel() { return _label; }
  public String getDescription() { return _description; }
  public String getLanguageCode() { return _languageCode; }
}
