/*
 * Implements ProductInstallService over the repository service that is passed to its constructor
 * and kept in a field.
 */
package com.i2.cis.repository.client.services;

import com.i2.cis.repository.api.client.services.ProductInstallService;
import com.i2.cis.repository.server.RepositoryService;

/**
 * Implementation of ProductInstallService against a repository service.
 */
public class ProductInstallServiceImpl implements ProductInstallService {

    private RepositoryService repository;

    public ProductInstallServiceImpl(RepositoryService rep) {
        repository = rep;
    }
}
