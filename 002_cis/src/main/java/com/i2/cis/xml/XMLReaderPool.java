/*
 * A process-wide pool of SAX readers, each created by reflection and wrapped in an
 * `XMLReaderProxy`. The proxy records the value a handler, property or feature had before its
 * first change, then forwards every call to the real reader. `returnResource` replays those
 * recorded values before releasing the proxy, so the next borrower starts from the reader's
 * initial settings. Callers get readers from `getXMLReader` and must return that same proxy
 * object.
 */
package com.i2.cis.xml;

import com.i2.cis.util.GeneralFailureException;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.ResourceFactory;
import com.i2.cis.util.ResourcePool;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

/**
 * Resource pool for org.xml.sax.XMLReaders
 * <p/>
 * XMLReaders are potentially stateful.
 * <p/>
 * This class is a ResourcePool for XMLReaders.
 * It uses a proxy object to hold the XMLReader, remember
 * the original handlers, properties and features the first time
 * they are changed, and reset the reader back to those
 * values when it is returned to the pool.
 * <p/>
 * The original properties and features are saved in
 * HashMaps inside XMLReaderProxy.
 */
public class XMLReaderPool extends ResourcePool implements ResourceFactory
{
  /**
   * The parser is loaded by class name, so it must be on the runtime classpath.
   */
  private static final String SAX_PARSER_NAME = "org.apache.xerces.parsers.SAXParser";
  /**
   * The single instance is built eagerly; the private constructor stops any other instance from
   * being made.
   */
  private static XMLReaderPool singleton = new XMLReaderPool();
  static final LogCategory LOG = new LogCategory(XMLReaderPool.class);

  private XMLReaderPool()
  {
    super();
    // Registers this object as the pool's resource factory; `newResourceInstance` builds each
    // proxy.
    setResourceFactory(this);
  }

  public static XMLReaderPool getInstance()
  {
    return singleton;
  }

  public Object newResourceInstance()
  {
    XMLReaderProxy proxy = null;
    try
    {
      // Any reflection failure, including a class that is not an `XMLReader`, is wrapped in
      // `GeneralFailureException`.
      proxy = new XMLReaderProxy(
          (XMLReader) Class.forName(SAX_PARSER_NAME).newInstance());
    }
    catch (Exception ex)
    {
      throw new GeneralFailureException(LOG, ex, "Could not get a SAX2 compliant SAXParser");
    }
    return proxy;

  }

  public XMLReader getXMLReader()
  {
    // Every resource is an `XMLReaderProxy`, which `returnResource` relies on when it casts.
    return (XMLReader) super.getResource();
  }

  /**
   * Synchronized, and restores the reader before releasing it. Passing any object that is not an
   * `XMLReaderProxy` fails on the cast.
   */
  public synchronized void returnResource(Object pResource)
  {
    ((XMLReaderProxy) pResource).restoreSaved();
    super.returnResource(pResource);
  }

  public class XMLReaderProxy implements XMLReader
  {
    private XMLReader reader;
    /**
     * Maps each changed name to its value before the first change. Entries are never removed, so
     * the stored value stays the original across all borrows.
     */
    private HashMap props = new HashMap();
    private HashMap features = new HashMap();
    /**
     * Each saved handler is captured only once, on the first change, and is kept for the proxy's
     * lifetime.
     */
    private ContentHandler savedContentHandler = null;
    private DTDHandler savedDTDHandler = null;
    private EntityResolver savedEntityResolver = null;
    private ErrorHandler savedErrorHandler = null;

    XMLReaderProxy(XMLReader pReader)
    {
      reader = pReader;
    }

    /**
     * Restore the original state of a XMLReader
     */
    private void restoreSaved()
    {
      // Handlers are restored first, then properties, then features. The replay goes through the
      // proxy's own setters, which record nothing new because each name is already in its map. Any
      // failure is wrapped in `GeneralFailureException`.
      try
      {
        if (null != savedContentHandler)
        {
          reader.setContentHandler(savedContentHandler);
        }
        if (null != savedDTDHandler)
        {
          reader.setDTDHandler(savedDTDHandler);
        }
        if (null != savedEntityResolver)
        {
          reader.setEntityResolver(savedEntityResolver);
        }
        if (null != savedErrorHandler)
        {
          reader.setErrorHandler(savedErrorHandler);
        }

        for (Iterator propsIter = props.entrySet().iterator();
             propsIter.hasNext(); )
        {
          Map.Entry entry = (Map.Entry) propsIter.next();
          setProperty((String) entry.getKey(), entry.getValue());
        }

        for (Iterator featuresIter = features.entrySet().iterator();
             featuresIter.hasNext(); )
        {
          Map.Entry entry = (Map.Entry) featuresIter.next();
          setFeature((String) entry.getKey(), ((Boolean) entry.getValue()).booleanValue());
        }

      }
      catch (Exception ex)
      {
        throw new GeneralFailureException(LOG, ex, "Error resetting SAX parser feature/properties to default values");
      }

    }

    public void setProperty(String name, Object value)
        throws SAXNotRecognizedException, SAXNotSupportedException
    {
      // The current value is read and stored before the change. If reading it throws, the property
      // is not changed either.
      if (!props.containsKey(name))
      {
        props.put(name, getProperty(name));
      }
      reader.setProperty(name, value);
    }

    public Object getProperty(String name)
        throws SAXNotRecognizedException, SAXNotSupportedException
    {
      return reader.getProperty(name);
    }

    public ContentHandler getContentHandler()
    {
      return reader.getContentHandler();
    }

    public void parse(InputSource input) throws IOException, SAXException
    {
      reader.parse(input);
    }

    public void parse(String systemId) throws IOException, SAXException
    {
      reader.parse(systemId);
    }

    public DTDHandler getDTDHandler()
    {
      return reader.getDTDHandler();
    }

    public EntityResolver getEntityResolver()
    {
      return reader.getEntityResolver();
    }

    public ErrorHandler getErrorHandler()
    {
      return reader.getErrorHandler();
    }

    public boolean getFeature(String name)
        throws SAXNotRecognizedException, SAXNotSupportedException
    {
      return reader.getFeature(name);
    }

    /**
     * Only the first replacement records the previous handler, so later changes never overwrite
     * the saved original.
     */
    public void setContentHandler(ContentHandler handler)
    {
      if (null == savedContentHandler)
      {
        savedContentHandler = getContentHandler();
      }
      reader.setContentHandler(handler);
    }

    public void setDTDHandler(DTDHandler handler)
    {
      if (null == savedDTDHandler)
      {
        savedDTDHandler = getDTDHandler();
      }
      reader.setDTDHandler(handler);
    }

    public void setEntityResolver(EntityResolver resolver)
    {
      if (null == savedEntityResolver)
      {
        savedEntityResolver = getEntityResolver();
      }
      reader.setEntityResolver(resolver);
    }

    public void setErrorHandler(ErrorHandler handler)
    {
      if (null == savedErrorHandler)
      {
        savedErrorHandler = getErrorHandler();
      }
      reader.setErrorHandler(handler);
    }

    public void setFeature(String name, boolean value)
        throws SAXNotRecognizedException, SAXNotSupportedException
    {
      // Records the feature's state before its first change only. Example: the reader starts with
      // validation false and it is set to true, then later to false. Only `false` is recorded, and
      // on return the feature is set back to false.
      if (!features.containsKey(name))
      {
        features.put(name, new Boolean(getFeature(name)));
      }
      reader.setFeature(name, value);
    }
  }
}
