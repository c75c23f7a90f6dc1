/*
 * Holds the publish-items choices of one state, which PublishItemsXMLData writes into the page.
 * Selected users and groups are kept in order in vectors. Each selected name also has its own
 * Hashtable of attribute to value, and the remove methods drop both entries so the two stay in
 * step. The database lists, the group list, the users of the chosen group and the revoked lists
 * are plain arrays that their setters replace whole. These arrays start empty, so the page can be
 * written before any of them is filled.
 */
package com.i2.ui.admintools.common;

import com.i2.explore.xdapi.XDConnection;
import com.i2.ui.excalibur.ExcaliburComponentModel;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The selection of the publish-items pages: the users and user groups that an item is published
 * to, each with its publish attributes ("true", "false" or "none"), the ones revoked, the group
 * list and users of the chosen group to pick from, and the page to return to.
 */
public class PublishItemsModel extends ExcaliburComponentModel {

    /** The publish attributes that each selected user and user group has. */
    private static final String[] ATTRIBUTES = {"Read", "Modify"};

    private XDConnection _xdConnection;
    private String _stateId;
    private String _invokerPage;
    private String _returnURL;
    private String _loggedInUser;
    private String _whichPage = "SelectUser";

    /**
     * The order of insertion is the order the page lists them. Duplicates are not refused, so
     * callers check isUserGroupExist or isUserExist before adding.
     */
    private Vector _selectedUserGroups = new Vector();
    private Vector _selectedUsers = new Vector();
    /**
     * Maps each name to its Hashtable of attribute to value. A table must be added with
     * addAttributesForUserGroup or addAttributesForUser before the set and get methods are used
     * for that name.
     */
    private Hashtable _userGroupAttributes = new Hashtable();
    private Hashtable _userAttributes = new Hashtable();

    /**
     * Empty rather than null, so the XML writer can loop over them before any setter has run.
     */
    private String[] _existingGroupInDataBase = new String[0];
    private String[] _existingUsersInDataBase = new String[0];
    private String[] _existingUserGroupList = new String[0];
    private String[] _usersOfSelectedGroup = new String[0];
    private String[] _revokedUsers = new String[0];
    private String[] _revokedGroups = new String[0];

    public PublishItemsModel(XDConnection xdConnection, String stateId, String invokerPage) {
        _xdConnection = xdConnection;
        _stateId = stateId;
        _invokerPage = invokerPage;
    }

    public XDConnection getXDConnection() {
        return _xdConnection;
    }

    public String getInvokerPage() {
        return _invokerPage;
    }

    public String getReturnURL() {
        return _returnURL;
    }

    public void setReturnURL(String returnURL) {
        _returnURL = returnURL;
    }

    public String getLoggedInUser() {
        return _loggedInUser;
    }

    public void setLoggedInUser(String loggedInUser) {
        _loggedInUser = loggedInUser;
    }

    /** "SelectUser" or "Publish". */
    public String getWhichPage() {
        return _whichPage;
    }

    public void setWhichPage(String whichPage) {
        _whichPage = whichPage;
    }

    /**
     * Users and groups get the same array, without copying, so a change by a caller would show in
     * every model.
     */
    public String[] getUserAttributes() {
        return ATTRIBUTES;
    }

    public String[] getGroupAttributes() {
        return ATTRIBUTES;
    }

    public String[] getSelectedUserGroups() {
        return toArray(_selectedUserGroups);
    }

    /**
     * Vector.contains compares with equals, so names match exactly, case included.
     */
    public boolean isUserGroupExist(String group) {
        return _selectedUserGroups.contains(group);
    }

    public void addUserGroup(String group) {
        _selectedUserGroups.addElement(group);
    }

    /**
     * Also drops the group's attributes, so a group added again starts without old values.
     * removeElement removes only the first occurrence.
     */
    public void removeUserGroup(String group) {
        _selectedUserGroups.removeElement(group);
        _userGroupAttributes.remove(group);
    }

    /**
     * Replaces any earlier table for the group. The table is kept, not copied, so later changes to
     * it show here.
     */
    public void addAttributesForUserGroup(String group, Hashtable attributes) {
        _userGroupAttributes.put(group, attributes);
    }

    /**
     * Throws NullPointerException when no table was added for the group. A null value also throws,
     * because Hashtable refuses nulls.
     */
    public void setAttributeForUserGroup(String group, String attribute, String value) {
        ((Hashtable) _userGroupAttributes.get(group)).put(attribute, value);
    }

    /**
     * Returns null when the attribute has no value, and throws when the group has no table.
     */
    public String getAttributeForUserGroup(String group, String attribute) {
        return (String) ((Hashtable) _userGroupAttributes.get(group)).get(attribute);
    }

    /**
     * A new array on each call, so changing it does not change the selection.
     */
    public String[] getSelectedUsers() {
        return toArray(_selectedUsers);
    }

    public boolean isUserExist(String user) {
        return _selectedUsers.contains(user);
    }

    public void addUser(String user) {
        _selectedUsers.addElement(user);
    }

    /**
     * Like removeUserGroup: drops the first matching user and that user's attribute table.
     */
    public void removeUser(String user) {
        _selectedUsers.removeElement(user);
        _userAttributes.remove(user);
    }

    public void addAttributesForUser(String user, Hashtable attributes) {
        _userAttributes.put(user, attributes);
    }

    /**
     * Needs a table added first with addAttributesForUser, as for groups.
     */
    public void setAttributeForUser(String user, String attribute, String value) {
        ((Hashtable) _userAttributes.get(user)).put(attribute, value);
    }

    public String getAttributeForUser(String user, String attribute) {
        return (String) ((Hashtable) _userAttributes.get(user)).get(attribute);
    }

    public String[] getExistingGroupInDataBase() {
        return _existingGroupInDataBase;
    }

    /**
     * Each of these setters stores the array as given, without copying.
     */
    public void setExistingGroupInDataBase(String[] groups) {
        _existingGroupInDataBase = groups;
    }

    public String[] getExistingUsersInDataBase() {
        return _existingUsersInDataBase;
    }

    public void setExistingUsersInDataBase(String[] users) {
        _existingUsersInDataBase = users;
    }

    /** All user groups, to pick from. */
    public String[] getExistingUserGroupList() {
        return _existingUserGroupList;
    }

    public void setExistingUserGroupList(String[] groups) {
        _existingUserGroupList = groups;
    }

    public String[] getUsersOfSelectedGroup() {
        return _usersOfSelectedGroup;
    }

    public void setUsersOfSelectedGroup(String[] users) {
        _usersOfSelectedGroup = users;
    }

    public String[] getRevokedUsers() {
        return _revokedUsers;
    }

    public void setRevokedUsers(String[] users) {
        _revokedUsers = users;
    }

    public String[] getRevokedGroups() {
        return _revokedGroups;
    }

    public void setRevokedGroups(String[] groups) {
        _revokedGroups = groups;
    }

    /**
     * copyInto needs an array at least as long as the vector. Sizing it to size() gives an exact
     * copy, and an empty vector gives an empty array.
     */
    private static String[] toArray(Vector values) {
        String[] array = new String[values.size()];
        values.copyInto(array);
        return array;
    }
}
