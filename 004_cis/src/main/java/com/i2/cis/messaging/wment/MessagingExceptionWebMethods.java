package com.i2.cis.messaging.wment;

import COM.activesw.api.client.BrokerException;

import com.i2.cis.api.messaging.MessagingException;
import com.i2.cis.util.LogCategory;

/**
 * An exception thrown when server-specific exceptions occur.
 * I wrap a <code>BrokerException</code>.
 */
public class MessagingExceptionWebMethods extends MessagingException
{
/** Logger */
private static LogCategory LOG = new LogCategory(MessagingExceptionWebMethods.class);


/**
 * Creates a new <code>MessagingExceptionWebMethods</code>.
 * 
 * @param ex The <code>BrokerException</code> this <code>MessagingExceptionWebMethods</code> wraps.
 */
public MessagingExceptionWebMethods(BrokerException ex)
  {
  // Only a BrokerException can be wrapped, so every instance carries a broker error as its cause.
  super(ex);
  }
  


}
