/*
 * Checks the static login and access checks of AccessControlServer. A registered user gets a token
 * with its name and read access to "report". A second account logs in but is refused that access.
 * A wrong password and an unknown user must both throw AccessDeniedException.
 */
package com.i2.x2.apps.x2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class AccessControlServerTest {

    @Test
    public void registeredUserLogsInAndAccessIsCheckedByUser() throws Exception {
        SecurityToken token = AccessControlServer.login("jsoap", "JSOAP");
        assertEquals("jsoap", token.getUserName());
        assertTrue(AccessControlServer.checkAccess(token, "report", "read"));
        assertFalse(AccessControlServer.checkAccess(AccessControlServer.login("jdoe", "jdoe"), "report", "read"));
    }

    @Test
    public void loginIsDeniedForWrongPasswordAndUnknownUser() {
        String[][] logins = {{"jsoap", "secret"}, {"user", "user"}};
        for (int i = 0; i < logins.length; i++) {
            try {
                AccessControlServer.login(logins[i][0], logins[i][1]);
                // fail is reached only if login returned a token instead of throwing.
                fail("login allowed for " + logins[i][0]);
            } catch (AccessDeniedException expected) {
            }
        }
    }
}
