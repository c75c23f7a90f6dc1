/*
 * Represents the URL of a product's configuration document: type config, a product, a version and
 * a path fragment, which is required. Its document goes through cisBuilder.
 */
package com.i2.cis.repository.api.urls;

import com.i2.cis.repository.server.builder.DocumentResolver;

/**
 * URL of a configuration document of a product:
 * <code>cis://config/&lt;product&gt;/&lt;version&gt;/&lt;path&gt;</code>.
 */
public class ConfigURL extends URL {

    public static final String TYPE = "config";

    public ConfigURL(String cisURL) throws MalformedURLException {
        super(cisURL);
        if (!TYPE.equals(urlType) || urlFragment == null) {
            throw new MalformedURLException("URL must have form " + CIS_PREFIX + TYPE + "/<product>/<version>/<path>", cisURL);
        }
    }

    public String toInternalForm() {
        // Product and version are normalized, but the path is kept as given and no .xml is added,
        // so the path names the stored file itself.
        return TYPE + "/" + normalizeString(product) + "/" + normalizeString(version) + "/" + getFragmentAsString();
    }

    public String toExternalForm() {
        return CIS_PREFIX + TYPE + "/" + product + "/" + version + "/" + getFragmentAsString();
    }

    public DocumentResolver getDocumentResolver() {
        return cisBuilder;
    }
}
