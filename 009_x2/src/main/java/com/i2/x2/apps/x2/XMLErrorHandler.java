package com.i2.x2.apps.x2;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * XML error handler for the demo app: every warning, error and fatal error is
 * thrown back to the parser, so badly formed user data fails the parse.
 */
public class XMLErrorHandler implements ErrorHandler {

    public void warning(SAXParseException ex) throws SAXException {
        throw ex;
    }

    public void error(SAXParseException ex) throws SAXException {
        throw ex;
    }

    public void fatalError(SAXParseException ex) throws SAXException {
        throw ex;
    }
}
