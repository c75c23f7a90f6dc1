/*
 * Builds and renders a search component. createModel makes a PowerSearchModel for the configured
 * search class, and getConfigDataSource creates the search settings once and keeps them.
 * getEventHandler returns a new PowerSearchEventHandler on every call, and getXMLDataSource writes
 * the model's results. The writer runs the item set's query while rendering, so each render
 * executes the search again with whatever values the form holds at that moment.
 */
package com.i2.ui.excalibur;

import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDItemSet;
import com.i2.webdriver.rwadmin.pages.PageRequest;
import com.i2.webdriver.rwadmin.pages.XMLData;

import org.w3c.dom.Element;

/**
 * A search over the class that its configuration names ("searchClass"); it shows the items of its
 * state's search, with the columns that are not hidden.
 */
public class PowerSearchComponent extends DefaultExcaliburComponent {

    public ExcaliburComponentModel createModel(XDConnection xdConnection, String stateId, String invokerPage)
            throws ExcaliburException {
        try {
            // Any failure while building the model, including one from looking up the class,
            // becomes an ExcaliburException that carries the cause's message.
            return new PowerSearchModel(xdConnection, stateId, ((PowerSearchConfigData) getConfigDataSource()).getSearchClass());
        } catch (Exception ex) {
            throw new ExcaliburException(ex, ex.getMessage());
        }
    }

    public ExcaliburConfigData getConfigDataSource() {
        // The settings object is created on the first call and kept, so later calls return the
        // same instance.
        if (_configData == null)
            _configData = new PowerSearchConfigData(this);
        return _configData;
    }

    public ExcaliburEventHandler getEventHandler() {
        return new PowerSearchEventHandler(this);
    }

    public ExcaliburXMLData getXMLDataSource(XMLData xmlData, ExcaliburConfigData configData,
            final ExcaliburComponentModel model, String curStateId, PageRequest request) throws ExcaliburException {
        return new ExcaliburXMLData(xmlData, curStateId, this, request) {
            protected void writeModel(Element element) throws Exception {
                XDItemSet itemSet = ((PowerSearchModel) model).getXDItemSet();
                // The same array serves the header columns and every row's values, so each value
                // element lines up in order and dbName with a column element.
                XDFormProperty[] columns = itemSet.getXDForm().getExpandedXDFormProperties(false);
                // executeQuery's row count is both the count attribute and the loop bound. For
                // example, 4 rows and 3 columns give 3 column elements, then 4 row elements with 3
                // value elements each.
                int rows = itemSet.executeQuery();
                Element results = _xmlData.addElement(element, "results", null);
                results.setAttribute("count", String.valueOf(rows));
                for (int c = 0; c < columns.length; c++)
                    _xmlData.addElement(results, "column", columns[c].getLabel()).setAttribute("dbName", columns[c].getDBName());
                for (int r = 0; r < rows; r++) {
                    Element row = _xmlData.addElement(results, "row", null);
                    for (int c = 0; c < columns.length; c++)
                        _xmlData.addElement(row, "value", itemSet.getStringValue(r, columns[c]))
                                .setAttribute("column", columns[c].getDBName());
                }
            }
        };
    }
}
