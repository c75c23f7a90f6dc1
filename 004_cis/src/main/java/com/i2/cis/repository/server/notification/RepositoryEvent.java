package com.i2.cis.repository.server.notification;

import com.i2.cis.repository.api.urls.URL;

import java.io.Serializable;

/**
 * A document of the repository was registered, updated or unregistered.
 */
public class RepositoryEvent implements Serializable {

    private URL url;

    public RepositoryEvent(URL url) {
        this.url = url;
    }

    public URL getURL() {
        return url;
    }
}
