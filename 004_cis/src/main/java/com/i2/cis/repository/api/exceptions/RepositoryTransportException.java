/*
 * A RepositoryException subtype; ConfigServiceImpl wraps every RemoteException from the repository
 * in it, and each constructor just forwards to the superclass.
 */
package com.i2.cis.repository.api.exceptions;

public class RepositoryTransportException extends RepositoryException {
  public RepositoryTransportException(Exception cause) {
    super(cause);
  }

  public RepositoryTransportException(String message) {
    super(message);
  }

  public RepositoryTransportException(String message, Exception cause) {
    super(message, cause);
  }
}
