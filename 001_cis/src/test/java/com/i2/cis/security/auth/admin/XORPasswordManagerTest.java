package com.i2.cis.security.auth.admin;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The command line tool that encrypts the passwords of authadmin.properties. */
public class XORPasswordManagerTest {

    private static String run(String command, String password) {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            XORPasswordManager.main(new String[] {command, password});
        } finally {
            System.setOut(out);
        }
        return buf.toString().trim();
    }

    @Test
    public void encryptAndDecrypt() {
        // the admin password "secret" of the shipped conf/authadmin.properties
        assertEquals("rdbsdu", run("encrypt", "secret"));
        assertEquals("secret", run("decrypt", "rdbsdu"));
    }
}
