package com.i2.cis.xml;

import com.i2.cis.util.FileUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.XMLUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.xerces.parsers.SAXParser;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/**
 * This class is responsible for validating that
 <br>1. the XML conforms to proper XML rules
 <br>2. the XML conforms to proper XML Schema rules
 <br>3. the XML conforms to its compliment XML Schema document
 */
public class XmlSchemaValidator
{
    /**
     * Same lazy class caching as loadClass below; a missing class becomes NoClassDefFoundError.
     */
    private static final LogCategory LOG =
        new LogCategory(XmlSchemaValidator.xmlSchemaValidatorClass == null ? xmlSchemaValidatorClass =
           loadClass("com.i2.cis.xml.XmlSchemaValidator") :
            XmlSchemaValidator.xmlSchemaValidatorClass);

    private static final String NAMESPACES_FEATURE_ID = "http://xml.org/sax/features/namespaces";
    private static final String VALIDATION_FEATURE_ID = "http://xml.org/sax/features/validation";
    private static final String SCHEMA_VALIDATION_FEATURE_ID = "http://apache.org/xml/features/validation/schema";
    /**
     * External entities are disabled for the parsed document; schemas still load through the
     * entity resolver set below.
     */
    private static final String EXTERNAL_GENERAL_ENTITIES_FEATURE_ID = "http://xml.org/sax/features/external-general-entities";
    private static final String EXTERNAL_PARAMETER_ENTITIES_FEATURE_ID = "http://xml.org/sax/features/external-parameter-entities";

    private static final String NO_SCHEMA_LOCATION_PROP = "http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation";
    private static final String SCHEMA_LOCATION_PROP = "http://apache.org/xml/properties/schema/external-schemaLocation";

    private static final String TARGET_NAMESPACE = "targetNamespace";
	private static final String CIS_NAMESPACE = "http://www.i2.com/cis";

    /**
     * These lists are replaced on each validate call, so the getters return results from the most
     * recent call only.
     */
    private List errors;
    private List warnings;
    private List fatalErrors;
    private String systemId;

    /**
     * Uses the the xsi:schemaLocation, xsi:noNamespaceSchemaLocation and DOCTYPE SYSTEM attributes
     * for finding schemas
     * @params xmlFile
     *               used to validate against XML rules as well as Schema rules and CIS specific XSDs
     */
    public void validate(String xmlFile) throws SAXException, IOException {
        validate(xmlFile, null);
    }

    /**
     * Uses the the xsi:schemaLocation, xsi:noNamespaceSchemaLocation and DOCTYPE SYSTEM attributes
     * for finding schemas if the other params are left null.
     * @params xmlFile
     *               used to validate against XML rules as well as Schema rules and CIS specific XSDs
     * @params xsdFile
     *               used to validate against referential integrity rules of W3C Schemas (e.g. key/keyref constraints).
     */
    public synchronized void validate(String xmlFile, String xsdFile) throws SAXException, IOException {
        // The readers opened here are closed before this method returns.
        Reader xmlReader = FileUtil.openReader(xmlFile);
        Reader xsdReader = null;
        try {
            // An empty or null xsdFile means the schema locations named in the XML are used.
            xsdReader = StringUtil.isEmpty(xsdFile) ? null : FileUtil.openReader(xsdFile);
            // The document's system id lets a relative schema or DTD location resolve against its folder.
            java.io.File file = FileUtil.resolveFileName(xmlFile);
            systemId = file == null ? null : file.toURI().toString();
            try { validate(xmlReader, xsdReader); } finally { systemId = null; }
        } finally {
            try { if(xmlReader != null) xmlReader.close(); } finally { if(xsdReader != null) xsdReader.close(); }
        }
    }

    /**
     * Uses the the xsi:schemaLocation, xsi:noNamespaceSchemaLocation and DOCTYPE SYSTEM attributes
     * for finding schemas if the other params are left null.
     * @params xmlReader
     *               used to validate against XML rules as well as Schema rules and CIS specific XSDs
     * @params xsdReader
     *               used to validate against referential integrity rules of W3C Schemas (e.g. key/keyref constraints).
     */
    public void validate(Reader xmlReader, Reader xsdReader) throws SAXException, IOException {
        Document xsdDocument = null;
        if(xsdReader != null) {
            SAXBuilder builder = XMLUtils.createSAXBuilder();
            try {
                xsdDocument = builder.build(xsdReader);
            } catch(JDOMException e) {
                // JDOM parse failures of the XSD are rethrown as SAXParseException so callers deal
                // with one exception type.
                throw new SAXParseException(LogCategory.getStackTraceString(e), null);
            }
        }
        validate(xmlReader, xsdDocument);
    }

