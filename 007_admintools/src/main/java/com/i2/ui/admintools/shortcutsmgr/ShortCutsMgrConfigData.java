/*
 * Reads the shortcuts setting and splits it into the page names that ShortCutsMgrXMLData links to.
 */
package com.i2.ui.admintools.shortcutsmgr;

import com.i2.ui.excalibur.ExcaliburConfigData;

import java.util.StringTokenizer;

/** The shortcuts manager's settings: "shortcuts", the comma-separated pages it links to. */
public class ShortCutsMgrConfigData extends ExcaliburConfigData {

    public ShortCutsMgrConfigData(ShortCutsMgrComponent component) {
        super(component);
    }

    public String[] getShortCutPages() {
        String list = getParameter("shortcuts");
        if (list == null)
            return new String[0];
        // Commas and spaces both split, and runs of them yield no empty names: "a, b,,c" gives a,
        // b, c.
        StringTokenizer tokens = new StringTokenizer(list, ", ");
        String[] pages = new String[tokens.countTokens()];
        for (int i = 0; i < pages.length; i++)
            pages[i] = tokens.nextToken();
        return pages;
    }
}
