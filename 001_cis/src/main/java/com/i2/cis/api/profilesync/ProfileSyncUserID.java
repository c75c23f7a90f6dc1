/*
 * Serializable identifier for a user: an ID string, an array of ProfileSyncUserAttribute entries
 * and a flex field map. ProfileSync.activateUser and deactivateUser send it on its own, and it is
 * nested inside the other beans. Its attribute accessors behave the same way as those on
 * ProfileSyncUser.
 */
package com.i2.cis.api.profilesync;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ProfileSyncUserID implements Serializable {
	public static final String __CIS_MEMBER_PREFIX = "_";


	private String _ID;
	private ProfileSyncUserAttribute[] _userAttribute;
	private Map _flexFields;

	public ProfileSyncUserID() {
	}
	public String getID() {
		return _ID;
	}
	public void setID( String val ) {
		_ID = val;
	}

	/**
	 * Returns an independent ArrayList copy, or null when no attributes are set.
	 */
	public List getUserAttribute()
	{
		return _userAttribute != null
			? new ArrayList( Arrays.asList(
				_userAttribute ) )
			: null;
	}
	/**
	 * Copies the list into a new array, and null clears the field; an element that is not a
	 * ProfileSyncUserAttribute makes toArray throw ArrayStoreException.
	 */
	public void setUserAttribute( List val )
	{
		if( val != null )
		{
			_userAttribute = (ProfileSyncUserAttribute[])val.toArray(
				new ProfileSyncUserAttribute[0] );
		}
		else
		{
			_userAttribute = null;
		}
	}
	public ProfileSyncUserAttribute[] getUserAttributeAsArray() {
		return _userAttribute;
	}
	public void setUserAttributeAsArray( ProfileSyncUserAttribute[] val ) {
		_userAttribute = val;
	}
	/**
	 * Returns a fixed-size view backed by the array, unlike the copy from getUserAttribute.
	 */
	public List getUserAttributeAsList()
	{
		return _userAttribute != null
			? Arrays.asList( _userAttribute )
			: null;
	}

	public void setUserAttributeAsList( List val )
	{
		if( val != null )
		{
			_userAttribute = (ProfileSyncUserAttribute[])val.toArray(
				new ProfileSyncUserAttribute[0] );
		}
		else
		{
			_userAttribute = null;
		}
	}

	/**
	 * Adds an entry to the UserAttribute field.
	 */
	public void addUserAttribute( ProfileSyncUserAttribute val )
	{
		// Grows by copying into an array one longer; for example, one entry becomes two, with val
		// at index 1.
		if( _userAttribute != null )
		{
			ProfileSyncUserAttribute[] newArray = new
				ProfileSyncUserAttribute[ _userAttribute.length + 1 ];
			System.arraycopy( _userAttribute, 0, newArray, 0,
				_userAttribute.length );
			newArray[ _userAttribute.length ] = val;
			_userAttribute = newArray;
		}
		else
		{
			_userAttribute = new ProfileSyncUserAttribute[]{ val };
		}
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
	 * Registers ID and then userAttribute; flexFields is left out.
	 */
	public static final Comparator FIELD_COMPARATOR;
	static {
		FieldComparator fieldComparator = new FieldComparator();
		fieldComparator.addOrderedField( "ID" );
		fieldComparator.addOrderedField( "userAttribute" );

		FIELD_COMPARATOR = fieldComparator;
	}
}
