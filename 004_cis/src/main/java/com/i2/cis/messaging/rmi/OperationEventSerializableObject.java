package com.i2.cis.messaging.rmi;

import com.i2.cis.api.operation.OperationException;
import com.i2.cis.operation.rmi.OperationEventSerializable;
import com.i2.cis.operation.xml.MetadataTypes;
import com.i2.cis.security.frontbus.AuthenticationTokenTransport;
import com.i2.cis.util.ClassLoaderUtil;
import com.i2.cis.util.GeneralFailureException;
import com.i2.cis.util.MapObjectConverter;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.cis.xml.JDOMUtil;
import com.i2.cis.xml.MapXMLConverter;

import java.util.Date;
import java.util.Map;

/**
 * Holds a message body in one of three forms (object, XML string or map) and converts on demand;
 * every setBody clears the other two forms, so only one is ever non-null.
 */
public abstract class OperationEventSerializableObject
	implements OperationEventSerializable, AuthenticationTokenTransport 
{
	
	static final long serialVersionUID = -11373445936270509L;
				
	protected Object        object ;
	protected String        xml ;
	protected Map           map ;
	protected String        className ;
	protected Integer       correlationId ;
	protected String        sessionId ;
	protected String        operationName ;
	protected MetadataTypes.Type type ;
	protected String        authenticationToken ;
	
	
	
	public OperationEventSerializableObject(String className, String operationName) {
		super();
		this.className = className ;
		this.operationName = operationName ;
	}

	public void setType(MetadataTypes.Type type) {
		this.type = type;
	}

	public void setClassName(String val) {
		this.className = val ;
	}
	
	public String getClassName() {
		return this.className ;
	}
	
	/**
	 * A missing class becomes a SystemConfigurationException, not the checked
	 * ClassNotFoundException.
	 */
	private Class getObjectClass() {
				
		try {
			return ClassLoaderUtil.forName(this.className, OperationEventSerializableObject.class);
		}
		catch(ClassNotFoundException e) {
			throw new SystemConfigurationException("Tried to load class " +
					this.className + ". Not present in classpath.");
		}		

	}
	
	/**
	 * Returns the message body as a parsed object
	 * 
	 * @return the message body as a parsed object
	 * 
	 * @throws OperationException
	 */
	public Object getBodyAsObject() throws OperationException {
		// A stored object is returned as is; a map or XML body is converted into an instance of
		// className, so className must name a loadable class.
		if (this.object != null) {
			return this.object ;
		} else if (this.map != null) {
			if (this.className != null) {
				return MapObjectConverter.convert(map, getObjectClass());
			} else {
				throw new GeneralFailureException("Can't get map as Object. Class was not found.");
			}
		} else if (this.xml != null) {
			if (this.className != null) {
				// XML is turned into a map first, then the map into an object of className.
				return MapObjectConverter.convert(MapXMLConverter.convert(this.xml), this.getObjectClass());
			}
			else {
				throw new GeneralFailureException("Can't get xml string as Object. Class was not found.");
			}
		}
			
		// An empty body yields null rather than an exception.
		return null ;
	}
    

	/**
	 * Returns the message body as an XML string document
	 *  
	 * @return the message body as an XML string document
	 * 
	 * @throws OperationException
	 */
	public String getBodyAsXML() throws OperationException {
		
		// The helper is built only when a metadata type was set; with no type, conversions get
		// null.
		MetadataTypes.MetadataConversionHelper t = null;
		if(this.type != null) {
			t = new MetadataTypes.MetadataConversionHelper(this.type);
		}
		// Stored XML is returned unchanged, so the type is not applied to it.
		if (this.xml != null) {
			return this.xml ;
		} else if (this.map != null) {
			return MapXMLConverter.convert(this.map, t);
		} else if (this.object != null) {
			return MapXMLConverter.convert(MapObjectConverter.convert(this.object), t);
		}
			
		// An empty body still produces the converter's output for a null map, not null.
		return MapXMLConverter.convert((Map)null) ;
	}
    

	/**
     * Returns the message body as an XML string document, optionally
     * formatted (pretty printed)
     *  
     * @return the message body as an XML string document
     * 
     * @throws OperationException
     */
    public String getBodyAsXML(boolean formatted) throws OperationException {
    	// Pretty printing reparses the XML string, so it costs a second pass over the body.
    	String xml = getBodyAsXML() ;
    	if (formatted)
    		xml = JDOMUtil.prettyPrint(xml) ;
    	return xml ;
    }

    
	/**
	 * Returns the message body as a Map
	 * 
	 * @return the message body as a Map
	 * 
	 * @throws OperationException
	 */
	public java.util.Map getBodyAsMap() throws OperationException {
		
		// A map body is returned by reference, so changes made through it change this message.
		if (this.map != null) {
			return this.map ;
		} else if (this.xml != null) {
			MetadataTypes.MetadataConversionHelper t = null;
			if(this.type != null) {
				t = new MetadataTypes.MetadataConversionHelper(this.type);
			}
			return MapXMLConverter.convert(this.xml, t);
		} else if (this.object != null) {
			return MapObjectConverter.convert(this.object);
		}
		
		return null ;
	}

	/**
	 * Returns whichever form is stored without any conversion, checking map, then XML, then
	 * object.
	 */
	public Object getBodyNative() {
		if (this.map != null) {
			return this.map ;
		}
		if (this.xml != null) {
			return this.xml ;
		}
		if (this.object != null) {
			return this.object ;
		}
		return null ;
	}

	/**
	 * Sets the message body on this message as an Object
	 * 
	 * @param  obj    the message body as an Object
	 * 
	 * @throws OperationException
	 */
	public void setBody(Object obj) throws OperationException {

		// Strings and maps are routed to their own overloads so they are stored as XML or as a
		// map, not as a plain object.
		if (obj instanceof String) {
			setBody((String)obj) ;
		}
		else if (obj instanceof Map) {
			setBody((Map)obj) ;
		} else {
			this.object = obj ;
			this.xml = null ;
			this.map = null ;
		}

	}

	/**
	 * Sets the message body on this message as an XML string
	 * 
	 * @param xml    the message body as an XML string
	 * 
	 * @throws OperationException
	 */
	public void setBody(String xml) throws OperationException {
		this.xml = xml ;
		this.map = null ;
		this.object = null ;
	}

	/**
	 * Sets the message body on this message as a map 
	 * 
	 * @param map    the message body as a map
	 * 
	 * @throws OperationException
	 */
	public void setBody(java.util.Map map) throws OperationException {
		this.map = map ;
		this.xml = null ;
		this.object = null ;
	}

	
	/* (non-Javadoc)
	 * @see com.i2.cis.operation.rmi.OperationEventSerializable#getCorrelationId()
	 */
	public Integer getCorrelationId() {
		return this.correlationId ;
	}

	/* (non-Javadoc)
	 * @see com.i2.cis.operation.rmi.OperationEventSerializable#setCorrelationId(int)
	 */
	public void setCorrelationId(int id) {
		this.correlationId = new Integer(id) ;
	}

	/* (non-Javadoc)
	 * @see com.i2.cis.operation.rmi.OperationEventSerializable#getOriginId()
	 */
	public String getOriginId() {
		// Always a new empty string; this class carries no origin.
		return new String() ;
	}

	/* (non-Javadoc)
	 * @see com.i2.cis.operation.rmi.OperationEventSerializable#getSessionId()
	 */
	public String getSessionId() {
		return this.sessionId ;
	}
	
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId ;
	}

	/* (non-Javadoc)
	 * @see com.i2.cis.operation.rmi.OperationEventSerializable#getTimestamp()
	 */
	public Date getTimestamp() {
		// A new date on each call, so two calls on the same event can differ.
		return new Date() ;
	}

	/**
	 * Sequence numbers are not tracked here: reads give 0 and the setter ignores its value.
	 */
	public long getInboundSequenceNumber() {
		return 0 ;
	}
	
	public void setOutboundSequenceNumber(long sequenceNumber) {
	}
	
	public long getLastOutboundSequenceNumber() {
		return 0 ;
	}

	/**
	 * Returns the qualified topic of the event
	 * 
	 * @return the qualified topic of the event
	 */
	public String getTopic() {
		// The topic is the operation name, with no qualifier added.
		return this.operationName ;
	}

	/**
	 * Returns the operation name of the event
	 * 
	 * @return the operation name of the event
	 */
	public String getOperationName() {
		return this.operationName ;
	}

	/* (non-Javadoc)
	 * @see com.i2.cis.security.frontbus.AuthenticationTokenTransport#getAuthenticationToken()
	 */
	public String getAuthenticationToken() {
		return this.authenticationToken;
	}

    /* (non-Javadoc)
     * @see com.i2.cis.security.frontbus.AuthenticationTokenTransport#setAuthenticationToken(java.lang.String)
     */
    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

}
