package com.i2.cis.security.frontbus.client;

import com.i2.cis.security.frontbus.AuthenticationException;
import com.i2.cis.security.frontbus.AuthenticationService;

import javax.security.auth.Subject;

/**
 * Verifies the authentication token that came with a request.
 */
public class TokenVerifier {

    private TokenVerifier() {
    }

    /**
     * @return the Subject of the token's user
     * @throws AuthenticationException if there is no service or the token is not valid
     */
    public static Subject verifyToken(AuthenticationService service, String token)
        throws AuthenticationException {
        if (service == null) {
            throw new AuthenticationException("No authentication service to verify the token");
        }
        Subject subject = service.getSubject(null, token);
        if (subject == null) {
            throw new AuthenticationException("Invalid authentication token");
        }
        return subject;
    }
}
