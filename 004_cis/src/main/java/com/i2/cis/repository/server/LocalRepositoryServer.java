/*
 * Runs the repository in the caller's own process. On start it registers itself as the event
 * listener of a RepositoryServiceImpl, creates the local client over the service, and then lets
 * the base class finish starting.
 */
package com.i2.cis.repository.server;

import com.i2.cis.repository.api.client.RepositoryClientFactory;
import com.i2.cis.repository.api.exceptions.RepositoryException;
import com.i2.cis.repository.client.RepositoryClientImpl;

/**
 * Repository server running in the client's own process, over a repository service
 * created there.
 */
public class LocalRepositoryServer extends RepositoryServer
{
    private RepositoryService repository;

    public LocalRepositoryServer(RepositoryService repository)
    {
        super();
        this.repository = repository;
    }

    public void startServer() throws RepositoryException
    {
        // Any other RepositoryService implementation gets no event listener.
        if (repository instanceof RepositoryServiceImpl)
        {
            ((RepositoryServiceImpl) repository).setRepositoryEventListener(this);
        }
        client = new RepositoryClientImpl(repository, RepositoryClientFactory.LOCAL_REPOSITORY);
        super.startServer();
    }
}
