/*
 * Serializable bean pairing a ProfileSyncUserID with an operation name and an operation status,
 * plus a free-form flex field map.
 */
package com.i2.cis.api.profilesync;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

public class ProfileSyncPostUser implements Serializable {
	/**
	 * The underscore matches the prefix on each private field name below.
	 */
	public static final String __CIS_MEMBER_PREFIX = "_";


	private ProfileSyncUserID _userID;
	private String _operationName;
	private String _operationStatus;
	private Map _flexFields;

	public ProfileSyncPostUser() {
	}
	public ProfileSyncUserID getUserID() {
		return _userID;
	}
	public void setUserID( ProfileSyncUserID val ) {
		_userID = val;
	}
	public String getOperationName() {
		return _operationName;
	}
	public void setOperationName( String val ) {
		_operationName = val;
	}
	public String getOperationStatus() {
		return _operationStatus;
	}
	public void setOperationStatus( String val ) {
		_operationStatus = val;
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
	 * Registers userID, operationName and operationStatus as ordered fields, in that order;
	 * flexFields is not registered.
	 */
	public static final Comparator FIELD_COMPARATOR;
	static {
		FieldComparator fieldComparator = new FieldComparator();
		fieldComparator.addOrderedField( "userID" );
		fieldComparator.addOrderedField( "operationName" );
		fieldComparator.addOrderedField( "operationStatus" );

		FIELD_COMPARATOR = fieldComparator;
	}
}
