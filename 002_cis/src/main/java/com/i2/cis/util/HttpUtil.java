package com.i2.cis.util;

import HTTPClient.AuthorizationInfo;
import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.NVPair;
import HTTPClient.URI;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.StringTokenizer;
import java.util.Vector;

import java.util.Base64;

/**
 * Utility methods for HTTP.
 *
 */
public class HttpUtil {

    /** sets up logging */
    static final LogCategory LOG = new LogCategory(HttpUtil.class);

    /** used to improve performance */
    static final boolean isDebugEnabled = LOG.isDebugEnabled();
    
    /**
     * Read on every request; changing it affects only connections opened after the change, since
     * each method applies it to a new connection.
     */
    static boolean allowUserInteraction = false;

    /**
     * Issues an POST at the given URL with the given contentType and data as
     * body.
     * @param url the url to post to
     * @param contentType the content-type of the data
     * @param data the data to post
     * @return HttpResponse the response to the post
     */
    public static HttpResponse post(String url, String contentType, String data) {
        HTTPConnection conn = null;
        try {
            // create endpoint
            URI u = new URI(url);
            // Every call opens its own connection and stops it in the finally block, so no
            // connection is reused between calls.
            conn = new HTTPConnection(u);
            conn.setAllowUserInteraction(allowUserInteraction);
            return new HttpResponse(
                conn.Post(
                    u.getPathAndQuery(),
                    data,
                    new NVPair[] { new NVPair("Content-Type", contentType)}));
        } catch (Exception ex) {
            // Any failure, including a malformed url, is rethrown unchecked, so callers get no
            // checked exceptions.
            throw new GeneralFailureException(ex);
        } finally {
            if (conn != null) {
                // Runs after the response object is built; whatever HttpResponse needs from the
                // reply must be taken in its constructor.
                conn.stop();
            }
        }
    }

    /**
     * Issues an POST at the given URL with the given contentType and file as
     * body
     * @param url the url to post to
     * @param contentType the content-type of the file
     * @param file the file to post
     * @return HttpResponse the response to the post
     */
    public static HttpResponse post(String url, String contentType, File file) {
        HTTPConnection conn = null;
        try {
            // create endpoint
            URI u = new URI(url);
            conn = new HTTPConnection(u);
            conn.setAllowUserInteraction(allowUserInteraction);
            // Files over Integer.MAX_VALUE bytes overflow this cast to a wrong or negative size.
            int size = (int) file.length();
            byte[] data = new byte[size];
            BufferedInputStream in =
                new BufferedInputStream(new FileInputStream(file));
            try {
                // A single read call fills the array; the post sends all size bytes whether or not
                // the read filled them.
                in.read(data, 0, size);
            } finally {
                in.close();
            }
            return new HttpResponse(
                conn.Post(
                    u.getPathAndQuery(),
                    data,
                    new NVPair[] { new NVPair("Content-Type", contentType)}));
        } catch (Exception ex) {
            throw new GeneralFailureException(ex);
        } finally {
            if (conn != null) {
                conn.stop();
            }
        }
    }

    /**
     * Issues an POST at the given URL with the given contentType and file as
     * body
     * @param url the url to post to
     * @param contentType the content-type of the file
     * @param fileName the full path of the file to post
     * @return HttpResponse the response to the post
     */
    public static HttpResponse postFile(
        String url,
        String contentType,
        String fileName) {
        // The file is resolved against the working directory when fileName is relative.
        return post(url, contentType, new File(fileName));
    }

    /**
     * Turns a form name or value into text: null becomes "", a File becomes its contents, anything
     * else its toString().
     */
    private static String convertFormData(Object o) {
        if (o == null) {
            return "";
        }
        if (o instanceof File) {
            try {
                File f = (File) o;
                return FileUtil.readFile(f.getPath());
            } catch (Exception ex) {
                throw new GeneralFailureException(ex);
            }
        }
        return o.toString();
    }

