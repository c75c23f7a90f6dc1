/*
 * Handles the publish items screens, where a user picks users and user groups, revokes them and
 * sets attribute values for each name. handleEvent fetches the shared PublishItemsModel from the
 * session, or creates and stores it, runs the on* method that matches the event name, then saves
 * the model back. The current page, SelectUser or Publish, is kept in the model's whichPage value
 * and switched by the events. readUserAndUserGroups folds the request's selections into the model
 * before attribute values are read, and XD queries fill the group and group-member lists.
 */
package com.i2.ui.admintools.common;

import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDItemSet;
import com.i2.explore.xdapi.XDSortDirectionENC;
import com.i2.ui.excalibur.ExcaliburComponent;
import com.i2.ui.excalibur.ExcaliburComponentModel;
import com.i2.ui.excalibur.ExcaliburEventHandler;
import com.i2.ui.excalibur.ExcaliburException;
import com.i2.ui.excalibur.ValidValuesModel;
import com.i2.ui.utils.UIHelper;
import com.i2.webdriver.rwadmin.pages.PageRequest;

import java.util.Enumeration;
import java.util.Hashtable;

public class PublishItemsEventHandler extends ExcaliburEventHandler {
    
    /**
     *  Constructor.
     */
    public PublishItemsEventHandler(ExcaliburComponent handler) {
        super(handler);
    }
    
    /**
     * The model for this component is kept as a session attribute
     * so that it is not lost when the user goes to the Valid Values page.
     * Note that the model for the Valid Values page is stored separately
     * from the model of this component.
     **/
    public ExcaliburComponentModel handleEvent(String eventName, String stateId, PageRequest request)
    throws ExcaliburException {
        Enumeration e = request.getServletRequest().getParameterNames();

        while (e.hasMoreElements()) {
            String name = (String)e.nextElement();
            request.getParameter(name);
        }

        PublishItemsModel compModel = null;

        try {
            // set the model in session and in this handler 
            // Note that the model for this component is considered as synch model among
            // the multiple screens 
            compModel = (PublishItemsModel)doInitModel(stateId, request);
            // A missing event, "noop" and "load" (matched case-sensitively here) all run onLoad;
            // eventName is then set to "load", which none of the later case-insensitive checks
            // match, so only one handler runs per request. An unknown event name runs no handler,
            // but the model is still stored.
            if (eventName == null || eventName.equals("noop") || eventName.equals("load")) {
                eventName = "load";
                onLoad(eventName, stateId, request, compModel);
            }
            if (eventName.equalsIgnoreCase("showUser")){
                onShowUser(eventName,stateId,request,compModel);
            }
            if (eventName.equalsIgnoreCase("setPreferences")){
                onSetPreferences(eventName,stateId,request,compModel);
            }
            if (eventName.equalsIgnoreCase("process")){
                onProcess(eventName,stateId,request,compModel);
            }
            if (eventName.equalsIgnoreCase("cancel")){
                onCancel(eventName,stateId,request,compModel);
            }
            if (eventName.equalsIgnoreCase("selectUserUserGroup")){
                onSelectUserUserGroup(eventName,stateId,request,compModel);
            }
            // The model is stored again after the event; if any step throws, this store is
            // skipped and the exception is passed on to the caller.
            request.setSessionAttribute("USER_USER_GRP_MODEL", compModel);
        } catch (Exception ex) {
            // ExcaliburExceptions pass through unchanged; any other exception, including one from
            // a handler or a redirect, is wrapped, so the method throws only ExcaliburException.
            if (ex instanceof ExcaliburException) {
                throw (ExcaliburException) ex;
            }
            throw new ExcaliburException(ex);
        }

        return compModel;
    }
    