    /**
     * <br>Uses the the xsi:schemaLocation, xsi:noNamespaceSchemaLocation and DOCTYPE SYSTEM attributes
     * <br>xsdDocument
     * <br>    If provided, referential integrity constraints from the W3C Schema are used and multiple
     * <br>    (non-global) XSD reference is overridden so that the provided XSD is the only one used.
     * <br>    If not provided, then all the XSDs references via the XML are used.
     * @params xmlReader
     *               used to validate against XML rules as well as Schema rules and CIS specific XSDs
     * @params xsdDocument
     *               used to validate against referential integrity rules of W3C Schemas (e.g. key/keyref constraints).
     */
    public synchronized void validate(Reader xmlReader, Document xsdDocument) throws SAXException, IOException {
        errors = new LinkedList();
        warnings = new LinkedList();
        fatalErrors = new LinkedList();
        InputSource xmlInputSource = new InputSource(xmlReader);
        xmlInputSource.setSystemId(systemId);

        XMLReader parser = new SAXParser();

        parser.setFeature(VALIDATION_FEATURE_ID, true);
        parser.setFeature(NAMESPACES_FEATURE_ID, true);
        parser.setFeature(SCHEMA_VALIDATION_FEATURE_ID, true);
        parser.setFeature(EXTERNAL_GENERAL_ENTITIES_FEATURE_ID, false);
        parser.setFeature(EXTERNAL_PARAMETER_ENTITIES_FEATURE_ID, false);

		if(xsdDocument == null)
		{
			parser.setEntityResolver(new SchemaEntityResolver());
		}
		else
		{
			Element root = xsdDocument.getRootElement();

			String targetNamespace = root.getAttributeValue(TARGET_NAMESPACE);

			// The supplied schema is bound through a namespaced schemaLocation only when it
			// targets the CIS namespace; otherwise it is bound as a no-namespace schema. Either
			// way the location is the "cisSchema" id that SchemaOnlyEntityResolver maps back to
			// this document.
			if(CIS_NAMESPACE.equals(targetNamespace))
			{
				parser.setProperty(SCHEMA_LOCATION_PROP, new StringBuffer().append(CIS_NAMESPACE).
						append(' ').append(SchemaOnlyEntityResolver.CIS_SCHEMA_SYSTEM_ID).toString());
			}
			else
			{
				parser.setProperty(NO_SCHEMA_LOCATION_PROP, SchemaOnlyEntityResolver.CIS_SCHEMA_SYSTEM_ID);
			}
			XMLOutputter outputter = new XMLOutputter();
					// The document is serialized once into a single InputSource, so it can be read
					// only once during this parse.
					parser.setEntityResolver(new SchemaOnlyEntityResolver(new InputSource(
							new StringReader(outputter.outputString(xsdDocument)))));
		}

        XmlErrorHandler parserHandler = new XmlErrorHandler();
        parser.setErrorHandler(parserHandler);
        // The error handler only collects problems; errors do not stop the parse, and failure is
        // decided after it completes.
        parser.parse(xmlInputSource);

        if(!warnings.isEmpty())
		{
			LOG.warn(formatWarnings());
		}

		// Warnings alone never fail validation; they are only logged.
		if(!(errors.isEmpty() && fatalErrors.isEmpty()))
		{
			LOG.error("Validation failed. Throwing SAXParseException" +
					" FatalErrors#" + fatalErrors.size() + " Errors#" + errors.size() +
					" Warnings:" + warnings.size());
			StringBuffer buffer = new StringBuffer();
			formatExceptions(buffer, fatalErrors, "FatalError");
			formatExceptions(buffer, errors, "Error");
			// Warnings are appended to the message only when errors or fatal errors exist.
			formatExceptions(buffer, warnings, "Warning");
			throw new SAXParseException(buffer.toString(), null);
		}
    }

    public List getWarnings() {
        return warnings;
    }

    public List getErrors(){
        return errors;
    }

    public List getFatalErrors(){
        return fatalErrors;
    }

    String formatWarnings() {
        StringBuffer buffer = new StringBuffer();
        formatExceptions(buffer, warnings, "Warning");
        return buffer.toString();
    }

    void formatExceptions(StringBuffer b, List errors, String prefix)
    {
        Iterator errorsIter = errors.iterator();
        while(errorsIter.hasNext())
        {
            SAXParseException e = (SAXParseException)errorsIter.next();
            // Entries are separated by newlines, including across successive calls on the same
            // buffer.
            if(b.length() > 0) b.append('\n');
            if(!StringUtil.isEmpty(prefix)) {
                b.append(prefix).append(": ");
            }
            b.append(format(e));
        }
    }

    public static String format(SAXParseException e)
    {
        String s = e.getSystemId();
        // The public id is used only when the system id is empty; with neither set, the URI part
        // is left out.
        if(StringUtil.isEmpty(s)) s = e.getPublicId();
        return ((StringUtil.isEmpty(s)) ? "" : "URI:" + s +" ") +
                "Line#" + e.getLineNumber() + " Column#" +
                e.getColumnNumber() + " Msg:" + e.getMessage();
    }

