/*
 * Converts between XML text and `Segment` objects in both directions. The `File` and `String`
 * constructors borrow a pooled `XMLReader`, enable namespace prefixes, disable external general
 * entities and, when the properties flag is on, switch on schema validation. `readSegment` and
 * `readSegments` build the target segment, initialise it with that reader and then parse the
 * stored text. The `StringBuffer` constructor is for writing: the `write` overloads append escaped
 * elements and recurse through `Segment.writeSegment`. Static helpers wrap one cursor per call,
 * and the reader goes back to the pool only when the cursor is finalized.
 */
package com.i2.cis.xml;

import com.i2.cis.util.BugException;
import com.i2.cis.util.FileUtil;
import com.i2.cis.util.GeneralFailureException;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.PropertiesUtil;
import com.i2.cis.util.ReflectionUtil;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;

public class SegmentCursor
{
  /**
   * Output target, set only by the `StringBuffer` constructor, so the `write` methods need a
   * cursor built that way.
   */
  private StringBuffer xmlOut;
  /**
   * Whole input document held as text; each read call parses it again from a fresh `StringReader`.
   */
  private String xmlIn;
  private File xmlFile;
  private XMLReader xmlReader;
  /**
   * Read once when the class loads and defaults to false; it drives both reader setup and the
   * validation of printed output.
   */
  private static boolean schemaValidationEnabled;

  static
  {
    final PropertiesUtil properties = new PropertiesUtil("i2logistics.properties");
    schemaValidationEnabled = properties.getBool("util.xml.schemaValidationEnabled", false);
  }

  public SegmentCursor(final StringBuffer pOut)
  {
    xmlOut = pOut;
  }

  /**
   * Reads the whole file into memory before parsing. An `IOException` becomes a `BugException`. A
   * rejected SAX feature is only logged, so construction still finishes and the reader keeps its
   * default for that feature.
   */
  public SegmentCursor(final File pXMLFile)
  {
    xmlFile = pXMLFile;
    try
    {
      LOG.debug("Reading file " + pXMLFile.toString());
      xmlIn = FileUtil.readFile(pXMLFile.toString());
      xmlReader = borrowXMLReader();
      xmlReader.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
      xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
    } catch (final SAXNotRecognizedException e)
    {
      LOG.error(e);
    } catch (final SAXNotSupportedException e)
    {
      LOG.error(e);
    } catch (final IOException e)
    {
      LOG.error(e);
      throw new BugException(e);
    }

    // Runs even when a feature above was rejected, so validation can still be enabled.
    setupValidation(xmlReader);
  }

  public SegmentCursor(final String pXMLString)
  {
    xmlIn = pXMLString;
    xmlReader = borrowXMLReader();
    try
    {
      xmlReader.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
      xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
    } catch (final SAXNotRecognizedException e)
    {
      LOG.error(e);
    } catch (final SAXNotSupportedException e)
    {
      LOG.error(e);
    }

    setupValidation(xmlReader);
  }

  /**
   * The pooled reader is handed back only when the garbage collector finalizes this cursor; the
   * pool's proxy restores its original handlers and features at that point.
   */
  protected void finalize()
  {
    returnXMLReader(xmlReader);
    xmlReader = null;
  }

  public XMLReader getXMLReader()
  {
    return xmlReader;
  }

  static final LogCategory LOG = new LogCategory(com.i2.cis.xml.SegmentCursor.class);

  public static XMLReader borrowXMLReader()
  {
    return XMLReaderPool.getInstance().getXMLReader();
  }

  public static void returnXMLReader(final XMLReader pReader)
  {
    XMLReaderPool.getInstance().returnResource(pReader);
  }

  /**
   * A null value writes nothing at all, not even an empty element. The content and attribute
   * values are escaped but the element name is not. Example: name `qty`, value `5` and attribute
   * `unit=kg` give `<qty unit="kg">5</qty>`.
   */
  public void writeWithAttributes(final String pName, final Object pValue, final Attributes pAttributes)
  {
    if (pValue != null)
    {
      xmlOut.append('<');
      xmlOut.append(pName);
      writeAttributeList(pAttributes);
      xmlOut.append('>');
      xmlOut.append(escapeXml(String.valueOf(pValue)));
      xmlOut.append("</");
      xmlOut.append(pName);
      xmlOut.append('>');
    }
  }

