/*
 * Represents the repository URL of a port type's binding metadata, which has a single fragment,
 * the port type, after product and version. It is built either by parsing a string or from its
 * three parts, as AdapterConfigURL.getBindingURL does. Its document goes through cisBuilder, not
 * defaultBuilder.
 */
package com.i2.cis.repository.api.urls;

import com.i2.cis.repository.server.builder.DocumentResolver;

/**
 * URL of the binding metadata of a port type:
 * <code>cis://binding/&lt;product&gt;/&lt;version&gt;/&lt;portType&gt;</code>.
 */
public class BindingURL extends URL {

    public static final String TYPE = "binding";

    public BindingURL(String cisURL) throws MalformedURLException {
        super(cisURL);
        if (!TYPE.equals(urlType) || urlFragment == null || urlFragment.length != 1) {
            throw new MalformedURLException("URL must have form " + CIS_PREFIX + TYPE + "/<product>/<version>/<portType>", cisURL);
        }
    }

    public BindingURL(String product, String version, String portType) {
        super(TYPE, product, version, new String[] { portType });
    }

    public String getPortType() {
        return urlFragment[0];
    }

    /**
     * Stored as binding/<product>/<version>/<portType>.xml, with each part normalized.
     */
    public String toInternalForm() {
        return TYPE + "/" + normalizeString(product) + "/" + normalizeString(version) + "/" + normalizeString(getPortType()) + ".xml";
    }

    public String toExternalForm() {
        return CIS_PREFIX + TYPE + "/" + product + "/" + version + "/" + getPortType();
    }

    public DocumentResolver getDocumentResolver() {
        return cisBuilder;
    }
}
