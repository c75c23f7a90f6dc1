package com.i2.ui.admintools.shortcutsmgr;

import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDException;
import com.i2.ui.excalibur.ExcaliburComponentModel;
import com.i2.ui.excalibur.ExcaliburException;

/**
 * The shortcuts page of a user: who is logged in and the page that the shortcuts are shown on,
 * which is left out of the shortcuts.
 */
public class ShortCutsMgrModel extends ExcaliburComponentModel {

    private String _invokerPage;
    private String _userName;

    /** The framework passes (connection, state id, invoker page); see DefaultExcaliburComponent.createModel. */
    public ShortCutsMgrModel(XDConnection api, String stateId, String invokerPage) throws ExcaliburException {
        _invokerPage = invokerPage;
        try {
            _userName = api.getXDUser().getLabel();
        } catch (XDException ex) {
            throw new ExcaliburException(ex);
        }
    }

    public String getInvokerPage() {
        return _invokerPage;
    }

    public String getUserName() {
        return _userName;
    }
}
