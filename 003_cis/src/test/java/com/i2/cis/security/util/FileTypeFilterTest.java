/*
 * Runs FileTypeFilter.main with System.out captured and checks the printed lines: a header that
 * echoes the filter argument, then one line per matching file.
 */
package com.i2.cis.security.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Test;

public class FileTypeFilterTest {

    /** Lists the files under the working directory that end with one of the patterns. */
    @Test
    public void mainListsMatchingFilesRecursively() throws Exception {
        PrintStream saved = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            // The single argument holds two patterns separated by a semicolon. .CONFIG matching
            // jaas.config shows that the match ignores case.
            FileTypeFilter.main(new String[] {".CONFIG;Filter.java"});
        } finally {
            System.setOut(saved);
        }
        String[] lines = out.toString().split("\n");
        assertEquals("Got a filter .CONFIG;Filter.java", lines[0]);
        // Three lines in all means the header plus exactly two matches, jaas.config and
        // FileTypeFilter.java.
        assertEquals(out.toString(), 3, lines.length);
        assertTrue(out.toString(), out.toString().indexOf("examples" + File.separator + "jaas.config") != -1);
        assertTrue(out.toString().indexOf(File.separator + "FileTypeFilter.java") != -1);
    }
}
