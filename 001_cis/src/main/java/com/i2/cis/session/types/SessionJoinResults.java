package com.i2.cis.session.types;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

/**
 * The principal of the joined SSO session, or none when the join failed.
 * A bean of the generated pattern that MapObjectConverter needs: it travels as the body of
 * a CIS record or operation event.
 */
public class SessionJoinResults implements Serializable {
	/**
	 * Each field below is this prefix plus the property name listed in FIELD_COMPARATOR.
	 */
	public static final String __CIS_MEMBER_PREFIX = "_";


	private SegPrincipal _principal;
	private Map _flexFields;

	public SessionJoinResults() {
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
		fieldComparator.addOrderedField( "principal" );

		FIELD_COMPARATOR = fieldComparator;
	}
}
