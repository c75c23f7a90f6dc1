package com.i2.cis.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.xerces.parsers.SAXParser;
import org.jdom.Document;
import org.jdom.output.XMLOutputter;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Validates XML with a Xerces SAX parser and keeps the warnings, errors and fatal errors from the
 * last validate call. Each validate call replaces the three lists, so one instance must not
 * validate on two threads at once.
 */
public class ValidateXML {

    private static final LogCategory LOG = new LogCategory(ValidateXML.class);

    /**
     * Neither map is written anywhere in this class.
     */
    protected Map/*<?,SAXParseException>*/ validationErrors = Collections.synchronizedMap(new HashMap());
    protected Map/*<?,SAXParseException>*/ validationWarnings = Collections.synchronizedMap(new HashMap());

    private List/*<SAXParseException>*/ errors;
    private List/*<SAXParseException>*/ warnings;
    private List/*<SAXParseException>*/ fatalErrors;


    public ValidateXML() {
    }

    /**
     * Validates the contents of an XML file against the DTD the document specifies.
     *
     * @param xmlFile is the file, URL/URI to validate.  Can be either a file or URI
     * @throws SAXException
     * @throws SAXParseException
     * @throws IOException
     * @throws FileNotFoundException
     * @throws ParserConfigurationException
     */
    public void validate(final String xmlFile) throws SAXException, SAXParseException, IOException, FileNotFoundException, ParserConfigurationException {
        validate(xmlFile, null);
    }

    /**
     * Validates the contents of an XML file against the specified Schema XSD file.
     * Calling this method with a null or empty XSD parameter is equivalent to validating against the DTD the document specifies.
     *
     * @param xmlFile is the file, URL to validate.  Can be either a file or URI
     * @param xsd is the file, URL for the XML Schema XSD. If null or empty will validate against document's DTD
     * @throws SAXException
     * @throws SAXParseException
     * @throws IOException
     * @throws FileNotFoundException
     * @throws ParserConfigurationException
     */
    public void validate(final String xmlFile, final String xsd) throws SAXException, SAXParseException, IOException, FileNotFoundException, ParserConfigurationException {
        try {
            Reader r = FileUtil.openReader(xmlFile);
            try {
                // The system id lets a DTD named relative to the file be found next to it; the
                // schema is then given as an absolute URI, as it is not relative to the file.
                InputSource source = new InputSource(r);
                java.io.File file = FileUtil.resolveFileName(xmlFile);
                java.io.File xsdFile = StringUtil.isEmpty(xsd) ? null : FileUtil.resolveFileName(xsd);
                if (file != null) {
                    source.setSystemId(file.toURI().toString());
                }
                validate(source, xsdFile != null ? xsdFile.toURI().toString() : xsd);
            } finally {
                // The reader is closed even when validation throws.
                r.close();
            }
        } catch (SAXParseException ex) {
            // Each catch only logs the file and schema and then rethrows the same exception; the
            // SAXParseException clause has to come before the SAXException one, and the
            // FileNotFoundException clause before the IOException one.
            LOG.error("Failed to validate xmlFile:", xmlFile, " against xsd:", xsd,
                        " Exception Class:", ex.getClass().getName(), " Msg:", ex.getMessage());
            throw ex;
        } catch (SAXException ex) {
            LOG.error("Failed to validate xmlFile:", xmlFile, " against xsd:", xsd,
                        " Exception Class:", ex.getClass().getName(), " Msg:", ex.getMessage());
            throw ex;
        } catch (FileNotFoundException ex) {
            LOG.error("Failed to validate xmlFile:", xmlFile, " against xsd:", xsd,
                        " Exception Class:", ex.getClass().getName(), " Msg:", ex.getMessage());
            throw ex;
        } catch (IOException ex) {
            LOG.error("Failed to validate xmlFile:", xmlFile, " against xsd:", xsd,
                        " Exception Class:", ex.getClass().getName(), " Msg:", ex.getMessage());
            throw ex;
        } catch (RuntimeException ex) {
            LOG.error("Failed to validate xmlFile:", xmlFile, " against xsd:", xsd,
                        " Exception Class:", ex.getClass().getName(), " Msg:", ex.getMessage());
            throw ex;
        }
    }

    /**
     * Validates the contents of a JDOM Document against the specified Schema XSD file.
     * Calling this method with a null or empty XSD parameter is equivalent to validating against the DTD the document specifies.
     *
     * @param jdomDoc is the JDOM Document to validate
     * @param xsd is the file, URL for the XML Schema XSD. If null or empty will validate against document's DTD
     * @throws SAXException
     * @throws SAXParseException
     * @throws IOException
     * @throws ParserConfigurationException
     */
    public void validate(Document jdomDoc, String xsd) throws SAXException, SAXParseException, IOException, ParserConfigurationException {
        XMLOutputter outputter = new org.jdom.output.XMLOutputter();
        StringWriter s = new StringWriter();
        // The document is serialized to text and parsed again, because validation works only on a
        // parsed character stream.
        outputter.output(jdomDoc, s);
        s.close();
        StringReader r = new StringReader(s.toString());
        validate(new InputSource(r), xsd);
    }

