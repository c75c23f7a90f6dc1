package com.i2.cis.session.types;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

/**
 * Sets the principal of the SSO session named by the cookie.
 * A bean of the generated pattern that MapObjectConverter needs: it travels as the body of
 * a CIS record or operation event.
 */
public class SetPrincipalInfo implements Serializable {
	/**
	 * Each field below is this prefix plus the property name listed in FIELD_COMPARATOR.
	 */
	public static final String __CIS_MEMBER_PREFIX = "_";


	private String _sessionCookie;
	private SegPrincipal _principal;
	private Map _flexFields;

	public SetPrincipalInfo() {
	}
	public String getSessionCookie() {
		return _sessionCookie;
	}
	public void setSessionCookie( String val ) {
		_sessionCookie = val;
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
		fieldComparator.addOrderedField( "sessionCookie" );
		fieldComparator.addOrderedField( "principal" );

		FIELD_COMPARATOR = fieldComparator;
	}
}
