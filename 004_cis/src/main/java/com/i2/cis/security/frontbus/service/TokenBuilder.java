/*
 * Declares the two-way conversion between a Token and its string form that SimpleTokenBuilder
 * implements.
 */
package com.i2.cis.security.frontbus.service;

import com.i2.cis.security.frontbus.exception.TokenException;

abstract class TokenBuilder {
	
    protected abstract String tokenToString(Token token) throws TokenException;
    protected abstract Token stringToToken(String s) throws TokenException;

}
