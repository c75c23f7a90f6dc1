/*
 * Carries the user name and password for username/password authentication and reports
 * TYPE_USERNAME_PASSWORD as its type.
 */
package com.i2.cis.security.frontbus.service;

import com.i2.cis.security.frontbus.CredentialAuthentication;
import com.i2.cis.security.frontbus.CredentialProperty;
import com.i2.cis.security.frontbus.exception.IllegalCredentialPropertyException;

import javax.security.auth.callback.Callback;

public class UsernamePasswordAuthData extends AuthenticationInfoBase implements CredentialAuthentication {

	static final long serialVersionUID=2734354334187358378L;
	
	String userName = null;
	String password = null;
	public UsernamePasswordAuthData(String appName) {
		super(appName);
	}
	public int getType() {
		return AuthenticatorFactory.TYPE_USERNAME_PASSWORD;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	/**
	 * Only the PASSWORD property is accepted, and its value must be a String; any other property
	 * name throws IllegalCredentialPropertyException and leaves the password unchanged.
	 */
	public void addCredential(String credentialPropertyName, Object value) throws IllegalCredentialPropertyException {
		if (CredentialProperty.PASSWORD.equals(credentialPropertyName)) {
			password = (String)value; return;
		}
		throw new IllegalCredentialPropertyException();
	}
	
	public String getUserName() {
		return userName;
	}
	public String getPassword() {
		return password;
	}
	/**
	 * Returns no recorded callbacks, because the credentials come from the user name and password
	 * fields instead.
	 */
	public Callback[] getCallbacks() {return null;};
}
