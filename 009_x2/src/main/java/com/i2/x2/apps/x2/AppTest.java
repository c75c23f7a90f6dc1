/*
 * Checks the demo login, access and user-data code through JUnit. testLogin and testAccessControl
 * call AccessControlServer directly and use AccessDeniedException as the pass or fail signal.
 * testUserToXml parses jsoap's XML with a DOM parser. suite() hands the class to TestSuite, which
 * picks up each public test method, and main runs that suite and prints the errors and failures it
 * gathers.
 */
package com.i2.x2.apps.x2;

import java.io.StringBufferInputStream;
import java.util.Enumeration;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestResult;
import junit.framework.TestSuite;

/**
 * Unit test for simple x2 app.
 */
public class AppTest extends TestCase {
    public AppTest(String name) {
        super(name);
    }

    public static Test suite() {
        // Looks the class up by name on the first call only and keeps it in the static field below
        // for later calls.
        return new TestSuite((class$com$i2$x2$apps$x2$AppTest == null ? (class$com$i2$x2$apps$x2$AppTest = class$("com.i2.x2.apps.x2.AppTest")) : class$com$i2$x2$apps$x2$AppTest));
    }
    static Class class$com$i2$x2$apps$x2$AppTest;

    /**
     * Tests that login requires matching input and a registered user.
     */
    public void testLogin() {
        try {
            // The two strings differ even ignoring case, so login throws without looking up the
            // user.
            AccessControlServer.login("name", "password");
            // Reached only if the first login wrongly succeeds; when it throws as expected,
            // control jumps to the catch just below.
            Assert.fail("Allowed login without matching name and password");
        } catch (AccessDeniedException ade) {
            //success
        }

        try {
            // The strings match, but only jsoap, jblow and jdoe are loaded as users, so getUser
            // returns null and login throws.
            AccessControlServer.login("user", "user");
            Assert.fail("Allowed login with matching input but invalid username");
        } catch (AccessDeniedException ade) {
            //success
        }

        try {
            // jsoap is a loaded user whose name matches the password, so login returns a token
            // carrying that name.
            Assert.assertTrue(
                "Invalid token",
                AccessControlServer
                    .login("jsoap", "jsoap")
                    .getUserName()
                    .equalsIgnoreCase("jsoap"));
        } catch (AccessDeniedException ade) {
            Assert.fail("Failed to allow login with matching input and a registered user");
        }
    }

    public void testAccessControl() {
        try {
            // checkAccess reads only the token's user name, so a null resource and action are
            // accepted here.
            Assert.assertTrue(
                "Access denied for 'user' when it should be allowed",
                AccessControlServer.checkAccess(
                    AccessControlServer.login("jsoap", "jsoap"),
                    null,
                    null));

            // jdoe can log in, being a loaded user with matching input, but checkAccess refuses
            // that name; a refused login in either call lands in the catch below.
            Assert.assertTrue(
                "Access allowed for 'jdoe' when it should be denied",
                !AccessControlServer.checkAccess(
                    AccessControlServer.login("jdoe", "jdoe"),
                    null,
                    null));
        } catch (AccessDeniedException ade) {
            Assert.fail("Failed to allow login with matching name and password");
        }
    }

    /**
     * Tests validity of the output of a user's attribute data as XML
     */
    public void testUserToXml() {
        String xml = User.getUser("jsoap").toXml();

        try {
            Document domDoc = null;
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            // Without validation the parse checks only that the XML is well formed.
            f.setValidating(false);
            DocumentBuilder builder = f.newDocumentBuilder();
            builder.setErrorHandler(new XMLErrorHandler());
            domDoc = builder.parse(new StringBufferInputStream(xml));
        } catch (Exception e) {
            Assert.fail(
                new StringBuffer()
                    .append("Failed to parse user data as XML\n")
                    .append(e.getMessage())
                    .toString());
        }

    }

    /**
     * Runs the test suite and prints the result.
     * @param args command line parameters
     */
    public static void main(String[] args) {
        //runs suite of tests via reflection
        new AppTest("x2 demo app code test.");
        Test test = AppTest.suite();
        TestResult tr = new TestResult();
        // Runs every test, recording errors (unexpected exceptions) and failures (failed
        // assertions) in tr instead of throwing.
        test.run(tr);
        if (!tr.wasSuccessful()) {
            System.out.println("Test failed");
            Enumeration eE = tr.errors();
            System.out.println("Errors: ");
            while (eE.hasMoreElements()) {
                System.out.println(eE.nextElement());
            }
            eE = tr.failures();
            System.out.println("Failures: ");
            while (eE.hasMoreElements()) {
                System.out.println(eE.nextElement());
            }
            return;
        }
        System.out.println("Success");
    }

    /**
     * Wraps the checked ClassNotFoundException in an Error so suite() can use it without a throws
     * clause.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
