/*
 * Read-only resolver that parses an XML file once, in the two-argument initialize, and answers a
 * name with the value attribute of the first entry element whose key attribute equals it. The file
 * path comes from the XML_TO_RESOLVE init attribute, which the factory handler supplies because
 * this class is a Resolver2. Any set throws AccessPolicyViolationException.
 */
package com.i2.x2.context.resolvers;

import com.i2.x2.context.ExecutionContextInternal;
import com.i2.x2.context.Resolver2;
import com.i2.x2.context.util.AccessPolicyViolationException;

import java.io.File;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This is a resolver proxy which will return the
 * value of an attribute in an xml node.
 */
public class XMLResolver implements Resolver2
{
  private Document dom = null;
  /**
   * Name of the init attribute that holds the file path to parse.
   */
  public static final String XML_TO_RESOLVE = "XML_TO_RESOLVE";


  public void initialize(List children, Map atts)
  {
    try {
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      // do not resolve external entities
      dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      dbf.setExpandEntityReferences(false);
      DocumentBuilder db = dbf.newDocumentBuilder();
      dom = db.parse(new File((String)atts.get(XML_TO_RESOLVE)));
    }
    catch (Exception e)
    {
      // Errors are only printed, which leaves dom null, so later gets resolve
      // nothing.
      e.printStackTrace();
    }
  }



  /**
   * Leaves dom null, so a resolver set up only through this method resolves every name to null.
   */
  public void initialize(List children)
  {
  }



  public Object get(String name, ExecutionContextInternal ctx)
  {
    if (dom == null)
    {
      return null;
    }
    // Searches the entire document at any depth on every call, in document order, so the first
    // entry with a matching key wins.
    NodeList elements = dom.getElementsByTagName("entry");
    for (int i=0; i<elements.getLength(); i++)
    {
      Element elem = (Element)elements.item(i);
      if (elem.getAttribute("key").equals(name))
      {
        return elem.getAttribute("value");
      }
    }
    return null;
  }



  public void set(String name, Object value, ExecutionContextInternal ctx)
  {
    throw new AccessPolicyViolationException("Sets not allowed with XMLResolver");
  }
}
