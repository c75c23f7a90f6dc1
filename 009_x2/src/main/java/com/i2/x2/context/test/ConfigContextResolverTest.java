package com.i2.x2.context.test;

import com.i2.x2.context.ContextFactory;
import com.i2.x2.context.ExecutionContext;
import com.i2.x2.context.ExecutionContextImpl;
import com.i2.x2.context.resolvers.ConfigContextResolver;
import com.i2.x2.context.resolvers.MapResolver;

import java.util.Enumeration;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestResult;
import junit.framework.TestSuite;

/**
 * Test of ConfigContextResolver.
 */
public class ConfigContextResolverTest extends TestCase
{
	/**
	 * ConfigContextResolverTest constructor.
	 * @param name
	 */
	public ConfigContextResolverTest(String name)
	{
		super(name);
	}

	/**
	 * Constructs a test suite containing the test methods
	 * @return Test
	 */
	public static Test suite()
	{
		// The class is looked up once and cached in the static field, so later calls reuse it.
		return new TestSuite(
			configContextResolverTestClass == null
				? (configContextResolverTestClass =
					classForName(
						"com.i2.x2.context.test.ConfigContextResolverTest"))
				: configContextResolverTestClass);
	}

	/**
	 * This is just that this should have loaded.
	 * It loaded, it's a pass, otherwise, it failed.
	 */
	public void testCreateConfigContextResolver()
	{
		try
		{
			// So we test to see that it actually made 4 contexts
			ConfigContextResolver resolver =
				(ConfigContextResolver) ContextFactory.getResolver("ConfigContext");
			// Expects exactly four config contexts to come from the factory configuration.
			Assert.assertTrue(
				"Invalid number of contexts loaded.",
				resolver.getMap().size() == 4);
		}
		catch (Exception e)
		{
			Assert.fail(e.getMessage());
		}
	}

	/**
	 * Test assigning of different config contexts
	 *
	 */
	public void testConfigContextResolver()
	{
		try
		{
			MapResolver mapResolver = new MapResolver();
			ExecutionContext ec = new ExecutionContextImpl(mapResolver);
			String CONTEXT_ATTR = "CONFIGALIAS";
			String CONFIG_ALIAS = "ConfigContext";
			Assert.assertTrue("Execution context creation failed", ec != null);

			// Reads the name of the current context entry through the ConfigContext alias.
			String testContext = (String) ec.get(CONTEXT_ATTR, CONFIG_ALIAS);
			Object result = null;
			// Switches the active context to Context3 under that name.
			ec.set(testContext, "Context3");

			result = ec.get("Attribute3", testContext);
			Assert.assertTrue("Invalid value for attribute 3", (( String ) result).equals("Three"));
			result = ec.get("Attribute2", testContext);

			// Attribute2 shows the value overridden in Context3, while Attribute3 comes from
			// Context3 itself.
			Assert.assertTrue("Invalid value for attribute 2", (( String ) result).equals("Two-override"));
		}
		catch (Exception e)
		{
			Assert.fail(e.getClass().getName()+"\n"+e.getMessage());
		}
	}

	static public void main(String[] args)
	{
		// Create test class
		new ConfigContextResolverTest("Config Context Resolution Test.");

		// Use the reflection test suite builder to
		// build a test suite from our test class
		Test suite = suite();

		// Execute the test
		TestResult result = new TestResult();
		suite.run(result);

		if (!result.wasSuccessful())
		{
			System.out.println("Test failed");

			Enumeration e;

			System.out.println("Errors: ");
			e = result.errors();
			while (e.hasMoreElements())
				System.out.println(e.nextElement());

			System.out.println("Failures: ");
			e = result.failures();
			while (e.hasMoreElements())
				System.out.println(e.nextElement());
		}
		else
		{
			System.out.println("Success");
		}
	} //end main()

	//Field ConfigContextResolverTestClass
	static Class configContextResolverTestClass;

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
			// Turns the checked exception into an error, so a missing class surfaces as an
			// unchecked failure.
			throw new NoClassDefFoundError(e.getMessage());
		}
	} // classForName()


}
