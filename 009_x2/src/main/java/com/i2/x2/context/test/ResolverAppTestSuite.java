package com.i2.x2.context.test;

import com.i2.x2.util.CookieUtil;
import com.i2.x2.util.HttpClient;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * Application-level test suite.
 * This suite assumes that a server is running the test application
 * at SERVER_HOST:SERVER_PORT.
 */
public class ResolverAppTestSuite extends TestCase
{
    // IP address or name of the host server (setting x2.test.host).
	private static final String SERVER_HOST = System.getProperty("x2.test.host", "127.0.0.1");
    // Port of the host Web server (setting x2.test.port).
	private static final int SERVER_PORT = Integer.getInteger("x2.test.port", 2799).intValue();
    
	/**
	 * Constructor for ResolverAppTestSuite.
	 * @param name
	 */
	public ResolverAppTestSuite(String name)
	{
		super(name);
	}

	public static Test suite()
	{
		return new TestSuite(
			resolverAppTestSuiteClass == null
				? (resolverAppTestSuiteClass =
					classForName(
						"com.i2.x2.context.test.ResolverAppTestSuite"))
				: resolverAppTestSuiteClass);
	}

    /**
     * Test the DefaultResolverProxyTest page.
     * @throws Exception
     */
    public void testDefaultResolverProxy() throws Exception
    {
        // Needs the test application running at SERVER_HOST:SERVER_PORT, or the request fails.
        HttpClient client = 
            new HttpClient(
                SERVER_HOST, 
                "/x2/test/DefaultResolverProxyTest.jsp", 
                HttpClient.HTTP_REQUEST_METHOD_GET,
                SERVER_PORT);
        
        String response = client.sendRequest(null, new CookieUtil());
        
        // Passes only when the page body never contains the exact text "Error", whatever the
        // status code.
        Assert.assertTrue(
            "Response should not contain errors: \r\n" + response,
            response.indexOf("Error") < 0);
    }
    
	//Field ResolverAppTestSuiteClass
	static Class resolverAppTestSuiteClass;

	//----------------------------------------------------------------------
	static Class classForName(String name)
	//----------------------------------------------------------------------
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError( e.getMessage());
		}
	} // classForName()

} // ResolverAppTestSuite
