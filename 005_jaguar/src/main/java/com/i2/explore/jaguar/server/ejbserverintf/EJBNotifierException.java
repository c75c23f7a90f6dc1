package com.i2.explore.jaguar.server.ejbserverintf;

/**
 * Application exception of the EJB services; it reaches the caller unchanged.
 */
public class EJBNotifierException extends Exception
{
}
