package com.i2.ui.admintools.shortcutsmgr;

import com.i2.ui.excalibur.ExcaliburEventHandler;

/** The shortcuts page has no events of its own: every request shows its model. */
public class ShortCutsMgrEventHandler extends ExcaliburEventHandler {

    public ShortCutsMgrEventHandler(ShortCutsMgrComponent component) {
        super(component);
    }
}
