package com.i2.ui.excalibur;

import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDItemSet;

/** A search over one class: its form (criteria and columns) and the item set that shows the result. */
public class PowerSearchModel extends ExcaliburComponentModel {

    private String _state;
    private XDForm _form;
    private XDItemSet _itemSet;

    public PowerSearchModel(XDConnection connection, String stateId, String searchClass) throws XDException {
        _state = stateId;
        _form = connection.getXDClassByDBName(searchClass).getDefaultXDForm();
        _itemSet = _form.getXDItemSet();
    }

    /** The search that the result pages show; a search started on its own is its own root. */
    public PowerSearchModel getRootPowerSearchModel() {
        return this;
    }

    public String getState() {
        return _state;
    }

    public XDForm getXDForm() {
        return _form;
    }

    public XDItemSet getXDItemSet() {
        return _itemSet;
    }

    public void setXDItemSet(XDItemSet itemSet) {
        _itemSet = itemSet;
    }
}
