/*
 * Holds one result object for transport. getValue returns it as given, and toString renders a null
 * value as the text null.
 */
package com.i2.explore.pyexecapi;

import java.io.Serializable;

/**
 * The value of an evaluated expression.
 */
public class VariableValue implements Serializable
{
  private Object _value;

  public VariableValue(Object value)
  {
    _value = value;
  }

  public Object getValue() { return _value; }

  public String toString() { return String.valueOf(_value); }
}
