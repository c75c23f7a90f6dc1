package com.i2.explore.jaguar.common.ejbintf;

/**
 * Application exception of the EJB services; it reaches the caller unchanged.
 */
public class SessionExpiredException extends Exception
{
}