    /**
     * Handles only the "loadvalidvalues" event: it prepares a ValidValuesModel for the user-name
     * property and redirects to the Valid Values page with the current STATE. Returns true only
     * when that redirect went through; any other event name yields false, and any exception,
     * including one from a null eventName or from the redirect itself, is swallowed and also
     * yields false.
     */
    public boolean handlRedirectEvents(String eventName, String stateId, PageRequest request)
            throws Exception {

        boolean eventHandled = false;
        String url = null;
        try {
            if (eventName.equals("loadvalidvalues")) {
                XDConnection conn = UIHelper.getSavedXDConnection(request);
                XDClass cls = conn.getXDClassByDBName("S_USR_CLASS");
                XDFormProperty userNameprop = cls.getDetailXDForm().getXDFormPropertyByDBName("S_USR_NAME");
                ValidValuesModel vvmodel = new ValidValuesModel(userNameprop,
                                                                conn,
                                                                stateId,
                                                                "ValidValuesPage",
                                                                "PublishItemsComponent",
                                                                "selectedUsersFromVV",
                                                                "PublishItemsComponentPageForm");

                vvmodel.setComingFromEdit(true);
                // The Valid Values model is put in the session before the redirect, so it is
                // present when the browser requests ValidValuesPage.
                request.setSessionAttribute("VALID_VALUES_MODEL", vvmodel);
                url = UIHelper.createPageURL(request, "ValidValuesPage", null, "STATE=" + stateId);
                eventHandled = true;
            }
            if ( eventHandled ) {
                UIHelper.redirect(request, url );
            }

        } catch (Exception ex) {
            eventHandled = false;
        }
        return eventHandled;
    }


    /**
     * Returns the session model under USER_USER_GRP_MODEL if present, so one model is shared by
     * every stateId of the session; otherwise it builds one through the component's createModel
     * with the invoked page and stores it. Either way the model is also registered on the
     * component for this stateId. The cast of _handler requires the handler to be a
     * PublishItemsComponent.
     */
    public ExcaliburComponentModel doInitModel(String stateId, PageRequest request)
            throws Exception {
        PublishItemsModel model = null;
        if (request.getSessionAttribute("USER_USER_GRP_MODEL") != null) {             
            model = (PublishItemsModel)request.getSessionAttribute("USER_USER_GRP_MODEL");
        } else {
            XDConnection conn = UIHelper.getSavedXDConnection(request);
            model = (PublishItemsModel)((PublishItemsComponent)_handler).createModel(conn, stateId, _handler.getInvokedPage(request));
            request.setSessionAttribute("USER_USER_GRP_MODEL", model);
        }   
        _handler.setModel(stateId, request, model);
        return model;    
    }   
    
    /**
     * Prepares the model for a first display: the return URL points back to the invokerPage
     * parameter with the "toPublish" event and the current STATE, the sorted group list is loaded,
     * and the logged-in user's label is recorded. The current selected groups and users are copied
     * as the existing database values before any request selections are read, so they reflect the
     * model as it stood on load.
     */
    private void onLoad(String eventName, String stateId, PageRequest request,PublishItemsModel model) throws Exception {
        String returnURL = UIHelper.createPageURL(request, 
            request.getParameter("invokerPage"),
            "toPublish", 
            "STATE=" + stateId);
        model.setReturnURL(returnURL);
        getAllUserGroups(model,request);
        String[] existingGroup = request.getParameterValues("Selected_UserGroups");
        String loggedInUser = model.getXDConnection().getXDUser().getLabel();  
        model.setLoggedInUser(loggedInUser);
        
        
        model.setExistingGroupInDataBase(model.getSelectedUserGroups());
        
        model.setExistingUsersInDataBase(model.getSelectedUsers());
    }   
    
    /**
     * Switches to the SelectUser page after merging the request's selections, then lists the
     * members of the group named by the selectedGroup parameter.
     */
    private void onShowUser(String eventName, String stateId, PageRequest request,PublishItemsModel model) throws Exception {
        model.setWhichPage("SelectUser");
        // read the new and revoked users and user groups from the request
        readUserAndUserGroups(eventName, stateId, request, model);
        String selectedUserGroup = request.getParameter("selectedGroup");
        
        XDConnection conn = UIHelper.getSavedXDConnection(request);        
        XDClass  userToUGLinkClass = conn.getXDClassByDBName("S_UPG_CLASS");
        XDForm userToUGLinkClassForm = userToUGLinkClass.getDetailXDForm();
        XDFormProperty permGrpOfUserPtrProp1 = userToUGLinkClassForm.getXDFormPropertyByDBName("S_UPG_PMG_ID");
        XDFormProperty userGrpNameProp = (XDFormProperty) permGrpOfUserPtrProp1.getPointedPrimaryKeyByDBName("S_PMG_NAME");
        // The group name is set on the S_PMG_NAME property reached through the link's S_UPG_PMG_ID
        // pointer before the query runs, and user names are read through the S_UPG_USR_ID pointer.
        userGrpNameProp.setStringValue(selectedUserGroup);
        
        XDItemSet userItemSet = userToUGLinkClassForm.getXDItemSet();
        XDFormProperty userOfUserGroupPtrProp = userToUGLinkClassForm.getXDFormPropertyByDBName("S_UPG_USR_ID"); 
        XDFormProperty userNameProp = (XDFormProperty) userOfUserGroupPtrProp.getPointedPrimaryKeyByDBName("S_USR_NAME");
        userToUGLinkClassForm.enableSort();
        // make sure all sort criteria are removed
        userToUGLinkClassForm.clearSort();
        // add user login as Sort criteria
        userNameProp.setSort(1, XDSortDirectionENC.ASCENDING);        
        userItemSet.setBatchSize(-1);
        
        // The array is sized from the row count that executeQuery returns, so each row gives one
        // user name, in ascending name order; a group with no members yields an empty array.
        int numOfRows = userItemSet.executeQuery();
        String[] users = new String[numOfRows];
        for(int i = 0; i < numOfRows; i++){
            users[i] = userItemSet.getStringValue(i, userNameProp);
        }
        model.setUsersOfSelectedGroup(users);
        
    }    
    
