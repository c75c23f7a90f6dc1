package com.i2.cis.repository.api.client.services;

import com.i2.cis.repository.api.exceptions.RepositoryException;
import com.i2.cis.repository.api.urls.ConfigURL;

import java.io.FileNotFoundException;

import org.jdom.Document;

/**
 * The registering and updating methods may throw FileNotFoundException, so the source document is
 * read from a location the caller supplies.
 */
public interface ConfigService {
    /**
     * Retrieve the config document with the specified url.
     */
    public Document getConfig(ConfigURL url) throws RepositoryException;
    /**
     * Register a new config document.
     */
    public void registerConfig(ConfigURL docURL, String docLocation)
        throws RepositoryException, FileNotFoundException;

    /**
     * Update the config document.
     */
    public void updateConfig(ConfigURL url, String configFileDir) throws RepositoryException, FileNotFoundException;

    /**
     * Remove the specified config document from the repository.
     */
	public void deleteConfig(ConfigURL url) throws RepositoryException;
}
