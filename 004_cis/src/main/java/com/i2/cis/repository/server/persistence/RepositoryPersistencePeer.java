package com.i2.cis.repository.server.persistence;

import com.i2.cis.repository.api.exceptions.RepositoryException;
import com.i2.cis.repository.api.urls.URL;

import org.jdom.Document;

/**
 * Where the repository service keeps its documents.
 */
public interface RepositoryPersistencePeer {

    /**
     * @throws com.i2.cis.repository.api.exceptions.ElementNotFoundException if there is none
     */
    public Document selectDocument(URL url) throws RepositoryException;

    /**
     * @throws com.i2.cis.repository.api.exceptions.NameAlreadyExistsException if there is one
     */
    public void insertDocument(URL url, Document doc) throws RepositoryException;

    public void updateDocument(URL url, Document doc) throws RepositoryException;

    public void deleteDocument(URL url) throws RepositoryException;
}