    /**
     * Moves to the Publish page after merging the request's selections; no attribute values are
     * read here.
     */
    private void onSetPreferences(String eventName, String stateId, PageRequest request,PublishItemsModel model) throws Exception{
        model.setWhichPage("Publish");  
        // read the new and revoked users and user groups from the request
        readUserAndUserGroups( eventName, stateId,  request,  model);        
    }
    
    /**
     * Merges the request's selections, applies the submitted attribute values to every selected
     * group and then to every selected user, and, when the current page is SelectUser, redirects
     * to the return URL saved by onLoad. whichPage is reset to SelectUser in both cases.
     */
    private void onProcess(String eventName, String stateId, PageRequest request,PublishItemsModel model)throws Exception{
        readUserAndUserGroups( eventName, stateId,  request,  model);
        String []selecteUserGroups = model.getSelectedUserGroups();
        processSelectedUserGroups(selecteUserGroups, request,model);
        String []selectedUsers = model.getSelectedUsers();
        processSelectedUser(selectedUsers,request, model);
        
        if( model.getWhichPage().equalsIgnoreCase("SelectUser")){
            String returnURL = UIHelper.createPageURL(request, 
                    request.getParameter("invokerPage"),
                    "toPublish", 
                    "STATE=" + stateId);
            UIHelper.redirect(request, model.getReturnURL());
        }
        model.setWhichPage("SelectUser");
    }
    
    private void printAttributes(PublishItemsModel publishItemsModel)throws Exception{
        boolean retVal = true;         
        String []users = publishItemsModel.getSelectedUsers();
        String []groups = publishItemsModel.getSelectedUserGroups();
        String [] revokedUsers = publishItemsModel.getRevokedUsers();
        String [] revokedUserGroups = publishItemsModel.getRevokedGroups();        
        for(int i =0 ; i < users.length ; i++){
        }
        
        for(int i =0 ; i < groups.length ; i++){
        }
        
        for(int i =0 ; i < revokedUsers.length ; i++){
        }
        
        for(int i =0 ; i < revokedUserGroups.length ; i++){
        }
    }
    
    /**
     * Only switches the page state; the request's selections are not read.
     */
    private void onSelectUserUserGroup (String eventName, String stateId, PageRequest request,PublishItemsModel model)throws Exception{
        model.setWhichPage("SelectUser");
    }
    
    /**
     * On the SelectUser page, cancel leaves the component by redirecting to the invokerPage
     * parameter with the "noop" event; on any other page it only steps back to SelectUser.
     */
    private void onCancel(String eventName, String stateId, PageRequest request,PublishItemsModel model)throws Exception{
        if( model.getWhichPage().equalsIgnoreCase("SelectUser")){
            String returnURL = UIHelper.createPageURL(request, 
                    request.getParameter("invokerPage"),
                    "noop", 
                    "STATE=" + stateId);
            UIHelper.redirect(request, returnURL);
        }else{
            model.setWhichPage("SelectUser");
        }
        
    }
    
