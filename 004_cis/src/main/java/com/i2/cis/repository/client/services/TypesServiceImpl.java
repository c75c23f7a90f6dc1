/*
 * Implements TypesService over the repository service that is passed to its constructor and kept
 * in a field.
 */
package com.i2.cis.repository.client.services;

import com.i2.cis.repository.api.client.services.TypesService;
import com.i2.cis.repository.server.RepositoryService;

/**
 * Implementation of TypesService against a repository service.
 */
public class TypesServiceImpl implements TypesService {

    private RepositoryService repository;

    public TypesServiceImpl(RepositoryService rep) {
        repository = rep;
    }
}
