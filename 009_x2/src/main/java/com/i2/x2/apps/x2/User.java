package com.i2.x2.apps.x2;

import java.util.HashMap;
import java.util.Map;

/**
 * This is class is meant to represent a user of the application
 * system and to store attributes of that user.  It is not a group
 * of methods to do real user management but meerly to provide access
 * to simple user information in order to make the application system
 * seem real.
 *
 *
 */
public class User {
    //will store the xml data of each user in a map
    //indexed using user name
    private static Map _allUsers;
    /**
     * Holds the user's attribute XML exactly as built in loadUsers; nothing parses or validates it
     * here.
     */
    private String _xml;

    static {
        // Runs once when the class is loaded, so the map is filled before the first getUser call.
        loadUsers();
    }

    /**
     * Provides user-centric data such as a list of users and their
     * attributes.  In a real app, this would be some sort of attribute
     * server or access to something like a directory of users.
     *
     * @param userName the username of the user requested
     * @return the User instance for the userName if it exists or null
     */
    public static User getUser(String userName) {
        // Lookup is exact and case sensitive, unlike the case-insensitive checks in
        // AccessControlServer; "JSOAP" is not found.
        Object user = _allUsers.get(userName);
        if (user != null) {
            return (User)user;
        }
        return null;
    }

    /**
     * Prevent instantiation outside of class
     * @param xml the user's attribute data as XML
     */
    private User(String xml) {
        _xml = xml;
    }

    /**
     * Returns a representation of the user's attribute data as a 
     * well-formed XML document.  Dummy data is included rather than
     * real data.  This implementation of the method uses Strings to
     * store the user's attribute data.  Better alternatives would
     * be to keep a Document instance in memory and return that or
     * to actually read an XML file.  This is meant to be a simple
     * model.
     *
     * @return the user's attribute data in XML
     */
    public String toXml() {
        return _xml;
    }

    /**
     * Loads the built-in test users used for simulation purposes.
     */
    private static void loadUsers() {
        // The map is populated only here and never changed later, so the set of users is fixed at
        // jsoap, jblow and jdoe.
        _allUsers = new HashMap();

        //will store user attributes as Strings instead of Document instances

        //buffer for jsoap's attribute rows
        StringBuffer sb = new StringBuffer();
        sb.append("<USER user-name = \"jsoap\">");
        sb.append(
            "<ATTRIBUTE name=\"FirstName\" value=\"Joe\" />");
        sb.append(
            "<ATTRIBUTE name=\"LastName\" value=\"Soap\" />");
        sb.append(
            "<ATTRIBUTE name=\"DOB\" value=\"01/09/1969\" />");
        sb.append(
            "<ATTRIBUTE name=\"PreferredNotificationMethod\" value=\"e-mail\" />");
        sb.append("</USER>");
        // The map key must equal the user-name attribute, since getUser is called with the login
        // name.
        _allUsers.put("jsoap", new User(sb.toString()));

        //buffer for jblow's attribute rows
        sb = new StringBuffer();
        sb.append("<USER user-name = \"jblow\">");
        sb.append(
            "<ATTRIBUTE name=\"FirstName\" value=\"Joe\" />");
        sb.append(
            "<ATTRIBUTE name=\"LastName\" value=\"Blow\" />");
        sb.append(
            "<ATTRIBUTE name=\"DOB\" value=\"01/09/1968\" />");
        sb.append(
            "<ATTRIBUTE name=\"PreferredNotificationMethod\" value=\"e-mail\" />");
        sb.append("</USER>");
        _allUsers.put("jblow", new User(sb.toString()));

        //buffer for jdoe's attribute rows
        sb = new StringBuffer();
        sb.append("<USER user-name = \"jdoe\">");
        sb.append(
            "<ATTRIBUTE name=\"FirstName\" value=\"Jane\" />");
        sb.append(
            "<ATTRIBUTE name=\"LastName\" value=\"Doe\" />");
        sb.append(
            "<ATTRIBUTE name=\"DOB\" value=\"01/09/1967\" />");
        sb.append(
            "<ATTRIBUTE name=\"PreferredNotificationMethod\" value=\"alert\" />");
        sb.append("</USER>");
        _allUsers.put("jdoe", new User(sb.toString()));
    }
}
