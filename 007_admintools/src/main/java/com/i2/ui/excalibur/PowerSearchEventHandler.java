package com.i2.ui.excalibur;

import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDItemSet;
import com.i2.webdriver.rwadmin.pages.PageRequest;

/**
 * Events of a search: the search model is kept per state; a request's parameters named after the
 * form's properties are the search values, and "columns" names the result columns to show.
 */
public class PowerSearchEventHandler extends ExcaliburEventHandler {

    public PowerSearchEventHandler(PowerSearchComponent component) {
        super(component);
    }

    /** "initializefrompowersearch": the state's search model is the one of the search that redirected here (invokerComponent). */
    public ExcaliburComponentModel handleEvent(String event, String stateId, PageRequest request) throws ExcaliburException {
        if (event.equals("initializefrompowersearch"))
            _handler.setModel(stateId, request, (ExcaliburComponentModel) request.getSessionAttribute(
                    ExcaliburComponent.modelKey(request.getParameter("invokerComponent"), stateId)));
        return super.handleEvent(event, stateId, request);
    }

    /** The search model saved for the state id (created on first use). */
    public PowerSearchModel getSavedModel(String stateId, PageRequest request) throws Exception {
        return (PowerSearchModel) doInitModel(stateId, request);
    }

    /** Puts the request's search values on the search form's properties. */
    public void handleDatabaseSearch(PageRequest request, PowerSearchModel model) throws Exception {
        XDFormProperty[] properties = model.getXDForm().getExpandedXDFormProperties(true);
        for (int i = 0; i < properties.length; i++) {
            String value = ExcaliburUtil.getParameter(request, _handler, properties[i].getDBName());
            if (value != null && value.length() > 0)
                properties[i].setStringValue(value);
        }
    }

    /** Shows only the result columns that the request names in "columns", when it names any. */
    public void mergeFormInput(PageRequest request, PowerSearchModel model) throws Exception {
        String[] columns = request.getParameterValues("columns");
        if (columns == null)
            return;
        XDFormProperty[] properties = model.getXDForm().getExpandedXDFormProperties(true);
        for (int i = 0; i < properties.length; i++) {
            boolean shown = false;
            for (int c = 0; c < columns.length; c++)
                shown = shown || columns[c].equals(properties[i].getDBName());
            properties[i].setHiddenFromDisplay(!shown);
        }
    }

    /** The item set of the search form, which runs the search with its values. */
    public XDItemSet getTheItemSet(PowerSearchModel model) throws Exception {
        XDForm form = model.getXDForm();
        return form.getXDItemSet();
    }
}
