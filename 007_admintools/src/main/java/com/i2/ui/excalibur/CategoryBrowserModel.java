package com.i2.ui.excalibur;

import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDException;

/** The category (class) that a category browser shows; it starts at the root of the catalog. */
public class CategoryBrowserModel extends ExcaliburComponentModel {

    private XDClass _currentClass;

    public CategoryBrowserModel(XDConnection connection) throws XDException {
        _currentClass = connection.getRootXDClass();
    }

    public XDClass getCurrentClass() {
        return _currentClass;
    }

    public void setCurrentClass(XDClass currentClass) {
        _currentClass = currentClass;
    }
}