    public void validate(final InputSource inputSource, final String xsd) throws SAXException, SAXParseException, IOException, ParserConfigurationException {

        // Fresh lists on every call, so getErrors and the others only ever report the most recent
        // parse; lists handed out earlier keep the older results.
        errors = new LinkedList();
        warnings = new LinkedList();
        fatalErrors = new LinkedList();

        XMLReader parser = new SAXParser();

        parser.setFeature("http://xml.org/sax/features/validation", true);
        parser.setFeature("http://xml.org/sax/features/namespaces", true);
        parser.setFeature("http://apache.org/xml/features/validation/schema", true);
        // External general entities are not expanded, so entity references in the document do not
        // pull in outside content.
        parser.setFeature("http://xml.org/sax/features/external-general-entities", false);

        // Guard against user providing non-existent XSD files.
        if(!StringUtil.isEmpty(xsd)) {
            try {
                // Opening the schema first turns a missing XSD into a FileNotFoundException here
                // instead of a parser message buried in the error list.
                FileUtil.openInputStreamInfo(xsd);
            } catch (FileNotFoundException ex) {
                LOG.error("Validation failed. FileNotFoundException locating schema:", xsd);
                throw ex;
            }
            // The schema location is given as no-namespace, so it only applies to documents whose
            // elements are in no namespace.
            parser.setProperty("http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation", xsd);
        }

        //
        // Install an entity resolver for the parser
        //
        parser.setEntityResolver(new GenericEntityResolver());

        //
        // Install the custom error handler
        //
        ParserHandler parserHandler = new ParserHandler(this);
        // The handler records every problem in this instance's lists instead of letting the parser
        // throw on the first error, so all problems are collected.
        parser.setErrorHandler(parserHandler);

        // Ordinary errors and warnings do not stop the parse; only a fatal error, or
        // filterException on an IO cause, ends it with an exception.
        parser.parse(inputSource);

        if (!warnings.isEmpty()) {
            LOG.warn(formatWarnings());
        }

        // The parse succeeds only when there are no errors and no fatal errors; warnings alone are
        // logged but never cause a failure.
        if (errors.isEmpty()) {
            if (fatalErrors.isEmpty()) {
                return;
            }
        }
        LOG.error("Validation failed. Throwing SAXParseException"
                    + " FatalErrors#" + fatalErrors.size()
                    + " Errors#" + errors.size()
                    + " Warnings:" + warnings.size());
        // Fatal errors are listed first, then errors, then warnings, one per line, all carried in
        // the message of a single SAXParseException with a null locator.
        StringBuffer buffer = new StringBuffer();
        formatExceptions(buffer, fatalErrors, "FatalError");
        formatExceptions(buffer, errors, "Error");
        formatExceptions(buffer, warnings, "Warning");
        throw new SAXParseException(buffer.toString(), null);
    }




    /**
     * Return the accumulated parse warnings discovered during parse.
     *
     * @return the warnings detected by the parser.
     */
    public List getWarnings() {
        return this.warnings;
    }

    /**
     * Return the accumulated parse errors discovered during parse.
     *
     * @return the errors detected by the parser.
     */
    public List getErrors() {
        return this.errors;
    }

    /**
     * Return the accumulated fatal parse errors discovered during parse.
     *
     * @return the fatal errors detected by the parser.
     */
    public List getFatalErrors() {
        return this.fatalErrors;
    }

    /**
     * Joins the warnings into one string, one per line, each prefixed "Warning: ".
     */
    String formatWarnings() {
        StringBuffer buffer = new StringBuffer();
        formatExceptions(buffer, warnings, "Warning");
        return buffer.toString();
    }

    /**
     * Puts a newline before each entry except when the buffer is still empty, so several calls can
     * share one buffer. A null or empty prefix drops the label.
     */
    void formatExceptions(StringBuffer buffer, List errors, String prefix) {
        for (Iterator it = errors.iterator(); it.hasNext();) {
            SAXParseException ex = (SAXParseException) it.next();
            if (buffer.length() > 0)
                buffer.append('\n');
            if (!StringUtil.isEmpty(prefix))
                buffer.append(prefix).append(": ");
            buffer.append(format(ex));
        }
    }

    /**
     * Uses the system id when it has one and falls back to the public id; with neither, the URI
     * part is left out. Example: "URI:a.xml Line#3 Column#7 Msg:..."
     */
    public static String format(SAXParseException ex) {
        String uri = ex.getSystemId();
        if( StringUtil.isEmpty(uri)) {
            uri = ex.getPublicId();
        }
        return new StringBuffer()
            .append(StringUtil.isEmpty(uri)?"":"URI:"+uri+' ')
            .append("Line#").append(ex.getLineNumber())
            .append(" Column#").append(ex.getColumnNumber())
            .append(" Msg:").append( ex.getMessage())
            .toString();
    }

