/*
 * SAX1 handler that turns an XML configuration into a map of resolver instances keyed by alias. A
 * resolver element starts a pending resolver, and later include and attribute elements add child
 * aliases and init attributes to it. The pending resolver is built when the next resolver element
 * starts, or at endDocument for the last one. getResolvers works only after endDocument has
 * finished without error and before close is called.
 */
package com.i2.x2.context;

import com.i2.x2.context.util.ClosedHandlerException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

class FactoryHandlerForSAX1 extends HandlerBase
{
  private static final String RESOLVER_ELEMENT = "resolver";
  private static final String INCLUDE_ELEMENT = "include";
  private static final String INIT_ATTRIBUTE_ELEMENT = "attribute";
  private static final String NAME_ATTRIBUTE = "name";
  private static final String CLASS_ATTRIBUTE = "class";
  private static final String RESOLVER_ATTRIBUTE = "resolver";
	private static final String VALUE_ATTRIBUTE = "value";
	private static final String CLOSED_ERROR = "Either handler has not yet been run, or it has been closed.";

	/**
	 * Set only at the end of a successful endDocument and cleared by close; it gates getResolvers.
	 */
	private boolean open = false;
  private Map resolvers = new HashMap();
  private String currentResolverAlias = null;
  private String currentResolverClass = null;
	/**
	 * Is null until the first resolver element is seen, so an include element before any resolver
	 * element fails and is reported as a SAXException.
	 */
	private List currentInclResolvers = null;
	private Map initAttributes = new HashMap();

	public void startElement(String elementName, AttributeList atts) throws SAXException
  {
  	try
  	{
    	if (elementName.equals(RESOLVER_ELEMENT))
     	{
    		// The previous resolver must be built from the collected class, alias, includes and
    		// attributes before the next lines overwrite those fields.
    		loadCurrentResolver();
    		initAttributes = new HashMap();
    		currentResolverClass = atts.getValue(CLASS_ATTRIBUTE);
    		currentResolverAlias = atts.getValue(NAME_ATTRIBUTE);
    		currentInclResolvers = new ArrayList();
     	}
    	else if (elementName.equals(INCLUDE_ELEMENT))
     	{
    		currentInclResolvers.add(atts.getValue(RESOLVER_ATTRIBUTE));
     	}
    	else if (elementName.equals(INIT_ATTRIBUTE_ELEMENT))
    	{
				// Init attributes start empty for each resolver element, so a Resolver2 gets only
				// the attributes declared within its own element.
				initAttributes.put(atts.getValue(NAME_ATTRIBUTE), atts.getValue(VALUE_ATTRIBUTE));
    	}
  	}
		catch (Exception e)
		{
			// Any failure here, including a resolver class that cannot be loaded, is rethrown as a
			// SAXException that carries only the original class and message in its text.
			throw new SAXException(
				"Exception type: " + e.getClass()
				+ " with message: " + e.getMessage());
		}
  }

	public void endDocument() throws SAXException
  {
  	try
  	{
    	// Builds the last pending resolver, which no later resolver element would otherwise
    	// trigger.
    	loadCurrentResolver();
  	}
		catch (Exception e)
		{
			throw new SAXException(
				"SAXException wrapping: " + e.getClass()
				+ " with message: " + e.getMessage());
		}
  	// If building the last resolver throws, this line is skipped and getResolvers keeps refusing.
  	open = true;
  }
  
	private void loadCurrentResolver() throws ClassNotFoundException, InstantiationException, IllegalAccessException
	{
  	// A null alias means no resolver is pending, either before the first resolver element or when
  	// a resolver element has no name attribute, in which case that resolver is skipped.
  	if (currentResolverAlias != null)
  	{
  		// Uses the public no-argument constructor; a class that does not implement Resolver fails
  		// at the cast below with a ClassCastException.
  		Object obj = Class.forName(currentResolverClass).newInstance();
  		Resolver resolver = (Resolver) obj;
			if (resolver instanceof Resolver2)
  		{
				((Resolver2)resolver).initialize(currentInclResolvers, initAttributes);
  		}
  		else
  		{
				resolver.initialize(currentInclResolvers);
    	}
  		// A repeated alias replaces the resolver stored earlier under the same name.
  		resolvers.put(currentResolverAlias, resolver);
    }
	}

  /** XML Handler to throw exception on an error condition. */
  public void error(SAXParseException ex) throws SAXException
  {
    // Rethrowing stops the parse on the first error, and the warning handler below does the same
    // for warnings.
    throw ex;
  }

  /** XML Handler to throw exception on an error condition. */
  public void fatalError(SAXParseException ex) throws SAXException
  {
    throw ex;
  }

  /** XML Handler to throw exception on an error condition. */
  public void warning(SAXParseException ex) throws SAXException
  {
    throw ex;
  }
	
	public Map getResolvers() throws ClosedHandlerException
  {
		if (open)
		{
			// Hands out the internal map itself, which close later stops referencing.
			return resolvers;
		}
		else
		{
			throw new ClosedHandlerException(CLOSED_ERROR);
		}
  }

	public void close()
	{
  	currentResolverAlias = null;
  	currentResolverClass = null;
		currentInclResolvers = null;
		initAttributes = null;
  	resolvers = null;
  	open = false;
	}

}
