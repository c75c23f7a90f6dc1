/*
 * Writes sso.properties into a temporary folder, points cs.home at it, and reads values through
 * PropertiesUtil's typed getters. It then checks defaults, a missing key, a system property
 * override and the loading of other files. The after-method clears both system properties so later
 * tests do not see them.
 */
package com.i2.cis.security.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.i2.cis.util.PropertiesUtil;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropertiesUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void clear() {
        System.clearProperty("cs.home");
        System.clearProperty("sso.timeout");
    }

    /** The file under cs.home, typed getters, and system properties over the file. */
    @Test
    public void readsTypedValuesWithSystemPropertiesFirst() throws Exception {
        FileWriter w = new FileWriter(new File(tmp.getRoot(), "sso.properties"));
        // TRUE must read as true despite its case, getChar takes the first character of ;x, and
        // 12a is not a valid number.
        w.write("sso.timeout=30\nsso.enabled=TRUE\nsso.ratio=0.5\nsso.sep=;x\nsso.bad=12a\n");
        w.close();
        System.setProperty("cs.home", tmp.getRoot().getPath());

        PropertiesUtil props = new PropertiesUtil("sso.properties");
        assertEquals(30, props.getInt("sso.timeout"));
        assertEquals(true, props.getBool("sso.enabled"));
        assertEquals(0.5, props.getDouble("sso.ratio"), 0);
        assertEquals(';', props.getChar("sso.sep"));
        // A value that fails to parse falls back to the given default, 7 here, just as a missing
        // key falls back to 9L.
        assertEquals(7, props.getInt("sso.bad", 7));
        assertEquals(9L, props.getLong("sso.missing", 9L));
        try {
            // Without a default, a missing key raises IllegalArgumentException instead of
            // returning null.
            props.getString("sso.missing");
            fail("a missing key without a default must be refused");
        } catch (IllegalArgumentException expected) {
        }

        // The property is set after construction yet still wins, so system properties are
        // consulted on each call and not only at load.
        System.setProperty("sso.timeout", "45");
        assertEquals(45, props.getInt("sso.timeout"));
        // cs.home holds only sso.properties, so cis-sso.properties must be found elsewhere; its
        // probe key is 1.
        assertEquals("1", new PropertiesUtil("cis-sso.properties").getString("probe"));
        // A file that cannot be found gives null instead of an exception.
        assertNull(PropertiesUtil.loadProperties("nowhere.properties"));
    }
}
