package com.i2.cis.repository.api.urls;

/**
 * A URL of a document that validates other documents of the repository.
 */
public abstract class ValidatorURL extends URL {

    protected ValidatorURL(String cisURL) throws MalformedURLException {
        super(cisURL);
    }

    protected ValidatorURL(String urlType, String product, String version, String urlFragmentString) {
        super(urlType, product, version, urlFragmentString);
    }
}
