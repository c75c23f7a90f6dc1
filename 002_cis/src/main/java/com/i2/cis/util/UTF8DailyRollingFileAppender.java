package com.i2.cis.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.Layout;

/**
 *
 * This supports localized files.
 */
public class UTF8DailyRollingFileAppender extends DailyRollingFileAppender 
{
	public UTF8DailyRollingFileAppender()
	{
		super();
	}

	/**
	 * Instantiate a UTF8DailyRollingFileAppender and open the file designated by
	 * <code>filename</code>. The opened filename will become the ouput
	 * destination for this appender.
	 *
	 * <p>The file will be appended to.
	 */
	public UTF8DailyRollingFileAppender(Layout layout,
		String filename,
		String datePattern) throws IOException 
	{
  		super(layout, filename, datePattern);
	}

    /**
     * Opens the named file with a UTF-8 writer, falling back to the
     * platform default encoding if UTF-8 is not supported.
     */
	public synchronized void setFile(String fileName, boolean append)
        throws IOException 
    {
		reset();
        
        try 
        {            
            setQWForFiles(new OutputStreamWriter(new FileOutputStream(fileName, append),"UTF-8"));
        }
        catch (UnsupportedEncodingException e)
        {
            setQWForFiles(new OutputStreamWriter(new FileOutputStream(fileName, append)));
        }
		
        this.fileName = fileName;
		this.fileAppend = append;
		writeHeader();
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
