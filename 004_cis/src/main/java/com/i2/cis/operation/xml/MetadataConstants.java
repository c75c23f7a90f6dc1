package com.i2.cis.operation.xml;

import org.jdom.Namespace;

/**
 * Constants shared by the readers of metadata.
 */
public interface MetadataConstants {

    /** The XML Schema namespace, as used inside metadata types. */
    public static final Namespace SCHEMA_NAMESPACE =
        Namespace.getNamespace("xsd", "http://www.w3.org/2001/XMLSchema");
}
