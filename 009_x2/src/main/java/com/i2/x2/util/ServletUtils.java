/*
 * Reads, blanks and expires servlet cookies by name; reading and expiring go through getCookie,
 * which matches names case-insensitively and takes the first match.
 */
package com.i2.x2.util;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletUtils {

	private static final int AGE_TO_FORCE_DEATH = 0;
	private static final String STRING_TO_FORCE_DEATH = "";

	/**
	 * Returns null when the request has no cookie with that name.
	 */
	public final static String getCookieValue(HttpServletRequest request, String name) {

		String retVal = null;
		Cookie cookie = getCookie(request, name);
		
		if (cookie != null) {
			retVal = cookie.getValue();
		}
		
		return retVal;
	}
	
	/**
	 * Sends an empty-valued cookie at path "/" without setting a max age, so it overwrites the
	 * value instead of expiring the cookie.
	 */
	public final static void clearCookieValue(HttpServletResponse response, String name) {
		
		Cookie cookie = new Cookie(name, STRING_TO_FORCE_DEATH);
		cookie.setPath("/");

		response.addCookie(cookie);
	}

	/**
	 * Sends the request's cookie back at path "/" with max age 0, so the browser drops it.
	 */
	public final static void deleteCookie(HttpServletRequest request, HttpServletResponse response, String name) {
	
		Cookie cookie = getCookie(request, name);
		
		// Nothing is sent when the request lacks the cookie.
		if (cookie != null) {
			cookie.setMaxAge(AGE_TO_FORCE_DEATH);
			cookie.setPath("/");
			response.addCookie(cookie);
		}
	}

	private final static Cookie getCookie(HttpServletRequest request, String name) {
		
		Cookie retVal = null;
		// getCookies returns null when the request carries no cookies, which is why the loop is
		// guarded.
		Cookie [] cookies = request.getCookies();
		
		if (cookies != null) {
			for (int i = 0; i < cookies.length; ++i) {
				if (cookies[i].getName().equalsIgnoreCase(name)) {
					retVal = cookies[i];
					break;
				}
			}
		}
		
		return retVal;		
	}		
}
