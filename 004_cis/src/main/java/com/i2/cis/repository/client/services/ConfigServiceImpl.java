/*
 * Implements ConfigService by passing each call to the RepositoryService given at construction.
 * Every RemoteException from that service is rethrown as RepositoryTransportException.
 * registerConfig builds the document through a shared CISDocumentResolver, without CIS imports.
 * updateConfig parses the file with JDOMUtil instead and wraps a JDOMException in a plain
 * RepositoryException. The only state is the repository reference and the static resolver, so
 * instances do nothing but delegate.
 */
package com.i2.cis.repository.client.services;

import com.i2.cis.repository.api.client.services.ConfigService;
import com.i2.cis.repository.api.exceptions.RepositoryException;
import com.i2.cis.repository.api.exceptions.RepositoryTransportException;
import com.i2.cis.repository.api.urls.ConfigURL;
import com.i2.cis.repository.server.RepositoryService;
import com.i2.cis.repository.server.builder.CISDocumentResolver;
import com.i2.cis.repository.server.builder.DocumentResolver;
import com.i2.cis.xml.JDOMUtil;

import java.io.FileNotFoundException;
import java.rmi.RemoteException;

import org.jdom.Document;
import org.jdom.JDOMException;

/**
 * Provides access to the Config pseudo-xml
 *
 */
public class ConfigServiceImpl implements ConfigService {
	/**
         * repository is the repository service object
         */
        private RepositoryService repository;
        /**
         * Static, so one resolver serves every instance; only registerConfig uses it.
         */
        private static DocumentResolver builder = new  CISDocumentResolver();



        public ConfigServiceImpl(RepositoryService rep) {
                repository = rep;
        }

 	/**
	 * Retrieves the config document for the given URL.
	 *
	 * @return Document	The config document.
	 * @throws	RepositoryException
	 */
	public Document getConfig(ConfigURL url) throws RepositoryException  {

        try{
            // The repository's document is returned as is, with no validation or copying here.
            return repository.selectDocument(url);


        }
        catch(RemoteException e){
            throw new RepositoryTransportException(e);

        }


    }

	public void registerConfig(ConfigURL url, String docLocation)
           throws RepositoryException, FileNotFoundException {
          
                 try {
                   // The argument is built before insertDocument runs, so a failure while building
                   // leaves the repository unchanged.
                   repository.insertDocument(url ,builder.buildWithoutCISImports(docLocation));
                 }
          
          	catch (RemoteException e) {
                      throw new RepositoryTransportException(e);
                  }
         }

    /**
     * Updates an existing pseudo-xml config document.
     */
   public void updateConfig(ConfigURL url, String fileLocation)
          throws RepositoryException, FileNotFoundException {
          
            try {
          	 // Unlike registerConfig, this parses with JDOMUtil rather than the shared resolver.
          	 repository.updateDocument(url, JDOMUtil.build(fileLocation, false ));
                }
          	catch (RemoteException e) {
                      throw new RepositoryTransportException(e);
            }
            catch (JDOMException e) {
                    // Keeps the parser's message and chains the original exception as the cause.
                    throw new RepositoryException(e.getMessage(), e );
    	    }
          
    }
                
         	

   	public void deleteConfig(ConfigURL url) throws RepositoryException {
        try{
            repository.deleteDocument(url);
        }
        catch (RemoteException e){
            throw new RepositoryTransportException(e);
        }
     }

}
