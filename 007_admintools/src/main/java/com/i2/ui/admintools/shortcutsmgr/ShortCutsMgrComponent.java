/*
 * Supplies the shortcuts-manager parts that the default component framework asks for: a
 * ShortCutsMgrModel for each state id, one cached config data object, a new event handler per
 * call, and XML data built from the model; invoke keeps the default behaviour.
 */
package com.i2.ui.admintools.shortcutsmgr;

import com.i2.explore.xdapi.XDConnection;
import com.i2.ui.excalibur.DefaultExcaliburComponent;
import com.i2.ui.excalibur.ExcaliburComponentModel;
import com.i2.ui.excalibur.ExcaliburConfigData;
import com.i2.ui.excalibur.ExcaliburEventHandler;
import com.i2.ui.excalibur.ExcaliburException;
import com.i2.ui.excalibur.ExcaliburXMLData;
import com.i2.webdriver.rwadmin.pages.PageRequest;
import com.i2.webdriver.rwadmin.pages.XMLData;

public class ShortCutsMgrComponent extends DefaultExcaliburComponent {
	
	@Override
	public ExcaliburComponentModel createModel(XDConnection api, String componentName, String stateId) throws ExcaliburException {
		return new ShortCutsMgrModel(api, componentName, stateId);
	}
	
	@Override
	public ExcaliburConfigData getConfigDataSource() {
		// Config data is built on the first call and reused after that, so every caller shares one
		// instance.
		if(this._configData == null){
			this._configData = new ShortCutsMgrConfigData(this);
		}
		return this._configData;
	}
	
	@Override
	public ExcaliburEventHandler getEventHandler() {
		//create the new module specific event handler
		return new ShortCutsMgrEventHandler(this);
	}
	
	@Override
	public ExcaliburXMLData getXMLDataSource(XMLData xdata, ExcaliburConfigData configData, 
  		ExcaliburComponentModel model, String searchType, PageRequest request) throws ExcaliburException {
		// The cast needs a ShortCutsMgrModel; any other model type, or a failure in the XML data
		// constructor, is rethrown as ExcaliburException.
		try {
			//create the new module specific xmldata
			return new ShortCutsMgrXMLData(xdata, (ShortCutsMgrModel)model, searchType, this, request);
		} catch (Exception ex) {
			throw new ExcaliburException(ex);
		}
	}
	
	@Override
    public void invoke(PageRequest request) throws ExcaliburException {
		super.invoke(request);
	}

}
