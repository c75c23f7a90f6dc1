package com.i2.cis.repository.server.builder;

import com.i2.cis.repository.api.exceptions.RepositoryException;

import java.io.FileNotFoundException;

import org.jdom.Document;

/**
 * Builds the documents of one kind of repository URL.
 */
public interface DocumentResolver {

    /**
     * A copy of the document with its imports and variables resolved; the document itself
     * is left as it is.
     */
    public Document resloveImportsAndVariables(Document doc) throws RepositoryException;

    /**
     * Reads a document from a file or URL, leaving its imports of repository URLs in place.
     */
    public Document buildWithoutCISImports(String location) throws FileNotFoundException, RepositoryException;
}
