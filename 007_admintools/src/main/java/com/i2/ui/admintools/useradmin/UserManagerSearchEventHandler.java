package com.i2.ui.admintools.useradmin;

import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDItemSet;
import com.i2.ui.excalibur.ExcaliburUtil;
import com.i2.ui.excalibur.PowerSearchComponent;
import com.i2.ui.excalibur.PowerSearchConfigData;
import com.i2.ui.excalibur.PowerSearchEventHandler;
import com.i2.ui.excalibur.PowerSearchModel;
import com.i2.ui.utils.Output;
import com.i2.ui.utils.UIHelper;
import com.i2.webdriver.rwadmin.pages.PageRequest;

/**
 * <b>Description:</b>
 * <p>Handle redirect events for user search.
 */
public class UserManagerSearchEventHandler extends PowerSearchEventHandler {

	
	public UserManagerSearchEventHandler(UserManagerSearchComponent comp) {
		super(comp);
	}
	
	/**
	 * Only "search", matched ignoring case, is handled here; other events go to the parent.
	 * Returns true only when a URL was built and the redirect was issued.
	 */
	@Override
    public boolean handlRedirectEvents(String event, String curModelId, PageRequest request) throws Exception {
		boolean eventHandled = false;
		
		String url = null;
		if (event.equalsIgnoreCase("search")) {
	        url = doSearchRedirectEvent(curModelId, request);
	        if(url != null){
	        	eventHandled = true;
	        }
	        if (eventHandled) {
				UIHelper.redirect(request, url);
			}
		} else {
	        return super.handlRedirectEvents(event, curModelId, request);
		}
		
		return eventHandled;
	}
	
    /**
     * Returns the redirect URL for the root search model, whose item set is replaced with the
     * merged search before the URL is built.
     */
    public String doSearchRedirectEvent(String curModelId, PageRequest request) throws Exception {
    	long starttime = System.currentTimeMillis();

    	PowerSearchModel model = getSavedModel(curModelId, request);

    	//merge the search values with the search form
		this.handleDatabaseSearch(request, model);

		//merge the result column with the search values
		this.mergeFormInput(request, model);

		//get the query and all columns and selected value for a saved search/adhoc search
		XDItemSet launchItemSet = getTheItemSet(model);

		XDForm launchForm = launchItemSet.getXDForm();
		XDFormProperty[] properties = launchForm.getExpandedXDFormProperties(true);

		// Hides the note count and attachment count columns from the results display.
		for (int i = 0; i < properties.length; i++) {
			XDFormProperty prop = properties[i];
			if (prop.getDBName().equals("S_ROT_NOTE_COUNT") || prop.getDBName().equals("S_ROT_ATT_COUNT")) {
				prop.setHiddenFromDisplay(true);
			}
		}

		//get the root power search model
		PowerSearchModel rootModel = model.getRootPowerSearchModel();

		//set the updated XDItemSet to the root model
		rootModel.setXDItemSet(launchItemSet);

		// get the state id of the root model
		String launchModelId = rootModel.getState();
    	
    	//get the xml config value
    	PowerSearchConfigData configData = (PowerSearchConfigData) ((PowerSearchComponent) this._handler).getConfigDataSource();

    	String xmlUrl = configData.getSearchDestination();

    	//attach the current page info
		String invokerPage = ExcaliburUtil.getParameter(request, this._handler, "page");

    	//construct intermediate redirect screen url
		String redirectVals = "&STATE=" + launchModelId + "&invokerPage=" + invokerPage + "&invokerComponent=" + this._handler.getComponentName();

    	String url = UIHelper.createPageURL(request, xmlUrl, "initializefrompowersearch", redirectVals);

		// Elapsed milliseconds from start to URL built, logged only in debug mode.
		long diff = System.currentTimeMillis() - starttime;
		if (Output.Debug) {
            Output.writeWithSessionId(request, "Launch User Results[ " + diff + " ]", 5);
		}
    	if (Output.Debug) {
            Output.writeWithSessionId(request, "User Results URL: " + url, 1);
		}

    	return url;
    }	
}