    /**
     * Validates the XML file given as first argument, optionally against the XSD given as second argument.
     */
    public static void main(String[] args) {
        // Calling with no arguments or more than two prints the usage and exits with status 1.
        if (args.length < 1 || args.length > 2)
            usage();

        String metadataFile = args[0];
        String xsd = args.length>1? args[1]: null;

        try {
            new ValidateXML().validate(metadataFile, xsd);
            System.out.println("Metadata file " + metadataFile + " is valid.");
        } catch (IOException e) {
            System.out.println("An I/O error occured");
            e.printStackTrace();
        } catch (Exception e) {
            System.out.println("Metadata file is invalid");
            e.printStackTrace();
        }
    }

    private static void usage() {
        System.out.println("Usage : java com.i2.cis.util.ValidateXML xmlFile [xsdFile]");
        System.exit(1);
    }



    /*--------------------[Inner Class: ParserHandler]-------------------- */


    static class ParserHandler extends DefaultHandler {
        /**
         * Entity resolution for the parse comes from the resolver set on the parser in validate;
         * this copy only answers when the handler itself is asked.
         */
        GenericEntityResolver resolver;

        private final ValidateXML validator;

        public ParserHandler(ValidateXML validator) {
            this.validator = validator;
            resolver = new GenericEntityResolver();
        }

        public InputSource resolveEntity(String publicId, String systemId) {
            return resolver.resolveEntity(publicId, systemId);
        }


        /**
         * Receive notification of a recoverable error.
         *
         * This corresponds to the definition of "error" in
         * section 1.2 of the W3C XML 1.0 Recommendation. For example, a validating parser would use this callback to report the violation of a validity constraint.
         *
         * The SAX parser must continue to provide normal parsing events after invoking this method: it should still be possible for the application to process the document through to the end. If the application cannot do so, then the parser should report a fatal error even if the XML 1.0 recommendation does not require it to do so.
         *
         * @param ex is the error information encapsulated in a SAX parse exception.
         */
        public void error(SAXParseException ex) throws SAXException {
            LOG.debug("Error:", ex.getMessage(),
                    " Column #" + ex.getColumnNumber(), 
                    " Line #" + ex.getLineNumber(), 
                    " SystemId:", ex.getSystemId(),
                    " PublicID:", ex.getPublicId(),
                    " ExceptionClass:", ex.getClass().getName());
            validator.errors.add(ex);
            filterException(ex);
        }

        /**
         * Receive notification of a non-recoverable error. This corresponds to the definition of "fatal error" in section 1.2 of the W3C XML 1.0 Recommendation. For example, a parser would use this callback to report the violation of a well-formedness constraint.
         *
         * The application must assume that the document is unusable after the parser has invoked this method, and should continue (if at all) only for the sake of collecting addition error messages: in fact, SAX parsers are free to stop reporting any other events once this method has been invoked.
         *
         * @param ex the error information encapsulated in
         * a SAX parse exception.
         * @see org.xml.sax.SAXParseException
         */

        public void fatalError(SAXParseException ex) throws SAXException {
            LOG.debug("FatalError:", ex.getMessage(),
                    " Column #" + ex.getColumnNumber(), 
                    " Line #" + ex.getLineNumber(), 
                    " SystemId:", ex.getSystemId(), 
                    " PublicID:", ex.getPublicId(), 
                    " ExceptionClass:", ex.getClass().getName());
            validator.fatalErrors.add(ex);
            filterException(ex);
        }

        public void warning(SAXParseException ex) throws SAXException {
            LOG.debug("Warning:", ex.getMessage(),
                    " Column #" + ex.getColumnNumber(), 
                    " Line #" + ex.getLineNumber(), 
                    " SystemId:", ex.getSystemId(), 
                    " PublicID:", ex.getPublicId(), 
                    " ExceptionClass:", ex.getClass().getName());
            validator.warnings.add(ex);
            filterException(ex);
        }

        /**
         * 
         * Stop parsing on the following condition: 
         * a SAXParseException with a root-cause of IOException or FileNotFoundException 
         * 
         * The SAX Parser will NOT terminate on these exceptions so we force it to do so.
         * 
         * @param ex
         * @throws SAXException If one of the above conditions is met.
         */
         private void filterException(SAXParseException ex) throws SAXException {
            // The parser reports failures to read an external resource as a SAXParseException
            // wrapping the IO exception; rethrowing it stops the parse, since otherwise it would
            // keep going without that resource.
            Exception cause = ex.getException();
            if(cause != null) {
            
                //
                // The SAX Parser will NOT terminiate on IOExceptions
                //
                if(cause instanceof FileNotFoundException) {
                    LOG.error("Cannot recover from FileNotFoundException Msg:", cause.getMessage());
                    throw ex;
                }

                if(cause instanceof IOException) {
                    LOG.error("Cannot recover from IOException Msg:", cause.getMessage());
                    throw ex;
                }
            }
        }
    }

}
