package com.i2.cis.session.types;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

/**
 * The status of a session coordination query, e.g. whether coordination is enabled.
 * A bean of the generated pattern that MapObjectConverter needs: it travels as the body of
 * a CIS record or operation event.
 */
public class BooleanStatus implements Serializable {
	/**
	 * Each field below is this prefix plus the property name listed in FIELD_COMPARATOR.
	 */
	public static final String __CIS_MEMBER_PREFIX = "_";


	private Boolean _status;
	private Map _flexFields;

	public BooleanStatus() {
	}
	public Boolean getStatus() {
		return _status;
	}
	public void setStatus( Boolean val ) {
		_status = val;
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
		fieldComparator.addOrderedField( "status" );

		FIELD_COMPARATOR = fieldComparator;
	}
}
