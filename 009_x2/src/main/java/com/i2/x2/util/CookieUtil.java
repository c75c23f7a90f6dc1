package com.i2.x2.util;

import java.net.URL;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * A cookie jar for HttpClient: keeps the cookies of Set-Cookie headers and gives the
 * Cookie header of those that match a URL.
 */
public class CookieUtil {

	private static final String[] DATE_FORMATS = {
		"EEE, dd-MMM-yyyy HH:mm:ss zzz", "EEE, dd MMM yyyy HH:mm:ss zzz"};

	private List cookies_ = new ArrayList();

	/**
	 * Stores the cookie of a Set-Cookie header value
	 * ("name=value; domain=...; path=...; expires=...; secure") received from the URL.
	 * It replaces a stored cookie of the same name, domain and path.
	 */
	public synchronized void addCookieFromHeader(String header, URL url) {
		StringTokenizer st = new StringTokenizer(header, ";");
		String pair = st.nextToken().trim();
		int eq = pair.indexOf('=');
		String name = eq < 0 ? pair : pair.substring(0, eq).trim();
		String value = eq < 0 ? "" : pair.substring(eq + 1).trim();
		String domain = url.getHost();
		String path = url.getPath();
		path = path.lastIndexOf('/') > 0 ? path.substring(0, path.lastIndexOf('/')) : "/";
		boolean secure = false;
		long expires = 0;
		while (st.hasMoreTokens()) {
			String attr = st.nextToken().trim();
			int i = attr.indexOf('=');
			String key = (i < 0 ? attr : attr.substring(0, i)).trim();
			String val = i < 0 ? "" : attr.substring(i + 1).trim();
			if (key.equalsIgnoreCase("domain")) {
				String d = (val.startsWith(".") ? val.substring(1) : val).toLowerCase();
				String h = url.getHost().toLowerCase();
				if (h.equals(d) || h.endsWith("." + d)) {
					domain = val;
				}
			} else if (key.equalsIgnoreCase("path")) {
				path = val;
			} else if (key.equalsIgnoreCase("secure")) {
				secure = true;
			} else if (key.equalsIgnoreCase("expires")) {
				expires = parseDate(val);
			}
		}
		for (Iterator it = cookies_.iterator(); it.hasNext(); ) {
			Cookie c = (Cookie) it.next();
			if (c.getName().equals(name) && c.getDomain().equalsIgnoreCase(domain)
				&& c.getPath().equals(path)) {
				it.remove();
			}
		}
		cookies_.add(new Cookie(name, value, domain, path, secure, expires));
	}

	/**
	 * Returns "name1=value1; name2=value2" for the unexpired cookies whose domain, path and
	 * secure flag match the URL, or null if none matches.
	 */
	public synchronized String getCookieHeaderForURL(URL url) {
		StringBuffer sb = new StringBuffer();
		String host = url.getHost().toLowerCase();
		String path = url.getPath().length() == 0 ? "/" : url.getPath();
		long now = System.currentTimeMillis();
		for (Iterator it = cookies_.iterator(); it.hasNext(); ) {
			Cookie c = (Cookie) it.next();
			String domain = c.getDomain().toLowerCase();
			boolean domainMatch = host.equals(domain)
				|| (domain.startsWith(".") ? host.endsWith(domain) : host.endsWith("." + domain));
			if (domainMatch && path.startsWith(c.getPath())
				&& (!c.getSecure() || url.getProtocol().equalsIgnoreCase("https"))
				&& (c.getExpires() == 0 || c.getExpires() > now)) {
				if (sb.length() > 0) {
					sb.append("; ");
				}
				sb.append(c.getName()).append("=").append(c.getValue());
			}
		}
		return sb.length() > 0 ? sb.toString() : null;
	}

	// expiry time in ms, 0 for a cookie that lasts the session
	private static long parseDate(String value) {
		for (int i = 0; i < DATE_FORMATS.length; i++) {
			Date d = new SimpleDateFormat(DATE_FORMATS[i], Locale.US).parse(value, new ParsePosition(0));
			if (d != null) {
				return d.getTime();
			}
		}
		return 0;
	}
}
