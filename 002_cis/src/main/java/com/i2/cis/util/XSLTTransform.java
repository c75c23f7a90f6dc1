package com.i2.cis.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 *<p>
 * Executes an XSLT transformation with a transformer from the factory given by XMLUtils.
 *</p>
 */
public class XSLTTransform implements XMLTransform {

    private static LogCategory LOG = new LogCategory(XSLTTransform.class);

    String stylesheetFilename;
    TransformerFactory tfactory;
    Transformer transformer;
    /** Needed to find stylesheet. Optional. */
    URLClassLoader classLoader;

    public XSLTTransform() {
        tfactory = XMLUtils.createTransformerFactory();
    }

    /* (non-Javadoc)
     * @see com.i2.cis.util.XMLTransform#execute(com.i2.cis.util.XMLContext, java.lang.String)
     */
    public String execute(XMLContext context,String xml) {
        // execute needs a stylesheet set first; without one, transformer is null and this call
        // fails.
        LOG.debug("Using '", stylesheetFilename, "' on:\n", xml );

        try {
           	// The transformer is shared by every call on this instance and keeps the last context
           	// set, so one instance must not be used by two threads at once.
           	StringWriter output = new StringWriter();
            if( context != null ) {
                //in stylesheet that needs context: <xsl:param name="context"/>
                transformer.setParameter("context", context);
            }

            // The source XML goes through its own reader with external entities and external DTD
            // loading turned off.
            transformer.transform(new SAXSource(createReader(), new InputSource(new StringReader(xml))), new StreamResult(output));
            LOG.debug("Result of transform:\n", output.toString());
    	    return output.toString();
        } catch(TransformerException tx ) {
            throw new BugException(tx);
        } catch(SAXException sx ) {
            // Wrapped in a TransformerException so that both failure kinds reach BugException the
            // same way.
            throw new BugException(new TransformerException(sx));
        }
    }

    private static XMLReader createReader() throws SAXException {
        XMLReader reader = XMLReaderFactory.createXMLReader(XMLUtils.XERCES_PARSER_NAME);
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return reader;
    }

    /**
     * @return Returns the classLoader.
     */
    public URLClassLoader getClassLoader() {
        return classLoader;
    }

    /**
     * @param val The classLoader to set.
     */
    public void setClassLoader(URLClassLoader val) {
        this.classLoader = val;
    }

    public String getStylesheetFilename() {
        return stylesheetFilename;
    }

    public void setStylesheetFilename(String val) {
        LOG.debug("Using stylesheet: ", val);

        try {
          	InputStream stream;

           	//Log a little more info when the classloader is used.
            if(classLoader != null) {
                LOG.debug("Using classloader: ", classLoader.toString(), " ", ObjectUtil.arrayToString(classLoader.getURLs()));
                try {
                    // Only the first URL of the class loader is searched; if that lookup throws
                    // NullPointerException or finds no such file, the plain file path is used instead.
                    stream = FileUtil.getFileFromPathOrJar(classLoader.getURLs()[0].getFile(), val);
                } catch (NullPointerException | FileNotFoundException ex) {
                    stream = new FileInputStream(val);
                }
            } else {
                stream = new FileInputStream(val);
            }
            // The stylesheet is compiled once, when it is set. The name is only recorded once
            // compiling succeeds, so a failure leaves the earlier transformer and name as they
            // were.
            try {
                transformer = tfactory.newTransformer(new StreamSource(stream));
            } finally {
                if (stream != null) {
                    stream.close();
                }
            }
            stylesheetFilename = val;
        } catch(IOException ex) {
            throw new BugException("Unable to find "+val);
        } catch(TransformerConfigurationException tx) {
           	throw new BugException(tx);
        }
    }

    /**
     * Returns a list of XMLTransform
     * @param val is a list of stylesheet filenames separated by ';,'
     * @return is a list of XMLTransform objects.
     */
    public static List getTransforms( String val ) {

        // Both ';' and ',' act as separators. A null parse result gives an empty list, and any
        // stylesheet that cannot be found makes the whole call fail.
        String[] transforms=StringUtil.parse(val, ";,");
        List list = new ArrayList();
        if( transforms==null ) return list;

        for( int i=0; i< transforms.length; i++ ) {
            XSLTTransform transform = new XSLTTransform();
            // New transforms have no class loader, so these stylesheets are always read straight
            // from the file system.
            transform.setStylesheetFilename(transforms[i]);
            list.add(transform);
        }

        return list;
    }
}
