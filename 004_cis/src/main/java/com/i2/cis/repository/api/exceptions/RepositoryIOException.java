/*
 * A RepositoryException subtype whose three constructors forward a cause, a message, or a message
 * with its cause to the superclass.
 */
package com.i2.cis.repository.api.exceptions;

public class RepositoryIOException extends RepositoryException {
  public RepositoryIOException(Exception cause) {
    super(cause);
  }

  public RepositoryIOException(String message) {
    super(message);
  }

  public RepositoryIOException(String message, Exception cause) {
    super(message, cause);
  }
}
