/*
 * Validates the XML body of operation events against XSD schemas that are loaded once, in the
 * constructor. The constructor reads the binding's schemaValidation element. When enabled is
 * "true", it resolves a schema directory and loads each -Type.xsd and -Format.xsd file there into
 * schemaMap. validateInput and validateOutput look up the event's operation in operationsMap and
 * strip elements that metadataTypes does not declare as members. They then pick a schema key from
 * the operation's format or type and validate the stripped text. A missing schema is only logged,
 * while parse or validation failures surface as MessagingException.
 */
package com.i2.cis.operation.xml;

import com.i2.cis.api.messaging.MessagingException;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.util.BugException;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.cis.util.XMLUtils;
import com.i2.cis.xml.XmlSchemaValidator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.output.XMLOutputter;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

//TODO Avoid extracting BODY content of incoming event as String when doing xsd validation
public class SchemaValidator implements MetadataConstants
{
    public static final LogCategory LOG =
        new LogCategory(SchemaValidator.class);

    /**
     * Set only by the constructor; Boolean.valueOf treats anything but a case-insensitive "true"
     * as false, so "yes" or "1" leave validation off.
     */
    protected boolean validate = false;
    /**
     * Schema text keyed by file name without ".xsd", so Order-Type.xsd is stored under
     * "Order-Type"; written only during construction and read by validate.
     */
    protected Map schemaMap = new HashMap();
    
    //xml parsing errors, keyed by event
    protected Map validationErrors =
        Collections.synchronizedMap (new HashMap());
    
    //xml parsing warnings, keyed by event
    protected Map validationWarnings =
        Collections.synchronizedMap (new HashMap());

    //needed to get type & member info to determine which fields need to be
    //stripped so that the metadata doesn't include these info.
    protected MetadataTypes metadataTypes;

    /**
     * Maps an operation name to its PortType.Operation, which supplies the input and output types
     * and formats used for stripping and schema key choice.
     */
    protected Map operationsMap;

    //Loads up type & format schemas from the types' location.
    public SchemaValidator(Element bindingElement, File metadataFile,
    MetadataTypes mdTypes, Map operationsMap)
    {
        this.operationsMap = operationsMap;
        this.metadataTypes = mdTypes;
        
        // With no schemaValidation child, the whole block is skipped, validation stays off and no
        // schema files are read.
        Element schemaValiation = bindingElement.getChild("schemaValidation",
                                                          MetadataBuilder.CIS_NAMESPACE);

        String doValidate = null;
        if(schemaValiation != null)
        {
            doValidate = schemaValiation.getAttributeValue("enabled");
            // An absent or empty enabled attribute keeps the default false.
            if(!StringUtil.isEmpty(doValidate))
            {
                validate = Boolean.valueOf(doValidate).booleanValue();
                LOG.debug("schemaValiation/@enabled = '", doValidate, "'");
            }

            File schemaDir = null;

            if(validate)
            {
                try
                {
                    String path = schemaValiation.getAttributeValue("path");
                    // With no path attribute, schemas are looked for in the directory holding the
                    // metadata file.
                    if(StringUtil.isEmpty(path))
                    {
                        //default - look where the metadata xml resides.
                        try
                        {
                            schemaDir =
                                metadataFile.getCanonicalFile().getParentFile();
                        }
                        catch (IOException e)
                        {
                            throw new SystemConfigurationException
                                ("Unable to determine schema location path : " +
                                e.getMessage(), e);
                        }
                    }
                    else
                    {
                        schemaDir = new File(path);

                        //If it is a relative path, use the absolute path where
                        //the metadata xml resides
                        if(!schemaDir.isAbsolute())
                        {
                            // A relative path such as "xsd", with the metadata file at
                            // /app/meta/metadata.xml, becomes /app/meta/xsd before
                            // canonicalisation.
                            schemaDir = new File(
                                metadataFile.getAbsoluteFile().getParent() +
                                File.separator + schemaDir);
                        }
                        schemaDir = schemaDir.getCanonicalFile();

                        // Only an explicit path is checked to be a directory; the default parent
                        // directory is used as resolved.
                        if(!schemaDir.isDirectory())
                        {
                            throw new SystemConfigurationException
                                ("Invalid directory " + path);
                        }
                    }

                    //Look in schemaDir and load all -Type.xsd & -Format.xsd
                    loadSchemaInfo(schemaDir);
                }
                catch (IOException e)
                {
                    // An IOException from resolving the path or reading a schema file is logged
                    // and rethrown as a configuration error, so construction fails rather than
                    // leaving a partial schemaMap.
                    String msg = "Unable to load schema files ";
                    LOG.error(msg, e);
                    throw new SystemConfigurationException(
                        msg + e.getMessage(), e);
                }
            }
        }
    }

