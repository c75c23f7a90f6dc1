/*
 * Validates a JDOM document against an XML schema stored in the repository. The schema URL is
 * fixed at construction and resolved through a GenericURLResolverImpl built on the given
 * RepositoryService. Both the document and the schema are serialized to strings and handed to
 * com.i2.cis.xml.XmlSchemaValidator.
 */
package com.i2.cis.repository.validation;

import com.i2.cis.repository.api.client.services.GenericURLResolver;
import com.i2.cis.repository.api.exceptions.RepositoryException;
import com.i2.cis.repository.api.exceptions.ValidationException;
import com.i2.cis.repository.api.urls.XmlSchemaURL;
import com.i2.cis.repository.api.validation.NoSuchValidatorException;
import com.i2.cis.repository.api.validation.Validator;
import com.i2.cis.repository.client.services.GenericURLResolverImpl;
import com.i2.cis.repository.server.RepositoryService;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;

import java.io.IOException;
import java.io.StringReader;

import org.jdom.Document;
import org.jdom.output.XMLOutputter;
import org.xml.sax.SAXException;

/**
 * The CIS Repository's implementation of the XML schema Validator.
 *
 */
public class XmlSchemaValidator implements Validator {

   private static LogCategory LOG = new LogCategory(XmlSchemaValidator.class);
   /**
    * Repository location of the schema. Every validate call loads the schema from it again.
    */
   private XmlSchemaURL url = null;
   private GenericURLResolver resolver;

   public XmlSchemaValidator(XmlSchemaURL url, RepositoryService rs) {
      this.url = url;
      this.resolver = new GenericURLResolverImpl(rs);
   }

   /**
    * @see com.i2.cis.repository.api.validation.Validator#validate(java.lang.Object)
    */
   public boolean validate(Object xmlDocument) throws ValidationException {
      LOG.debug("Start document validation...");
      com.i2.cis.xml.XmlSchemaValidator xsv =
         new com.i2.cis.xml.XmlSchemaValidator();

      Document d = null;
      try {
         // A schema that cannot be loaded is reported as NoSuchValidatorException, not as a
         // failure of the document being validated.
         d = resolver.getDocument(url);

      } catch (RepositoryException re) {
         throw new NoSuchValidatorException (
            "Could not load validation schema from repository");
      }
      XMLOutputter out = new XMLOutputter();
      // The argument must be a JDOM Document, and any other object makes this cast throw
      // ClassCastException.
      String doc = out.outputString((Document) xmlDocument);
      String schemaDoc = out.outputString(d);
      try {
         // The method either returns true or throws. Validation errors arrive as SAXException and
         // are wrapped in ValidationException.
         xsv.validate(new StringReader(doc), new StringReader(schemaDoc));
         LOG.debug("Validation successful.");
         return true;
      } catch (IOException e) {
         LOG.debug("IO execption..", StringUtil.getStackTraceString(e));
         throw new ValidationException(e);
      } catch (SAXException e) {
         LOG.debug("SAX exception: ", StringUtil.getStackTraceString(e));
         throw new ValidationException(e);
      }
   }
}
