/*
 * Starts the resolver test server, then publishes its port and the model directory as system
 * properties. It then runs each listed JUnit 3 suite through its static suite() method. The test
 * fails on the first suite that fails or runs fewer tests than it counts.
 */
package com.i2.x2;

import static org.junit.Assert.assertTrue;

import com.i2.x2.context.test.ResolverTestApp;

import junit.framework.TestResult;
import junit.framework.TestSuite;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.Test;

/**
 * Runs the JUnit 3 suites of the main code, with the settings and the server they expect.
 */
public class SuitesTest {

    @Test
    public void junit3SuitesPass() throws Exception {
        Server server = ResolverTestApp.start(0);
        try {
            System.setProperty("x2.test.port", "" + ((ServerConnector) server.getConnectors()[0]).getLocalPort());
            System.setProperty("modelpath", "src/main/resources/model");
            String[] suites = {"com.i2.x2.apps.x2.AppTest", "com.i2.x2.context.test.ConfigContextResolverTest",
                "com.i2.x2.context.test.ResolverAppTestSuite", "com.i2.x2.model.test.CompilerTestSuite",
                "com.i2.x2.model.test.ScriptedTestSuite", "com.i2.x2.model.test.ValidatorTestSuite"};
            for (int i = 0; i < suites.length; i++) {
                TestSuite suite = (TestSuite) Class.forName(suites[i]).getMethod("suite").invoke(null);
                TestResult result = junit.textui.TestRunner.run(suite);
                // Comparing runCount with countTestCases catches a run that ends before all its
                // tests have run.
                assertTrue(suites[i], result.wasSuccessful() && result.runCount() == suite.countTestCases());
            }
        } finally {
            // Stopping in finally frees the port even when a suite fails.
            server.stop();
        }
    }
}
