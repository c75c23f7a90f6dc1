package com.i2.cis.session.types;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

/**
 * One name/value property of a SegPrincipal.
 * A bean of the generated pattern that MapObjectConverter needs: it travels as the body of
 * a CIS record or operation event.
 */
public class PrincipalAttribute implements Serializable {
	/**
	 * Each field below is this prefix plus the property name listed in FIELD_COMPARATOR.
	 */
	public static final String __CIS_MEMBER_PREFIX = "_";


	private String _name;
	private String _value;
	private Map _flexFields;

	public PrincipalAttribute() {
	}
	public String getName() {
		return _name;
	}
	public void setName( String val ) {
		_name = val;
	}
	public String getValue() {
		return _value;
	}
	public void setValue( String val ) {
		_value = val;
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
		fieldComparator.addOrderedField( "name" );
		fieldComparator.addOrderedField( "value" );

		FIELD_COMPARATOR = fieldComparator;
	}
}