    public boolean isValidate()
    {
        return validate;
    }

    public void validateInput(OperationEvent event) throws MessagingException
    {
        // Returns without checking anything when validation is disabled or there is no event.
        if(!validate || event == null)
            return;

        String xmlNoFlex = null;
        PortType.Operation op =
            (PortType.Operation)operationsMap.get(event.getOperationName());
        try
        {
            // Flex fields are removed using the input type's full name before validation, so
            // elements the metadata does not declare cannot fail the schema.
            xmlNoFlex = getBodyAsXMLNoFlex(op.getInputType().getName(),
                                           event.getBodyAsXML());
        }
        catch (JDOMException e)
        {
            LOG.error(e);
            throw new MessagingException(e);
        }catch (OperationException e)
        {
            LOG.error(e);
            throw new MessagingException(e);
        }
        // A format "X" selects key "X-Format"; with no format, the input type's local name "Y"
        // selects "Y-Type", matching the keys built from X-Format.xsd and Y-Type.xsd.
        String key = op.getInputFormat();
        if (key == null)
        {
            key = op.getInputType().getLocalName() + "-Type";
        }
        else
        {
        	key = key + "-Format";
        }
        
        validate(event, key, xmlNoFlex);
    }

    public void validateOutput(OperationEvent event) throws MessagingException
    {
        if(!validate || event == null)
            return;

        String xmlNoFlex = null;
        PortType.Operation op =
            (PortType.Operation)operationsMap.get(event.getOperationName());
        try
        {
            // Same steps as validateInput, but using the operation's output type and output
            // format.
            xmlNoFlex = getBodyAsXMLNoFlex(op.getOutputType().getName(),
                                           event.getBodyAsXML());
        }
        catch (JDOMException e)
        {
            LOG.error(e);
            throw new MessagingException(e);
        }catch (OperationException e)
        {
            LOG.error(e);
            throw new MessagingException(e);
        }  
        String key = op.getOutputFormat();
        if (key == null)
        {
            key = op.getOutputType().getLocalName() + "-Type";
        }
        else
        {
        	key = key + "-Format";
        }
        
        validate(event, key, xmlNoFlex);
    }
    

    private void loadSchemaInfo(File schemaDir) throws IOException
    {
        LOG.debug("Schema file location is ", schemaDir);
        // The filter keeps names ending in ".xsd"; the loop below narrows this to the -Type and
        // -Format suffixes.
        File[] schemaFiles = schemaDir.listFiles(new FileFilter()
        {
            public boolean accept(File f)
            {
                return f.getPath().endsWith(".xsd");
            }
        });

        String schemaString, key;
        for (int i = 0; i < schemaFiles.length; i++)
        {
            File file = schemaFiles[i];
            String fileName = file.getName();
            // Only loads schema files with extension: -Type.xsd,
            // -Format.xsd.
            if (fileName.endsWith("-Type.xsd")
            || fileName.endsWith("-Format.xsd"))
            {
                StringBuffer stringBuffer = new StringBuffer(5000);
                BufferedReader bufferedReader =
                    new BufferedReader(new InputStreamReader(
                        new FileInputStream(file), "utf-8"));
                // Lines are rejoined with '\n', so the stored text uses that line ending whatever
                // the file used.
                String line = bufferedReader.readLine();
                while (line != null)
                {
                    stringBuffer.append(line).append('\n');
                    line = bufferedReader.readLine();
                }
                bufferedReader.close();
                schemaString = stringBuffer.toString();
                // Strips the last ".xsd" only, so "Item-Format.xsd" becomes key "Item-Format".
                key = fileName.substring(0, fileName.lastIndexOf(".xsd"));
                schemaMap.put(key, schemaString);
            }
            else
                LOG.debug("Skpping ", fileName);
        }
    }

