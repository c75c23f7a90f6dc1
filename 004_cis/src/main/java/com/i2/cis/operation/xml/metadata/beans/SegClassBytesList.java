/*
 * Holds SegClassBytes entries as an array with list accessors. The list getter returns a
 * fixed-size list backed by the array, or null when the array is unset. The list setter copies the
 * entries into a new array, and a null list clears it.
 */
package com.i2.cis.operation.xml.metadata.beans;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * A list of class bytes.
 */
public class SegClassBytesList implements Serializable {

	private SegClassBytes[] _classBytes;

	public SegClassBytesList() {
	}
	public SegClassBytes[] getClassBytes() {
		return _classBytes;
	}
	public void setClassBytes( SegClassBytes[] val ) {
		_classBytes = val;
	}
	public List getClassBytesAsList()
	{
		return _classBytes != null
			? Arrays.asList( _classBytes )
			: null;
	}
	public void setClassBytesAsList( List val )
	{
		if( val != null )
		{
			_classBytes = (SegClassBytes[])val.toArray(
				new SegClassBytes[0] );
		}
		else
		{
			_classBytes = null;
		}
	}
}
