package com.i2.cis.connector;

import javax.resource.ResourceException;
import javax.resource.spi.ManagedConnectionMetaData;

/**
 * This class gives some information regarding a connection.
 */
public class CISManagedConnectionMetaData implements ManagedConnectionMetaData
{
	private CISManagedConnection managedConnection;
	
	/**
	 * Construct the CISManagedConnectionMetaData
	 * @param managedConnection the physical connection of this method call
	 */
	public CISManagedConnectionMetaData(CISManagedConnection managedConnection)
	{
		this.managedConnection = managedConnection;
	}

	/**
	 * Return information about the EIS instance product name without
	 * going over the wire.
	 * @return the EIS instance product name
	 * @throws ResourceException if security issue or failed communication
	 */
	public String getEISProductName() throws ResourceException
	{
		// Fixed values, so no call reaches the adapter and the declared ResourceException is never
		// thrown.
		return "i2 Integration Resource Adapter";
	}

	/**
	 * Return information about the EIS instance product version without
	 * going over the wire.
	 * @return the EIS instance product version
	 * @throws ResourceException if security issue or failed communication
	 */
	public String getEISProductVersion() throws ResourceException
	{
		return "6.0";
	}
	
	/**
	 * Return information about of the maximum number of active 
	 * concurrent connections supported by the EIS instance.
	 * @return the max supported connections supported
	 * @throws ResourceException if security issue or failed communication
	 */
	public int getMaxConnections() throws ResourceException
	{
		// Under the connector contract, 0 means no limit or an unknown limit.
		return 0;
	}

	/**
	 * Return information about the user's name that being used to
	 * make the physical connection being inquired.
	 * @return the user's name
	 * @throws ResourceException if security issue or failed communication
	 */
	public String getUserName() throws ResourceException
	{
		// An empty string, not null, is returned when the connection has no password credential,
		// for example when it was authenticated with a token taken from the subject.
		return managedConnection.getPasswordCredential() != null ? 
			managedConnection.getPasswordCredential().getUserName() : "";
	}
}
