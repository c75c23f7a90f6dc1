/*
 * Maps each repository operation onto a FileRepository rooted at the given directory, keyed by the
 * URL's internal form. A select turns a null fetch into ElementNotFoundException. An insert first
 * checks that nothing exists at the key, while update and delete first check that something does.
 * A write therefore fails with a repository exception instead of creating or missing a document.
 */
package com.i2.cis.repository.server.persistence.file;

import com.i2.cis.repository.api.exceptions.ElementNotFoundException;
import com.i2.cis.repository.api.exceptions.NameAlreadyExistsException;
import com.i2.cis.repository.api.exceptions.RepositoryException;
import com.i2.cis.repository.api.urls.URL;
import com.i2.cis.repository.server.persistence.RepositoryPersistencePeer;

import org.jdom.Document;

/**
 * Keeps each document in a file under the repository root; the file's path is the
 * internal form of its URL.
 */
public class RepositoryPersistenceFilePeer implements RepositoryPersistencePeer {

    private FileRepository repository;

    public RepositoryPersistenceFilePeer(String rootDir) {
        repository = new FileRepository(rootDir);
    }

    public Document selectDocument(URL url) throws RepositoryException {
        // A null from fetchJDOM is taken to mean there is no document; no separate existence check
        // is made.
        Document doc = repository.fetchJDOM(url.toInternalForm());
        if (doc == null) {
            throw new ElementNotFoundException("No document at " + url);
        }
        return doc;
    }

    public void insertDocument(URL url, Document doc) throws RepositoryException {
        if (repository.exists(url.toInternalForm())) {
            throw new NameAlreadyExistsException("A document already exists at " + url);
        }
        // Insert and update both write through storeJDOM and differ only in which existence check
        // comes before it.
        repository.storeJDOM(url.toInternalForm(), doc);
    }

    public void updateDocument(URL url, Document doc) throws RepositoryException {
        if (!repository.exists(url.toInternalForm())) {
            throw new ElementNotFoundException("No document at " + url);
        }
        repository.storeJDOM(url.toInternalForm(), doc);
    }

    public void deleteDocument(URL url) throws RepositoryException {
        if (!repository.exists(url.toInternalForm())) {
            throw new ElementNotFoundException("No document at " + url);
        }
        // The existence check is what turns deleting an absent URL into ElementNotFoundException.
        repository.delete(url.toInternalForm());
    }
}
