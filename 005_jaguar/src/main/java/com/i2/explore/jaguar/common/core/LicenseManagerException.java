package com.i2.explore.jaguar.common.core;

/**
 * Application exception of the EJB services; it reaches the caller unchanged.
 */
public class LicenseManagerException extends Exception
{
}
