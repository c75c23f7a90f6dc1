/*
 * Builds RepositoryClient objects from the CIS settings, either over a file-backed repository
 * service started in this JVM or over a remote service looked up through an RMI naming context.
 * Both paths end by wrapping the chosen RepositoryService in a RepositoryClientImpl tagged with a
 * repository type.
 */
package com.i2.cis.repository.api.client;

import com.i2.cis.jmx.CISAgent;
import com.i2.cis.jmx.util.ContextHelper;
import com.i2.cis.repository.RepositoryConstants;
import com.i2.cis.repository.api.exceptions.RepositoryException;
import com.i2.cis.repository.client.RepositoryClientImpl;
import com.i2.cis.repository.server.LocalRepositoryServer;
import com.i2.cis.repository.server.RepositoryService;
import com.i2.cis.repository.server.RepositoryServiceImpl;
import com.i2.cis.repository.server.persistence.file.RepositoryPersistenceFilePeer;
import com.i2.cis.repository.util.RepositoryUtil;
import com.i2.cis.util.CISSettings;
import com.i2.cis.util.CISSettingsConstants;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;

import javax.naming.Context;
import javax.naming.NamingException;

public class RepositoryClientFactory {

    public static final String LOCAL_REPOSITORY = "Local";

    public static final String SERVER_REPOSITORY = "Server";

    private static final LogCategory LOG = new LogCategory(RepositoryClientFactory.class);

    public static RepositoryClient getRepositoryClient() throws RepositoryException {
        RepositoryService repositoryService = null;
        CISSettings prefs = RepositoryUtil.getSettings();
        String repositoryType = prefs.getSettingAsString(CISSettingsConstants.REPOSITORY_TYPE);
        // Only the exact value "Local" selects the local repository; any other value, including a
        // missing setting, takes the server branch.
        if (LOCAL_REPOSITORY.equals(repositoryType)) {
            //Using a local repository.
            String repositoryRootDir = prefs
                    .getSettingAsString(CISSettingsConstants.REPOSITORY_PATH);
            repositoryService = getLocalRepositoryService(repositoryRootDir);

        } else {
            String server = prefs.getSettingAsString(CISSettingsConstants.REPOSITORY_SERVER);
            String port = prefs.getSettingAsString(CISSettingsConstants.REPOSITORY_SERVER_PORT);

            LOG.debug("contacting server repository: " + server + " port: " + port);

            // The agent's RMI port is the default; a non-empty port setting overrides it, and a
            // non-numeric one makes parseInt throw NumberFormatException, which escapes this
            // method unwrapped.
            int portNum = CISAgent.getRMIPort();
            if (!StringUtil.isEmpty(port)) {
                portNum = Integer.parseInt(port);
            }

            try {
                Context ctx = ContextHelper.getRMIContext(server, portNum);
                repositoryService = (RepositoryService) ctx
                        .lookup(RepositoryConstants.JNDI_NAME);
            } catch (NamingException ex) {
                // Lookup failures are logged with their cause and rethrown as RepositoryException,
                // whose message carries the server and port actually tried.
                LOG.error("Couldn't get Remote Repository at server: " + server + " port: "
                        + String.valueOf(portNum), ex);
                throw new RepositoryException("Couldn't get RMIRepository at server: " + server
                        + " port: " + String.valueOf(portNum));
            }

        }
        // The type passed on is the raw setting, so a remote client carries whatever value was
        // configured, not necessarily SERVER_REPOSITORY.
        return new RepositoryClientImpl(repositoryService, repositoryType);
    }

    /**
     * Returns a Local Repository Client rooted at provided directory
     * @param repositoryRootDir
     * @return Local Repository Client
     * @throws RepositoryException
     */
    public static RepositoryClient getLocalRepositoryClient(String repositoryRootDir)
            throws RepositoryException {
        RepositoryService repositoryService = getLocalRepositoryService(repositoryRootDir);
        // The client is always labelled Local here, whatever the repository type setting says.
        return new RepositoryClientImpl(repositoryService, LOCAL_REPOSITORY);
    }

    /**
     * Retrieve the LocalRepository by rootDir
     * @param repositoryRootDir
     * @return RepositoryService
     * @throws RepositoryException
     */
    private static RepositoryService getLocalRepositoryService(String repositoryRootDir)
            throws RepositoryException {
        RepositoryService repositoryService = new RepositoryServiceImpl(
                new RepositoryPersistenceFilePeer(repositoryRootDir));
        LocalRepositoryServer localRepositoryServer = new LocalRepositoryServer(
                repositoryService);
        // Each call builds a new service over the given root directory and starts a new
        // LocalRepositoryServer for it before the service is handed back.
        localRepositoryServer.startServer();
        return repositoryService;
    }
}
