package com.i2.cis.api.client;

import com.i2.cis.api.connector.CISRecord;

/**
 * Receives the events that an adapter pushes for an operation a client listens to.
 */
public interface OperationListener {

    void onEvent(String portType, String operationName, CISRecord data);
}
