package com.i2.cis.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Iterator;
import java.util.Map;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.URIResolver;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Node;

/** apply a stylesheet to an XML document, generating a new file.
 */
public class ApplyStylesheet {
    
    static final LogCategory LOG = new LogCategory(ApplyStylesheet.class   );
    
    
    /** run me with at least 3 args; any further args are name value pairs for setting xsl:param
     * 
     */
    public static void main(String[] args) {
        // Forces the Xerces SAX parser factory for the whole JVM before any parsing, so this tool
        // always parses with that implementation whatever else is on the classpath.
        System.setProperty("javax.xml.parsers.SAXParserFactory", "org.apache.xerces.jaxp.SAXParserFactoryImpl");

        try {
            // usage() calls System.exit(1), so the code below never sees fewer than 3 args.
            if (args.length < 3 ) {
                usage();
            }
            String xmlDoc = args[0];
            String stylesheet = args[1];
            String result = args[2];
            // however many remaining args are handled as parameters as name->value
            Map params = CommandLineParser.parseSingleValue(args);
            System.out.println(params);
            
            // Uses the top-level GenericURIResolver by its full name, not the empty nested
            // subclass declared in this class.
            URIResolver resolver = new com.i2.cis.util.GenericURIResolver();
            transform(xmlDoc,stylesheet,result,params,resolver);

        }
        catch(Exception e) {
            // Any failure, including a failed transform or an unwritable output file, is logged
            // and ends the process with exit code 2, unlike the exit code 1 for bad usage.
            LOG.error("An error occured during processing : "+e.getMessage());
            e.printStackTrace();
            System.exit(2);
        }
    }
    
    
    
    
    /** @param resolver referenced by name in stylesheet's xsl:import and xsl:include OR via document( ) 
     * @throws java.io.IOException 
     * */
    public static void transform(Reader xmlDoc, Reader styleSheet, Writer output, Map params, URIResolver resolver) throws TransformerException, IOException {

        // The caller owns the Writer; it is neither flushed nor closed here.
        Result result = new StreamResult(output);
        transform(xmlDoc, styleSheet, result, params, resolver);
    }

    /** @param resolver referenced by name in stylesheet OR in document( ) 
     * @throws java.io.IOException 
     * */
    public static void transform(Reader xmlDoc, Reader styleSheet, Result output, Map params, URIResolver resolver) throws TransformerException, IOException {

        // A StreamSource built from a Reader has no system ID, so relative xsl:import or
        // document() hrefs can only be found through the resolver.
        transform(new StreamSource(xmlDoc), new StreamSource(styleSheet), output, params, resolver);
    }

    
    
    /** run a transform making use of all args, writing the result as UTF-8 to the output file.
     *<p>Note, remember that xsl:import et al in the stylesheet will in turn eventually trigger more calls to the resolver!
     *@param xmlDoc called on resolver to get the starting xml document e.g. "file:///C:/temp/foo.xml" OR "c:/temp/foo.xml"
     * @param resolver referenced by name in stylesheet's xsl:import OR in document( ) - can be null
     *@throws java.io.IOException 
     * */
    public static void transform(String xmlDoc, String styleSheet, String output, Map params, URIResolver resolver) throws TransformerException, IOException {

        // The output file is created or truncated before the transform runs, so a failing
        // transform still leaves an empty or partial file behind.
        OutputStreamWriter file = new OutputStreamWriter(new FileOutputStream(output), "UTF-8");
        try {
            Result result = new StreamResult(file);
            transform(xmlDoc, styleSheet, result, params, resolver);
        } finally {
            // Closing in finally releases the file even when the transform throws; close also
            // flushes the UTF-8 encoder.
            file.close();
        }
    }



    /** run a transform making use of all args
     *<p>Note, remember that xsl:import et al in the stylesheet will in turn eventually trigger more calls to the resolver!
     *@param xmlDoc called on resolver to get the starting xml document e.g. "file:///C:/temp/foo.xml" OR "c:/temp/foo.xml"
     * @param resolver referenced by name in stylesheet's xsl:import OR in document( ) - can be null
     * */
    public static void transform(String xmlDoc, String styleSheet, Result output, Map params, URIResolver resolver) throws TransformerException {

        // Each call builds a fresh factory, so setting the resolver here does not leak into other
        // transforms.
        TransformerFactory factory = XMLUtils.createTransformerFactory();
        if(resolver!=null) 
            factory.setURIResolver(resolver);
        
        // If resolver is null this uses the factory's default resolver, which must not be null or
        // this line throws NullPointerException.
        Source xmlSource = factory.getURIResolver().resolve(xmlDoc, null);
        
        // The resolver goes down the chain again because the next overload creates its own
        // factory.
        transform(xmlSource, styleSheet, output, params, resolver);
    }


