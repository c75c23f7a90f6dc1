package com.i2.cis.util;

import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Layout;

/**
 *
 * ConsoleAppender is a vanilla Log4J console appender with a few defaults
 * to make it UTF-8 friendly.
 **/
public class UTF8ConsoleAppender extends ConsoleAppender
{
	public UTF8ConsoleAppender()
	{
		super();
	}
	/** 
	 *	Creates an instance of this class whose layout is the arugment and 
	 *	whose target is <b>System.out</b>.
	 */
	public UTF8ConsoleAppender(Layout layout)
	{
		// Checks for UTF-8 writers in both constructors and in activateOptions; if UTF-8 is
		// unsupported, each falls back to the platform default encoding.
		this(layout, SYSTEM_OUT);
	}

	/** 
	 *	Creates an instance of this class whose layout and target is
	 *	as per the arguments.
	 *
	 *	@param layout
	 *	@param target
	 **/
	public UTF8ConsoleAppender(Layout layout, String target)
	{
		this.layout = layout;

		try
		{
			if (SYSTEM_OUT.equals(target))
			{
				setWriter(new OutputStreamWriter(System.out, "UTF-8"));
			}
			else if (SYSTEM_ERR.equalsIgnoreCase(target))
			{
				setWriter(new OutputStreamWriter(System.err, "UTF-8"));
			}
		}
		catch (UnsupportedEncodingException uee)
		{
			if (SYSTEM_OUT.equals(target)) {
				setWriter(new OutputStreamWriter(System.out));
			}
			else if (SYSTEM_ERR.equalsIgnoreCase(target)) 
			{
				setWriter(new OutputStreamWriter(System.err));
			}
		}
	}

	/**
	 * Replaces the writer chosen by the parent class with a UTF-8 one; any target other than
	 * System.out is sent to System.err.
	 */
	public void activateOptions() 
	{  
		boolean isSystemOut = false;

		try
		{
			if (target.equals(SYSTEM_OUT))
			{
				isSystemOut = true;
				setWriter(new OutputStreamWriter(System.out, "UTF-8"));
			}
			else
			{
				setWriter(new OutputStreamWriter(System.err, "UTF-8"));
			}
		}
		catch (UnsupportedEncodingException uee)
		{
			if (isSystemOut)
			{
				setWriter(new OutputStreamWriter(System.out));
			}
			else
			{
				setWriter(new OutputStreamWriter(System.err));
			}
		}
	}
}
