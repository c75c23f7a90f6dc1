/*
 * Makes a temporary inbound directory holding an empty CISEcho.zip and points the inbound and
 * server system properties at it. PackageInstall.main, given that file name, must then make
 * PackageManager return the CISEcho package, where it returned null before.
 */
package com.i2.cis.util.b2b;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.wm.app.b2b.server.PackageManager;

import java.io.File;

import org.junit.Test;

/**
 * PackageInstall installs and activates a package file on the integration server stand-in.
 */
public class PackageInstallTest {

    @Test
    public void installsThePackage() throws Exception {
        // Deleting the reserved temp file and calling mkdirs turns its unique name into a
        // directory.
        File inbound = File.createTempFile("inbound", "");
        inbound.delete();
        inbound.mkdirs();
        new File(inbound, "CISEcho.zip").createNewFile();
        System.setProperty("wm.server.packages.inbound", inbound.getPath());
        System.setProperty("webmethods.b2b.server", "127.0.0.1:5555");
        assertNull(PackageManager.getPackage("CISEcho"));
        PackageInstall.main(new String[] { "Administrator", "manage", "CISEcho.zip" });
        assertNotNull(PackageManager.getPackage("CISEcho"));
    }
}
