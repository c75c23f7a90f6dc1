/*
 * Applies one event to the state's category browser model and returns the model for the page
 * writer.
 */
package com.i2.ui.excalibur;

import com.i2.explore.xdapi.XDConnection;
import com.i2.ui.utils.UIHelper;
import com.i2.webdriver.rwadmin.pages.PageRequest;

/**
 * Events of a category browser: "browse" opens the category named by the parameter "category",
 * "top" goes back to the root; "noop" shows the current one.
 */
public class CategoryBrowserEventHandler extends ExcaliburEventHandler {

    public CategoryBrowserEventHandler(ExcaliburComponent handler) {
        super(handler);
    }

    public ExcaliburComponentModel handleEvent(String event, String stateId, PageRequest request)
            throws ExcaliburException {
        try {
            // The model of this state id comes from doInitModel and is changed in place.
            CategoryBrowserModel model = (CategoryBrowserModel) doInitModel(stateId, request);
            XDConnection connection = UIHelper.getSavedXDConnection(request);
            // Event names match without regard to case. Any name other than browse, top or noop
            // throws.
            if (event.equalsIgnoreCase("browse"))
                model.setCurrentClass(connection.getXDClassByDBName(ExcaliburUtil.getParameter(request, _handler, "category")));
            else if (event.equalsIgnoreCase("top"))
                model.setCurrentClass(connection.getRootXDClass());
            else if (!event.equalsIgnoreCase("noop"))
                throw new ExcaliburException(null, "Unknown event " + event);
            return model;
        } catch (ExcaliburException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new ExcaliburException(ex, ex.getMessage());
        }
    }
}
