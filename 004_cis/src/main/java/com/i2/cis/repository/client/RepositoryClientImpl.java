package com.i2.cis.repository.client;

import com.i2.cis.repository.RepositoryConstants;
import com.i2.cis.repository.api.client.RepositoryClient;
import com.i2.cis.repository.api.client.services.AdapterConfigService;
import com.i2.cis.repository.api.client.services.BindingConfigSchemaService;
import com.i2.cis.repository.api.client.services.BindingService;
import com.i2.cis.repository.api.client.services.CISInternalService;
import com.i2.cis.repository.api.client.services.ConfigService;
import com.i2.cis.repository.api.client.services.GenericURLResolver;
import com.i2.cis.repository.api.client.services.ProductInstallService;
import com.i2.cis.repository.api.client.services.TypesService;
import com.i2.cis.repository.api.exceptions.RepositoryException;
import com.i2.cis.repository.client.services.AdapterConfigServiceImpl;
import com.i2.cis.repository.client.services.BindingConfigSchemaServiceImpl;
import com.i2.cis.repository.client.services.BindingServiceImpl;
import com.i2.cis.repository.client.services.CISInternalServiceImpl;
import com.i2.cis.repository.client.services.ConfigServiceImpl;
import com.i2.cis.repository.client.services.GenericURLResolverImpl;
import com.i2.cis.repository.client.services.ProductInstallServiceImpl;
import com.i2.cis.repository.client.services.TypesServiceImpl;
import com.i2.cis.repository.server.RepositoryService;
import com.i2.cis.repository.util.URLHandler;
import com.i2.cis.util.FileUtil;

/**
 * CIS Repository Client Implementation 
 *
 */
public class RepositoryClientImpl implements RepositoryClient {

  /**
   * Repository instance to use
   */
  private RepositoryService repository;

	/**
	 * This is per instance, like repository.
	 */
	private String repositoryType;

	//Handle cis:// protocols
  static{
	  // Runs once when the class loads, so the "cis" URL handler is registered before any client
	  // instance exists.
	  FileUtil.urlHandlerMap.put(RepositoryConstants.URL_PREFIX, new URLHandler());
  }

	/**
	 * Constructor for repository client implementation
	 *
	 * @param repository     the repository service to use
	 * @param repositoryType the repository type
	 */
	public RepositoryClientImpl(RepositoryService repository, String repositoryType) {
		// The repository is per instance, so each client keeps its own repository. Services
		// already created keep the reference they were given.
		this.repository = repository;
		this.repositoryType = repositoryType;
	}
	
	public String getRepositoryType() {
		return repositoryType;
	}

	/**
	 * Returns a Binding Service to work against this repository.
	 *
	 * @return	BindingService
	 * @throws	RepositoryException
	 */
	public BindingService getBindingService() throws RepositoryException {
		// Every get*Service call builds a new service object bound to the repository current at
		// that moment; nothing is cached.
		return new BindingServiceImpl(repository);
	}

	/**
	 * Returns a Binding Config Schema Service to work against this repository.
	 *
	 * @return	BindingConfigSchemaService
	 * @throws	RepositoryException
	 */
	public BindingConfigSchemaService getBindingConfigSchemaService() throws RepositoryException {
		return new BindingConfigSchemaServiceImpl(repository);
	}

	/**
	 * Returns a Product Install Service to work against this repository.
	 *
	 * @return	ProductInstallService Product Install Service
	 * @throws	RepositoryException
	 */
	public ProductInstallService getProductInstallService() throws RepositoryException {
		return new ProductInstallServiceImpl(repository);
	}

	/**
	 * Returns an Adapter Config service to work against this repository.
	 *
	 * @return	AdapterConfigService
	 * @throws	RepositoryException
	 */
	public AdapterConfigService getAdapterConfigService() throws RepositoryException {
	    return new AdapterConfigServiceImpl(repository);
    }

	/**
	 * Returns the Config service for this repository.
	 *
	 * @return ConfigService The configService object for this repository
	 * @throws	RepositoryException
	 */
	public ConfigService getConfigService() throws RepositoryException {
	    return new ConfigServiceImpl(repository);
    }

	/**
	 * Returns the Types Service to work against this repository.
	 *
	 * @return	TypesService
	 * @throws	RepositoryException
	 */
	public TypesService getTypesService() throws RepositoryException {
		return new TypesServiceImpl(repository);
	}

	/**
	 * Returns the internal CIS functionality for repository to work againt this repository.
	 *
	 * @return	CISInternalService
	 * @throws	RepositoryException
	 */
	public CISInternalService getCISInternalService() throws RepositoryException {
		return new CISInternalServiceImpl(repository);
	}

	/**
	 * Returns a generic URL resolver to work against this repository.
	 *
	 * @return	GenericURLResolver
	 * @throws	RepositoryException
	 */
	public GenericURLResolver getGenericUrlResolver() throws RepositoryException {
        return new GenericURLResolverImpl(repository);
	}
	
}
