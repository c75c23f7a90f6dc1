/*
 * Runs ApplyXsl over the examples/xmldir tree with examples/xsl/order-summary.xsl and writes into
 * a temporary folder. It checks the exact output of a nested file, reads an attribute back with
 * JDOM from a top-level file, and checks that a non-XML file is not written.
 */
package com.i2.cis.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.i2.cis.util.FileUtil;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ApplyXslTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void transformsEveryXmlFileOfTheTree() throws Exception {
        File dest = tmp.getRoot();
        // Output keeps the source layout, so order2.xml under sub in the source lands under sub in
        // dest.
        ApplyXsl.main(new String[] {"-p", "examples/xsl/order-summary.xsl", "examples/xmldir", dest.getPath()});
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<Summary title=\"Order\" id=\"4712\" lines=\"2\" total=\"350\" />",
            FileUtil.readFile(new File(dest, "sub/order2.xml").getPath()));
        assertEquals(4711 + "", new org.jdom.input.SAXBuilder().build(new File(dest, "order1.xml"))
            .getRootElement().getAttributeValue("id"));
        assertFalse(new File(dest, "readme.txt").exists());
    }
}
