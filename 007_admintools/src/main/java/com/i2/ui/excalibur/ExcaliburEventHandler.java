package com.i2.ui.excalibur;

import com.i2.ui.utils.UIHelper;
import com.i2.webdriver.rwadmin.pages.PageRequest;

/** Handles the events of a component's requests; by default every event shows the state's model. */
public class ExcaliburEventHandler {

    protected ExcaliburComponent _handler;

    public ExcaliburEventHandler(ExcaliburComponent handler) {
        _handler = handler;
    }

    public ExcaliburComponentModel handleEvent(String event, String stateId, PageRequest request)
            throws ExcaliburException {
        try {
            return doInitModel(stateId, request);
        } catch (ExcaliburException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new ExcaliburException(ex, ex.getMessage());
        }
    }

    /** Handles the events that leave the page; true when the request was redirected. */
    public boolean handlRedirectEvents(String event, String stateId, PageRequest request) throws Exception {
        return false;
    }

    /** The model of the state id, created by the component when the state has none yet. */
    public ExcaliburComponentModel doInitModel(String stateId, PageRequest request) throws Exception {
        ExcaliburComponentModel model = _handler.getModel(stateId, request);
        if (model == null) {
            model = ((DefaultExcaliburComponent) _handler).createModel(UIHelper.getSavedXDConnection(request), stateId,
                    _handler.getInvokedPage(request));
            _handler.setModel(stateId, request, model);
        }
        return model;
    }
}
