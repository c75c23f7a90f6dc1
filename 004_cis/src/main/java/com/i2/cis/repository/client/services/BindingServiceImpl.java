/*
 * Implements BindingService over the repository service that is passed to its constructor and kept
 * in a field.
 */
package com.i2.cis.repository.client.services;

import com.i2.cis.repository.api.client.services.BindingService;
import com.i2.cis.repository.server.RepositoryService;

/**
 * Implementation of BindingService against a repository service.
 */
public class BindingServiceImpl implements BindingService {

    private RepositoryService repository;

    public BindingServiceImpl(RepositoryService rep) {
        repository = rep;
    }
}
