/*
 * Writes a shortcuts element for the logged-in user, with one shortcut child for each configured
 * page, each carrying a URL to that page.
 */
package com.i2.ui.admintools.shortcutsmgr;

import com.i2.ui.excalibur.ExcaliburXMLData;
import com.i2.ui.utils.UIHelper;
import com.i2.webdriver.rwadmin.pages.PageRequest;
import com.i2.webdriver.rwadmin.pages.XMLData;

import org.w3c.dom.Element;

/** Writes the user's shortcuts: a link to each configured page other than the one shown. */
public class ShortCutsMgrXMLData extends ExcaliburXMLData {

    private ShortCutsMgrModel _model;

    public ShortCutsMgrXMLData(XMLData xmlData, ShortCutsMgrModel model, String stateId,
            ShortCutsMgrComponent component, PageRequest request) {
        super(xmlData, stateId, component, request);
        _model = model;
    }

    protected void writeModel(Element element) throws Exception {
        Element shortcuts = _xmlData.addElement(element, "shortcuts", null);
        shortcuts.setAttribute("user", _model.getUserName());
        // The component's config data is cast to ShortCutsMgrConfigData, so the component must
        // return that type.
        String[] pages = ((ShortCutsMgrConfigData) ((ShortCutsMgrComponent) _component).getConfigDataSource()).getShortCutPages();
        for (int i = 0; i < pages.length; i++) {
            // The page being shown is skipped so it never links to itself. The match is exact and
            // case-sensitive.
            if (pages[i].equals(_model.getInvokerPage()))
                continue;
            Element shortcut = _xmlData.addElement(shortcuts, "shortcut", pages[i]);
            shortcut.setAttribute("url", UIHelper.createPageURL(_request, pages[i], null, null));
        }
    }
}
