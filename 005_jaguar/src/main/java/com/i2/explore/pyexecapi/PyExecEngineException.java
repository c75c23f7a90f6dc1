package com.i2.explore.pyexecapi;

/**
 * Application exception of the Python expression engine: the expression could not be evaluated.
 */
public class PyExecEngineException extends Exception
{
  public PyExecEngineException(String message)
  {
    super(message);
  }
}
