/*
 * Serializable key/value pair used as one entry in the attribute arrays of ProfileSyncUser and
 * ProfileSyncUserID, with an optional flex field map.
 */
package com.i2.cis.api.profilesync;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

public class ProfileSyncUserAttribute implements Serializable {
	/**
	 * The underscore matches the prefix on the private field names.
	 */
	public static final String __CIS_MEMBER_PREFIX = "_";


	private String _key;
	private String _value;
	private Map _flexFields;

	public ProfileSyncUserAttribute() {
	}
	public String getKey() {
		return _key;
	}
	public void setKey( String val ) {
		_key = val;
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

	/**
	 * Registers key and then value as ordered fields; flexFields is not registered.
	 */
	public static final Comparator FIELD_COMPARATOR;
	static {
		FieldComparator fieldComparator = new FieldComparator();
		fieldComparator.addOrderedField( "key" );
		fieldComparator.addOrderedField( "value" );

		FIELD_COMPARATOR = fieldComparator;
	}
}
