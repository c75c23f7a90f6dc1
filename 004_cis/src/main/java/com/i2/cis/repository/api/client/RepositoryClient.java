/*
 * Declares the getters through which callers obtain the repository's individual service objects,
 * each of which may fail with RepositoryException. RepositoryClientFactory returns instances of it
 * backed by either a local or a remote repository service.
 */
package com.i2.cis.repository.api.client;

import com.i2.cis.repository.api.client.services.AdapterConfigService;
import com.i2.cis.repository.api.client.services.BindingConfigSchemaService;
import com.i2.cis.repository.api.client.services.BindingService;
import com.i2.cis.repository.api.client.services.CISInternalService;
import com.i2.cis.repository.api.client.services.ConfigService;
import com.i2.cis.repository.api.client.services.GenericURLResolver;
import com.i2.cis.repository.api.client.services.ProductInstallService;
import com.i2.cis.repository.api.client.services.TypesService;
import com.i2.cis.repository.api.exceptions.RepositoryException;

/**
 * Every method is a getter with no arguments, so which repository is used is fixed when the client
 * is created.
 */
public interface RepositoryClient {
    BindingService getBindingService() throws RepositoryException;

    BindingConfigSchemaService getBindingConfigSchemaService() throws RepositoryException;

    AdapterConfigService getAdapterConfigService() throws RepositoryException;
    
    ConfigService getConfigService() throws RepositoryException;
    
    ProductInstallService getProductInstallService() throws RepositoryException;

    TypesService getTypesService() throws RepositoryException;

    CISInternalService getCISInternalService() throws RepositoryException;
    
    GenericURLResolver getGenericUrlResolver() throws RepositoryException;
}
