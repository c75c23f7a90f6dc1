package com.i2.explore.jaguar.common.dbdata;

import java.io.Serializable;

/**
 * A shopping cart of a user or group.
 */
public class ShoppingCart implements Serializable
{
  private String _name;

  public ShoppingCart(String name)
  {
    _name = name;
  }

  public String getName() { return _name; }
}
