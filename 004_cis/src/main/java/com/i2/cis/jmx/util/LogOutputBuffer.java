package com.i2.cis.jmx.util;

import java.io.Serializable;
import java.util.Iterator;

/**
 * Interface for storing breaking logged output into discrete lines and
 * storing them in memory. Individual lines can then be retrieved by
 * line number or by iterating through the whole buffer line by line.
 */
public interface LogOutputBuffer extends Serializable {
	/**
	 * Part of the serialised form; changing it breaks compatibility with buffers already
	 * serialised.
	 */
	static final long serialVersionUID = -1738476049065596225L;

	/**
	 * Returns the number of lines this buffer holds. 
	 * When maxLines is exceeded, the oldest lines are dropped.
	 * @return the number of lines to hold
	 */
	public int getMaxLines();

	/**
	 * Adds a line to the buffer.
	 * @param line the line to add to the buffer
	 */
	public void addLine(String line);

	/**
	 * Adds a line to the buffer.
	 * @param line the line to add to the buffer
	 * @param error is this an error line, 
	 *		  that needs to go to the error log
	 */
	public void addLine(String line, boolean error);

	/**
	 * Gets the line number of the first line in this buffer
	 */
	public int firstLineNumber();

	/**
	 * Returns the last line number in this LogOutputBuffer
	 */
	public int lastLineNumber();

	/**
	 * @return the line at the line number given
	 * @throws LineRemovedFromBufferException if the line has been removed.
	 */
	public Line getLine(int lineNumber)
	throws LineRemovedFromBufferException;


	/**
	 * Gets a snapshot iterator of all iteratables of the lines in the buffer
	 */
	public Iterator iterator();

	/**
	 * Gets a snapshot iterator of all lines in the buffer between line numbers start
	 * and end
	 */
	public Iterator iterator(int start, int end);

	/**
	 * Describes a line returned from the LogOutputBuffer
	 */
	public class Line implements Serializable {
		/**
		 * Changing this breaks deserialisation of Line objects sent between processes.
		 */
		static final long serialVersionUID = -206255067745768506L;
		private String text;
		private boolean error;

		/**
		 * The text is stored as given and the constructor does not check it for line breaks.
		 */
		public Line(String text, boolean error) {
			this.text = text;
			this.error = error;
		}

		/**
		 * The text in the line. This will not contain a new line.
		 */
		public String getText() {
			return text;
		}

		/**
		 * True if this is a line that should be printed to the error log
		 */
		public boolean isError() {
			return error;
		}
	}

	/**
	 * Returns this buffer as a String
	 */
	public String toString();

	/**
	 * Returns a string representing the lines in this buffer starting and ending at 
	 * the line number (inclusive) given. If start and end are the same, then you get 
	 * one line only.
	 * @param start the first line to return
	 * @param end the last line to return
	 */
	public String toString(int start, int end);
}
