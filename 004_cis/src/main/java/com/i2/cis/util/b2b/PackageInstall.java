/*
 * Installs a package file on a webMethods Integration Server by calling
 * wm.server.packages:packageInstall through Service, which logs in with the given credentials.
 * main builds the input with generateInput, invokes the service and logs success or failure
 * depending on the returned "message" value.
 */
package com.i2.cis.util.b2b;

import com.i2.cis.util.LogCategory;
import com.wm.app.b2b.client.ServiceException;
import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;

public class PackageInstall {
	/**
	 * This runs while the class initializes, before packageInstallClass is assigned, so the null
	 * branch always calls loadClass here.
	 */
	static final LogCategory LOG =
		new LogCategory(
			PackageInstall.packageInstallClass == null ? (packageInstallClass = loadClass("com.i2.cis.util.b2b.PackageInstall")): PackageInstall.packageInstallClass);

	static Class packageInstallClass;

    // Builds the input pipeline for the packageInstall service.
    private static IData generateInput(String fileName) {
        IData out = IDataFactory.create();
        IDataCursor outCursor = out.getCursor();
        outCursor.insertAfter("file", fileName);
        // This asks the server to activate the package as well, which is why success is judged by
        // the "installed and activated" text below.
        outCursor.insertAfter("activateOnInstall", "y");
        outCursor.destroy();
        return out;
    }

    public static void main(String args[]) {

        // Arguments beyond the third are ignored; the server is the system property
        // webmethods.b2b.server, localhost:5555 by default.
        if (args == null || args.length < 3) {
        	LOG.error("No input values: expect userName password fileName");
            System.exit(0);
        }

        String userName = args[0];
        String password = args[1];
        String fileName = args[2];
        String serverURL = System.getProperty("webmethods.b2b.server", "localhost:5555");

        try {
            // The constructor connects right away; a failed login throws ServiceException, which
            // is caught below.
            Service packageInstall = new Service("wm.server.packages", "packageInstall", serverURL, userName, password);
            IData input = generateInput(fileName);
            IData output = packageInstall.invoke(input);
            IDataCursor outCursor = output.getCursor();
            if (outCursor.first("message")) {
                String message = (String) outCursor.getValue();
                // Any message without this phrase, such as a server error text, is logged as a
                // failure.
                if (message.indexOf("package installed and activated") != -1) {
                	LOG.debug(message);
                } else {
                	LOG.error("Error: cannot install file " + fileName + ", " + message);
                }
            } else {
            	LOG.error("No result message received from B2B packageInstall service.");
            }
        } catch (ServiceException e) {
        	// Failures are only logged and main returns normally.
        	LOG.error(e.getMessage());
        }
    }
    
    static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			// A missing class becomes an Error, so it fails the static initialization of LOG.
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
