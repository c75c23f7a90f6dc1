/*
 * A category browser event handler that passes events to its parent handler, except that a "noop"
 * event rebuilds the model from the current state id instead of handling an event.
 */
package com.i2.ui.admintools.formseditor;

import com.i2.ui.excalibur.CategoryBrowserEventHandler;
import com.i2.ui.excalibur.CategoryBrowserModel;
import com.i2.ui.excalibur.ExcaliburComponent;
import com.i2.ui.excalibur.ExcaliburComponentModel;
import com.i2.ui.excalibur.ExcaliburException;
import com.i2.webdriver.rwadmin.pages.PageRequest;

public class FormsEditorBrowserEventHandler extends CategoryBrowserEventHandler
{

	public FormsEditorBrowserEventHandler(ExcaliburComponent handler) {
		super(handler);
	}

	@Override
	public ExcaliburComponentModel handleEvent(String event, String curStateId,
			PageRequest request) throws ExcaliburException {

		try {
			CategoryBrowserModel model = null;

			//Call the parent class to Initialize the Model with correct one
			if (event.equalsIgnoreCase("noop")) {
				model = (CategoryBrowserModel) super.doInitModel(curStateId, request);
			} else {
				// Both branches cast the parent's result to CategoryBrowserModel, so any other
				// model type throws ClassCastException, which the catch logs and wraps with its
				// message.
				model = (CategoryBrowserModel) super.handleEvent(event, curStateId, request);
			}

			return model;

		} catch (Exception e) {
			e.printStackTrace();
 			throw new ExcaliburException(e, e.getMessage());
		}
	}
}
