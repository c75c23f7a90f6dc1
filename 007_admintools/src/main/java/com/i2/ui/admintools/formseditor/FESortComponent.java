/*
 * Checks that the user is logged in, reads the current event and state id, and writes both to
 * debug output; any exception becomes an alert on the request.
 */
package com.i2.ui.admintools.formseditor;

import com.i2.ui.excalibur.ExcaliburComponent;
import com.i2.ui.excalibur.ExcaliburException;
import com.i2.ui.utils.Output;
import com.i2.ui.utils.UIHelper;
import com.i2.webdriver.rwadmin.pages.PageRequest;

public class FESortComponent extends ExcaliburComponent {

	@Override
	public void invoke(PageRequest request) throws ExcaliburException {

		request.getXMLData();
		try {
			if (!UIHelper.checkLoggedIn(request)) {
				// When the user is not logged in, returns without adding an alert.
				return;
			}

			String event = getEvent(request);
			String curStateId = getCurrentStateId(request);

			if (Output.Debug) {
				Output.write("event is.." + event);
				Output.write("curStateId is.." + curStateId);
			}
		} catch (Exception e) {
			String errorMsg = e.getMessage();
			UIHelper.addAlert(request, errorMsg, true);
		}
	}
}
