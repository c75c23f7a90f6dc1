package com.i2.cis.util;

import com.icl.saxon.TransformerFactoryImpl;

import javax.xml.transform.TransformerFactory;

import org.jdom.input.SAXBuilder;

public class XMLUtils  {

	/**
	 * Loads the Xerces class when XMLUtils is initialised, so if it is missing the
	 * NoClassDefFoundError shows up then instead of at first parse.
	 */
	public static String XERCES_PARSER_NAME = classForName("org.apache.xerces.parsers.SAXParser").getName();

	/**
	 * Returns a <code>TransformerFactory</code> instance.
	 * @return the instance.
	 */
    public static TransformerFactory createTransformerFactory() {
		return new TransformerFactoryImpl();
	}

	/**
	* Constructs a <code>SAXBuilder</code> object, uses non-validating SAX parser.
	* @return non-validating SAXBuilder object.
	*/
    public static SAXBuilder createSAXBuilder() {
	    return createSAXBuilder(false);
	}

	/**
	* Constructs a <code>SAXBuilder</code> object that may be
	* non-vaildating or vaildating using the parser specified by the
	* classname <code>XERCES_PARSER_NAME</code>.
	*
	* @param performValidation is true if the parser should validate
	* the xml data and throw warnings and exceptions.
	* @return a configured SAXBuilder which either does no validation or validates.
	*/
	public static SAXBuilder createSAXBuilder(boolean performValidation) {
		final SAXBuilder builder = new SAXBuilder(XERCES_PARSER_NAME, performValidation);
		// External general entities stay off in both modes. Only the non-validating builder also
		// turns off parameter entities and the external DTD, because validating needs the DTD.
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		if (!performValidation) {
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		}
		return builder;
	}


    static Class classForName(String className){
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turned into an Error so that it can be thrown from a static initializer, which
            // cannot throw checked exceptions.
            throw new NoClassDefFoundError(e.getMessage());
       }
    }
}
