/*
 * A port type bean with a name plus arrays of operations and types. For each array the list getter
 * returns a fixed-size list backed by the array, or null when the array is unset. The list setter
 * copies the entries into a new array, and a null list clears it. The array setters store the
 * given array itself.
 */
package com.i2.cis.operation.xml.metadata.beans;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * A port type with its operations and types.
 */
public class SegPortType implements Serializable {

	private String _name;
	private SegOperation[] _operation;
	private SegType[] _type;

	public SegPortType() {
	}
	public String getName() {
		return _name;
	}
	public void setName( String val ) {
		_name = val;
	}
	public SegOperation[] getOperation() {
		return _operation;
	}
	public void setOperation( SegOperation[] val ) {
		_operation = val;
	}
	public List getOperationAsList()
	{
		return _operation != null
			? Arrays.asList( _operation )
			: null;
	}
	public void setOperationAsList( List val )
	{
		if( val != null )
		{
			_operation = (SegOperation[])val.toArray(
				new SegOperation[0] );
		}
		else
		{
			_operation = null;
		}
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
