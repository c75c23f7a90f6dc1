package com.i2.cis.jmx.exceptions;

import com.i2.cis.api.connector.exceptions.AdapterConfigException;

/**
 * The adapter is running, so the configuration change is refused (AdapterConfigUtil rethrows it
 * as the AdapterConfigException that it declares).
 */
public class AdapterRunningException extends AdapterConfigException {

    public AdapterRunningException(String message) {
        super(message);
    }
}
