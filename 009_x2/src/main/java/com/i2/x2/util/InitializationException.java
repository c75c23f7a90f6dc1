/*
 * Checked exception type with an optional message and no added state.
 */
package com.i2.x2.util;

public class InitializationException extends Exception {
	public InitializationException() {
		super();
	}
    public InitializationException(String msg) {
        super(msg);    
    }
}
