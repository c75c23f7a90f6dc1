package com.i2.cis.xml;

import com.i2.cis.util.LogCategory;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Implementation of the SAX ErrorHandler class which throws
 * caught exceptions up the calling stack. This class is useful
 * for XMLReader instances where the DTD is checked as documents
 * are parsed but documents will be rejected if they do not
 * meet DTD requirements.
 */
public class RethrowErrorHandler implements ErrorHandler {
public static final LogCategory LOG = new LogCategory(RethrowErrorHandler.rethrowErrorHandlerClass == null ? (RethrowErrorHandler.rethrowErrorHandlerClass = loadClass("com.i2.cis.xml.RethrowErrorHandler")) : RethrowErrorHandler.rethrowErrorHandlerClass);
  /**
   * Receives notifications of a recoverable error and rethrows it.
   *
   * @param exception The encountered SAXParseException.
   */
  public void error(SAXParseException exception) throws SAXException {
    LOG.error("An xml parsing error occurred: " + exception);
    throw exception;
  }

  /**
   * Receives non-recoverable error notifications and rethrows them.
   *
   * @param exception The encountered SAXParseException.
   */
  public void fatalError(SAXParseException exception) throws SAXException {
    LOG.error("An fatal xml parsing error occurred: " + exception);
    throw exception;
  }

  /**
   * Receives warning notifications and logs them.
   *
   * @param exception The encountered SAXParseException.
   */
  public void warning(SAXParseException exception) throws SAXException {
    LOG.warn("An xml parse warning was reported: " + exception);
  }
static Class rethrowErrorHandlerClass;
static Class loadClass(String className) {
try {
return Class.forName(className);
} catch (ClassNotFoundException e) {
throw new NoClassDefFoundError(e.getMessage());
}
}
}
