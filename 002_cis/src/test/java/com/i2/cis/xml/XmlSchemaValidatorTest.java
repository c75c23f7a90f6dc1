/*
 * Validates example documents with XmlSchemaValidator, once against an explicit XSD and once with
 * a null schema so the document's DTD is used. A document that breaks its rules must throw
 * SAXException.
 */
package com.i2.cis.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.xml.sax.SAXException;

public class XmlSchemaValidatorTest {

    @Test
    public void validatesAgainstTheGivenSchema() throws Exception {
        XmlSchemaValidator validator = new XmlSchemaValidator();
        validator.validate("examples/xml/order-plain.xml", "examples/xml/order.xsd");
        try {
            validator.validate("examples/xml/order-plain-invalid.xml", "examples/xml/order.xsd");
            fail("a document breaking the schema must be refused");
        } catch (SAXException expected) {
            // After the exception, getErrors holds all four schema errors, not just the first one
            // met.
            assertEquals(4, validator.getErrors().size());
        }
    }

    @Test
    public void findsTheDtdBesideTheDocument() throws Exception {
        XmlSchemaValidator validator = new XmlSchemaValidator();
        validator.validate("examples/xml/order.xml", null);
        try {
            validator.validate("examples/xml/order-invalid.xml", null);
            fail("a document breaking its DTD must be refused");
        } catch (SAXException expected) {
            // The invalid document gives exactly one recorded error against its DTD.
            assertEquals(1, validator.getErrors().size());
        }
    }
}
