/*
 * Holds names as an array with list accessors. The list view is backed by the array and is null
 * when the array is unset. The list setter copies the names into a new array, and null clears it.
 */
package com.i2.cis.operation.xml.metadata.beans;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * A list of names.
 */
public class SegNameList implements Serializable {

	private String[] _name;

	public SegNameList() {
	}
	public String[] getName() {
		return _name;
	}
	public void setName( String[] val ) {
		_name = val;
	}
	public List getNameAsList()
	{
		return _name != null
			? Arrays.asList( _name )
			: null;
	}
	public void setNameAsList( List val )
	{
		if( val != null )
		{
			_name = (String[])val.toArray(
				new String[0] );
		}
		else
		{
			_name = null;
		}
	}
}
