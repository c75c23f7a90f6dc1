package com.i2.explore.jaguar.common.config;

/**
 * Application exception of the EJB services; it reaches the caller unchanged.
 */
public class DBConfigException extends Exception
{
}
