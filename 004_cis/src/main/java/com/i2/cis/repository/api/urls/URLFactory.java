/*
 * Turns a repository URL string into the URL subclass that its type names. The type is the text
 * between the prefix and the next slash, or all the rest if there is no slash.
 */
package com.i2.cis.repository.api.urls;

/**
 * Builds the URL object of the type that a repository URL string names.
 */
public class URLFactory {

    public static URL getURL(String cisURL) throws MalformedURLException, UnrecognizedURLException {
        // A null string fails here with MalformedURLException.
        if (cisURL == null || !cisURL.startsWith(URL.CIS_PREFIX)) {
            throw new MalformedURLException("URL must start with: " + URL.CIS_PREFIX, cisURL);
        }
        String rest = cisURL.substring(URL.CIS_PREFIX.length());
        int end = rest.indexOf('/');
        String type = end == -1 ? rest : rest.substring(0, end);
        if (BindingURL.TYPE.equals(type)) {
            return new BindingURL(cisURL);
        } else if (AdapterConfigURL.TYPE.equals(type)) {
            return new AdapterConfigURL(cisURL);
        } else if (ConfigURL.TYPE.equals(type)) {
            return new ConfigURL(cisURL);
        } else if (ProductInstallURL.TYPE.equals(type)) {
            return new ProductInstallURL(cisURL);
        } else if (XmlSchemaURL.TYPE.equals(type)) {
            return new XmlSchemaURL(cisURL);
        } else if (CISInternalURL.TYPE.equals(type)) {
            return new CISInternalURL(cisURL);
        }
        // Each subclass constructor checks the rest of the form itself, so only an unknown type
        // gets here.
        throw new UnrecognizedURLException("Unrecognized URL type '" + type + "' in " + cisURL);
    }
}