    /**
     * Loads every user group name, sorted ascending, into the model's existing group list and
     * returns the same model. The batch size comes from getTotalItemCount before executeQuery, so
     * one batch covers the whole result; the names array is then sized by the rows actually
     * returned.
     */
    public PublishItemsModel getAllUserGroups (PublishItemsModel model,PageRequest request) throws Exception{
        XDConnection conn = UIHelper.getSavedXDConnection(request);
        XDClass userGrpClass = conn.getXDClassByDBName("S_PMG_CLASS");
        XDForm userGrpClassForm = userGrpClass.getDetailXDForm();   
       
        XDFormProperty userGrpNameProp = userGrpClassForm.getXDFormPropertyByDBName("S_PMG_NAME");
        XDItemSet itemset = userGrpClassForm.getXDItemSet();
        
        // make sure all sort criteria are removed
        userGrpClassForm.enableSort();
        userGrpClassForm.clearSort();
        // add group name as Sort criteria
        userGrpNameProp.setSort(1, XDSortDirectionENC.ASCENDING);
        
        int totalItems = itemset.getTotalItemCount();
        // set batch size to fetch all the items of the query
        itemset.setBatchSize(totalItems);
        
        
        int numOfRows = itemset.executeQuery();
        String []existingGroup = new String[numOfRows];
        for( int i = 0; i < existingGroup.length ; i++){
            existingGroup[i] = itemset.getStringValue(i, userGrpNameProp);
        }     
        model.setExistingUserGroupList(existingGroup);
        return model;
    }
    
    /**
     * Revocations are applied before additions, so a name both revoked and selected ends up
     * selected. Any exception is printed and rethrown.
     */
    private void readUserAndUserGroups(String eventName, String stateId, PageRequest request,PublishItemsModel model)throws Exception{
        try{
            processRevokedUserGroups(request,model);     
            addSelectedUserGroups(request,model);
            processRevokedUsers(request,model);     
            addSelectedUsers(request,model);       
        }catch(Exception e){
            e.printStackTrace();
            throw e;
        }
    }
    
    /**
     * Builds a fresh map from each user attribute key to "none" as the starting values of a newly
     * added user; a new Hashtable is made on each call, so users never share one map. Duplicate
     * keys collapse to a single entry.
     */
    private Hashtable getUserAttributes(PublishItemsModel model)throws Exception{
        Hashtable ht = new Hashtable();
        String []keys = model.getUserAttributes();
        for(int i = 0; i < keys.length; i++){
            ht.put(keys[i],"none");
        }
        return ht;
    }
    
    /**
     * Same as getUserAttributes, but over the group attribute keys, for newly added groups.
     */
    private Hashtable getGroupAttributes(PublishItemsModel model)throws Exception{
        Hashtable ht = new Hashtable();
        String []keys = model.getGroupAttributes();
        for(int i = 0; i < keys.length; i++){
            ht.put(keys[i],"none");
        }
        return ht;
    }
    
    /**
     * For each selected group and each group attribute key, reads the parameter named
     * group_key_gr; for group "G1" and key "k" that is "G1_k_gr". Any case of "true" is stored as
     * "true", any case of "false" as "false", anything else as "none", and a missing parameter
     * leaves the attribute unchanged.
     */
    private void processSelectedUserGroups(String []selecteUserGroups,PageRequest request,PublishItemsModel model){
        for( int i =0; i < selecteUserGroups.length; i++ ){
            String []groupAttribs = new String[0];
            // If the attribute keys cannot be read, the error is printed and the empty array makes
            // this group skip all attributes; a failing set for one key is also printed and the
            // loop goes on.
            try{ groupAttribs = model.getGroupAttributes(); } catch(Exception e){ e.printStackTrace(); }
            for(int j = 0; j < groupAttribs.length; j++ ){
                String key = groupAttribs[j];
                String value = request.getParameter(selecteUserGroups[i]+"_"+key+"_gr");
                
                if(value!=null){
                    if( value.equalsIgnoreCase("true") ){
                        value = "true";
                    }else if( value.equalsIgnoreCase("false") ){
                        value = "false";
                    }else{
                        value = "none";
                    }
                    try{ 
                        model.setAttributeForUserGroup(selecteUserGroups[i], key, value); 
                    } catch(Exception e){ 
                        e.printStackTrace(); 
                    }
                }
            }
        }
    }
    
