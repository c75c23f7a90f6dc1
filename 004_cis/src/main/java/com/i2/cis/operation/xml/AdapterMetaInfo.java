package com.i2.cis.operation.xml;

import java.rmi.RemoteException;

/**
 * Implemented by operation initializers that describe their adapter with extra metadata.
 */
public interface AdapterMetaInfo {

    public String fetchMetaInfoAsXML() throws RemoteException;
}
