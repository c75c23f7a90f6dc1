package com.i2.explore.xdapi;

/**
 * The checked exception of the XD API and of every EJB service behind it.
 */
public class XDException extends Exception
{
  public XDException(String message)
  {
    super(message);
  }

  public XDException(Throwable cause, String message)
  {
    super(message, cause);
  }
}