  /**
   * Each attribute is written as its qualified name followed by a double-quoted, escaped value.
   * Null attributes write nothing, and a null value is printed as the text `null` through
   * `String.valueOf`.
   */
  public void writeAttributeList(final Attributes pAttributes)
  {
    if (pAttributes != null)
    {
      final int attCount = pAttributes.getLength();
      for (int attIndex = 0; attIndex < attCount; attIndex++)
      {
        xmlOut.append(' ');
        xmlOut.append(pAttributes.getQName(attIndex));
        xmlOut.append("=\"");
        xmlOut.append(escapeXml(String.valueOf(pAttributes.getValue(attIndex))));
        xmlOut.append('"');
      }
    }
  }

  /**
   * Escapes `&`, `<`, `>` and the double quote, but not the apostrophe, which is enough because
   * attribute values are always written inside double quotes. Example: `a<b & c` becomes `a&lt;b
   * &amp; c`.
   */
  private static String escapeXml(final String pText)
  {
    final StringBuffer buf = new StringBuffer(pText.length());
    for (int i = 0; i < pText.length(); i++)
    {
      final char c = pText.charAt(i);
      switch (c)
      {
        case '&':
          buf.append("&amp;");
          break;
        case '<':
          buf.append("&lt;");
          break;
        case '>':
          buf.append("&gt;");
          break;
        case '"':
          buf.append("&quot;");
          break;
        default:
          buf.append(c);
      }
    }
    return buf.toString();
  }

  public void writeWithAttribute(final String pName, final Object pValue, final String pAttName, final Object pAttValue)
  {
    final AttributesImpl atts = new AttributesImpl();
    // Only the qualified name is given. `pAttValue.toString()` runs before `pValue` is checked, so
    // the attribute value must be non-null even when nothing will be written.
    atts.addAttribute(null, null, pAttName, "string", pAttValue.toString());
    writeWithAttributes(pName, pValue, atts);
  }

  /**
   * Appends the text as it is, with no escaping; `SegmentRAW` uses this to emit markup it has
   * already captured.
   */
  public void write(final String pData)
  {
    xmlOut.append(pData);
  }

  public void write(final String pName, final Object pContent)
  {
    writeWithAttributes(pName, pContent, null);
  }

  public void write(final String pName, final Boolean pValue)
  {
    if (pValue != null)
    {
      // Booleans are written as `1` or `0`, and a null `Boolean` writes nothing.
      write(pName, pValue.booleanValue() ? "1" : "0");
    }
  }

  public void write(final String pName, final Segment pValue)
  {
    if (pValue != null)
    {
      // A raw segment's captured text already contains its own tags, so it is written without a
      // `pName` wrapper or attributes.
      if (pValue instanceof SegmentRAW)
      {
        pValue.writeSegment(this);
      }
      else
      {
        xmlOut.append('<');
        xmlOut.append(pName);
        writeAttributeList(pValue.getAttributes());
        xmlOut.append('>');
        // The segment writes its own children into the same buffer between the open and close
        // tags, so nesting follows the segment tree.
        pValue.writeSegment(this);
        xmlOut.append("</");
        xmlOut.append(pName);
        xmlOut.append('>');
      }
    }
  }

  public void writeCollection(final String pName, final Collection pValues)
  {
    if (pValues != null)
    {
      for (final Iterator iter = pValues.iterator(); iter.hasNext();)
      {
        // Every element must be a `Segment`, and each becomes its own sibling element named
        // `pName`.
        final Segment seg = (Segment) iter.next();
        write(pName, seg);
      }
    }
  }

  public void write(final String pName, final Collection pValues)
  {
    if (pValues != null)
    {
      for (final Iterator iter = pValues.iterator(); iter.hasNext();)
      {
        // Every element must be a `String`. It resolves to `write(String, Object)`, so null
        // entries are skipped.
        write(pName, (String) iter.next());
      }
    }
  }

