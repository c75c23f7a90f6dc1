/*
 * Starts an agent and reaches it over loopback through a ClientAuthentication, checking that the
 * right password yields a token and a wrong one throws AuthenticationException. The token's
 * canonical string is then checked by the agent's AuthenticationService: intact, it gives back a
 * Subject naming the user; shortened, it must be rejected.
 */
package com.i2.cis.security.frontbus.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.i2.cis.registry.CISAgentContext;
import com.i2.cis.registry.CISAgentContextFactory;
import com.i2.cis.security.frontbus.AuthenticationException;
import com.i2.cis.security.frontbus.AuthenticationService;
import com.i2.cis.security.frontbus.AuthenticationToken;
import com.i2.cis.security.frontbus.ServicesTestSupport;

import java.security.Principal;

import javax.security.auth.Subject;

import org.junit.Test;

/**
 * The authentication service of a running agent, as its clients use it.
 */
public class ClientAuthenticationTest {

    @Test
    public void tokenOfKnownUserGivesBackItsSubject() throws Exception {
        int port = ServicesTestSupport.startAgent();
        // The context is looked up by a "host:port" string built from the port startAgent
        // returned.
        CISAgentContext context = CISAgentContextFactory.getAgentContext("127.0.0.1:" + port);
        ClientAuthentication client = new ClientAuthentication(context);

        AuthenticationToken token = client.authenticateAndGetToken("SampleApp", "cisuser", "cispass");
        assertNotNull(token);
        try {
            client.authenticateAndGetToken("SampleApp", "cisuser", "wrong");
            fail("a wrong password gave a token");
        } catch (AuthenticationException expected) {
        }

        AuthenticationService service = context.getAuthenticationService();
        Subject subject = TokenVerifier.verifyToken(service, token.getCanonicalRepresentation());
        // Only the first principal the iterator yields is cast to Principal and compared.
        assertEquals("cisuser", ((Principal) subject.getPrincipals().iterator().next()).getName());

        String canonical = token.getCanonicalRepresentation();
        // Dropping the last four characters (a 40-character string becomes 36) must break
        // verification; a string shorter than four would make substring throw instead.
        String tampered = canonical.substring(0, canonical.length() - 4);
        try {
            TokenVerifier.verifyToken(service, tampered);
            fail("a tampered token was accepted");
        } catch (AuthenticationException expected) {
        }
    }
}
