package com.i2.explore.hkapi;

/**
 * Application exception of the EJB services; it reaches the caller unchanged.
 */
public class HKException extends Exception
{
}