  public Collection readSegments(final Class pSegmentType)
  {
    try
    {
      // `SegRoot` registers the item type's tag so the parse gathers every matching element into
      // its list. No system id is set here, unlike in `readSegment`.
      final SegRoot rootSegment = new SegRoot();
      rootSegment.init(xmlReader, null, pSegmentType);
      xmlReader.parse(new InputSource(new StringReader(xmlIn)));
      return rootSegment.getSegments();
    } catch (final SAXException ex)
    {
      throw new BugException(ex);
    } catch (final IOException ex)
    {
      throw new BugException(ex);
    }
  }

  public Segment readSegment(final Class pSegmentType)
  {
    try
    {
      // The target is created by reflection, so `pSegmentType` must be a `Segment` subclass that
      // reflection can instantiate.
      final Segment segment = (Segment) ReflectionUtil.newInstance(pSegmentType);
      segment.init(xmlReader, null);
      final InputSource src = new InputSource(new StringReader(xmlIn));
      // With file input, the canonical path becomes the system id, so relative references in the
      // document resolve against the file's location.
      if (xmlFile != null)
      {
        src.setSystemId(xmlFile.getCanonicalPath());
      }
      else
      {
        src.setSystemId("");
      }

      xmlReader.parse(src);
      return segment;
    } catch (final SAXException ex)
    {
      throw new BugException(ex);
    } catch (final IOException ex)
    {
      throw new BugException(ex);
    }
  }

  public static Segment getSegmentFromXML(final File pXmlFile,
                                          final Class pDataSegmentType)
  {
    Segment segment = null;
    // A null file gives null without parsing; parse failures surface as `BugException` from
    // `readSegment`.
    if (pXmlFile != null)
    {
      final SegmentCursor csr = new SegmentCursor(pXmlFile);
      segment = csr.readSegment(pDataSegmentType);
      if (segment == null)
      {
        LOG.warn("No segments found in input xml");
      }
    }
    return segment;
  }

  public static Segment getSegmentFromXML(final String pXml, final Class pDataSegmentType)
  {
    Segment segment = null;

    // A null string gives null without creating a cursor or borrowing a reader.
    if (pXml != null)
    {
      final SegmentCursor csr = new SegmentCursor(pXml);
      segment = csr.readSegment(pDataSegmentType);
      if (segment == null)
      {
        LOG.warn("No segments found in input xml");
      }
    }
    return segment;
  }

  public static List getSegmentListFromXML(final String pXml,
                                           final Class pDataSegmentType)
  {
    List segments = null;

    if (pXml != null)
    {
      final SegmentCursor csr = new SegmentCursor(pXml);
      // The returned list is the one `SegRoot` filled during the parse; an empty result is only
      // warned about, not treated as an error.
      segments = (List) csr.readSegments(pDataSegmentType);
      if (segments.isEmpty())
      {
        LOG.warn("No segments found in input xml");
      }
    }
    return segments;
  }

  public static String prettyPrint(final String pXml)
  {
    return JDOMUtil.prettyPrint(pXml);
  }

  /**
   * The directory property is read again on every call. If it is missing, the
   * `IllegalArgumentException` arrives before any setter runs, so validation stays off for this
   * reader. If a feature is rejected, the earlier settings remain in place. Pooled readers undo
   * all of these changes when they are returned.
   */
  private static void setupValidation(final XMLReader reader)
  {
    if (schemaValidationEnabled)
    {
      try
      {

        final PropertiesUtil properties = new PropertiesUtil("i2logistics.properties");
        final SchemaResolver resolver = new SchemaResolver(properties.getString(
            "util.xml.schemaValidationDirectory"));
        reader.setEntityResolver(resolver);
        reader.setErrorHandler(new RethrowErrorHandler());
        reader.setFeature("http://xml.org/sax/features/namespaces", true);
        reader.setFeature("http://xml.org/sax/features/validation", true);
      }
      catch (IllegalArgumentException ex)
      {
        LOG.warn("Could not get property util.xml.schemaValidationDirectory - schema validation will be disabled");
      }
      catch (SAXNotRecognizedException ex)
      {
        LOG.warn("Could not set a feature for enabling schema validation, it may not work properly");
        LOG.warn("Exception was: ", ex);
      }
      catch (SAXNotSupportedException ex)
      {
        LOG.warn("The parser does not fully support schema validation, it may not work correctly");
        LOG.warn("Exception was: ", ex);
      }
    }
  }

