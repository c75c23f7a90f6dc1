/*
 * Serializable bean for a full user record: a ProfileSyncUserID, a type, name and contact fields,
 * an array of key/value ProfileSyncUserAttribute entries and a flex field map;
 * ProfileSync.createUser and updateUser convert it for sending. The attribute array is the only
 * field with extra logic. It can be read or replaced as a copied list, a backed list or the raw
 * array, and it can be grown one entry at a time.
 */
package com.i2.cis.api.profilesync;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ProfileSyncUser implements Serializable {
	/**
	 * The underscore matches the prefix on each private field name.
	 */
	public static final String __CIS_MEMBER_PREFIX = "_";


	private ProfileSyncUserID _userID;
	private String _userType;
	private String _firstName;
	private String _lastName;
	private String _title;
	private String _description;
	private String _phoneNumber;
	private String _alternatePhoneNumber;
	private String _faxNumber;
	private String _email;
	/**
	 * Null until set or first added to; every attribute accessor reads or replaces this one array.
	 */
	private ProfileSyncUserAttribute[] _userAttribute;
	private Map _flexFields;

	public ProfileSyncUser() {
	}
	public ProfileSyncUserID getUserID() {
		return _userID;
	}
	public void setUserID( ProfileSyncUserID val ) {
		_userID = val;
	}
	public String getUserType() {
		return _userType;
	}
	public void setUserType( String val ) {
		_userType = val;
	}
	public String getFirstName() {
		return _firstName;
	}
	public void setFirstName( String val ) {
		_firstName = val;
	}
	public String getLastName() {
		return _lastName;
	}
	public void setLastName( String val ) {
		_lastName = val;
	}
	public String getTitle() {
		return _title;
	}
	public void setTitle( String val ) {
		_title = val;
	}
	public String getDescription() {
		return _description;
	}
	public void setDescription( String val ) {
		_description = val;
	}
	public String getPhoneNumber() {
		return _phoneNumber;
	}
	public void setPhoneNumber( String val ) {
		_phoneNumber = val;
	}
	public String getAlternatePhoneNumber() {
		return _alternatePhoneNumber;
	}
	public void setAlternatePhoneNumber( String val ) {
		_alternatePhoneNumber = val;
	}
	public String getFaxNumber() {
		return _faxNumber;
	}
	public void setFaxNumber( String val ) {
		_faxNumber = val;
	}
	public String getEmail() {
		return _email;
	}
	public void setEmail( String val ) {
		_email = val;
	}

	/**
	 * Returns a new ArrayList, so changes to the returned list never reach the bean; returns null
	 * rather than an empty list when no attributes are set.
	 */
	public List getUserAttribute()
	{
		return _userAttribute != null
			? new ArrayList( Arrays.asList(
				_userAttribute ) )
			: null;
	}
	/**
	 * Copies the list into a new array, and a null list clears the field; an element that is not a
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
	/**
	 * Returns the stored array itself, so writes to its elements change the bean.
	 */
	public ProfileSyncUserAttribute[] getUserAttributeAsArray() {
		return _userAttribute;
	}
	public void setUserAttributeAsArray( ProfileSyncUserAttribute[] val ) {
		_userAttribute = val;
	}
	/**
	 * Unlike getUserAttribute, this list is backed by the array: set writes through to it, while
	 * add and remove throw UnsupportedOperationException.
	 */
	public List getUserAttributeAsList()
	{
		return _userAttribute != null
			? Arrays.asList( _userAttribute )
			: null;
	}

	/**
	 * Behaves exactly like setUserAttribute.
	 */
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
		// Each call copies the entries into an array one longer; with two entries, a new array of
		// three is made and val lands at index 2. A null val is stored as a null entry.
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
	 * Registers the eleven fields from userID to userAttribute in declaration order; flexFields is
	 * left out.
	 */
	public static final Comparator FIELD_COMPARATOR;
	static {
		FieldComparator fieldComparator = new FieldComparator();
		fieldComparator.addOrderedField( "userID" );
		fieldComparator.addOrderedField( "userType" );
		fieldComparator.addOrderedField( "firstName" );
		fieldComparator.addOrderedField( "lastName" );
		fieldComparator.addOrderedField( "title" );
		fieldComparator.addOrderedField( "description" );
		fieldComparator.addOrderedField( "phoneNumber" );
		fieldComparator.addOrderedField( "alternatePhoneNumber" );
		fieldComparator.addOrderedField( "faxNumber" );
		fieldComparator.addOrderedField( "email" );
		fieldComparator.addOrderedField( "userAttribute" );

		FIELD_COMPARATOR = fieldComparator;
	}
}
