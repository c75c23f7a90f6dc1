/*
 * Represents the URL of a product's install record. Its fragment after product and version is the
 * product's root directory.
 */
package com.i2.cis.repository.api.urls;

import com.i2.cis.repository.server.builder.DocumentResolver;

/**
 * URL of the install record of a product:
 * <code>cis://productInstall/&lt;product&gt;/&lt;version&gt;/&lt;product root directory&gt;</code>.
 */
public class ProductInstallURL extends URL {

    public static final String TYPE = "productInstall";

    public ProductInstallURL(String cisURL) throws MalformedURLException {
        super(cisURL);
        if (!TYPE.equals(urlType) || urlFragment == null) {
            throw new MalformedURLException("URL must have form " + CIS_PREFIX + TYPE + "/<product>/<version>/<rootDir>", cisURL);
        }
    }

    public String getProductRootDir() {
        // Puts a slash in front of the fragment string, so opt/prod becomes /opt/prod.
        return "/" + getFragmentAsString();
    }

    public String toInternalForm() {
        // Unlike ConfigURL, the whole fragment string is normalized too and .xml is appended,
        // giving productInstall/<product>/<version>/<normalized root>.xml.
        return TYPE + "/" + normalizeString(product) + "/" + normalizeString(version) + "/" + normalizeString(getFragmentAsString()) + ".xml";
    }

    public String toExternalForm() {
        return CIS_PREFIX + TYPE + "/" + product + "/" + version + "/" + getFragmentAsString();
    }

    public DocumentResolver getDocumentResolver() {
        return defaultBuilder;
    }
}
