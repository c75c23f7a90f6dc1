/*
 * Covers two parts of the menu handling. writeDocFile turns examples/menu/menu.xml into a
 * documentation library whose pad tree is walked element by element. MenuFactory must refuse a
 * menu that breaks its DTD with a SystemConfigurationException.
 */
package com.i2.cis.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.i2.cis.util.FileUtil;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.cis.util.menu.MenuFactory;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GenerateDocumentationLibraryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesThePadTreeOfTheMenu() throws Exception {
        File out = new File(tmp.getRoot(), "doclib.xml");
        GenerateDocumentationLibrary.writeDocFile(Collections.singletonList("examples/menu/menu.xml"), out.getPath());
        Namespace i2 = Namespace.getNamespace("http://www.vendor.example");
        // html is unqualified, while shell, navarea and pad are in the namespace above. JDOM's
        // getChild returns null on a miss, so a wrong path fails here with a NullPointerException.
        Element pad = new SAXBuilder().build(out).getRootElement().getChild("html")
            .getChild("shell", i2).getChild("navarea", i2).getChild("pad", i2);
        List items = pad.getChildren("paditem", i2);
        assertEquals(2, items.size());
        // This is the second paditem nested under the first top-level one. After parsing, its text
        // attribute holds a plain ampersand and onclick holds the page path.
        Element settings = (Element) ((Element) items.get(0)).getChildren("paditem", i2).get(1);
        assertEquals("Settings & Overrides", settings.getAttributeValue("text"));
        assertEquals("docs/settings.html", settings.getAttributeValue("onclick"));
    }

    @Test
    public void refusesAMenuThatBreaksItsDtd() throws Exception {
        File menu = tmp.newFile("bad.xml");
        // The DOCTYPE names Menu.dtd by absolute path so the parser finds it from the temporary
        // folder. The lone MenuItem has a url but no text.
        FileUtil.writeFile(menu.getPath(), "<?xml version='1.0'?><!DOCTYPE Menu SYSTEM '"
            + new File("examples/menu/Menu.dtd").getAbsolutePath() + "'><Menu><MenuItem url='x'/></Menu>");
        try {
            MenuFactory.newInstance().loadMenu(menu.getPath());
            fail("a MenuItem without text must be refused");
        } catch (SystemConfigurationException expected) {
        }
    }
}
