package com.i2.cis.messaging.wment;

import com.i2.cis.api.messaging.MessagingException;

/** 
 * A <code>MessagingException</code> related to request timeout exceeding maximum allowed.
  * <br>
  * This <code>Exception</code> may contain an optional error code, in case the
  * CIS server returned a particular error code.
 */
public class TimeoutException extends MessagingException
{
/** An optional error code.  Null by default. */
private String errorCode;

/**
 * Creates a new TimeoutException.
 *
 * @param msg	exception message
 */
public TimeoutException(String msg)
	{
	super(msg);
	}

/**
 * Creates a new TimeoutException.
 *
 * @param cause	previous exception
 */
public TimeoutException(Exception cause)
	{
	super(cause);
	}

/**
 * Creates a new TimeoutException.
 *
 * @param msg		exception message
 * @param cause	previous exception
 */
public TimeoutException(String msg, Exception cause)
	{
	super(msg, cause);
	}

/**
 * Creates a new TimeoutException.
 *
 * @param msg		exception message
 * @param code		error code
 */
public TimeoutException(String msg, String code)
	{
	// These forms store a code beside the message; the others leave it null.
	super(msg);
	errorCode = code;
	}

/**
 * Creates a new TimeoutException.
 *
 * @param msg		exception message
 * @param cause	previous exception
 * @param code	error code
 */
public TimeoutException(String msg, Exception cause, String code)
	{
	// Message, cause and code may all be given at once; the code is stored apart from the
	// superclass state.
	super(msg, cause);
	errorCode = code;
	}
	
/**
 * Returns the error code associated with this <code>TimeoutException</code>.
 *
 * @return		error code, or <code>null</code> if not provided
 */
public String getErrorCode()
	{
	return errorCode;
	}

	
/**
 * Sets the error code associated with this <code>TimeoutException</code>.
 *
 * @param val		error code
 */
public void setErrorCode(String val)
	{
	// The code can change after construction, so it may differ from the one the exception was
	// thrown with.
	errorCode = val;
	}
	

}
