package com.i2.cis.repository.server;

import com.i2.cis.repository.api.exceptions.RepositoryException;
import com.i2.cis.repository.api.urls.URL;

import java.rmi.Remote;
import java.rmi.RemoteException;

import org.jdom.Document;

/**
 * The repository: stores XML documents by repository URL. Served over RMI by
 * RemoteRepositoryServer, or used in process through LocalRepositoryServer.
 */
public interface RepositoryService extends Remote {

    public void deleteDocument(URL url) throws RepositoryException, RemoteException;

    public void insertDocument(URL url, Document doc) throws RepositoryException, RemoteException;

    public Document selectDocument(URL url) throws RepositoryException, RemoteException;

    /**
     * The document with its imports and variables resolved by the URL's document resolver.
     */
    public Document selectRelolvedDocument(URL url) throws RepositoryException, RemoteException;

    public void updateDocument(URL url, Document doc) throws RepositoryException, RemoteException;
}
