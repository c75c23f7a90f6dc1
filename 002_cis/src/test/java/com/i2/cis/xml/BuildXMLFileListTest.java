/*
 * Runs BuildXMLFileList twice over example directories and reads the written list back with JDOM,
 * counting its File children.
 */
package com.i2.cis.xml;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.List;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BuildXMLFileListTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void listsTheMatchingFilesOfTheTree() throws Exception {
        File out = new File(tmp.getRoot(), "files.xml");
        // With these arguments three files match. Each listed name must already equal its
        // canonical path, so names are written fully resolved.
        BuildXMLFileList.main(new String[] {"dir=examples", "fileTypes=.dtd,.xsd", "-r", "output=" + out.getPath()});
        List files = new SAXBuilder().build(out).getRootElement().getChildren("File");
        assertEquals(3, files.size());
        for (int i = 0; i < files.size(); i++) {
            String name = ((Element) files.get(i)).getAttributeValue("name");
            assertEquals(new File(name).getCanonicalPath(), name);
        }

        // The same output file is written again, this time listing only the one file found under
        // examples/xmldir.
        BuildXMLFileList.main(new String[] {"dir=examples/xmldir", "output=" + out.getPath()});
        assertEquals(1, new SAXBuilder().build(out).getRootElement().getChildren("File").size());
    }
}
