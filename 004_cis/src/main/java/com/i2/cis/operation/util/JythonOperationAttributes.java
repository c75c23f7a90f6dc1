/*
 * Plain mutable holder of a Jython operation's settings, with no validation or locking. Only
 * script starts null; arguments default to an empty string and every flag to false except
 * closeOnExit.
 */
package com.i2.cis.operation.util;

/**
 * The bean properties of a Jython operation, as set from the handler's metadata.
 */
public class JythonOperationAttributes {

	/**
	 * No default: getScript returns null until setScript is called.
	 */
	private String script;

	private String arguments = "";

	private boolean javaDebug = false;

	private boolean pythonDebug = false;

	private boolean async = false;

	private boolean guiConsole = false;

	private boolean closeOnExit = true;

	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}

	public String getArguments() {
		return arguments;
	}

	public void setArguments(String arguments) {
		this.arguments = arguments;
	}

	public boolean isJavaDebug() {
		return javaDebug;
	}

	public void setJavaDebug(boolean javaDebug) {
		this.javaDebug = javaDebug;
	}

	public boolean isPythonDebug() {
		return pythonDebug;
	}

	public void setPythonDebug(boolean pythonDebug) {
		this.pythonDebug = pythonDebug;
	}

	public boolean isAsync() {
		return async;
	}

	public void setAsync(boolean async) {
		this.async = async;
	}

	public boolean isGuiConsole() {
		return guiConsole;
	}

	public void setGuiConsole(boolean guiConsole) {
		this.guiConsole = guiConsole;
	}

	public boolean isCloseOnExit() {
		return closeOnExit;
	}

	public void setCloseOnExit(boolean closeOnExit) {
		this.closeOnExit = closeOnExit;
	}
}