    /**
     * Posts an HTML form
     * @param url the url of the form action
     * @param formData the parameters for the form data
     * @param user not used
     * @param password not used
     * @return HttpResponse the response to the post
     */
    public static HttpResponse postForm(
    	String url, 
    	Pair[] formData, 
    	String user, 
    	String password) {
        HTTPConnection conn = null;
        try {
            // create endpoint
            URI u = new URI(url);
            conn = new HTTPConnection(u);
            conn.setAllowUserInteraction(allowUserInteraction);

            // Throws NullPointerException, wrapped below, when formData is null; an empty array
            // posts an empty form.
            NVPair[] fd = new NVPair[formData.length];
            for (int i = 0; i < fd.length; i++) {
                fd[i] =
                    new NVPair(
                        convertFormData(formData[i].first()),
                        convertFormData(formData[i].second()));
            }

            // The form is posted to the url path only; user and password are never used here, so
            // credentials must be registered with addAuthorizationInfo first.
            return new HttpResponse(conn.Post(u.getPath(), fd));
        } catch (Exception ex) {
            throw new GeneralFailureException(ex);
        } finally {
            if (conn != null) {
                conn.stop();
            }
        }
    }
    
    /**
        * Issues an GET on the url provided.
        * @param url The url to GET
        * @return the response to the get
        */
    public static HttpResponse get(String url) {
        HTTPConnection conn = null;
        try {
            // create endpoint
            URI u = new URI(url);
            conn = new HTTPConnection(u);
            conn.setAllowUserInteraction(allowUserInteraction);
            HTTPResponse resp = conn.Get(u.getPathAndQuery());
            return new HttpResponse(resp);
        } catch (Exception ex) {
            throw new GeneralFailureException(ex);
        } finally {
            if (conn != null) {
                conn.stop();
            }
        }
    }
    /**
     * Registers Basic authorization information for the host, port and path
     * of the given url with HTTPClient's AuthorizationInfo.
     * @param url the base url for the server
     * @param user the user id
     * @param password the password for access
     */
    public static void addAuthorizationInfo(
        String url,
        String user,
        String password) {
        try {
            URI u = new URI(url);
            // Basic credentials are user:password in Base64; a null password encodes as the text
            // "null".
            String cookie =
                Base64.getEncoder().encodeToString(
                    new String(user + ":" + password).getBytes());
            // Lookup is per host and port with an empty realm, so one credential set covers every
            // path on that server.
            AuthorizationInfo current =
                AuthorizationInfo.getAuthorization(
                    u.getHost(),
                    u.getPort(),
                    "Basic",
                    "");                    
            // A second registration for the same server must carry the same user and password; it
            // then only adds the path.
            if (current != null) {
                if (!cookie.equals(current.getCookie())) {
                    throw new GeneralFailureException(
                        "Authorization info already exists for this url under an different user/password");
                }
                current.addPath(u.getPath());
            } else {
                current =
                    new AuthorizationInfo(
                        u.getHost(),
                        u.getPort(),
                        "Basic",
                        "",
                        cookie);
                current.addPath(u.getPath());
                // Registered globally in HTTPClient, so it applies to every later connection to
                // this host and port.
                AuthorizationInfo.addAuthorization(current);
            }                
        } catch (Exception e) {
            throw new GeneralFailureException(LOG, e);
        }
    }
    
    /**
     * Removes any authorization info that this URL may have set.
     * @param url the base url for the server
     */    
    public static void removeAuthorizationInfo(String url) {
        try {
            URI u = new URI(url);            
            // Drops credentials for the whole host and port, not just the path of this url.
            AuthorizationInfo.removeAuthorization(u.getHost(), u.getPort(), "Basic", "");
        } catch (Exception e) {
            throw new GeneralFailureException(LOG, e);
        }
    }
    
    /**
     * Sets whether HttpUtil requests always permit prompting for 
     * authorization info or not (false by default)
     * @param allow true if authorization dialogs should be allowed, false otherwise
     */
    public static void setAllowUserInteraction(boolean allow) {
        allowUserInteraction = allow;
    }
    
    /**
     * Prints the response to STDOUT
     * @param response the response to print
     */
    public static void logResponse(HttpResponse response) {
        // Blank lines are dropped, because consecutive CR and LF delimiters yield no empty tokens.
        StringTokenizer lines = new StringTokenizer(response.getResponseData(), "\r\n");
        while (lines.hasMoreTokens()) {
            System.out.println(lines.nextToken());
        }
    }
    
