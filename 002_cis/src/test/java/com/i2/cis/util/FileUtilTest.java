/*
 * Checks the order in which FileUtil looks up a name: as given, under the app.home property, under
 * cs.home, then on the classpath. It also checks the counting of files listed by a pattern. Both
 * home properties are set inside the test and cleared after each test.
 */
package com.i2.cis.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Iterator;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void clearHomes() {
        System.clearProperty("cs.home");
        System.clearProperty("app.home");
    }

    /** A name is found as given, under app.home, under cs.home, then on the classpath. */
    @Test
    public void looksFilesUpInTheHomesThenOnTheClasspath() throws Exception {
        File app = tmp.newFolder("app");
        File cis = tmp.newFolder("cis");
        // both.txt exists in both homes with different content, so the file that resolves shows
        // that app.home comes before cs.home.
        FileUtil.writeFile(new File(cis, "both.txt").getPath(), "cis");
        FileUtil.writeFile(new File(app, "both.txt").getPath(), "app");
        FileUtil.writeFile(new File(cis, "only-cis.txt").getPath(), "cis");
        System.setProperty("cs.home", cis.getPath());
        System.setProperty("app.home", app.getPath());

        assertEquals(new File(app, "both.txt"), FileUtil.resolveFileName("both.txt"));
        assertEquals(new File(cis, "only-cis.txt"), FileUtil.resolveFileName("only-cis.txt"));
        // resolveFileName gives null when neither home has the file.
        assertNull(FileUtil.resolveFileName("nowhere.txt"));
        // openInputStream falls back to the classpath, where classpath-only.txt is a test
        // resource.
        assertEquals("from the classpath", new java.io.BufferedReader(new java.io.InputStreamReader(
            FileUtil.openInputStream("classpath-only.txt"))).readLine());
        try {
            // A name found on no path and not on the classpath makes openInputStream throw
            // FileNotFoundException.
            FileUtil.openInputStream("nowhere.txt");
            org.junit.Assert.fail("a name found nowhere must be refused");
        } catch (FileNotFoundException expected) {
        }
    }

    @Test
    public void listsFilesByPattern() {
        int count = 0;
        // The pattern holds two entries separated by a semicolon, and three files match under
        // examples; the loop moves on by calling it.next() in its update step.
        for (Iterator it = FileUtil.getFiles("examples", "*.dtd;.XSD", true); it.hasNext(); it.next()) {
            count++;
        }
        assertEquals(3, count);
    }
}
