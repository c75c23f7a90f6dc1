package com.i2.ui.excalibur;

import com.i2.webdriver.rwadmin.pages.PageRequest;

import java.util.Properties;

/**
 * A component of a page. The page engine creates it by its class name, gives it its name and
 * configuration, and calls invoke for each request of the page.
 */
public class ExcaliburComponent {

    private String _componentName;
    private Properties _config = new Properties();

    public ExcaliburComponent() {
    }

    /** Called by the page engine once the component is created. */
    public void init(String componentName, Properties config) {
        _componentName = componentName;
        _config = config;
    }

    public void invoke(PageRequest request) throws ExcaliburException {
    }

    /** The event of the request for this component; "noop" when the request names none. */
    protected String getEvent(PageRequest request) {
        String event = ExcaliburUtil.getParameter(request, this, "event");
        return event == null ? "noop" : event;
    }

    /** The state id of the request (parameter STATE), or a new one. */
    protected String getCurrentStateId(PageRequest request) {
        String stateId = request.getParameter("STATE");
        return stateId == null ? request.createStateId() : stateId;
    }

    /** The page that the request is for. */
    public String getInvokedPage(PageRequest request) {
        return request.getPageName();
    }

    /** This component's model of a state id, kept in the session (each component of a state has its own). */
    public ExcaliburComponentModel getModel(String stateId, PageRequest request) {
        return (ExcaliburComponentModel) request.getSessionAttribute(modelKey(_componentName, stateId));
    }

    public void setModel(String stateId, PageRequest request, ExcaliburComponentModel model) {
        request.setSessionAttribute(modelKey(_componentName, stateId), model);
    }

    /** The session key of a component's model of a state id. */
    static String modelKey(String componentName, String stateId) {
        return "EXCALIBUR_MODEL_" + componentName + "_" + stateId;
    }

    public String getComponentName() {
        return _componentName;
    }

    /** A setting of the component from the page configuration. */
    public String getConfigParameter(String name) {
        return _config.getProperty(name);
    }
}
