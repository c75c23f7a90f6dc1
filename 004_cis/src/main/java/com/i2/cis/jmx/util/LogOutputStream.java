package com.i2.cis.jmx.util;

import java.io.IOException;
import java.io.OutputStream;

/**
 * OutputStream that breaks down whatever comes inside to lines, which it forwards onto the
 * LogOutputBuffer provided in the constructor
 */
public class LogOutputStream extends OutputStream {
	/**
	 * Holds the partial line until a '\n' arrives; text with no final newline is never forwarded.
	 */
	StringBuffer buf = new StringBuffer(100); // char buffer
	LogOutputBuffer output; // log buffer to send lines to
	boolean error = false; // is this an error output stream


	/**
	 * Constructor
	 * 
	 * @param output log buffer to send lines to
	 * @param error is this an error output stream
	 */
	public LogOutputStream(LogOutputBuffer output, boolean error) {
		this.output = output;
		this.error = error;
	}


	/**
	 * Implements the write method
	 *
	 * @param b the next byte to write to the output stream
	 */
	public void write(int b)
	throws IOException {
		// Each byte is cast to a char directly, so multi-byte encodings such as UTF-8 are not
		// decoded.
		synchronized (buf) {

			if (b == '\n') {
				// we found a line, grab it and send it to the buffer
				int buflen = buf.length();

				// chop off the extra char if we are using any carriage returns
				if (buflen > 0 && buf.charAt(buflen - 1) == '\r') {
					buf.deleteCharAt(buflen - 1);
					buflen--;
				}

				output.addLine(buf.toString(), error);
				buf.delete(0, buflen);
			} else {
				// otherwise keep collecting characters of the current line
				buf.append((char) b);
			}
		}
	}
}
