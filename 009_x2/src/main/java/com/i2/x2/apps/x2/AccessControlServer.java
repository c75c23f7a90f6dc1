package com.i2.x2.apps.x2;

/**
 * Simple security server for client code.  In
 * this example, this server returns security tokens and allows access
 * within that token to any resource to any user except "jdoe".  The 
 * login algorithm allows any user with a matching username and passwords
 * to login as long as that user exists.
 * 
 */
public class AccessControlServer {

    /**
     * Returns a new SecurityToken for the login name and password if 
     * they match.  Throws an AccessDeniedException if not.
     * 
     * @param name user login name
     * @param password user password
     * @return a new SecurityToken for the login name and password if 
     * they match
     */
    public static SecurityToken login(String name, String password)
        throws AccessDeniedException {
        //check name and password
        if (name.equalsIgnoreCase(password) &&
            User.getUser(name) != null) {
            // Only a registered user gets here, since User.getUser returns null for unknown names;
            // the name is stored as typed, so its case is kept.
            return new SecurityToken(name);
        }

        // Reached when name and password differ ignoring case or the user is not in the map; a
        // null name throws NullPointerException instead.
        throw new AccessDeniedException();
    }

    /**
     * Returns true if access allowed to the resource requested for the
     * given action.
     * 
     * @param token security token of the user
     * @param resourceName name of the resource requested
     * @param action action requested on the resource
     * @return true unless the token belongs to "jdoe"
     */
    public static boolean checkAccess(
        SecurityToken token,
        String resourceName,
        String action) {

        //allow everything but deny jdoe access to everything
        if (token.getUserName().equalsIgnoreCase("jdoe")) {
            // The comparison ignores case, so a token issued for "JDOE" is denied too;
            // resourceName and action are never read.
            return false;
        }

        // Every other user is allowed any action on any resource, including null resource and
        // action values.
        return true;
    }

}
