package com.i2.explore.jaguar.common.dbdata;

import java.io.Serializable;

/**
 * An image file of the image area: its name (path below the area) and contents.
 */
public class ImageData implements Serializable
{
  private String _name;
  private byte[] _data;

  public ImageData(String name, byte[] data)
  {
    _name = name;
    _data = data;
  }

  public String getName() { return _name; }
  public byte[] getData() { return _data; }
}
