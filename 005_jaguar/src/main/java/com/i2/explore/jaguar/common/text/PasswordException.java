package com.i2.explore.jaguar.common.text;

/**
 * Application exception of the EJB services; it reaches the caller unchanged.
 */
public class PasswordException extends Exception
{
}
