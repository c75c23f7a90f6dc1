package com.i2.cis.util;

/**
 * This exception is thrown if system configuration is incorrect.
 */
public class SystemConfigurationException extends CISExceptionUnchecked
{

	/**
	 * Create a new SystemConfigurationException with the provided descriptive message.
	 *
	 * @param message The descriptive message
	 */
	public SystemConfigurationException(String message) 
	{
		super(message);	
	}

	/**
	 * Create a new SystemConfigurationException from the provided Exception.
	 *
	 * @param ex The original exception which caused this one to be thrown
	 */
	public SystemConfigurationException(Exception ex) 
	{
		super(ex);	
	}
	
	/**
	 * Create a new SystemConfigurationException with the provided descriptive message 
	 * and original exception.
	 *
	 * @param message The descriptive message to be included in the exception. 
	 * @param caught The caught Exception that triggered this exception.
	 */
	public SystemConfigurationException(String message, Exception caught) 
	{
		super(message, caught);	
	}
	
	/**
	 * Every message gets the prefix, including the one taken from a wrapped exception.
	 */
	public String getMessage()
	{
		return "Configuration Problem: " + super.getMessage();
	}
}
