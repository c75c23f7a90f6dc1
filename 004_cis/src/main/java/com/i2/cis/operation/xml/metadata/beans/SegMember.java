/*
 * A bean describing one member of a metadata type: its name, its type name and three flags. The
 * flags are Boolean objects rather than boolean values, so each one is null until it is set.
 * Readers must therefore handle null as well as true and false.
 */
package com.i2.cis.operation.xml.metadata.beans;

import java.io.Serializable;

/**
 * A member of a metadata type.
 */
public class SegMember implements Serializable {

	private String _name;
	private String _typeName;
	private Boolean _isOptional;
	private Boolean _isCollection;
	private Boolean _isCharacter;

	public SegMember() {
	}
	public String getName() {
		return _name;
	}
	public void setName( String val ) {
		_name = val;
	}
	public String getTypeName() {
		return _typeName;
	}
	public void setTypeName( String val ) {
		_typeName = val;
	}
	public Boolean getIsOptional() {
		return _isOptional;
	}
	public void setIsOptional( Boolean val ) {
		_isOptional = val;
	}
	public Boolean getIsCollection() {
		return _isCollection;
	}
	public void setIsCollection( Boolean val ) {
		_isCollection = val;
	}
	public Boolean getIsCharacter() {
		return _isCharacter;
	}
	public void setIsCharacter( Boolean val ) {
		_isCharacter = val;
	}
}
