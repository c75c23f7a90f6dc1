package com.i2.cis.operation.b2b;

import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.messaging.b2b.CISHeader;
import com.i2.cis.messaging.b2b.IDataConverter;
import com.i2.cis.util.MapObjectConverter;
import com.i2.cis.util.ReflectionUtil;
import com.i2.cis.util.StringUtil;
import com.i2.cis.xml.JDOMUtilTrapProxy;
import com.i2.cis.xml.MapXMLConverter;
import com.wm.app.b2b.server.InvokeState;
import com.wm.app.b2b.server.Session;
import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataUtil;

import java.util.Date;
import java.util.Map;

/**
 * Operation event implementation for services invoked
 * through the B2B server pipeline.
 *
 */
public class OperationEventB2B implements OperationEvent {
	private String operationName;
	private Class eventClass;
	private Map pipeLineMap = null;
	private Integer correlationID = null;
	private String sessionId = null;
	private long outboundSequenceNumber = 0;
	private String authenticationToken = null;

	/**
	 * @param eventClass
	 */
	public OperationEventB2B(String operationName, Class eventClass) {
		super();
		this.operationName = operationName;
		this.eventClass = eventClass;
	}

	public OperationEventB2B(IData pipeline, Class eventClass){
		this(pipeline, eventClass, null);
	}

	public  OperationEventB2B(IData pipeline, Class eventClass, CISHeader cisHeader){
		this.eventClass = eventClass;
		IDataCursor cursor = pipeline.getCursor();
		if(cursor.first()){
			// Only the first pipeline entry is read: its key, converted by toLCC, becomes the
			// operation name and its value becomes the body. Any further entries are ignored.
			this.operationName = StringUtil.toLCC(cursor.getKey());
			IData messageContent = IDataUtil.getIData(cursor);
			this.pipeLineMap = IDataConverter.convert(messageContent);
		}
		// The cursor is released whether or not the pipeline had an entry; an empty pipeline
		// leaves the name and body null.
		cursor.destroy();
		if(cisHeader != null){
			this.sessionId = cisHeader.getSessionId();
		}
	}


	/**
	 * Return event body as object.
	 *
	 * @return event body
	 */
	public Object getBodyAsObject() throws OperationException {
	  Object object = null;
	  // With no body set, a new empty instance of the event class is returned instead of null.
	  if (pipeLineMap != null){
		  object = MapObjectConverter.convert(pipeLineMap, eventClass);
	  }else{
		  object = ReflectionUtil.newInstance(eventClass);
	  }
	  return object;
	}

	public String getBodyAsXML() throws OperationException {
		// An event without a body yields an empty string, not null.
		String xml = "";
		if(pipeLineMap != null){
		    xml = MapXMLConverter.convert(pipeLineMap);
		}
		return xml;
	  }

	/**
	 * Return event body as XML string, pretty printed if requested.
	 *
	 * @param formatted True if body should be pretty printed, False if not.
	 * @return event body
	 */
	public String getBodyAsXML(boolean formatted) throws OperationException {
		String xml = getBodyAsXML();
		if (formatted) {
			xml = JDOMUtilTrapProxy.prettyPrint(xml);
		}
		return xml;
	}
	
	/**
	 * Get Body as a map.
	 */
	public Map getBodyAsMap() throws OperationException{
		return pipeLineMap;
	}
	/**
	 * Set event body. Strings are parsed as XML, other objects
	 * are converted to a map.
	 * 
	 * @param object event body.
	 */
	public void setBody(Object object) throws OperationException{
		// Strings are always taken as XML, never as plain text; a String that is not XML goes
		// straight to the XML converter.
		if(object instanceof String){
			// assume it an xml
			setBody((String)object);
			return;
		}
		if(object instanceof Map){
			setBody((Map)object);
			return;
		}
		// Any other object, including null, is handed to the object-to-map converter.
		Map map = MapObjectConverter.convert(object);
		setBody(map);
	}
	
    /**
     * Set event body from an XML string, converted to a map.
     * 	
     * @param xml event body.
     */
	public void setBody(String xml) throws OperationException{
		Map map = MapXMLConverter.convert(xml);
		setBody(map);
	}
	/**
	 * Set event body.
	 * @param map
	 */
	public void setBody(Map map) throws OperationException{
		// The map is kept as given, so later changes to it by the caller show up in this event's
		// body.
		this.pipeLineMap = map;
	}

	/**
	 * Return correlation id for events passed via RPC.
	 *
	 * @return correlation id
	 */
	public Integer getCorrelationId() {
	  return correlationID;
	}

	/**
	 * Set correlation id.
	 *
	 */
	 public void setCorrelationId(int val){
	   correlationID = new Integer(val);
	 }

	public String getOriginId(){
		// Reads the user of the current invoke state, so this works only on a thread that is
		// running a service invocation.
		return InvokeState.getCurrentState().getUser().getName();
	}

	/**
	 * Get the session id.
	 *
	 * @return session id
	 */
	public String getSessionId() {
	  return sessionId;
	}

	/**
	 * Set the session id.
	 *
	 */
	public void setSessionId(String sessionId) {
	  this.sessionId = sessionId;
	}

	/**
	 * Get transport timestamp.
	 *
	 * @return timestamp
	 */
	public java.util.Date getTimestamp() {
	    // The timestamp is the session's last access time, not the time the event was created, and
	    // it needs a current session on this thread.
	    Session b2bSession = InvokeState.getCurrentSession();
	    long timeStamp = b2bSession.getLast();
	    return new Date(timeStamp);
	}

	/**
	 * Return event sequence number.
	 *
	 * @return sequence number
	 */
	public long getInboundSequenceNumber() {
	  // Inbound sequence numbers are not tracked; this is always 0.
	  return 0;
	}

	/**
	 * Set outbound event sequence number.
	 *
	 * @param sequenceNumber sequence number
	 */
	public void setOutboundSequenceNumber( long sequenceNumber ) {
		this.outboundSequenceNumber = sequenceNumber;
	}
	
	public long getLastOutboundSequenceNumber(){
		return outboundSequenceNumber;
	}

	/**
	 * Returns topic of this event, which is the operation name.
	 *
	 * @return event topic, can be null
	 */
	public String getTopic() {
	  return this.operationName;
	}

	/**
	 * Return operation name (topic).
	 *
	 * @return operation name
	 */
	public String getOperationName() {
	  return this.operationName;
	}
	
	public  String getAuthenticationToken(){
		return authenticationToken;
	}
	
	public  void  setAuthenticationToken(String token){
		authenticationToken = token;
	}
	
}
