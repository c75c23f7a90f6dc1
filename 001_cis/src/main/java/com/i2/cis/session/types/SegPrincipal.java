package com.i2.cis.session.types;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The principal of an SSO session: its name and its properties as attributes.
 * A bean of the generated pattern that MapObjectConverter needs: it travels as the body of
 * a CIS record or operation event.
 */
public class SegPrincipal implements Serializable {
	/**
	 * Each field below is this prefix plus the property name listed in FIELD_COMPARATOR.
	 */
	public static final String __CIS_MEMBER_PREFIX = "_";


	private String _name;
	private PrincipalAttribute[] _attribute;
	private Map _flexFields;

	public SegPrincipal() {
	}
	public String getName() {
		return _name;
	}
	public void setName( String val ) {
		_name = val;
	}

	public List getAttribute()
	{
		return _attribute != null
			? new ArrayList( Arrays.asList( _attribute ) )
			: null;
	}
	public void setAttribute( List val )
	{
		if( val != null )
		{
			_attribute = (PrincipalAttribute[])val.toArray( new PrincipalAttribute[0] );
		}
		else
		{
			_attribute = null;
		}
	}
	public PrincipalAttribute[] getAttributeAsArray() {
		return _attribute;
	}
	public void setAttributeAsArray( PrincipalAttribute[] val ) {
		_attribute = val;
	}
	public List getAttributeAsList()
	{
		return _attribute != null
			? Arrays.asList( _attribute )
			: null;
	}
	public void setAttributeAsList( List val )
	{
		setAttribute( val );
	}

	/**
	 * Adds an entry to the Attribute field.
	 */
	public void addAttribute( PrincipalAttribute val )
	{
		if( _attribute != null )
		{
			PrincipalAttribute[] newArray = new PrincipalAttribute[ _attribute.length + 1 ];
			System.arraycopy( _attribute, 0, newArray, 0, _attribute.length );
			newArray[ _attribute.length ] = val;
			_attribute = newArray;
		}
		else
		{
			_attribute = new PrincipalAttribute[]{ val };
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

	public static final Comparator FIELD_COMPARATOR;
	static {
		FieldComparator fieldComparator = new FieldComparator();
		fieldComparator.addOrderedField( "name" );
		fieldComparator.addOrderedField( "attribute" );

		FIELD_COMPARATOR = fieldComparator;
	}
}
