/*
 * A RepositoryException subtype whose three constructors hand a cause, a message, or both straight
 * to the superclass.
 */
package com.i2.cis.repository.api.exceptions;

public class ElementNotFoundException extends RepositoryException {
  public ElementNotFoundException(Exception e) {
    super(e);
  }

  public ElementNotFoundException(String msg) {
    super(msg);
  }

  public ElementNotFoundException(String msg, Exception e) {
    super(msg, e);
  }
}
