package com.i2.cis.session.types;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

/**
 * Registers a new SSO session for a web application session and its principal.
 * A bean of the generated pattern that MapObjectConverter needs: it travels as the body of
 * a CIS record or operation event.
 */
public class SessionRegistrationInfo implements Serializable {
	/**
	 * Each field below is this prefix plus the property name listed in FIELD_COMPARATOR.
	 */
	public static final String __CIS_MEMBER_PREFIX = "_";


	private String _callbackURL;
	private String _sessionID;
	private SegPrincipal _principal;
	private Map _flexFields;

	public SessionRegistrationInfo() {
	}
	public String getCallbackURL() {
		return _callbackURL;
	}
	public void setCallbackURL( String val ) {
		_callbackURL = val;
	}
	public String getSessionID() {
		return _sessionID;
	}
	public void setSessionID( String val ) {
		_sessionID = val;
	}
	public SegPrincipal getPrincipal() {
		return _principal;
	}
	public void setPrincipal( SegPrincipal val ) {
		_principal = val;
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
		fieldComparator.addOrderedField( "sessionID" );
		fieldComparator.addOrderedField( "principal" );

		FIELD_COMPARATOR = fieldComparator;
	}
}
