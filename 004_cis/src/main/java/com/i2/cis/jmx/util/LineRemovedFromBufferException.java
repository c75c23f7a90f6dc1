package com.i2.cis.jmx.util;

/**
 * This exception is thrown by LogOutputBuffer when a line has been 
 * removed from the buffer and is no longer accessible.
 */
public class LineRemovedFromBufferException extends Exception {
}
