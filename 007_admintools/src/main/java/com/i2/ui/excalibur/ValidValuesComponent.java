/*
 * Renders a list of values to pick for a field of another component's form. This component never
 * builds the model itself, and createModel always throws. The event handler first reads the
 * session key VALID_VALUES_MODEL and uses the default lookup by state id only when that key holds
 * nothing. The writer copies the invoker's identity, form and target field onto a validValues
 * element and then lists each value. Listing the values runs the property's query at render time.
 */
package com.i2.ui.excalibur;

import com.i2.explore.xdapi.XDConnection;
import com.i2.webdriver.rwadmin.pages.PageRequest;
import com.i2.webdriver.rwadmin.pages.XMLData;

import org.w3c.dom.Element;

/**
 * The valid-values page: it shows the model that the invoking component stored in the session
 * under VALID_VALUES_MODEL, the values to pick and the form field of the invoker they go to.
 */
public class ValidValuesComponent extends DefaultExcaliburComponent {

    public static final String VALID_VALUES_MODEL = "VALID_VALUES_MODEL";

    public ExcaliburComponentModel createModel(XDConnection xdConnection, String stateId, String invokerPage)
            throws ExcaliburException {
        // This is reached only when neither the session key nor the state id yields a model. The
        // null cause gives an exception with just this message, which the servlet shows as an
        // alert.
        throw new ExcaliburException(null, "No valid values to show: the page is opened by the component that picks them");
    }

    public ExcaliburEventHandler getEventHandler() {
        return new ExcaliburEventHandler(this) {
            public ExcaliburComponentModel doInitModel(String stateId, PageRequest request) throws Exception {
                ExcaliburComponentModel model = (ExcaliburComponentModel) request.getSessionAttribute(VALID_VALUES_MODEL);
                // A model stored under the session key takes precedence over any model saved under
                // the state id whenever one is present.
                return model != null ? model : super.doInitModel(stateId, request);
            }
        };
    }

    public ExcaliburXMLData getXMLDataSource(XMLData xmlData, ExcaliburConfigData configData,
            final ExcaliburComponentModel model, String curStateId, PageRequest request) throws ExcaliburException {
        return new ExcaliburXMLData(xmlData, curStateId, this, request) {
            protected void writeModel(Element element) throws Exception {
                ValidValuesModel vvModel = (ValidValuesModel) model;
                Element validValues = _xmlData.addElement(element, "validValues", null);
                validValues.setAttribute("invokerComponent", vvModel.getInvokerComponent());
                validValues.setAttribute("invokerState", vvModel.getInvokerStateId());
                validValues.setAttribute("formName", vvModel.getFormName());
                validValues.setAttribute("targetField", vvModel.getTargetField());
                // The boolean is written as the text true or false.
                validValues.setAttribute("comingFromEdit", String.valueOf(vvModel.isComingFromEdit()));
                // getValidValues runs the property's query here, so the listed values are read
                // fresh on every render.
                addList(validValues, "value", vvModel.getValidValues());
            }
        };
    }
}
