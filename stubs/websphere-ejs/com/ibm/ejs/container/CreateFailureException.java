/*
 * Stand-in for the application server's EJB container class of the same name (com.ibm.ejs.container).
 * A CreateException that carries the unexpected throwable a create failed with.
 */
package com.ibm.ejs.container;

import javax.ejb.CreateException;

public class CreateFailureException extends CreateException
{
  public CreateFailureException(Throwable ex)
  {
    super(String.valueOf(ex));
    initCause(ex);
  }
}
