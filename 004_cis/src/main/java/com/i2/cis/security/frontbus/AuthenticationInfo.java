package com.i2.cis.security.frontbus;

import java.io.Serializable;

/**
 * What an application must supply to authenticate: its name and the authentication type.
 */
public interface AuthenticationInfo extends Serializable {

    public int getType();

    public String getAppName();
}
