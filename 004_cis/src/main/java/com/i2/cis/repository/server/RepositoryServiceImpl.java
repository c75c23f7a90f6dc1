/*
 * Repository service that delegates storage to a persistence peer and reports inserts, updates and
 * deletes to at most one listener. Inserts and updates are first validated against the URL's
 * validator, when it has one, after imports and variables are resolved. The listener hears of an
 * insert after the peer stores the document, and a listener failure deletes it again. Updates and
 * deletes are announced before the peer acts, so a listener exception stops the change.
 */
package com.i2.cis.repository.server;

import com.i2.cis.repository.api.exceptions.RepositoryException;
import com.i2.cis.repository.api.exceptions.ValidationException;
import com.i2.cis.repository.api.urls.URL;
import com.i2.cis.repository.api.urls.ValidatorURL;
import com.i2.cis.repository.api.validation.Validator;
import com.i2.cis.repository.api.validation.ValidatorFactory;
import com.i2.cis.repository.server.builder.DocumentResolver;
import com.i2.cis.repository.server.notification.RepositoryEvent;
import com.i2.cis.repository.server.notification.RepositoryEventListener;
import com.i2.cis.repository.server.persistence.RepositoryPersistencePeer;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.SystemConfigurationException;

import java.rmi.RemoteException;

import org.jdom.Document;

/**
 * Implementation of RepositoryService
 */
public class RepositoryServiceImpl implements RepositoryService
{
	private RepositoryPersistencePeer peer;
	private RepositoryEventListener listener;
    static Class repositoryServiceImplClass;
	private static LogCategory LOG = new LogCategory(repositoryServiceImplClass == null ? (repositoryServiceImplClass = loadClass( "com.i2.cis.repository.server.RepositoryServiceImpl")) : repositoryServiceImplClass);

	/**
	 * Constructor
	 * 
	 * @param peer
	 *            A Repository Persistence Peer
	 */
	public RepositoryServiceImpl(RepositoryPersistencePeer peer)
	{
		super();
		this.peer = peer;
	}

	public Document selectDocument(URL cisURL) throws RepositoryException,
			RemoteException
	{
		LOG.debug("Select document: ", cisURL);
		return peer.selectDocument(cisURL);
	}

	/**
	 * Returns the stored document with imports and variables resolved by the DocumentResolver the
	 * URL supplies.
	 */
	public Document selectRelolvedDocument(URL cisURL)
			throws RepositoryException, RemoteException 
	{       
        DocumentResolver builder = cisURL.getDocumentResolver();       
        return builder.resloveImportsAndVariables(selectDocument(cisURL));
	}
   

	public void insertDocument(URL cisURL, Document doc)
			throws RepositoryException, RemoteException
	{
		LOG.debug("Insert document: ", cisURL);
		validate(cisURL, doc);
		//insert into repository
		peer.insertDocument(cisURL, doc);	
        //notify listeners		
        try 
        {
            // With no listener set, an insert is only validated and stored.
            if(listener != null)
            {
                listener.registerPerformed(new RepositoryEvent(cisURL));
            }
        }
        catch (RepositoryException e)
        {
            // Roll back the stored document because the listener could not register it; the same
            // applies to the SystemConfigurationException case below.
            peer.deleteDocument(cisURL);
            throw e;
        }
        catch (SystemConfigurationException e)
        {
            peer.deleteDocument(cisURL);
            throw e;
        }
		LOG.debug("Inserted.");
	}

	/**
	 * No validator URL means no validation, and a factory that returns null skips it too while
	 * still logging "Validated.". The validator checks the resolved form of the document.
	 */
	private void validate(URL cisURL, Document doc) throws ValidationException,
			RepositoryException
	{
		ValidatorURL url = cisURL.getValidatorURL();
		if (url != null)
		{
			LOG.debug("Validating against: ", url);
			Validator validator = ValidatorFactory.getValidator(url, this);
			if (validator != null)
            {                       
                DocumentResolver builder = cisURL.getDocumentResolver();       
                Document resolvedDoc = builder.resloveImportsAndVariables(doc);
				validator.validate(resolvedDoc);
            }
            LOG.debug("Validated.");				
		}
	}

	public void updateDocument(URL cisURL, Document doc)
			throws RepositoryException, RemoteException
	{
		LOG.debug("Update document:", cisURL);
		validate(cisURL, doc);
		//notify listeners	
		if(listener != null)
		{
			// Announced before the peer updates, so a listener exception leaves the stored
			// document unchanged.
			listener.updatePerformed(new RepositoryEvent(cisURL));
		}
		peer.updateDocument(cisURL, doc);
		LOG.debug("Updated.");
	}

	public void deleteDocument(URL cisURL) throws RepositoryException,
			RemoteException
	{
		LOG.debug("Delete document: ", cisURL);
		//notify listeners	
		if(listener != null)
		{
			// Announced before the peer deletes; if the listener throws, for example because an
			// adapter is not installed, the document stays stored.
			listener.unregsiterPerformed(new RepositoryEvent(cisURL));
		}		
		peer.deleteDocument(cisURL);
		LOG.debug("Deleted.");
	}


    public void setRepositoryEventListener(RepositoryEventListener listener)
    {
        this.listener = listener;
    }
    
    /**
     * Package-private; after this call no events are sent.
     */
    void removeRepositoryEventListener()
    {
        listener = null;
    }

    
	static Class loadClass(String className )
	{
		try
		{
			return Class.forName( className );
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError( e.getMessage() );
		} 
	}
}
