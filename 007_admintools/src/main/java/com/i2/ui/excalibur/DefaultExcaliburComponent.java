package com.i2.ui.excalibur;

import com.i2.explore.xdapi.XDConnection;
import com.i2.ui.utils.UIHelper;
import com.i2.webdriver.rwadmin.pages.PageRequest;
import com.i2.webdriver.rwadmin.pages.XMLData;

/**
 * A component with a model, config data, an event handler and XML data. For each request:
 * the login is checked, the redirect events are offered to the event handler, then the handler
 * handles the event and gives the model, which the XML data writes into the page. Errors become
 * alerts on the page.
 */
public abstract class DefaultExcaliburComponent extends ExcaliburComponent {

    protected ExcaliburConfigData _configData;

    /** Creates the model of a new state; invokerPage is the page that the component runs on. */
    public abstract ExcaliburComponentModel createModel(XDConnection xdConnection, String stateId, String invokerPage)
            throws ExcaliburException;

    public ExcaliburConfigData getConfigDataSource() {
        if (_configData == null)
            _configData = new ExcaliburConfigData(this);
        return _configData;
    }

    public ExcaliburEventHandler getEventHandler() {
        return new ExcaliburEventHandler(this);
    }

    public abstract ExcaliburXMLData getXMLDataSource(XMLData xmlData, ExcaliburConfigData configData,
            ExcaliburComponentModel model, String curStateId, PageRequest request) throws ExcaliburException;

    public void invoke(PageRequest request) throws ExcaliburException {
        XMLData xmlData = request.getXMLData();
        try {
            if (!UIHelper.checkLoggedIn(request)) {
                UIHelper.addAlert(request, "Not logged in", true);
                return;
            }
            String event = getEvent(request);
            String curStateId = getCurrentStateId(request);

            ExcaliburEventHandler handler = getEventHandler();
            if (handler.handlRedirectEvents(event, curStateId, request))
                return;

            ExcaliburComponentModel model = handler.handleEvent(event, curStateId, request);
            if (request.getRedirectURL() != null)
                return;

            getXMLDataSource(xmlData, getConfigDataSource(), model, curStateId, request).writeXML();
        } catch (Exception ex) {
            UIHelper.addAlert(request, ex.getMessage(), true);
        }
    }
}