    /**
     * Command-line tool that issues a GET, POST or form POST and prints the response.
     * <p>
     * 
     * @param args an array of the following arguments:
     * <ul><li>-url=xx: 
     * the url of the post or get, required</li>
     * <li>-operation=get|post|form: 
     * the operation to perform, defaults to get</li>
     * <li>-type=xx: 
     * the content-type of the data posted (for data) or the file (for file), 
     * defaults to text/xml, optional</li>
     * <li>-data=xx: 
     * the data to post (if form: will split on semicolons to
     * form a list of name-value pairs: name:value;name:value...);
     * with post, -data or -file is required</li>
     * <li>-file=xx: 
     * the name of the file to post
     * (if form: the contents of the file are sent as a form value)</li>
     * <li>-fileVar=xx: 
     * the form variable name for the file contents, required when -file is used with form</li>
     * <li>-user=xx: 
     * the userid to authenticate when requesting this url (optional)</li>
     * <li>-password=xx: 
     * the password to authenticate when requesting this url (optional)</li>
     * <li>-interactive=true|false: 
     * defaults to false, if true, allows authorization to prompt user for user/password
     * if ever needed</li>
     * </ul>
     */
    public static void main(String[] args) {
        try {

            if (args.length >= 1) {
                CommandLineParser input = new CommandLineParser(args);
                String url = input.get("-url", null);
                if (url == null) {
                    throw new Exception(
                        "a url must be specified - use -url=xxxx as argument");
                }
    
                String contentType = input.get("-type", "text/xml");
                String operation = input.get("-operation", "get");
                String data = input.get("-data", null);
                String file = input.get("-file", null);
                String fileVar = input.get("-fileVar", null);
                String user = input.get("-user", null);
                String password = input.get("-password", null);
                String interact = input.get("-interactive", null);
                
                if (interact != null) {
                	// Any value other than "true", ignoring case, turns interaction off.
                	setAllowUserInteraction(Boolean.valueOf(interact).booleanValue());
                }
                
                if (user != null) {
                	// Must happen before the request so the credentials are in place when the
                	// server asks for them.
                	addAuthorizationInfo(url, user, password);
                }
                               
                if (operation.equalsIgnoreCase("post")) {
                    if (data == null && file == null) {
                        throw new Exception(
                            "either -data or -file must be specified for POST operation");
                    }
    
                    // When both -data and -file are given, two separate posts are sent, data
                    // first.
                    if (data != null) {
                        logResponse(post(url, contentType, data));
                    }
    
                    if (file != null) {
                        logResponse(postFile(url, contentType, file));
                    }
                } else if (operation.equalsIgnoreCase("get")) {
                    logResponse(get(url));                
                } else if (operation.equalsIgnoreCase("form")) {
    
                    // collect form elements
                    Vector formData = new Vector();
    
                    // parse data: name:value;*
                    if (data != null) {
                        StringTokenizer items = new StringTokenizer(data, ";");
                        while (items.hasMoreTokens()) {
                            String pairString = items.nextToken();
                            StringTokenizer pairTokens =
                                new StringTokenizer(pairString, ":");
                            // The count ignores empty tokens, so "a:" and ":b" both give one
                            // token; the leading colon decides which side it is.
                            switch (pairTokens.countTokens()) {
                                case 1 :
                                    if (pairString.startsWith(":")) {
                                        formData.addElement(
                                            new Pair(
                                                null,
                                                pairTokens.nextElement()));
                                    } else {
                                        formData.addElement(
                                            new Pair(
                                                pairTokens.nextElement(),
                                                null));
                                    }
                                    break;
                                case 2 :
                                    formData.addElement(
                                        new Pair(
                                            pairTokens.nextElement(),
                                            pairTokens.nextElement()));
                                    break;
                                // Three or more parts, as in "a:b:c", are rejected, so values
                                // cannot contain a colon.
                                default :
                                    throw new GeneralFailureException(
                                        "Illegal input format for form data: require [name=value[;name=value]*]");
                            }
                        }
                    }
    
                    if (file != null) {
                        if (fileVar == null) {
                            throw new GeneralFailureException(
                                "specify a value for -fileVar when -file is used with -operation=form. This value will become the name of the variable that is associatd with the data in the file");
                        }
                        // The File is read into the form value later by convertFormData.
                        formData.addElement(new Pair(fileVar, new File(file)));
                    }
    
                    // The array is typed Pair so the cast passed to postForm succeeds.
                    Object[] fPairs = new Pair[formData.size()];
                    formData.toArray(fPairs);
    
                    logResponse(
                        postForm(url, (Pair[]) fPairs, user, password));
                } else {
                    throw new GeneralFailureException(
                        "Unrecognized operation. Legal values are get, post or form");
                }
            } else {
                LOG.info(
                    "Usage: HttpUtil -url=<url> [-operation=[get|post|form]] [-type=<contenttype>] [-data=[<stringdata>|[<name>:<value>;]*]|-file=<filename>] [-fileVar=<name>] [-interactive=true|false]");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // Exits with status 1 so scripts can detect failure.
            System.exit(1);
        }
    }
}
