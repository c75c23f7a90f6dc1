/*
 * Implements BindingConfigSchemaService over the repository service that is passed to its
 * constructor and kept in a field.
 */
package com.i2.cis.repository.client.services;

import com.i2.cis.repository.api.client.services.BindingConfigSchemaService;
import com.i2.cis.repository.server.RepositoryService;

/**
 * Implementation of BindingConfigSchemaService against a repository service.
 */
public class BindingConfigSchemaServiceImpl implements BindingConfigSchemaService {

    private RepositoryService repository;

    public BindingConfigSchemaServiceImpl(RepositoryService rep) {
        repository = rep;
    }
}
