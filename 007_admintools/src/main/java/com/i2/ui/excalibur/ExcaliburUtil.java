package com.i2.ui.excalibur;

import com.i2.webdriver.rwadmin.pages.PageRequest;

/** Request helpers of the components. */
public class ExcaliburUtil {

    /**
     * A parameter of one component: "<component name>.<name>" when the request has it, so that
     * components on one page keep apart, else the plain name.
     */
    public static String getParameter(PageRequest request, ExcaliburComponent component, String name) {
        String value = request.getParameter(component.getComponentName() + "." + name);
        if (value == null)
            value = request.getParameter(name);
        return value;
    }
}
