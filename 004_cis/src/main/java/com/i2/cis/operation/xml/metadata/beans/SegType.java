/*
 * A metadata type bean holding the type's name, its Java class name, its XML local name and
 * namespace, and its members as an array. The member list getter returns a fixed-size list backed
 * by the array, or null when the array is unset. setMemberAsList copies into a new array, and null
 * clears it.
 */
package com.i2.cis.operation.xml.metadata.beans;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * A metadata type: its names, Java class and members.
 */
public class SegType implements Serializable {

	private String _name;
	private String _className;
	private String _localName;
	private String _namespace;
	private SegMember[] _member;

	public SegType() {
	}
	public String getName() {
		return _name;
	}
	public void setName( String val ) {
		_name = val;
	}
	public String getClassName() {
		return _className;
	}
	public void setClassName( String val ) {
		_className = val;
	}
	public String getLocalName() {
		return _localName;
	}
	public void setLocalName( String val ) {
		_localName = val;
	}
	public String getNamespace() {
		return _namespace;
	}
	public void setNamespace( String val ) {
		_namespace = val;
	}
	public SegMember[] getMember() {
		return _member;
	}
	public void setMember( SegMember[] val ) {
		_member = val;
	}
	public List getMemberAsList()
	{
		return _member != null
			? Arrays.asList( _member )
			: null;
	}
	public void setMemberAsList( List val )
	{
		if( val != null )
		{
			_member = (SegMember[])val.toArray(
				new SegMember[0] );
		}
		else
		{
			_member = null;
		}
	}
}
