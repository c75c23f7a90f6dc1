/*
 * Reads any repository URL through the repository service's resolved select, so the URL's document
 * resolver has already filled in imports and variables. The stream form reuses that document and
 * serializes it into memory.
 */
package com.i2.cis.repository.client.services;

import com.i2.cis.repository.api.client.services.GenericURLResolver;
import com.i2.cis.repository.api.exceptions.RepositoryException;
import com.i2.cis.repository.api.exceptions.RepositoryTransportException;
import com.i2.cis.repository.api.urls.URL;
import com.i2.cis.repository.server.RepositoryService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;

import org.jdom.Document;
import org.jdom.output.XMLOutputter;

/**
 * Reads the document of any repository URL, with its imports and variables resolved.
 */
public class GenericURLResolverImpl implements GenericURLResolver {

    private RepositoryService repository;

    public GenericURLResolverImpl(RepositoryService rep) {
        repository = rep;
    }

    public Document getDocument(URL url) throws RepositoryException {
        try {
            return repository.selectRelolvedDocument(url);
        } catch (RemoteException e) {
            throw new RepositoryTransportException(e);
        }
    }

    public InputStream getInputStream(URL url) throws RepositoryException {
        Document doc = getDocument(url);
        // The whole document is written with XMLOutputter's default format into a byte array, and
        // the returned stream reads only those bytes.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            new XMLOutputter().output(doc, bytes);
        } catch (IOException e) {
            // A write failure into the in-memory buffer is wrapped as a plain RepositoryException.
            throw new RepositoryException(e);
        }
        return new ByteArrayInputStream(bytes.toByteArray());
    }
}
