package com.i2.cis.jmx.mbeans;

import com.i2.cis.security.frontbus.AuthenticationService;

/**
 * Management interface of the agent's authentication service (CIS:type=AuthenticationMBean).
 */
public interface AuthenticationMBean extends AuthenticationService
{
}
