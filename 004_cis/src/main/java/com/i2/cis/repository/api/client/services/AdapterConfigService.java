package com.i2.cis.repository.api.client.services;

import com.i2.cis.repository.api.exceptions.RepositoryException;
import com.i2.cis.repository.api.urls.AdapterConfigURL;

import org.jdom.Document;

/**
 * Access to the adapter configuration documents.
 */
public interface AdapterConfigService {
    /**
     * Retrieve the adapter config document with the specified url, or null if there is none.
     */
    public Document getAdapterConfig(AdapterConfigURL url) throws RepositoryException;
}
