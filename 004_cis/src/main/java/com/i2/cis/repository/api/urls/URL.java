package com.i2.cis.repository.api.urls;

import com.i2.cis.repository.server.builder.CISDocumentResolver;
import com.i2.cis.repository.server.builder.DefaultDocumentResolver;
import com.i2.cis.repository.server.builder.DocumentResolver;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;

import java.io.Serializable;

/**
 * This is the base class for all of the specific URL objects.
 *
 */
public abstract class URL implements Serializable {

	static final long serialVersionUID = -884517164076098912L;

    public static final String PRODUCT_ID = "productID";
    public static final String PRODUCT_VERSION = "productVersion";
    public static final String CIS_PREFIX = "cis://";
    public static final String CIS_URL_FORMAT = "cis://<urlType>/<product>/<version>/<restOfURL>";
    public static final String URL_TYPE = "urlType";
    public static final String PRODUCT = "<product>";
    public static final String VERSION = "<product version>";
    static Class urlClass;
    /**
     * Resolves the class by name rather than with a class literal. If lookup fails, class
     * initialization fails with NoClassDefFoundError.
     */
    public static LogCategory LOG = new LogCategory((urlClass == null ? (urlClass = classForName("com.i2.cis.repository.api.urls.URL")) : urlClass));

    /**
     * These resolvers are static and shared by every URL instance; subclasses choose one in
     * getDocumentResolver.
     */
    protected static DocumentResolver defaultBuilder = new DefaultDocumentResolver();
    protected static DocumentResolver cisBuilder = new CISDocumentResolver();

	protected String urlType = null;
	protected String product = null;
	protected String version = null;
	/**
	 * This stays null when a parsed URL has exactly three fields, so getFragmentAsString returns
	 * "" in that case.
	 */
	protected String urlFragment[] = null;

	/**
	 * Blank constructor, used internally to create the URL from a CIS URL
	 */
	protected URL() {
        super();
    }

    /**
     * Constructor that parses the given CIS URL string.
     */
	public URL(String cisURL) throws MalformedURLException {
	    super();
	    // parseURL is overridable, so a subclass override runs here before the subclass's own
	    // field initializers.
	    parseURL(cisURL);
	}

	/**
	 * Constructor for a URL when the core elements are known.
	 *
	 * @param	urlType		The URL type
	 * @param	product		The product
	 * @param	version		The version
	 * @param	urlFragment	The URL fragment as an array of Strings
	 */
	public URL(String urlType, String product, String version, String[] urlFragment) {
	    super();
		this.urlType = urlType;
		this.product = product;
		this.version = version;
		this.urlFragment = urlFragment;
	}

	/**
	 * Constructor for a URL when the core elements are known.
	 *
	 * @param	urlType		The URL type
	 * @param	product		The product
	 * @param	version		The version
	 * @param	urlFragmentString	The URL fragment as a String, to be parsed into an array on "/".
	 */
	public URL(String urlType, String product, String version, String urlFragmentString) {
	    super();
		this.urlType = urlType;
		this.product = product;
		this.version = version;
		// No validation is done here, unlike the string constructor; null or empty parts are
		// stored as given.
		this.urlFragment = StringUtil.parse(urlFragmentString, "/");
	}

	/**
	 * parseURL is a protected entry point for subclasses to reconstruct this class
	 * from an existing url.
	 *
	 */
	protected void parseURL(String newURL) throws MalformedURLException {
        LOG.debug("Parsing URL: ", newURL);

        // A null newURL throws NullPointerException here, not MalformedURLException.
        if (! newURL.startsWith(CIS_PREFIX)) {
			throw new MalformedURLException("URL must start with: " + CIS_PREFIX, newURL);
        }

        int urlLength = CIS_PREFIX.length();
		String workingString = newURL.substring(urlLength);
		String fields[] = StringUtil.parse(workingString, "/");

		// Step through the URL fields and do the common work.
		// If one or more fragments exist after the main fields, they are handled below.

		if (fields.length < 3) {
			throw new MalformedURLException("URL must have form " + CIS_URL_FORMAT, newURL);
        }

		// Verify URL type, product and version
		urlType = verifyNotNull(URL_TYPE, fields[0]);
		product = verifyNotNull(PRODUCT, fields[1]);
		version = verifyNotNull(VERSION, fields[2]);

		// Fill any remaining fields into urlFragment
		if (fields.length > 3) {
			// Everything after the version becomes the fragment. For example, five fields give a
			// fragment of length 2: [a, b].
			urlFragment = new String[fields.length - 3];
			for (int i = 3; i < fields.length; i++) {
				urlFragment[i - 3] = fields[i];
			}
		}
	}

    protected static String verifyNotNull(String paramName, String paramValue) throws MalformedURLException {
        if (StringUtil.isEmpty(paramValue)) {
            // The empty URL string is passed because the full URL is not available to this static
            // helper.
            throw new MalformedURLException("parameter " + paramName + " must be specified.", "");
        }

        return paramValue;
    }

    protected static String normalizeString(String s) {
        // Replaces every non-word character, meaning anything outside letters, digits and "_",
        // with "_". For example, "a.b-c" becomes "a_b_c".
        return s.replaceAll("[^\\w]", "_");
    }

    /**
     * Returns null by default, meaning no validator. ValidatorFactory returns null for a null URL.
     */
    public ValidatorURL getValidatorURL() {
        return null;
    }

	/**
	 * getUrlType returns the urlType value string
	 *
	 * @return	String	The URL type value in the URL
	 */
	public String getUrlType() {
		return urlType;
	}

	/**
	 * getProduct returns the product value string
	 *
	 * @return	String	The product value in the URL
	 */
	public String getProduct() {
		return product;
	}

	/**
	 * getVersion returns the version value string
	 *
	 * @return	String	The version value in the URL
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Returns the fragment after the main URL fields, as an array of Strings
	 *
	 * @return String[]	The fragment
	 */
	protected String[] getUrlFragment() {
		return urlFragment;
	}

	/**
	 * Returns the fragment after the main URL fields, as it would appear in a URL
	 *
	 * @return String representation of the partial url
	 */
	protected String getFragmentAsString() {
        if(urlFragment==null){
            return "";
        }
		StringBuffer urlStringBuffer = new StringBuffer();
		// Rejoins the fragment parts with "/". For example, [a, b] gives "a/b".
		for (int i = 0; i < urlFragment.length; i++) {
			if (i > 0)
				urlStringBuffer.append("/");
			urlStringBuffer.append(urlFragment[i]);
		}
		return urlStringBuffer.toString();
	}

    public abstract String toInternalForm();
    public abstract String toExternalForm();

    public abstract DocumentResolver getDocumentResolver();

    public String toString() {
        // toString delegates to the subclass's external form.
        return toExternalForm();
    }


    static Class classForName(String name) {
      try {
        return Class.forName(name);
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
}
