/*
 * Holds SegType entries as an array with list accessors. The list view is backed by the array and
 * is null when the array is unset. The list setter copies into a new array, and null clears it.
 */
package com.i2.cis.operation.xml.metadata.beans;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * A list of metadata types.
 */
public class SegTypeList implements Serializable {

	private SegType[] _type;

	public SegTypeList() {
	}
	public SegType[] getType() {
		return _type;
	}
	public void setType( SegType[] val ) {
		_type = val;
	}
	public List getTypeAsList()
	{
		return _type != null
			? Arrays.asList( _type )
			: null;
	}
	public void setTypeAsList( List val )
	{
		if( val != null )
		{
			_type = (SegType[])val.toArray(
				new SegType[0] );
		}
		else
		{
			_type = null;
		}
	}
}
