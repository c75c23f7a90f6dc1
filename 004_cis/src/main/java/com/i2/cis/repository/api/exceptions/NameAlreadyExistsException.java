/*
 * A RepositoryException subtype whose three constructors forward a cause, a message, or a message
 * with its cause to the superclass.
 */
package com.i2.cis.repository.api.exceptions;

public class NameAlreadyExistsException extends RepositoryException {
  public NameAlreadyExistsException(Exception e) {
    super(e);
  }

  public NameAlreadyExistsException(String msg) {
    super(msg);
  }

  public NameAlreadyExistsException(String msg, Exception e) {
    super(msg, e);
  }
}