    public static void main(String[] args)
    {
        // usage exits, so args[0] below is never read on an empty array.
        if(args.length < 1 || args.length > 2){
            usage();
        }

        String metadataFile = args[0];
        String xsdFile = args.length > 1 ? args[1] : null;
        try{
            XmlSchemaValidator validator = new XmlSchemaValidator();
            validator.validate(metadataFile, xsdFile);
            System.out.println("XML file " + metadataFile + " is valid.");
        } catch(IOException e) {
            System.out.println("An I/O error occured.");
            e.printStackTrace();
        } catch(Exception e){
            System.out.println("XML file is invalid.");
            e.printStackTrace();
        }
    }

    private static void usage()
    {
        System.out.println("Usage : java com.i2.cis.xml.XmlSchemaValidator xmlFile [xsdFile]");
        System.exit(1);
    }


	/**
	 * This class is used when the xsdDocument passed in is used instead of the schemas referenced
	 * in the XML document. Entities whose system id ends with "cisSchema" resolve to the passed-in
	 * document; all others are resolved via SchemaEntityResolver.
	 */
	private static class SchemaOnlyEntityResolver implements EntityResolver
	{
		public static String CIS_SCHEMA_SYSTEM_ID = "cisSchema";
		private InputSource schema;
		private SchemaEntityResolver cisSchemaResolver;

		public SchemaOnlyEntityResolver(InputSource schema)
		{
			cisSchemaResolver = new SchemaEntityResolver();
			this.schema = schema;
		}

		public InputSource resolveEntity(String publicID, String systemID) throws SAXException, IOException {
			// if an entity is looking for "cisSchema", return the xsdDocument passed into the validate request. Else, use the default resolver.
			if(StringUtil.isEmpty(systemID) || !systemID.endsWith(CIS_SCHEMA_SYSTEM_ID)) {
				return cisSchemaResolver.resolveEntity(publicID, systemID);
			}
			// else if (load "cisSchema") --> return the original InputSource - this may or may not be the CIS schema.
			return schema;
		}
	}

    /**
     * Resolves entities by opening the system id as a file; public ids are not supported.
     */
    private static class SchemaEntityResolver implements EntityResolver
    {
        LogCategory LOG =
            new LogCategory(schemaEntityResolverClass == null ? schemaEntityResolverClass =
              loadClass("com.i2.cis.xml.XmlSchemaValidator$SchemaEntityResolver") :
                    schemaEntityResolverClass);

        public InputSource resolveEntity(String publicId, String systemId) throws FileNotFoundException
        {
            LOG.debug("Resolving publicId = '", publicId, "' systemId = '", systemId, "'");

            if(!StringUtil.isEmpty(publicId))
            {
                LOG.warn("CIS SchemaEntityResolver does not support resolving publicId. (publicID = '", publicId, "' systemId = '", systemId, "'");
            }

            // A file protocol prefix is stripped so the id can be opened as a local path.
            systemId = FileUtil.stripFileProtocol(systemId);

            // A missing file throws FileNotFoundException, which ends the parse instead of being
            // recorded as an error.
            Reader reader = FileUtil.openReader(systemId);
            return new InputSource(reader);
        }
    }

    /**
     * Inner, not static, because it adds to the enclosing validator's current lists.
     */
    class XmlErrorHandler implements ErrorHandler
    {
        public XmlErrorHandler()
        {
        }

        public void error(SAXParseException ex) throws SAXException
        {
            LOG.debug("Error:", ex.getMessage(), " Column #" + ex.getColumnNumber(),
                    " Line #" + ex.getLineNumber(), " SystemId:", ex.getSystemId(), " PublicID:", ex.getPublicId(),
            " ExceptionClass:", ex.getClass().getName());
            errors.add(ex);
        }

        public void fatalError(SAXParseException ex) throws SAXException
        {
            LOG.debug("FatalError:", ex.getMessage(), " Column #" + ex.getColumnNumber(),
                    " Line #" + ex.getLineNumber(), " SystemId:", ex.getSystemId(), " PublicID:", ex.getPublicId(),
            " ExceptionClass:", ex.getClass().getName());
            fatalErrors.add(ex);
        }

        public void warning(SAXParseException ex) throws SAXException
        {
            LOG.debug("Warning:", ex.getMessage(), " Column #" + ex.getColumnNumber(),
                    " Line #" + ex.getLineNumber(), " SystemId:", ex.getSystemId(), " PublicID:", ex.getPublicId(),
            " ExceptionClass:", ex.getClass().getName());
            warnings.add(ex);
        }
    }

    static Class xmlSchemaValidatorClass;
    static Class schemaEntityResolverClass;
	static Class loadClass(String className)
	{
		try { return Class.forName(className); } catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
	}

}
