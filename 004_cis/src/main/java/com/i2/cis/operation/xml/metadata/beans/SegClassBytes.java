package com.i2.cis.operation.xml.metadata.beans;

import java.io.Serializable;

/**
 * A class name and its class bytes, encoded as a string.
 */
public class SegClassBytes implements Serializable {

	private String _name;
	private String _byteString;

	public SegClassBytes() {
	}
	public String getName() {
		return _name;
	}
	public void setName( String val ) {
		_name = val;
	}
	public String getByteString() {
		return _byteString;
	}
	public void setByteString( String val ) {
		_byteString = val;
	}
}
