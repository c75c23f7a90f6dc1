/*
 * Creates a token builder by name. The comparison ignores case, so "simpletokenbuilder" also
 * returns a SimpleTokenBuilder, while any other name, or null, throws
 * UnknownAuthenticationTypeException.
 */
package com.i2.cis.security.frontbus.service;

import com.i2.cis.security.frontbus.exception.UnknownAuthenticationTypeException;

public class TokenBuilderFactory {
	
	public static final String SIMPLE_TOKEN_BUILDER  = new String("SimpleTokenBuilder");

	protected static TokenBuilder getTokenBuilder(String type) throws UnknownAuthenticationTypeException {
		if (SIMPLE_TOKEN_BUILDER.equalsIgnoreCase(type)) {
			return new SimpleTokenBuilder();
		} else {
			throw new UnknownAuthenticationTypeException("TokenBuilder of type not recognized");
		}
	}
}
