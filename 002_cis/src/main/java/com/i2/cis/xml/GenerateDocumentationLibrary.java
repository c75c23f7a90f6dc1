/*
 * Builds a documentation-viewer page by parsing each given menu XML file and turning its item tree
 * into nested i2:paditem elements between a fixed header and footer. The command line gives the
 * output path first and the input files after it. writeDocFile joins the header, one section per
 * input file in the given order, and the footer into a single string before writing it out.
 */
package com.i2.cis.xml;

import com.i2.cis.util.FileUtil;
import com.i2.cis.util.GeneralFailureException;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.menu.Menu;
import com.i2.cis.util.menu.MenuFactory;
import com.i2.cis.util.menu.MenuItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class GenerateDocumentationLibrary {

    static LogCategory LOG = new LogCategory(GenerateDocumentationLibrary.class);

    /**
     * Converts a set of menu XML files to a documentation XML file for use with the CIS UI Documentation Viewer.
     */
    public static void main(String[] args) {

        // At least one input file is needed besides the output path; otherwise the usage line is
        // printed and the run exits with status 1.
        if (args.length < 2) {
            System.out.println("usage: GenerateDocumentationLibrary <output file> <input file>+");
            System.exit(1);
        }

        String outputFile = args[0];

        List fileList = new ArrayList();
        for (int i = 1; i < args.length; ++i) {
            fileList.add(args[i]);
        }

        writeDocFile(fileList, outputFile);

    }

    /**
     * Converts a set of menu XML files into a CIS UI document XML file for use with the Documentation Viewer.
     * 
     * @param files
     *            the files to be added to the document
     * @param outputFile
     *            the documentation XML file to be written
     */
    public static void writeDocFile(List files, String outputFile) {
        // A menu file that fails to load throws out of this loop, so no output file is written for
        // that run.
        String output = writeHeader();
        for (Iterator it = files.iterator(); it.hasNext();) {
            output += writeFileSection((String) it.next());
        }
        output += writeFooter();

        try {
            FileUtil.writeFile(outputFile, output);
        } catch (Exception ex) {
            // Write failures are rethrown unchecked as GeneralFailureException.
            throw new GeneralFailureException(ex);
        }
    }

    private static String writeHeader() {
        // Opens doc, html, i2:shell, i2:navarea and i2:pad in that order; writeFooter closes
        // exactly these in reverse, so the two must be changed together.
        String output = "<doc xmlns:i2=\"http://www.vendor.example\">\n" + 
        "<html>\n" + 
        "<i2:skin name=\"i2 standard\" path=\"/WEB-INF/cfg/i2uiskins.xml\" scope=\"session\"/>\n" + 
        "<i2:preferences renew=\"yes\"/>\n" + 
        "<i2:doctype/>\n" + 
        "<HEAD>\n" + 
        "<i2:dhtml padsupport=\"yes\"/>\n" + 
        "<TITLE>Acme Documentation Library</TITLE>\n" + 
        "<i2:stylesheet path=\"/style_sheet_core.css\"/><script>\n" + 
        "function init() { document.body.scroll = \"no\"; i2uiCollapsePadTree(\"doclib\",2); i2uiTilePads(); }\n" + 
        "</script>\n" + 
        "</HEAD>\n" + 
        "<i2:shell logo=\"./i2/images/masthead.gif\" background=\"./i2/images/masthead_bkgd.gif\" onload=\"init()\">\n" + 
        "<i2:navarea>\n" + 
        "<i2:pad title=\"Acme Documentation Library\" name=\"doclib\" type=\"doclib\">\n";
        return output;
    }

    private static String writeFooter() {
        return "</i2:pad>\n</i2:navarea>\n</i2:shell>\n</html>\n</doc>";
    }

    private static String writeFileSection(String xmlFile) {
        LOG.debug("processing file: ",xmlFile,"...");
        String output = new String();
        // Go through the docs to create the PadItems
        MenuFactory factory = MenuFactory.newInstance();
        Menu menu = factory.loadMenu(xmlFile);
        Collection items = menu.getMenuItems();
        for (Iterator it = items.iterator(); it.hasNext();) {
            MenuItem item = (MenuItem) it.next();
            output += addToMenuTree(item);
        }

        return output;
    }

    /**
     * Recurses depth-first. An item with children becomes an open paditem holding only its text,
     * and a childless item becomes a self-closed leaf targeting DOC with its URL in onclick. For
     * example, Guides with one child Install at install.html yields <i2:paditem text='Guides'>,
     * then <i2:paditem text='Install' target='DOC' onclick='install.html'/>, then </i2:paditem>.
     */
    private static String addToMenuTree(MenuItem item) {
        String menuTree = new String();
        Collection subItems = item.getMenuItems();
        if (subItems.size() > 0) {
            menuTree += "<i2:paditem text='" + escapeAttribute(item.getText()) + "'>\n";
            for (Iterator it = subItems.iterator(); it.hasNext();) {
                MenuItem subItem = (MenuItem) it.next();
                menuTree += addToMenuTree(subItem);
            }
            menuTree += "</i2:paditem>\n";
            return menuTree;
        }
        else {
            menuTree += "<i2:paditem text='" + escapeAttribute(item.getText()) + "' target='DOC' onclick='"
                + escapeAttribute(item.getURL()) + "'/>\n";
            return menuTree;
        }
    }

    // Escapes characters that would break a single-quoted XML attribute value.
    private static String escapeAttribute(String value) {
        // Null passes through unchanged. The ampersand is replaced first, because replacing it
        // later would turn the &apos; and &lt; just produced into &amp;apos; and &amp;lt;.
        if (value == null) {
            return null;
        }
        return value.replace("&", "&amp;").replace("'", "&apos;").replace("<", "&lt;");
    }
}
