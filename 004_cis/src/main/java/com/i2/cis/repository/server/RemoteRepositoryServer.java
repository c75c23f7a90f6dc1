/*
 * Starts a repository server that serves a file-backed RepositoryServiceImpl over RMI. startServer
 * builds the service from the configured repository path and registers this server as its event
 * listener. It then exports the service and binds it in the registry passed to the constructor.
 * Finally it wraps the service in a local client and hands over to the base class, which loads the
 * install index.
 */
package com.i2.cis.repository.server;

import com.i2.cis.repository.RepositoryConstants;
import com.i2.cis.repository.api.exceptions.RepositoryException;
import com.i2.cis.repository.client.RepositoryClientImpl;
import com.i2.cis.repository.server.persistence.file.RepositoryPersistenceFilePeer;
import com.i2.cis.repository.util.RepositoryUtil;
import com.i2.cis.util.CISSettings;
import com.i2.cis.util.CISSettingsConstants;
import com.i2.cis.util.GeneralFailureException;
import com.i2.cis.util.LogCategory;

import java.rmi.RemoteException;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

/**
 * Repository server that exports the repository through an RMI registry.
 */
public class RemoteRepositoryServer extends RepositoryServer
{
    private Registry registry;
    static Class remoteRepositoryServerClass;
    /**
     * Logger for this class; the static Class field is filled on first use through loadClass.
     */
    private static final LogCategory LOG = new LogCategory(remoteRepositoryServerClass == null ? (remoteRepositoryServerClass = loadClass( "com.i2.cis.repository.server.RemoteRepositoryServer")) : remoteRepositoryServerClass);
    
    public RemoteRepositoryServer(Registry registry)
    {
        super();
        this.registry = registry;
    }
    

    public void startServer() throws RepositoryException
    {
        CISSettings settings = RepositoryUtil.getSettings();
        String repositoryRootDir = settings.getSettingAsString(CISSettingsConstants.REPOSITORY_PATH);       
        RepositoryServiceImpl repository = new RepositoryServiceImpl(
                new RepositoryPersistenceFilePeer(repositoryRootDir));
        // With this server as listener, inserts and deletes made through the service call back
        // into RepositoryServer to keep the install index in step.
        repository.setRepositoryEventListener(this);
        LOG.output("Binding RMI Repository...");
        try
        {
            UnicastRemoteObject.exportObject(repository);
        }
        catch (RemoteException e)
        {
            throw new RepositoryException (e);
        }
        try
        {           
            // rebind replaces any object already bound under this name rather than failing.
            registry.rebind(RepositoryConstants.JNDI_NAME, repository);
        }
        catch (Exception e)
        {
            LOG.error(e);
            try
            {
                // Undo the export when binding fails so the service is not left reachable over
                // RMI; passing true forces the unexport even if calls are in progress.
                UnicastRemoteObject.unexportObject(repository, true);
            }
            catch (RemoteException ue)
            {
                LOG.error(ue);
            }
            throw new GeneralFailureException(LOG, e, "Couldn't bind RMIRepository: ");
        }
        // client must be set before super.startServer, which takes its internal service from it.
        client = new RepositoryClientImpl(repository, "Server" );
        
        super.startServer();
    }

    static Class loadClass(String className )
    {
        try
        {
            return Class.forName( className );
        }
        catch (ClassNotFoundException e)
        {
            // A missing class is turned into an error, so the static logger initialisation fails
            // rather than continuing with a null class.
            throw new NoClassDefFoundError( e.getMessage() );
        } 
    }
}
