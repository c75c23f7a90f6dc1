package com.i2.x2.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * 
 * HttpClient is a class that allows for sending requests to server.
 * The response is not formatted and is sent back as a string with the line breaks removed.
 */
public class HttpClient {
	
	public static String HTTP_REQUEST_METHOD_POST = "POST";
	public static String HTTP_FIELD_SEPARATOR = "&"; 
	public static String HTTP_FIELD_PARM_BEGIN = "?";
	public static String HTTP_REQUEST_METHOD_GET = "GET";
	public static String HTTP_DEFAULT_PROTOCOL = "http";
	
	protected String protocol_;
	protected String host_;
	protected String file_;
	protected int port_;
	protected String reference_;
	protected String method_;

	public HttpClient(String host, String file, String method, int port) 
	{
		file_ = file;
		host_ = host;
		port_ = port;
		method_ = method;
		protocol_ = HTTP_DEFAULT_PROTOCOL;
	}
     
	/**
	 * Takes a map of question->"value" and a cookie object.
	 * Method specifies the request methods of POST or GET
     */
	public String sendRequest(Map map, CookieUtil cookies) 
		throws Exception 
	{    
		HttpURLConnection con = null;
		String retVal = "";	
		StringBuffer parms = new StringBuffer();
		if ( null != map ) {
			Iterator i = map.keySet().iterator();
			while ( i.hasNext() ) {
				// Joins pairs as key=value with "&"; keys and values are URL-encoded as UTF-8, and a
				// non-String entry throws ClassCastException.
				if ( parms.length() > 0 )
					parms.append(HTTP_FIELD_SEPARATOR);
				String question = (String )i.next();
				parms.append(URLEncoder.encode(question, "UTF-8")).append("=");
				parms.append(URLEncoder.encode((String )map.get(question), "UTF-8"));
			}
         }

         // if method is get, append to file
         String file = file_;
         if ( method_.compareToIgnoreCase(HTTP_REQUEST_METHOD_GET) == 0 ) {
                 // This builds a local path, so file_ keeps its original value across requests.
                 if ( parms.length() > 0 ) {
                         file = file_ + HTTP_FIELD_PARM_BEGIN + parms.toString();
                 }
         }

         URL u = new URL(protocol_, host_, port_, file);
		try {
			con = (HttpURLConnection) u.openConnection();
		} catch (Exception e) {
			new Integer(port_);
			e.printStackTrace();
		}
		// If opening the connection failed, con is still null here and this throws
		// NullPointerException.
		con.setRequestMethod(method_);
		con.setDoOutput(true);
		con.setUseCaches(false);
		con.setAllowUserInteraction(false);
	        //send the stored cookies that match this URL
	        String cookieStr = cookies.getCookieHeaderForURL(u);
                if ( null != cookieStr ) {
                       con.setRequestProperty("Cookie", cookieStr);
                }
    		//send data as a form body for POST. 
				if ( map != null ) {
                        // The body must be written before connect(); writing it opens the
                        // connection anyway.
                        if ( map.size() > 0 && method_.equalsIgnoreCase(HTTP_REQUEST_METHOD_POST) ) {
                                PrintWriter pw = new PrintWriter(con.getOutputStream());
                                pw.print(parms.toString());
                                pw.close();
                        }
			}
		con.connect();
		// Store the cookies set by the response headers
		int header = 1;
		while (true) {
			String fieldKey = con.getHeaderFieldKey(header);
			if (fieldKey != null) {
				if (fieldKey.equalsIgnoreCase("set-cookie")) {
					cookies.addCookieFromHeader( con.getHeaderField(header), u);
				}
			} else {
				break;   //header not found
			}
			header++;
		}
		// readLine drops line breaks, so lines are joined with nothing between them.
		BufferedReader isr = new BufferedReader(new InputStreamReader(con.getInputStream()));
		StringBuffer buffer = new StringBuffer();
		String line;
		try {
			while ((line = isr.readLine()) != null) {
				buffer.append(line);
			}
		} finally {
			isr.close();
			con.disconnect();
		}
		retVal = buffer.toString();
		return retVal;
	}
    
	//accessor methods
	public String getProtocol () {
		return protocol_;
	}
	public String getHost() {
		return host_;
	}
	public String getMethod() {
		return method_;
	}
	public String getFile () {
		return file_;
	}
	public int getPort () {
		return port_;
	}
}