  /**
   * Check xml against schema.
   * <p/>
   * The xml is always parsed; schema validation is only switched on
   * when it is enabled in the properties.
   *
   * @param pXML the xml to validate
   */
  public static void validate(final String pXML)
  {
    final XMLReader reader = SegmentCursor.borrowXMLReader();
    try
    {
      // External general entities are disabled for this parse, just as the cursor constructors do.
      reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
      setupValidation(reader);
      reader.parse(new InputSource(new StringReader(pXML)));
    }
    catch (IOException ex)
    {
      throw new GeneralFailureException(LOG, ex, "IOException while validating xml");
    }
    catch (SAXException ex)
    {
      // Any parse or validation error is turned into a `BugException` that carries the parser's
      // message.
      throw new BugException("Invalid xml while validating: " + ex.getMessage());
    }
    finally
    {
      // Returned in `finally` so the pool gets the reader back on both success and failure.
      returnXMLReader(reader);
    }
  }

  public static String printSegment(final SegmentRoot pSegment, final boolean pPrettyPrint)
  {
    // The segment's own tag name becomes the root element name.
    return printSegment(pSegment.getTagName(), pSegment, pPrettyPrint);
  }

  /**
   * Print a segment to xml
   *
   * @param pRootName    name to give to the root element
   * @param pSegment     the segment to print
   * @param pPrettyPrint should the segment be prettyprinted
   * @return the segment in xml
   */
  public static String printSegment(final String pRootName, final Segment pSegment, final boolean pPrettyPrint)
  {
    String result = null;

    if (pSegment != null)
    {
      // The initial capacity of 1000 characters is only a starting size; the buffer grows as
      // needed.
      final StringBuffer outputXML = new StringBuffer(1000);
      final SegmentCursor csr = new SegmentCursor(outputXML);
      csr.write(pRootName, pSegment);
      result = (pPrettyPrint) ? prettyPrint(outputXML.toString()) : outputXML.toString();
      // When validation is enabled, every printed document is parsed once more; invalid output
      // makes `validate` throw instead of returning the text.
      if (schemaValidationEnabled)
      {
        validate(result);
      }
    }

    return result;
  }

  public static String printSegmentToXML(final String pRootName, final Segment pSegment)
  {
    return printSegment(pRootName, pSegment, true);
  }

  public static String printSegmentsToXML(final String pRootName, final List pSegments)
  {
    String result = null;

    // A null or empty list gives null. Otherwise each segment becomes a sibling element named
    // `pRootName`, and the combined text is always pretty-printed.
    if (pSegments != null && pSegments.size() > 0)
    {
      final StringBuffer outputXML = new StringBuffer(1000);
      final SegmentCursor csr = new SegmentCursor(outputXML);
      Segment segment;
      for (final Iterator iter = pSegments.iterator(); iter.hasNext();)
      {
        segment = (Segment) iter.next();
        csr.write(pRootName, segment);
      }
      result = SegmentCursor.prettyPrint(outputXML.toString());
    }
    else
    {
      return result;
    }

    return result;
  }

  /**
   * Run SegmentCursor to print a qualified segment
   *
   * @param args the arg array - args[0] is the input file, args[1] is the qualified classname of the segment
   */
  public static void main(String args[])
  {
    // Expects the input file path and the fully qualified segment class name.
    if (args.length != 2)
    {
      System.out.println("Two args are required. The input file followed by the class of the dataarea\n");
      return;
    }

    try
    {
      LOG.debug("Reading file: ", args[0]);
      final String inputXML = FileUtil.readFile(args[0]);
      LOG.debug("Parsing segment from xml");
      final Segment segment = SegmentCursor.getSegmentFromXML(
          inputXML, Class.forName(args[1]));
      LOG.debug("Printing xml from segment");
      // The class name is also used as the root element name. The printed result goes to the debug
      // log, not to standard output.
      LOG.debug(SegmentCursor.printSegment(args[1], segment, true));
    }
    catch (Exception ex)
    {
      LOG.error(ex);
      System.out.println("Error: " + ex);
    }
  }

}
