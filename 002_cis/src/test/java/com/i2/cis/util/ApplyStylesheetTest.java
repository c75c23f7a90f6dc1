/*
 * Runs the ApplyStylesheet command line with an input XML, a stylesheet, an output path in a
 * temporary folder and a name=value argument, then compares the whole written file.
 */
package com.i2.cis.util;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ApplyStylesheetTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void transformsWithXslParams() throws Exception {
        File result = new File(tmp.getRoot(), "summary.xml");
        // The trailing title=Weekly reaches the stylesheet as a parameter and appears as the title
        // attribute; the example paths are relative to the working directory.
        ApplyStylesheet.main(new String[] {"examples/xml/order-plain.xml", "examples/xsl/order-summary.xsl",
                                           result.getPath(), "title=Weekly"});
        assertEquals("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<Summary title=\"Weekly\" id=\"4711\" lines=\"2\" total=\"350\"/>",
            FileUtil.readFile(result.getPath()));
    }
}
