package com.i2.cis.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Layout;

/**
 *
 * This supports localized files.
 */
public class UTF8FileAppender extends FileAppender 
{
	public UTF8FileAppender()
	{
		super();
	}

	/**
	 * Instantiate a UTF8FileAppender and open the file designated by
	 * <code>filename</code>. The opened filename will become the ouput
	 * destination for this appender.
	 *
	 * <p>If the <code>append</code> parameter is true, the file will be
	 * appended to. Otherwise, the file desginated by
	 * <code>filename</code> will be truncated before being opened.
	 */
	public UTF8FileAppender(Layout layout, String filename, boolean append)
		throws IOException 
	{
  		super(layout, filename, append);
	}

	/**
	 Instantiate a UTF8FileAppender and open the file designated by
	 <code>filename</code>. The opened filename will become the output
	 destination for this appender.

	 <p>The file will be appended to.  */
	public UTF8FileAppender(Layout layout, String filename) throws IOException 
	{
  		this(layout, filename, true);
	}

    /**
     * Opens the named file with a UTF-8 writer, falling back to the
     * platform default encoding if UTF-8 is not supported.
     */
	public synchronized void setFile(String fileName, boolean append)
      throws IOException 
    {
		this.reset();
        
        try 
        {            
            this.setQWForFiles(new OutputStreamWriter(new FileOutputStream(fileName, append),"UTF-8"));
        }
        catch (UnsupportedEncodingException e) {
            this.setQWForFiles(new OutputStreamWriter(new FileOutputStream(fileName, append)));
        }

		this.fileName = fileName;
		this.fileAppend = append;
		this.writeHeader();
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
