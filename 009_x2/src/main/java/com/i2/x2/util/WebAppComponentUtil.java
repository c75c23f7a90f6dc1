/*
 * Fetches the servlet response, request and servlet context that an ExecutionContext holds under
 * IServletMap keys, casting each one to its servlet type.
 */
package com.i2.x2.util;

import com.i2.x2.context.ExecutionContext;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WebAppComponentUtil {
	public static HttpServletResponse getResponse(ExecutionContext context) {
		// A stored object of the wrong type fails here with ClassCastException.
		return (HttpServletResponse) context.get(IServletMap.RESPONSE);
	}
	public static HttpServletRequest getRequest(ExecutionContext context) {
		return (HttpServletRequest) context.get(IServletMap.REQUEST);
	}
	public static ServletContext getServletContext(ExecutionContext context) {
		return (ServletContext) context.get(IServletMap.APPLICATION);
	}
}
