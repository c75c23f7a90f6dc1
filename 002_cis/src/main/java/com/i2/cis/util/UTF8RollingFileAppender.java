package com.i2.cis.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import org.apache.log4j.Layout;
import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.helpers.CountingQuietWriter;

/**
 *
 * This supports localized files.
 */
public class UTF8RollingFileAppender extends RollingFileAppender 
{
	public UTF8RollingFileAppender()
	{
		super();
	}

	/**
	 * Instantiate a RollingFileAppender and open the file designated by
	 * <code>filename</code>. The opened filename will become the ouput
	 * destination for this appender.
	 *
	 * <p>If the <code>append</code> parameter is true, the file will be
	 * appended to. Otherwise, the file desginated by
	 * <code>filename</code> will be truncated before being opened.
	 */
	public UTF8RollingFileAppender(Layout layout, String filename, boolean append)
		throws IOException 
	{
  		super(layout, filename, append);
	}

	/**
	 * Instantiate a FileAppender and open the file designated by
	 * <code>filename</code>. The opened filename will become the output
	 * destination for this appender.
	 *
  	 * <p>The file will be appended to.
	 */
	public UTF8RollingFileAppender(Layout layout, String filename) throws IOException 
	{
		super(layout, filename);
	}

	/**
	 * This overrides the parent's file opening to use a UTF-8 writer, and resets any open writer
	 * first.
	 */
	public synchronized void setFile(String fileName, boolean append) throws IOException 
    {
		this.reset();
        
        try {            
            this.setQWForFiles(new OutputStreamWriter(new FileOutputStream(fileName, append),"UTF-8"));
        }
        catch (UnsupportedEncodingException e) {
            this.setQWForFiles(new OutputStreamWriter(new FileOutputStream(fileName, append)));
        }

		this.fileName = fileName;
		this.fileAppend = append;
		this.writeHeader();

		// set the counter to the size of the file
		if(append) 
		{
	    	File f = new File(fileName);
	    	((CountingQuietWriter) qw).setCount(f.length());
		}
	}

	/**
	 * log4j 1.2.17 opens the file through this form only; the UTF-8 writer is made by
	 * setFile(String, boolean).
	 */
	public synchronized void setFile(String fileName, boolean append, boolean bufferedIO, int bufferSize)
		throws IOException
	{
		setFile(fileName, append);
	}
}
