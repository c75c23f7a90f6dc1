/*
 * Wires the category browser's model, event handler and page output together. The model starts at
 * the root class and events move it. An anonymous writer then emits the current class and its
 * direct subclasses, each with its name and DB name.
 */
package com.i2.ui.excalibur;

import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDConnection;
import com.i2.webdriver.rwadmin.pages.PageRequest;
import com.i2.webdriver.rwadmin.pages.XMLData;

import org.w3c.dom.Element;

/** Browses the category tree of the catalog: the current category and its subcategories. */
public class CategoryBrowserComponent extends DefaultExcaliburComponent {

    /**
     * stateId and invokerPage are ignored. Any failure, including one from reading the root class,
     * becomes an ExcaliburException with the same message.
     */
    public ExcaliburComponentModel createModel(XDConnection xdConnection, String stateId, String invokerPage)
            throws ExcaliburException {
        try {
            return new CategoryBrowserModel(xdConnection);
        } catch (Exception ex) {
            throw new ExcaliburException(ex, ex.getMessage());
        }
    }

    public ExcaliburEventHandler getEventHandler() {
        return new CategoryBrowserEventHandler(this);
    }

    /**
     * model is final so the anonymous writer can read it; configData is not used.
     */
    public ExcaliburXMLData getXMLDataSource(XMLData xmlData, ExcaliburConfigData configData,
            final ExcaliburComponentModel model, String curStateId, PageRequest request) throws ExcaliburException {
        return new ExcaliburXMLData(xmlData, curStateId, this, request) {
            protected void writeModel(Element element) throws Exception {
                XDClass current = ((CategoryBrowserModel) model).getCurrentClass();
                Element category = _xmlData.addElement(element, "category", current.getName());
                category.setAttribute("dbName", current.getDBName());
                // Only one level is written. A subcategory's own children appear once the user
                // browses into it.
                XDClass[] subClasses = current.getSubXDClasses();
                for (int i = 0; i < subClasses.length; i++)
                    _xmlData.addElement(category, "subcategory", subClasses[i].getName())
                            .setAttribute("dbName", subClasses[i].getDBName());
            }
        };
    }
}
