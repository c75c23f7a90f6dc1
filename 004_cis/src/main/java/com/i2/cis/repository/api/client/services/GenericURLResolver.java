/*
 * A contract for reading the content of any repository URL, either as a parsed JDOM document or as
 * a byte stream; both forms report failures as RepositoryException.
 */
package com.i2.cis.repository.api.client.services;

import com.i2.cis.repository.api.exceptions.RepositoryException;
import com.i2.cis.repository.api.urls.URL;

import java.io.InputStream;

import org.jdom.Document;

/**
 * Reads the document of any repository URL.
 */
public interface GenericURLResolver {
    public Document getDocument(URL url) throws RepositoryException;

    public InputStream getInputStream(URL url) throws RepositoryException;
}
