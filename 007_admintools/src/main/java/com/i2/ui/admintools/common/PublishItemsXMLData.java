/*
 * Turns a PublishItemsModel into a publish element under the component's element. The page state
 * goes into attributes, followed by one child list for each model list. Each selected group or
 * user becomes a group or user element with a name attribute, plus one attribute for each publish
 * attribute read from the model. Every selected name therefore needs an attribute table in the
 * model, or reading its values fails.
 */
package com.i2.ui.admintools.common;

import com.i2.ui.excalibur.ExcaliburXMLData;
import com.i2.webdriver.rwadmin.pages.PageRequest;
import com.i2.webdriver.rwadmin.pages.XMLData;

import org.w3c.dom.Element;

/** Writes the publish-items selection into the page. */
public class PublishItemsXMLData extends ExcaliburXMLData {

    private PublishItemsModel _model;

    public PublishItemsXMLData(XMLData xmlData, PublishItemsModel model, String curStateId,
            PublishItemsComponent component, PageRequest pageReq) {
        super(xmlData, curStateId, component, pageReq);
        _model = model;
    }

    protected void writeModel(Element element) throws Exception {
        Element publish = _xmlData.addElement(element, "publish", null);
        publish.setAttribute("whichPage", _model.getWhichPage());
        publish.setAttribute("invokerPage", _model.getInvokerPage());
        // loggedInUser and returnURL are optional and are written only when set.
        if (_model.getLoggedInUser() != null)
            publish.setAttribute("loggedInUser", _model.getLoggedInUser());
        if (_model.getReturnURL() != null)
            publish.setAttribute("returnURL", _model.getReturnURL());

        addList(_xmlData.addElement(publish, "userGroupList", null), "group", _model.getExistingUserGroupList());
        addList(_xmlData.addElement(publish, "usersOfSelectedGroup", null), "user", _model.getUsersOfSelectedGroup());

        Element groups = _xmlData.addElement(publish, "selectedUserGroups", null);
        String[] selectedGroups = _model.getSelectedUserGroups();
        for (int i = 0; i < selectedGroups.length; i++) {
            Element group = _xmlData.addElement(groups, "group", null);
            group.setAttribute("name", selectedGroups[i]);
            // The attribute names come from the model, so each group element gets Read and Modify
            // with the value stored for that group: true, false or none.
            String[] attributes = _model.getGroupAttributes();
            for (int a = 0; a < attributes.length; a++)
                group.setAttribute(attributes[a], _model.getAttributeForUserGroup(selectedGroups[i], attributes[a]));
        }
        Element users = _xmlData.addElement(publish, "selectedUsers", null);
        String[] selectedUsers = _model.getSelectedUsers();
        for (int i = 0; i < selectedUsers.length; i++) {
            Element user = _xmlData.addElement(users, "user", null);
            user.setAttribute("name", selectedUsers[i]);
            String[] attributes = _model.getUserAttributes();
            for (int a = 0; a < attributes.length; a++)
                user.setAttribute(attributes[a], _model.getAttributeForUser(selectedUsers[i], attributes[a]));
        }

        // The revoked and database lists come after the selections, each under its own list
        // element.
        addList(_xmlData.addElement(publish, "revokedUserGroups", null), "group", _model.getRevokedGroups());
        addList(_xmlData.addElement(publish, "revokedUsers", null), "user", _model.getRevokedUsers());
        addList(_xmlData.addElement(publish, "existingUserGroupsInDataBase", null), "group", _model.getExistingGroupInDataBase());
        addList(_xmlData.addElement(publish, "existingUsersInDataBase", null), "user", _model.getExistingUsersInDataBase());
    }
}
