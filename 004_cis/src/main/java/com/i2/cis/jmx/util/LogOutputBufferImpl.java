package com.i2.cis.jmx.util;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

/**
 *
 * Implementation of LogOutputBuffer
 */
public class LogOutputBufferImpl implements LogOutputBuffer {
	/**
	 * Part of the serialised form; lines and lineNumberOffset travel with the buffer.
	 */
	static final long serialVersionUID = 8345168030886396821L;
	private int maxLines;
	private LinkedList lines;
	/**
	 * Counts lines dropped from the head, so line numbers stay fixed while the list is trimmed:
	 * with maxLines 3, after 5 adds the offset is 2 and the lines held are 2..4.
	 */
	private int lineNumberOffset = 0;

	public LogOutputBufferImpl(int maxLines) {
		this.maxLines = maxLines;
		lines = new LinkedList();
	}


	/**
	 * Returns the number of lines this buffer holds. Once this
	 * amount of lines are reached the head of the buffer is dropped.
	 * @return the number of lines to hold
	 */
	public int getMaxLines() {
		return maxLines;
	}


	/**
	 * Adds a non-error line to the buffer.
	 * @param line the line to add to the buffer
	 */
	public void addLine(String line) {
		addLine(line, false);
	}


	/**
	 * Adds a line entry to the log at the end of this log.
	 */
	public void addLine(String text, boolean error) {
		synchronized (this) {
			lines.add(new LogOutputBuffer.Line(text, error));
			// A maxLines of zero or less means no limit and the buffer grows without bound.
			if (maxLines > 0 && lines.size() > maxLines) {
				lines.removeFirst();
				lineNumberOffset++;
			}
		}
	}


	/**
	 * Gets the line number of the first line in this buffer
	 */
	public int firstLineNumber() {
		return lineNumberOffset;
	}


	/**
	 * Returns the last line number in this LogOutputBuffer
	 */
	public int lastLineNumber() {
		// An empty buffer gives offset - 1, so lastLineNumber is one less than firstLineNumber.
		return lines.size() - 1 + lineNumberOffset;
	}


	/**
	 * Returns the line at the line number given. If the line has been removed
	 * from the buffer because of the max lines restriction, then a 
	 * LineRemovedFromBufferException is thrown.
	 * @return the line at the line number given
	 * @throws LineRemovedFromBufferException if the line has been removed.
	 */
	public LogOutputBuffer.Line getLine(int lineNumber)
	throws LineRemovedFromBufferException {
		Line line;
		synchronized (this) {
			int index = lineNumber - lineNumberOffset;
			if (index < 0) {
				throw new LineRemovedFromBufferException();
			} else {
				// A number past lastLineNumber throws IndexOutOfBoundsException, not
				// LineRemovedFromBufferException.
				line = (Line) lines.get(index);
			}
		}
		return line;
	}


	/**
	 * A snapshot iterator of the data in this buffer
	 */
	public Iterator iterator() {
		// Locks the buffer, as addLine does, so the copy cannot race with an add.
		synchronized (this) {
			return new NoRemoveIterator(new LinkedList(lines).iterator());
		}
	}


	/**
	 * A snapshot iterator of the data in this buffer for the defined line range (incl).
	 */
	public Iterator iterator(int startLine, int endLine) {
		synchronized (this) {
			int start = startLine - lineNumberOffset;
			// A start before the first held line is clamped, so only the lines that remain are
			// returned.
			if (start < 0) {
				start = 0;
			}

			int end = endLine - lineNumberOffset;
			if (end < 0) {
				return Collections.EMPTY_LIST.iterator();
			}
			if (end > lines.size() - 1) {
				end = lines.size() - 1;
				if (start > end) {
					return Collections.EMPTY_LIST.iterator();
				}
			}

			// subList is inclusive of end via end + 1; an end past the last line is clamped, and
			// a requested start > end throws.
			LinkedList subList = new LinkedList(lines.subList(start, end + 1));

			return new NoRemoveIterator(subList.iterator());
		}
	}


	/**
	 * Returns a string representing the lines in this buffer starting and ending at 
	 * the line number (inclusive) given. If start and end are the same, then you get 
	 * one line only.
	 * @param start the first line to return
	 * @param end the last line to return
	 */
	public String toString(int start, int end) {
		StringBuffer buffer = new StringBuffer();
		Iterator iter = iterator(start, end);
		while (iter.hasNext()) {
			Line line = (Line) iter.next();
			buffer.append(line.getText());
			buffer.append("\n");
		}
		return buffer.toString();
	}


	/**
	 * @return the text of the log as a string
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		Iterator iter = iterator();
		while (iter.hasNext()) {
			Line line = (Line) iter.next();
			buffer.append(line.getText());
			buffer.append("\n");
		}
		return buffer.toString();
	}

	/**
	 * Iterator that does not support the remove method
	 */
	private class NoRemoveIterator implements Iterator {
		private Iterator iter;

		public NoRemoveIterator(Iterator iter) {
			this.iter = iter;
		}

		public boolean hasNext() {
			return iter.hasNext();
		}

		public Object next() {
			return iter.next();
		}

		/**
		 * Callers cannot remove entries through the iterator; it only walks a copy, so removal
		 * would not reach the buffer anyway.
		 */
		public void remove() {
			throw new UnsupportedOperationException();
		}
	}

}