    /**
     * Validates xml against the schema stored under typeOrFormat; with no schema stored, the
     * message passes with only a warning. Any exception from the validator is wrapped in a
     * MessagingException whose text includes the full XML and the stack trace.
     */
    private void validate(Object event, String typeOrFormat, String xml)
    throws MessagingException
    {
        try
        {
            String schema = (String)schemaMap.get(typeOrFormat);

            if(schema == null)
            {
                LOG.warn("Schema file missing for " + typeOrFormat +
                ". Ignoring..");
            }
            else
            {
                LOG.debug("Validating ", typeOrFormat);
                // A new XmlSchemaValidator is created on each call, and the schema is parsed from
                // its stored text each time.
                XmlSchemaValidator validator = new XmlSchemaValidator();
                validator.validate(new StringReader(xml),
                                   new StringReader(schema));
                LOG.debug("Validation complete.");
            }
        }
        catch (Exception ex)
        {
            String msg =
                "Error encountered during message validation. XML: " + xml;
            MessagingException ex2 = new MessagingException(
                msg + LogCategory.getStackTraceString(ex) , ex);
            LOG.error(msg,LogCategory.getStackTraceString(ex));
            throw ex2;
        }
    }


    /**
     * Collects SAX errors and warnings into validationErrors and validationWarnings, keyed by the
     * event given at construction; later messages for the same event are appended to that event's
     * StringBuffer, separated by newlines.
     */
    class XMLErrorHandler implements ErrorHandler
    {
        Object msg;
        public XMLErrorHandler(Object event)
        {
            this.msg = event;
        }

        public void error(SAXParseException e) throws SAXException
        {
            addOrAppend(validationErrors, msg, e);
        }

        public void fatalError(SAXParseException e) throws SAXException
        {}

        public void warning(SAXParseException e) throws SAXException
        {
            addOrAppend(validationWarnings, msg, e);
        }

        private void addOrAppend(Map map, Object msg, SAXParseException e)
        {
            if (map.containsKey(msg))
            {
                ((StringBuffer) map.get(msg))
                    .append("\n")
                    .append(e.getMessage());
            }
            else
            {
                map.put(msg,new StringBuffer()
                    .append(e.getMessage()));
            }
        }
    }

    /**
     * Parses the body, removes flex fields from the root downward and reserialises with default
     * XMLOutputter settings; an IOException from parsing is rethrown as JDOMException so callers
     * handle a single exception type.
     */
    private String getBodyAsXMLNoFlex(String typeOrFormat, String xml)
    throws JDOMException
    {
        Document doc;
        try {
            doc = XMLUtils.createSAXBuilder().build(new StringReader(xml));
        } catch (IOException e) {
            throw new JDOMException(e.getMessage(), e);
        }
        Element root = doc.getRootElement();
        removeFlexFields(root,typeOrFormat);
        String xmlNoFlex =
            new XMLOutputter().outputString(doc);
        return xmlNoFlex;
    }

    //TODO simplify this method
    private void removeFlexFields(Element node, String typeOrFormat)
    {
        MetadataTypes.Member member;
        MetadataTypes.TypeBase typeBase;
        boolean isFlex;

        // The name is tried first as a type, then as a format; if neither resolves, a BugException
        // is thrown.
        MetadataTypes.Type type = metadataTypes.getType(typeOrFormat);
        if (type == null)
        {
            type = metadataTypes.getTypeForFormat(typeOrFormat); 
        }
        if(type == null)
        {
            throw new BugException("Invalid type or format " +
                                          typeOrFormat);
        }
        Map membersMap = type.getMembersMap();

        // Handles only direct children; deeper levels are reached through the recursive call.
        List elements = node.getChildren();
        Iterator iterator = elements.iterator();

        Element elem;
        while (iterator.hasNext())
        {
            elem = (Element) iterator.next();
            // Child names are converted with StringUtil.toLCC before lookup, so member keys must
            // be in that form; a child with no matching member is treated as a flex field.
            String elemName = StringUtil.toLCC(elem.getName());
            isFlex = !membersMap.containsKey(elemName);

            if (!isFlex)
            {
                member = (MetadataTypes.Member)membersMap.get(elemName);
                typeBase = member.getType();
                // Only members whose type is a MetadataTypes.Type are descended into; children of
                // members with any other type are left untouched.
                if(typeBase instanceof MetadataTypes.Type)
                {
                    // Reassigning the parameter does not affect this loop, since type and
                    // membersMap were resolved before it began.
                    typeOrFormat = ((MetadataTypes.Type)typeBase).getName();
                    removeFlexFields(elem,typeOrFormat);
                }
            }
            else
            {
                LOG.debug("Removing flex field " +
                	elem.getParent().getName()+ "::" +
                	elem.getName());
                // Removes through the iterator, which deletes the element from JDOM's live child
                // list during the walk.
                iterator.remove();
            }
        }
    }


}
