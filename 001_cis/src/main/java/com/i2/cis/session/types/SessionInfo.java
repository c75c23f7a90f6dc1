package com.i2.cis.session.types;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

/**
 * One web application session of an SSO session, as a web application publishes it.
 * A bean of the generated pattern that MapObjectConverter needs: it travels as the body of
 * a CIS record or operation event.
 */
public class SessionInfo implements Serializable {
	/**
	 * Each field below is this prefix plus the property name listed in FIELD_COMPARATOR.
	 */
	public static final String __CIS_MEMBER_PREFIX = "_";


	private String _callbackURL;
	private String _cisSessionToken;
	private String _sessionID;
	private Map _flexFields;

	public SessionInfo() {
	}
	public String getCallbackURL() {
		return _callbackURL;
	}
	public void setCallbackURL( String val ) {
		_callbackURL = val;
	}
	public String getCisSessionToken() {
		return _cisSessionToken;
	}
	public void setCisSessionToken( String val ) {
		_cisSessionToken = val;
	}
	public String getSessionID() {
		return _sessionID;
	}
	public void setSessionID( String val ) {
		_sessionID = val;
	}

	public Map getFlexFields()
	{
		return _flexFields;
	}
	public void setFlexFields( Map flexFields )
	{
		_flexFields = flexFields;
	}

	public static final Comparator FIELD_COMPARATOR;
	static {
		FieldComparator fieldComparator = new FieldComparator();
		fieldComparator.addOrderedField( "callbackURL" );
		fieldComparator.addOrderedField( "cisSessionToken" );
		fieldComparator.addOrderedField( "sessionID" );

		FIELD_COMPARATOR = fieldComparator;
	}
}
