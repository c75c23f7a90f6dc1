/*
 * A category browser whose events go to FormsEditorBrowserEventHandler instead of
 * CategoryBrowserEventHandler; the model and page output are inherited.
 */
package com.i2.ui.admintools.formseditor;

import com.i2.ui.excalibur.CategoryBrowserComponent;
import com.i2.ui.excalibur.ExcaliburEventHandler;

/** The forms editor's category browser. */
public class FormsEditorBrowserComponent extends CategoryBrowserComponent {

    public ExcaliburEventHandler getEventHandler() {
        return new FormsEditorBrowserEventHandler(this);
    }
}
