package com.i2.cis.util.menu;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * A menu read from a menu file (see Menu.dtd): the root element <code>Menu</code> holds
 * <code>MenuItem</code> elements, each with a <code>text</code> and a <code>url</code> attribute,
 * which may hold further MenuItems.
 */
public class Menu {

    private Collection menuItems = new ArrayList();

    public Menu(Element root) {
        for (Iterator it = root.getChildren(MenuItem.TAG).iterator(); it.hasNext();) {
            menuItems.add(new MenuItem((Element) it.next()));
        }
    }

    /** The top-level items. */
    public Collection getMenuItems() {
        return menuItems;
    }
}
