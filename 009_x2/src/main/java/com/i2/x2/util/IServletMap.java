/*
 * Keys under which servlet objects, locale, security and context are stored, each formed as
 * X2Util.PACKAGE plus a name.
 */
package com.i2.x2.util;

public interface IServletMap {
	/**
	 * PACKAGE is not final, so reading these keys first runs X2Util's static setup, which loads
	 * the properties.
	 */
	public final static  String REQUEST = X2Util.PACKAGE + "REQUEST";
	public final static  String RESPONSE = X2Util.PACKAGE + "RESPONSE";
	public final static  String APPLICATION = X2Util.PACKAGE + "APPLICATION";
	public final static  String PAGE_CONTEXT = X2Util.PACKAGE + "PAGE_CONTEXT";
	public final static  String LOCALE = X2Util.PACKAGE + "LOCALE";
	public final static  String SECURITY = X2Util.PACKAGE + "SECURITY";
	public final static  String CONTEXT = X2Util.PACKAGE + "CONTEXT";
}
