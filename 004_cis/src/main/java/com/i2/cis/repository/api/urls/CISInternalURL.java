/*
 * Represents the URL of a document that CIS keeps for itself. Only the type is checked, so the URL
 * may also have no fragment at all.
 */
package com.i2.cis.repository.api.urls;

import com.i2.cis.repository.server.builder.DocumentResolver;

/**
 * URL of a document that CIS keeps for itself, e.g. <code>cis://cis/config/install.xml</code>.
 */
public class CISInternalURL extends URL {

    public static final String TYPE = "cis";

    public CISInternalURL(String cisURL) throws MalformedURLException {
        super(cisURL);
        if (!TYPE.equals(urlType)) {
            throw new MalformedURLException("URL must have form " + CIS_PREFIX + TYPE + "/<path>", cisURL);
        }
    }

    public String toInternalForm() {
        // Unlike the other URL types, no part is normalized and no .xml is added; the external
        // form is just the prefix plus this.
        return TYPE + "/" + product + "/" + version + (urlFragment == null ? "" : "/" + getFragmentAsString());
    }

    public String toExternalForm() {
        return CIS_PREFIX + toInternalForm();
    }

    public DocumentResolver getDocumentResolver() {
        return defaultBuilder;
    }
}
