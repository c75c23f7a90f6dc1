/*
 * Checked exception type that carries an optional message and adds no fields.
 */
package com.i2.x2.util;

public class CompilationException extends Exception {
	
	public CompilationException() {
		super();
	}
	
	public CompilationException(String msg) {
		super(msg);
	}

}
