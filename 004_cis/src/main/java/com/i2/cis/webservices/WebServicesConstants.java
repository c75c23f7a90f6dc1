package com.i2.cis.webservices;

/**
 * Names shared by the adapters' web services and their clients.
 */
public class WebServicesConstants {

    /** The namespace of CIS messages in SOAP bodies. */
    public static final WebServicesConstants CIS_NS = new WebServicesConstants("http://www.i2.com/cis");
    /** The root element of a CIS message as text. */
    public static final WebServicesConstants CIS_ROOT_OPENTAG = new WebServicesConstants("<CISDocument>");
    public static final WebServicesConstants CIS_ROOT_CLOSETAG = new WebServicesConstants("</CISDocument>");
    /** The operation that opens a session: the adapter answers with a new session ID. */
    public static final WebServicesConstants OP_GET_SESSION_ID = new WebServicesConstants("getSessionID");
    /** The operation that closes the session named in the request. */
    public static final WebServicesConstants OP_CLOSE_SESSION = new WebServicesConstants("closeSession");
    /** The element that holds the session ID. */
    public static final WebServicesConstants SESSION_ID = new WebServicesConstants("sessionID");

    private final String value;

    private WebServicesConstants(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return value;
    }
}
