/*
 * Reads adapter configuration documents directly through the repository service's plain select,
 * without resolving their imports or variables.
 */
package com.i2.cis.repository.client.services;

import com.i2.cis.repository.api.client.services.AdapterConfigService;
import com.i2.cis.repository.api.exceptions.ElementNotFoundException;
import com.i2.cis.repository.api.exceptions.RepositoryException;
import com.i2.cis.repository.api.exceptions.RepositoryTransportException;
import com.i2.cis.repository.api.urls.AdapterConfigURL;
import com.i2.cis.repository.server.RepositoryService;

import java.rmi.RemoteException;

import org.jdom.Document;

/**
 * Provides access to the adapter config documents.
 */
public class AdapterConfigServiceImpl implements AdapterConfigService {

    private RepositoryService repository;

    public AdapterConfigServiceImpl(RepositoryService rep) {
        repository = rep;
    }

    public Document getAdapterConfig(AdapterConfigURL url) throws RepositoryException {
        try {
            return repository.selectDocument(url);
        } catch (ElementNotFoundException e) {
            return null;
        } catch (RemoteException e) {
            // RMI failures are wrapped as RepositoryTransportException; any other
            // RepositoryException passes through unchanged.
            throw new RepositoryTransportException(e);
        }
    }
}
