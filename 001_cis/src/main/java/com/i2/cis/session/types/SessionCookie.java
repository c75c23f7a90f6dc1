package com.i2.cis.session.types;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

/**
 * The token (cookie value) that names an SSO session.
 * A bean of the generated pattern that MapObjectConverter needs: it travels as the body of
 * a CIS record or operation event.
 */
public class SessionCookie implements Serializable {
	/**
	 * Each field below is this prefix plus the property name listed in FIELD_COMPARATOR.
	 */
	public static final String __CIS_MEMBER_PREFIX = "_";


	private String _sessionCookie;
	private Map _flexFields;

	public SessionCookie() {
	}
	public String getSessionCookie() {
		return _sessionCookie;
	}
	public void setSessionCookie( String val ) {
		_sessionCookie = val;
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
		fieldComparator.addOrderedField( "sessionCookie" );

		FIELD_COMPARATOR = fieldComparator;
	}
}
