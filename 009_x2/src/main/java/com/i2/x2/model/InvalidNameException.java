package com.i2.x2.model;

/**
 * Thrown when a package or element name is not valid where it is used.
 */
public class InvalidNameException extends Exception {
    public InvalidNameException(String msg) { super(msg); }
}