    /**
     * Works like processSelectedUserGroups, but the parameter name has no suffix: user "U1" with
     * key "k" is read from "U1_k".
     */
    private void processSelectedUser(String []selectedUser,PageRequest request,PublishItemsModel model){
        for( int i =0; i < selectedUser.length; i++ ){
            String []userAttribs = new String[0];
            try{ userAttribs = model.getUserAttributes(); } catch(Exception e){ e.printStackTrace(); }
            for(int j = 0; j < userAttribs.length; j++ ){
                String key = userAttribs[j];
                String value = request.getParameter(selectedUser[i]+"_"+key);
                
                if(value != null){
                    if( value.equalsIgnoreCase("true") ){
                        value = "true";
                    }else if( value.equalsIgnoreCase("false") ){
                        value = "false";
                    }else{
                        value = "none";
                    }
                    try{ 
                        model.setAttributeForUser(selectedUser[i], key, value); 
                    } catch(Exception e){ 
                        e.printStackTrace(); 
                    }
                }
            }
        }
    }
    
    /**
     * Makes the model's selected groups match the Selected_UserGroups parameter values: new names
     * are added with every attribute at "none", and groups no longer listed are removed. For a
     * model holding A and B and a request with B and C, C is added, A is removed, and B keeps its
     * attribute values. With no parameter values at all (null), the model is left as it is.
     */
    private void addSelectedUserGroups(PageRequest pageReq,PublishItemsModel model) throws Exception{
        String[] selectedGroup = pageReq.getParameterValues("Selected_UserGroups");
        if(selectedGroup != null){
            for (int i = 0; i < selectedGroup.length; i++) {
                if(model.isUserGroupExist(selectedGroup[i]) == false){
                    model.addUserGroup(selectedGroup[i]);
                    model.addAttributesForUserGroup(selectedGroup[i],getGroupAttributes(model));
                }
            }
            // The model's list is read after the additions, so names just added are checked too
            // and kept, since they appear in the request.
            String existingGroupsInModel[] = model.getSelectedUserGroups();
            for (int i = 0; i < existingGroupsInModel.length; i++) {
                if(isExistingInArray(selectedGroup, existingGroupsInModel[i]) == false){
                    model.removeUserGroup(existingGroupsInModel[i]);
                }
            }
        }
        
    }
    
    /**
     * Same merge as addSelectedUserGroups, driven by the Selected_Users parameter.
     */
    private void addSelectedUsers(PageRequest pageReq,PublishItemsModel model) throws Exception{
        String[] selectedUsers = pageReq.getParameterValues("Selected_Users");
        if(selectedUsers != null){
            for (int i = 0; i < selectedUsers.length; i++) {
                if(model.isUserExist(selectedUsers[i]) == false){
                    model.addUser(selectedUsers[i]);
                    model.addAttributesForUser(selectedUsers[i],getUserAttributes(model));
                }
            }
            String[] existingUsersInModel = model.getSelectedUsers();
            for (int i = 0; i < existingUsersInModel.length; i++) {
                if(isExistingInArray(selectedUsers, existingUsersInModel[i]) == false){
                    model.removeUser(existingUsersInModel[i]);
                }
            }
        }
    }
    
    /**
     * Stores the Revoked_UserGroups values as the model's revoked groups and removes each from the
     * selection. When the parameter is absent an empty array is stored, so a revoked list from an
     * earlier request does not carry over.
     */
    private void processRevokedUserGroups(PageRequest pageReq,PublishItemsModel model) throws Exception{
        String[] revokedGroups = pageReq.getParameterValues("Revoked_UserGroups");
        if(revokedGroups != null){
            model.setRevokedGroups(revokedGroups);
            for (int i = 0; i < revokedGroups.length; i++) {
                model.removeUserGroup(revokedGroups[i]);
            }
        }else {
            revokedGroups = new String[0];
            model.setRevokedGroups(revokedGroups);
        }
    }
    
    /**
     * Same as processRevokedUserGroups, for the Revoked_Users parameter.
     */
    private void processRevokedUsers(PageRequest pageReq,PublishItemsModel model) throws Exception{
        String[] revokedUsers = pageReq.getParameterValues("Revoked_Users");
        if(revokedUsers != null){
            model.setRevokedUsers(revokedUsers);
            for (int i = 0; i < revokedUsers.length; i++) {
                model.removeUser(revokedUsers[i]);
            }
        }else {
            revokedUsers = new String[0];
            model.setRevokedUsers(revokedUsers);
        }
    }
    /**
     * Linear, case-sensitive search that stops at the first match; sourceArray must be non-null,
     * which callers ensure by checking for null first, and key must be non-null.
     */
    private boolean isExistingInArray(String[] sourceArray , String key ){
        boolean  retVal = false;
        for(int i = 0; i < sourceArray.length; i++){
            if(key.equals(sourceArray[i])){
                retVal = true;
                break;
            }
        }
        
        return retVal;
    }    
}
