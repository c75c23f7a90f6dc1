package com.i2.cis.messaging.wment;

/**
 * Params object used to configure instances of <code>MessagingClientWebMethods</code>
 * 
  * @see MessagingClientWebMethods
 * 
 */
public class WebMethodsClientParams 
	{
	/** Whether the client is persistent. */
	private boolean persistent;
	
	/** Whether the client reconnects automatically. */
	private boolean autoReconnect;
	
	/** Whether the client uses a shared event queue. */
	private boolean sharedQueue;
	
	/** Specifies no ordering on received <code> BrokerEvent </code> */
	private boolean sharedOrderNone;
	

	/** The <code>ClassLoader</code> for loading <code>BrokerEvent</code> classes. */
	private ClassLoader classLoader;
	
	/** Certificate to use to SSL authenticate with broker */
	private String sslCertificateFile;
	/** Distinguished Name to use to SSL authenticate with broker */	
	private String sslDistinguishedName;
	/** Password for SSL certificate */
	private String sslPassword;
	
	/** Encryption for queue */
	private boolean encrypted = true;
	
	/* ********************** getters/setters ********************** */	
	public boolean isPersistent()
	  {
	  return persistent;
	  }

	public void setPersistent(boolean persistent)
	  {
	  this.persistent = persistent;
	  }

	public boolean isAutoReconnect()
	  {
	  return autoReconnect;
	  }

	public void setAutoReconnect(boolean reconnect)
	  {
	  this.autoReconnect = reconnect;
	  }

	public boolean isSharedQueue()
	  {
	  return sharedQueue;
	  }

	public void setSharedQueue(boolean queueing)
	  {
	  this.sharedQueue = queueing;
	  }

	public boolean isSharedOrderNone()
	  {
	  return sharedOrderNone;
	  }

	public void setSharedOrderNone(boolean sharedOrderNone)
	  {
	  this.sharedOrderNone = sharedOrderNone;
	  }

	public ClassLoader getClassLoader()
  	{
  	return classLoader;
  	}

	public void setClassLoader(ClassLoader classLoader)
  	{
  	this.classLoader = classLoader;
  	}

	public String getSSLCertificateFile() 
	{
		return sslCertificateFile;
	}

	public String getSSLDistinguishedName() 
	{
		return sslDistinguishedName;
	}	

	public String getSSLPassword() 
	{
		return sslPassword;
	}
	
	/**
	 * Configures the SSL certificate in this params object.
	 * 
	 * @param file The full path of the certificate to load
	 * @param pass The password in the certificate
	 * @param dN The Distinguished Name (DN) from the certificate
	 */
	public void setSSLCertificate(String file, String pass, String dN)
	{
		// All three SSL values are set together; calling this with nulls clears any earlier
		// certificate.
		this.sslCertificateFile = file;
		this.sslPassword = pass;
		this.sslDistinguishedName = dN;
	}
	
	/**
	 * Sets whether the session is encrypted.
	 * 
	 * @param encrypted True if the session is to be encrypted; false otherwise
	 */
	public void setSSLEncrypted(boolean encrypted) 
	{
		// Encryption defaults to true, so a params object left unset asks for an encrypted
		// session.
		this.encrypted = encrypted;
	}

	/**
	 * Returns a value indicating if this session is encrypted or not.
	 * 
	 *@return True if the session is to be encrpyted; false otherwise
	 */
    public boolean getSSLEncrypted() 
    {
        return encrypted;
    }
    
	public String toString()
	{
		// Only the certificate file and DN are printed; the password is left out of this text.
		StringBuffer ret = new StringBuffer();
		ret.append("Certificate File : "+this.sslCertificateFile+"\n");
		ret.append("DN : "+this.sslDistinguishedName);
		return ret.toString();
	}
	}
