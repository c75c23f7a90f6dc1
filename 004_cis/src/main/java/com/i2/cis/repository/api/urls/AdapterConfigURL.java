/*
 * Parses and renders the repository URL of one adapter instance's configuration. After product and
 * version, its fragment holds exactly two parts: the port type and the instance ID. From these it
 * derives the URL of the port type's binding and a fixed schema URL to validate against. Its
 * document goes to defaultBuilder.
 */
package com.i2.cis.repository.api.urls;

import com.i2.cis.repository.server.builder.DocumentResolver;

/**
 * URL of the configuration of one adapter instance:
 * <code>cis://adapterConfig/&lt;product&gt;/&lt;version&gt;/&lt;portType&gt;/&lt;instanceID&gt;</code>.
 * Its binding is <code>cis://binding/&lt;product&gt;/&lt;version&gt;/&lt;portType&gt;</code>; the document
 * is validated against <code>cis://schema/cis/config/adapterConfig.xsd</code>.
 */
public class AdapterConfigURL extends URL {

    public static final String TYPE = "adapterConfig";

    public AdapterConfigURL(String cisURL) throws MalformedURLException {
        super(cisURL);
        if (!TYPE.equals(urlType) || urlFragment == null || urlFragment.length != 2) {
            throw new MalformedURLException("URL must have form " + CIS_PREFIX + TYPE + "/<product>/<version>/<portType>/<instanceID>", cisURL);
        }
    }

    public BindingURL getBindingURL() {
        return new BindingURL(product, version, urlFragment[0]);
    }

    public String getInstanceID() {
        return urlFragment[1];
    }

    public ValidatorURL getValidatorURL() {
        return new XmlSchemaURL("cis", "config", "adapterConfig.xsd");
    }

    /**
     * Stored as adapterConfig/<product>/<version>/<portType>/<instanceID>.xml, with each part
     * passed through normalizeString.
     */
    public String toInternalForm() {
        return TYPE + "/" + normalizeString(product) + "/" + normalizeString(version) + "/"
            + normalizeString(urlFragment[0]) + "/" + normalizeString(getInstanceID()) + ".xml";
    }

    public String toExternalForm() {
        return CIS_PREFIX + TYPE + "/" + product + "/" + version + "/" + getFragmentAsString();
    }

    public DocumentResolver getDocumentResolver() {
        return defaultBuilder;
    }
}
