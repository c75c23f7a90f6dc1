package com.i2.ui.excalibur;

/** The configuration of a component, from its entry in the page configuration. */
public class ExcaliburConfigData {

    protected ExcaliburComponent _component;

    public ExcaliburConfigData(ExcaliburComponent component) {
        _component = component;
    }

    public String getParameter(String name) {
        return _component.getConfigParameter(name);
    }
}
