/*
 * Represents the URL of an XML Schema: a validator URL with type schema, a product, a version and
 * a file path. AdapterConfigURL builds one from three parts to name its schema.
 */
package com.i2.cis.repository.api.urls;

import com.i2.cis.repository.server.builder.DocumentResolver;

/**
 * URL of an XML Schema in the repository: <code>cis://schema/&lt;product&gt;/&lt;version&gt;/&lt;file&gt;</code>.
 */
public class XmlSchemaURL extends ValidatorURL {

    public static final String TYPE = "schema";

    public XmlSchemaURL(String cisURL) throws MalformedURLException {
        super(cisURL);
        if (!TYPE.equals(urlType) || urlFragment == null) {
            throw new MalformedURLException("URL must have form " + CIS_PREFIX + TYPE + "/<product>/<version>/<file>", cisURL);
        }
    }

    public XmlSchemaURL(String product, String version, String fileName) {
        super(TYPE, product, version, fileName);
    }

    public String toInternalForm() {
        // The file path is kept as given, without normalizing, and no .xml is added.
        return TYPE + "/" + normalizeString(product) + "/" + normalizeString(version) + "/" + getFragmentAsString();
    }

    public String toExternalForm() {
        return CIS_PREFIX + TYPE + "/" + product + "/" + version + "/" + getFragmentAsString();
    }

    public DocumentResolver getDocumentResolver() {
        return defaultBuilder;
    }
}
