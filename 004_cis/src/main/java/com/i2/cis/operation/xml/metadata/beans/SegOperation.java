/*
 * A bean for one operation: its name, its input and output type names, and its input and output
 * format names. It has plain fields with no checks, so any of them may be null. In the portType
 * XML read by PortType an operation names a type or a format, which is why both pairs are present.
 */
package com.i2.cis.operation.xml.metadata.beans;

import java.io.Serializable;

/**
 * An operation of a port type with its input and output types and formats.
 */
public class SegOperation implements Serializable {

	private String _name;
	private String _inputTypeName;
	private String _outputTypeName;
	private String _inputFormatName;
	private String _outputFormatName;

	public SegOperation() {
	}
	public String getName() {
		return _name;
	}
	public void setName( String val ) {
		_name = val;
	}
	public String getInputTypeName() {
		return _inputTypeName;
	}
	public void setInputTypeName( String val ) {
		_inputTypeName = val;
	}
	public String getOutputTypeName() {
		return _outputTypeName;
	}
	public void setOutputTypeName( String val ) {
		_outputTypeName = val;
	}
	public String getInputFormatName() {
		return _inputFormatName;
	}
	public void setInputFormatName( String val ) {
		_inputFormatName = val;
	}
	public String getOutputFormatName() {
		return _outputFormatName;
	}
	public void setOutputFormatName( String val ) {
		_outputFormatName = val;
	}
}
