package com.i2.cis.util.menu;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * One entry of a {@link Menu}: its text, the URL it opens, and its sub-items (empty for a
 * leaf).
 */
public class MenuItem {

    static final String TAG = "MenuItem";

    private String text;
    private String url;
    private Collection menuItems = new ArrayList();

    public MenuItem(Element element) {
        text = element.getAttributeValue("text");
        url = element.getAttributeValue("url");
        for (Iterator it = element.getChildren(TAG).iterator(); it.hasNext();) {
            menuItems.add(new MenuItem((Element) it.next()));
        }
    }

    public String getText() {
        return text;
    }

    public String getURL() {
        return url;
    }

    public Collection getMenuItems() {
        return menuItems;
    }
}
