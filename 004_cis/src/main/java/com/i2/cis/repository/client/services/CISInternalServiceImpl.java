/*
 * Reads, inserts and updates CIS's own documents by calling the matching repository service method
 * with the same URL and document. Each method turns an RMI RemoteException into
 * RepositoryTransportException and lets any other RepositoryException through, so callers deal
 * with one exception family.
 */
package com.i2.cis.repository.client.services;

import com.i2.cis.repository.api.client.services.CISInternalService;
import com.i2.cis.repository.api.exceptions.RepositoryException;
import com.i2.cis.repository.api.exceptions.RepositoryTransportException;
import com.i2.cis.repository.api.urls.CISInternalURL;
import com.i2.cis.repository.server.RepositoryService;

import java.rmi.RemoteException;

import org.jdom.Document;

/**
 * Provides access to the documents CIS keeps for itself.
 */
public class CISInternalServiceImpl implements CISInternalService {

    private RepositoryService repository;

    public CISInternalServiceImpl(RepositoryService rep) {
        repository = rep;
    }

    public Document getDocument(CISInternalURL url) throws RepositoryException {
        try {
            // Unlike AdapterConfigServiceImpl, a missing document is not turned into null here;
            // the ElementNotFoundException reaches the caller.
            return repository.selectDocument(url);
        } catch (RemoteException e) {
            throw new RepositoryTransportException(e);
        }
    }

    public void insertDocument(CISInternalURL url, Document doc) throws RepositoryException {
        try {
            repository.insertDocument(url, doc);
        } catch (RemoteException e) {
            throw new RepositoryTransportException(e);
        }
    }

    public void updateDocument(CISInternalURL url, Document doc) throws RepositoryException {
        try {
            repository.updateDocument(url, doc);
        } catch (RemoteException e) {
            throw new RepositoryTransportException(e);
        }
    }
}