    /** run a transform making use of all args
     *<p>Note, remember that xsl:import et al in the stylesheet will in turn eventually trigger more calls to the resolver!
     *@param node the DOM node to be transformed
     * @param resolver referenced by name in stylesheet's xsl:import OR in document( ) - can be null
     * */
    public static void transform(Node node, String styleSheet, Result output, Map params, URIResolver resolver) throws TransformerException {

        // A DOMSource has no system ID, so relative references in the document depend on the
        // resolver.
        Source xmlSource = new DOMSource(node);
        transform(xmlSource, styleSheet, output, params, resolver);
    }

    
    /** run a transform making use of all args
     *<p>Note, remember that xsl:import et al in the stylesheet will in turn eventually trigger more calls to the resolver!
     *@param xmlSource a JAXP Source representing the XML to be transformed
     * @param styleSheet referenced by name - resolved by the factory's resolver into a javax.xml.transform.Source
     * @param resolver referenced by name in stylesheet's xsl:import OR in document( ) - can be null
     * */
    public static void transform(Source xmlSource, String styleSheet, Result output, Map params, URIResolver resolver) throws TransformerException {

        TransformerFactory factory = XMLUtils.createTransformerFactory();
        if(resolver!=null) 
            factory.setURIResolver(resolver);
        // The stylesheet name goes through the same resolver as its xsl:import and xsl:include, so
        // all of them are found the same way.
        Source styleSource = factory.getURIResolver().resolve(styleSheet, null);
        transform( factory, xmlSource, styleSource,output,params,resolver);
    }



    /** do a transform making use of all args
     *<p>Note, remember that xsl:import et al in the stylesheet will in turn eventually trigger more calls to the resolver!
     *@param xmlDoc a JAXP Source representing the XML to be transformed
     * @param styleSheet JAXP Source representing the stylesheet to be applied
     * @param resolver referenced by name in stylesheet's xsl:import OR in document( ) - can be null
     * */
    public static void transform(Source xmlDoc, Source styleSheet, Result output, Map params, URIResolver resolver) throws TransformerException {

        // No resolver is set here; the overload called next sets it when it is not null.
        TransformerFactory factory = XMLUtils.createTransformerFactory();
        transform(factory, xmlDoc, styleSheet,output,params,resolver);
    }



    /** do stylesheet application
     *<p>Note, remember that xsl:import et al in the stylesheet will in turn eventually trigger more calls to the resolver!
     *@param xmlDoc a JAXP Source representing the XML to be transformed
     * @param styleSheet JAXP Source which can be used to build a Transformer
     * @param resolver referenced by name in a stylesheet's xsl:import OR in document( ) - can be null
     * */
    public static void transform(TransformerFactory factory, Source xmlDoc, Source styleSheet, Result output, Map params, URIResolver resolver) throws TransformerException {

        // Must be set before newTransformer, because xsl:import and xsl:include are resolved while
        // the stylesheet compiles.
        if (resolver != null)
            factory.setURIResolver(resolver);

        Transformer transformer = factory.newTransformer(styleSheet);

        // Map each supplied name->value as <xsl:param name=someName>someValue</xsl:param>
        if (params != null) {
            Iterator it = params.entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                // Keys must be Strings or a ClassCastException is thrown; values are passed as
                // they are, so their type is up to the stylesheet.
                transformer.setParameter((String) entry.getKey(), entry.getValue());
            }
        }
        transformer.transform(xmlDoc, output);
    }

    

    /** print usage and exit; expects at least 3 args
     */
    public static void usage() {
        // The argument order printed here is input XML, stylesheet, output file, then name value
        // pairs.
        System.out.println("Usage : java com.i2.cis.util.ApplyStylesheet <xml doc> <stylesheet> <result> [param1, param2...]");
        System.exit(1);
    }



    /** nested variant of the generic URI resolver
     */
    public static class GenericURIResolver extends com.i2.cis.util.GenericURIResolver {
    }

    
}
