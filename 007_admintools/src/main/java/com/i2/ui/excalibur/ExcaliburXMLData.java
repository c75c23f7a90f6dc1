/*
 * Gives every component one way to put its model into the page XML. writeXML creates the
 * component's element, tagged with the state id, and hands it to the subclass's writeModel.
 * Anything writeModel throws that is not already an ExcaliburException is wrapped in one, so
 * callers deal with a single exception type.
 */
package com.i2.ui.excalibur;

import com.i2.webdriver.rwadmin.pages.PageRequest;
import com.i2.webdriver.rwadmin.pages.XMLData;

import org.w3c.dom.Element;

/** Writes a component's model into the page's XML, as the component's element. */
public abstract class ExcaliburXMLData {

    protected XMLData _xmlData;
    protected String _stateId;
    protected ExcaliburComponent _component;
    protected PageRequest _request;

    protected ExcaliburXMLData(XMLData xmlData, String stateId, ExcaliburComponent component, PageRequest request) {
        _xmlData = xmlData;
        _stateId = stateId;
        _component = component;
        _request = request;
    }

    public void writeXML() throws ExcaliburException {
        try {
            // The element is appended to the page before writeModel runs, so a failure partway
            // through still leaves a partly filled component element in the XML.
            writeModel(_xmlData.addComponent(_component.getComponentName(), _stateId));
        } catch (ExcaliburException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new ExcaliburException(ex, ex.getMessage());
        }
    }

    protected abstract void writeModel(Element element) throws Exception;

    /** Adds one element per value, each with the given name. */
    protected void addList(Element parent, String name, String[] values) {
        for (int i = 0; i < values.length; i++)
            _xmlData.addElement(parent, name, values[i]);
    }
}
