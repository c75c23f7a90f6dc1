package com.i2.ui.excalibur;

/** The settings of a search component: the class it searches and the page that shows the results. */
public class PowerSearchConfigData extends ExcaliburConfigData {

    public PowerSearchConfigData(ExcaliburComponent component) {
        super(component);
    }

    public String getSearchClass() {
        return getParameter("searchClass");
    }

    public String getSearchDestination() {
        return getParameter("searchDestination");
    }
}
