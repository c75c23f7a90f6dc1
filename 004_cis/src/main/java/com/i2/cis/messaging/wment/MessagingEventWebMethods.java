package com.i2.cis.messaging.wment;

import COM.activesw.api.client.BrokerClient;
import COM.activesw.api.client.BrokerEvent;
import COM.activesw.api.client.BrokerException;
import COM.activesw.api.client.BrokerFieldNotFoundException;

import com.i2.cis.api.messaging.MessagingEvent;
import com.i2.cis.api.messaging.MessagingException;
import com.i2.cis.operation.xml.MetadataTypes;
import com.i2.cis.util.BugException;
import com.i2.cis.util.GeneralFailureException;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.MapObjectConverter;
import com.i2.cis.xml.JDOMUtil;
import com.i2.cis.xml.MapXMLConverter;

import java.util.Date;
import java.util.Map;

/**
 * The <code>MessagingEvent</code> implementation for webMethods.
 * I am a wrapper for the <code>BrokerEvent</code> class.
 */
public class MessagingEventWebMethods implements MessagingEvent
{
/** The <code>LogCatgeory</code>. */
private static LogCategory LOG = new LogCategory(MessagingEventWebMethods.class);

/** The <code>BrokerEvent</code> to wrap. */
BrokerEvent event;

/** The envelope event.  I am not always == to <code>event</code>. */
BrokerEvent envelopeEvent;

/** The <code>ClassLoader</code> for loading custom event types. */
ClassLoader classLoader;


/** The <code>Metadata</code> <code>Type</code> associated with the body. */
MetadataTypes.Type metadataType;

/**
 * Creates a new MessagingEventWebMethods.
 * 
 * @param ev  The <code>BrokerEvent</code> to wrap.
 */
public MessagingEventWebMethods(BrokerEvent ev, ClassLoader classLoader)
  {
  event = ev;
  // With no separate envelope, envelope fields are read from and written to the wrapped event
  // itself.
  envelopeEvent = event;
  this.classLoader = classLoader;
  }

/**
 * Creates a new MessagingEventWebMethods.
 * 
 * @param ev  The <code>BrokerEvent</code> to wrap.
 * @param envelopeEvent  The event holding the envelope fields.
 */
public MessagingEventWebMethods(BrokerEvent ev, BrokerEvent envelopeEvent, ClassLoader classLoader)
  {
  event = ev;
  // Envelope getters and setters use this event, while the body, tag and topic still use ev, so
  // the two may hold different values.
  this.envelopeEvent = envelopeEvent;
  this.classLoader = classLoader;
  }

/**
 * Creates a new MessagingEventWebMethods wrapping a new <code>BrokerEvent</code>
 * of the given topic.
 */
public MessagingEventWebMethods(BrokerClient client, String topicName, ClassLoader classLoader) throws BrokerException
  {
  this.event = new BrokerEvent(client, topicName);
  // A newly built event carries its own envelope, so both references point to one object.
  envelopeEvent = event;
  this.classLoader = classLoader;
  }

/**
 * Gets the body for this <code>MessagingEvent</code> as a
 * Java Object.  Returns <code>null</code> if there is no body.
 */
public Object getBodyAsObject()
  throws MessagingException
  {
  try
    {
    // A null body map short-circuits before any broker lookup, so an event without a body never
    // needs its type infoset.
    Map map = getBodyAsMap();
    if (map == null)
      {
      return null;
      }

    // Get the metadata typeinfoset from the event type.
    BrokerEvent infoset = event.getClient().getEventTypeInfoset(event.getTypeName(), "i2Metadata");
    // Get the rootType attribute from that, which should be the name of the class.
    String javaClass = infoset.getStringField("rootType");
    // Create the object.
    return MapObjectConverter.convert(map, Class.forName(javaClass, true, classLoader));
    }
  catch (BrokerException ex)
    {
    // Log and convert.
    LOG.error(ex);
    LOG.error(LOG.getStackTraceString(ex));
    throw new GeneralFailureException(ex);
    }
  catch(ClassNotFoundException ex)
    {
    // Log and convert.
    LOG.error(ex);
    LOG.error(LOG.getStackTraceString(ex));
    throw new GeneralFailureException(ex);
    }
  }

/**
 * Gets the body for this <code>MessagingEvent</code> as 
 * as an XML Document string.  Returns <code>null</code> if 
 * there is no body, or this <code>MessagingEvent</code> 
 * is not associated with a <code>Metadata</code> Type.
 */
public String getBodyAsXML()
  throws MessagingException
  {
  // The metadata type may still be null here if setMetadataType was never called; the conversion
  // helper gets it as it is.
  Map map = getBodyAsMap();
  return MapXMLConverter.convert(map, new MetadataTypes.MetadataConversionHelper(metadataType));
  }

/**
 * Gets the body for this <code>MessagingEvent</code> as 
 * as an XML Document string.  Returns <code>null</code> if 
 * there is no body, or this <code>MessagingEvent</code> 
 * is not associated with a <code>Metadata</code> Type.
 * 
 * @param formatted  Whether to format the output for human readability.
 */
public String getBodyAsXML(boolean formatted)
  throws MessagingException
  {
  String string = getBodyAsXML();
  if (formatted)
    {
    // Formatting only re-renders the already produced string, so a null body result is passed on
    // to prettyPrint unchanged.
    string = JDOMUtil.prettyPrint(string);
    }
  return string;
  }

/**
 * Returns the body of this <code>MessagingEvent</code>
 * as a <code>Map</code>.
 */
public Map getBodyAsMap()
  throws MessagingException
  {
  try
    {
    return BrokerEventConverter.convertFromBrokerEvent(event);
    }
  catch (BrokerException ex)
    {
    // Log and convert.
    LOG.error(ex);
    LOG.error(LOG.getStackTraceString(ex));
    throw new GeneralFailureException(ex);
    }
  }

/**
 * Sets the body for this <code>MessagingEvent</code> as a
 * Java Object.
 * 
 * @param obj The object to translate into the
 *  event body for this message.
 */
public void setBody(Object obj)
  throws MessagingException
  {
  // Object bodies go through a map, so all three setBody forms end in the same broker conversion.
  Map map = MapObjectConverter.convert(obj);
  setBody(map);
  }

/**
 * Sets the body for this <code>MessagingEvent</code> as
 * as an XML Document string.  I perform any necesary
 * translation and assign as the eventBody for a message.
 * 
 * @param string
 *  An XML string representation of an XML Document (must match
 *  a DTD or XMLSchema associated with this <code>MessagingEvent</code>)
 */
public void setBody(
    String string)
  throws MessagingException
  {
  // The XML must fit the current metadata type, so setMetadataType has to come before this call.
  Map map = MapXMLConverter.convert(string, new MetadataTypes.MetadataConversionHelper(metadataType));
  setBody(map);
  }

/**
 * Sets the body for this <code>MessagingEvent</code> as
 * a <code>Map</code>.
 */
public void setBody(Map map)
  throws MessagingException
  {
  try 
    {
      BrokerEventConverter.convertToBrokerEvent(event, map);
    }
  catch (BrokerException e) 
  {
      // Unlike the getters, which raise GeneralFailureException, this wraps the broker error as a
      // MessagingException subtype.
      throw new MessagingExceptionWebMethods(e);
  }
  }

/**
 * Returns the correlation ID, or <code>null</code>
 * if the correlation ID has not been set.
 */
public Integer getCorrelationId()
  {
  try 
  {
    // The correlation ID is read from and written to the wrapped event, so a set value reads back.
    return new Integer(event.getTag());
  }
  catch (BrokerFieldNotFoundException e) {
      // An unset tag is reported as null rather than as an error.
      return null;
  }
  catch (BrokerException ex) 
  {
      // This should never happen.
      throw new BugException(ex);
  }
  }

/**
 * Sets the correlation ID for this <code>MessagingEvent</code>.
 * This ID can be verified later when making request/reply
 * calls that create a temporary "pipe" for the call to flow
 * through.  On later calls, the MessagingClient can inspect
 * received messages to see if the correlation ID matches, so
 * only messages published for that particular conversation are
 * received.
 */
public void setCorrelationId(int correlationId)
  {
  try 
  {
      // Broker errors here are treated as impossible and escape as an unchecked BugException.
      event.setTag(correlationId);
  }
  catch (BrokerException ex) {
      // This will never happen.
      throw new BugException(ex);
  }
  }

/**
 * Gets the topic name for this <code>MessagingEvent</code>.
 */
public String getTopic()
  {
  return event.getTypeName();
  }

/**
 * Gets the ID of the GEM that submitted this <code>MessagingEvent</code>.
 * 
 * @return  The origin id of this <code>MessagingEvent</code> or <code>null</code>
 *  if the origin Id has not been set-- which will be the case for all
 *  <code>MessagingEvent</code> objects that are read before being published.
 */
public String getOriginId()
  {
  try
    {
    // Any broker error, including an unset field, logs at error level and yields null; this is the
    // normal case before publishing.
    return envelopeEvent.getUCStringField("_env.pubId");
    }
  catch (BrokerException ex)
    {
    LOG.error(ex);
    return null;
    }
  }

/**
 * Gets the Session ID for this <code>MessagingEvent</code>. 
 * The session ID is attached to an event by the MessagingClient
 * and can be used by listeners with particular needs to coordinate
 * between requests, based on the Origin ID and session.
 */
public String getSessionId()
  {
  try
    {
    // The track ID field holds the session ID; an unset field is expected and logged only at debug
    // level.
    return envelopeEvent.getUCStringField("_env.trackId");
    }
  catch (BrokerException ex)
    {
    LOG.debug("The envelope field '_env.trackId' has not been set.  This field is used as the Session ID in CIS.");
    return null;
    }
  }

/**
 * Sets the Session ID for this <code>MessagingEvent</code>. 
 * The session ID is attached to an event by the MessagingClient
 * and can be used by listeners with particular needs to coordinate
 * between requests, based on the Origin ID and session.
 */
public void setSessionId(String sessionID)
  {
  try
  {
    envelopeEvent.setUCStringField("_env.trackId", sessionID);
  }
  catch(BrokerException ex)
  {
    //SHOULD NEVER HAPPEN
    throw new BugException(ex);
  }
  }

/**
 * Returns the Session ID as a filter String.  If the recipient uses
 * a selector, this allows them to ignore all requests except those
 * associated with the Session ID, which occurs in updates received
 * after the initial request.
 */
public String getSessionIdFilter()
  {
  // Generate a string in the format: TAG = "SESSION_ID".
  StringBuffer buf = new StringBuffer();
  buf.append("_env.trackId = \"");
  // An unset session yields the literal text null inside the quotes, giving _env.trackId = "null".
  buf.append(getSessionId());
  buf.append("\"");
  return buf.toString();
  }

/**
 * Returns whether this <code>MessagingEvent</code> is an error reply.
 */
public boolean isErrorReply()
  {
  return event.isErrorReply();
  }

/**
 * Returns the date on which the server received and recorded the message.
 */
public Date getTimestamp()
  {
  try
  {
    // Any broker error, including a missing receive time, yields null rather than a date.
    return envelopeEvent.getDateField("_env.recvTime").getJavaDate();
  }
  catch (BrokerException ex) 
  {
    LOG.error(ex);
    return null;
  }
  }

public BrokerEvent getEvent()
  {
  return event;
  }
  
public long getInboundSequenceNumber()
  {
  // Receipt numbers come from the envelope event, while publish numbers below are set on the
  // wrapped event.
  return envelopeEvent.getReceiptSequenceNumber();
  }
  
public void setOutboundSequenceNumber(long seq)
  {
  event.setPublishSequenceNumber(seq);
  }

public long getLastOutboundSequenceNumber()
    {
    try
      {
      // -1 stands for a failed lookup of the client's last publish number.
      return envelopeEvent.getClient().getLastPublishSequenceNumber();
      }
    catch(BrokerException e)
      {
      return -1;
      }
    }

    
/**
 * Gets the metadata <code>Type</code> guaranteed to exist for this
 * <code>MessagingEvent</code>
 */
public MetadataTypes.Type getMetadataType()
  {
  return metadataType;
  }

/**
 * Sets the metadata <code>Type</code> guaranteed to exist for this
 * <code>MessagingEvent</code>
 */
public void setMetadataType(MetadataTypes.Type val)
  {
  metadataType = val;
  }
	
	
	/**
	 * Gets the username (session token) associated with this <code>MessagingEvent</code>.
	 * <br>
	 * This method checks the "_env.appUsername" field for the username.
	 * <br>
	 * If this field does not exist, it returns <code>null</code>
	 *
	 * @return		username/session token, if any
	 */
	public String getUsername()
		{
		try
			{
			return envelopeEvent.getUCStringField("_env.appUsername");
			}
		catch (BrokerException e)
			{
			// A missing field and any other broker error both yield null.
			return null;
			}
		}
		
	/**
	 * Sets the username (session token) associated with this <code>MessagingEvent</code>.
	 * <br>
	 * This method sets the "_env.appUsername" field of the event.
	 *
	 * @param	name	username/session token to associate
	 */
	public void setUsername(String name)
		{
		try
			{
			// The username goes on the envelope event, beside the origin and session fields.
			envelopeEvent.setUCStringField("_env.appUsername", name);
			} 
		catch (BrokerException e)
			{
			throw new BugException(e);
			}
		}

/**
 * Gets the undelying <code>BrokerEvent</code> wrapped
 * by this class.
 */
public BrokerEvent getBrokerEvent()
  {
  return event;
  }
  
}
