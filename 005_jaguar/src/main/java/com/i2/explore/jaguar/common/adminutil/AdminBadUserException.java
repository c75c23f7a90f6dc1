package com.i2.explore.jaguar.common.adminutil;

/**
 * Application exception of the EJB services; it reaches the caller unchanged.
 */
public class AdminBadUserException extends Exception
{
}
