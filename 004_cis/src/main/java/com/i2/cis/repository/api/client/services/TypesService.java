package com.i2.cis.repository.api.client.services;

/**
 * Service for the type definitions of the repository. No member of it is used yet; documents of this kind
 * are read through GenericURLResolver.
 */
public interface TypesService {
}
