package com.i2.cis.repository.server.notification;

import com.i2.cis.repository.api.exceptions.RepositoryException;

/**
 * Told of every change of the repository; a RepositoryException refuses the change.
 */
public interface RepositoryEventListener {

    public void registerPerformed(RepositoryEvent event) throws RepositoryException;

    public void updatePerformed(RepositoryEvent event) throws RepositoryException;

    public void unregsiterPerformed(RepositoryEvent event) throws RepositoryException;
}
