package com.i2.cis.util;

import com.i2.cis.util.i18n.I18nMsg;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Base class for all my new exceptions.  Allows handling of causal exceptions and ensures
 * that subclasses have a point of customisation.
 * 
 */
public class CISException extends Exception {
	
	/** This is the exception that caused this exception */
	protected Exception cause = null;
        /** This is a general message that can be set */
        protected String message;
	/** To support getLocalizedMessage(). */
        protected Object i18nMsg;
	
	/**
	 * Constructor.
	 */
	public CISException() {
		super();
	}
	
	/**
	 * Constructor.
	 * @param cause a causal exception
	 */
	public CISException(Exception cause) {
		// super() leaves Throwable's own message null, so getMessage() falls back to the cause's
		// message.
		this.cause = cause;
	}
	
	/**
	 * Constructor.
	 * @param message a descriptive message
	 */
	public CISException(String message) {
		super(message);
                // The message is kept in a field so getMessage() can add the cause's message after
                // it.
                this.message = message;
	}
	
	/**
	 * Constructor.
	 * @param message a descriptive message
	 * @param cause a causal exception
	 */
	public CISException(String message, Exception cause) {
		super(message);
                this.message = message;
		this.cause = cause;
	}

	/**
	 * Overridden to append the causal exception to the message.
	 * @return a <code>String</code> representation of this <code>CISException</code>
	 */
	public String toString() {
		StringBuffer tmp = new StringBuffer();
                tmp.append(super.toString());
		if (cause != null) {
			tmp.append(" caused by :").append(cause);
		}
		return tmp.toString();
	}

	/**
	 * This function will append the cause.message. If message is null, then only the
      * cause.message will be returned. If cause is null, only the message will be
      * returned.
	 * @return the message
	 */
	public String getMessage() {
                // Precedence is message plus the cause's message, then the cause's message alone,
                // then Throwable's message.
                StringBuffer tmp = null;
                if (message != null){
                    tmp = new StringBuffer();
                    tmp.append(message);
                }
		if (tmp != null) {
                    if (cause != null){
			// Only the cause's message is appended here, while toString appends the whole cause.
			tmp.append(" caused by :").append(cause.getMessage());
                    }
		    return tmp.toString();
                }
                if (cause != null){
                    return cause.getMessage();
                }
		return super.getMessage();
	}
	
        /**
         * The localisation of this is extremely simple and will not necessarily satisfy the requirement.
         * <p> Returns the first of:
         * i18nMsg, followed by cause.getLocalizedMessage() if there is a cause
         * <BR> message, followed by cause.getLocalizedMessage() if there is a cause
         * <BR> cause.getLocalizedMessage()
         * <BR> getMessage()
         *
         */
        public String getLocalizedMessage() {
                // A set i18nMsg takes precedence over the plain message, and its toString() text
                // is used.
                if (i18nMsg != null){
                    if (cause != null){
                        return new StringBuffer().append(i18nMsg.toString()).append(". ").append(cause.getLocalizedMessage()).toString();
                    }else{
                        return i18nMsg.toString();
                    }
                }
                if (cause != null){
                    if (message != null){
                        return new StringBuffer().append(message).append(". ").append(cause.getLocalizedMessage()).toString();
                    }else{
                        return cause.getLocalizedMessage();
                    }
                }
		// With no i18nMsg and no cause this gives the same result as getMessage().
		return getMessage();
	}
	
	/**
	 * Returns the cause of this exception.
	 * @return the parent exception (null if not set)
	 */
	public Exception cause() {
		return cause;
	}
        
        /**
         * Returns the cause exception message. Returns null if cause is null.
         * @return the cause.getMessage() (null if not set)
         */
        public String getCauseMessage(){
            Exception ex = cause();
            return (ex != null ? ex.getMessage() : null);
        }
        
        /**
         * Returns the cause exception localized message. Returns null if cause is null.
         * @return the cause.getLocalizedMessage() (null if not set)
         */
        public String getCauseLocalizedMessage(){
            Exception ex = cause();
            return (ex != null ? ex.getLocalizedMessage() : null);
        }

	/**
	 * Sets the message to be returned if getLocalizedMessage is called. See getLocalizedMessage() for a detailed description.
	 */
	public void setI18nMsg(Object msg){
            this.i18nMsg = msg;
        }
        
	/**
	 * Sets the message to be returned if getLocalizedMessage is called, built by I18nMsg
	 * from the message key, the properties mask and this exception.
	 * See getLocalizedMessage() for a detailed description.
	 */
	public void setI18nMsg(String msgKey, String propertiesMask){
            // Passes this exception to I18nMsg, so the message can use its properties.
            this.i18nMsg = I18nMsg.createBeanMsg(msgKey, propertiesMask, this);
        }

    /** print the CISException stack trace. Along with the outer exception
     * any caused exception may also have a stack trace, so 
     * print that also 
     * */
	public void printStackTrace() {
        // The cause is printed in full after this trace; it is not linked with Throwable's cause
        // chain.
        super.printStackTrace(System.err);
        if(cause!=null) {
            System.err.println("Caused by:");
            cause.printStackTrace();
        }
    }

    /** print the CISException stack trace. 
     * any caused exception may also have a stack trace, so 
     * print that also 
     * */
    public void printStackTrace(PrintStream ps) {
        super.printStackTrace(ps);
        if(cause!=null) {
            ps.println("Caused by:");
            cause.printStackTrace(ps);
        }
    }
    /** print the CISException stack trace. 
     * any caused exception may also have a stack trace, so 
     * print that also 
     * */
    public void printStackTrace(PrintWriter pw) {
        super.printStackTrace(pw);
        if(cause!=null) {
            pw.println("Caused by:");
            cause.printStackTrace(pw);
        }
    }
}
