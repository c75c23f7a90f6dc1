package com.i2.cis.operation.container;

import com.i2.cis.operation.xml.BaseBinding;

/**
 * A running integration container: the binding it serves and its session handling.
 */
public interface IntegrationContainer {

    public BaseBinding getBaseBinding();

    public void doCloseSession(String sessionId);
}
