package com.i2.explore.axapi;

/**
 * Application exception of the EJB services; it reaches the caller unchanged.
 */
public class AXException extends Exception
{
}
