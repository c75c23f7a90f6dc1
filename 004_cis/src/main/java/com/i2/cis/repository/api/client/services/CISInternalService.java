package com.i2.cis.repository.api.client.services;

import com.i2.cis.repository.api.exceptions.RepositoryException;
import com.i2.cis.repository.api.urls.CISInternalURL;

import org.jdom.Document;

/**
 * Access to the documents that CIS keeps for itself in the repository.
 */
public interface CISInternalService {
    /**
     * Retrieve the document; ElementNotFoundException if there is none.
     */
    public Document getDocument(CISInternalURL url) throws RepositoryException;

    public void insertDocument(CISInternalURL url, Document doc) throws RepositoryException;

    public void updateDocument(CISInternalURL url, Document doc) throws RepositoryException;
}
