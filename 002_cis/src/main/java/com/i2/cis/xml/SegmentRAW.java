/*
 * Captures the full markup of the element it is parsed from as text, rather than mapping it onto
 * fields. Elements and their escaped text are appended to a buffer as SAX events arrive. Writing
 * hands that buffer to `SegmentCursor.write` with no extra wrapper.
 */
package com.i2.cis.xml;

import com.i2.cis.util.BugException;
import com.i2.cis.util.LogCategory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public abstract class SegmentRAW extends SegmentRoot
{
  static final LogCategory LOG = new LogCategory(SegmentRAW.class);
  private StringBuffer unparsedXML = new StringBuffer(100);
  public String[] getMessageFields() { return messageFields; }
  /**
   * Lists `unparsedXML` as the one message field of this segment.
   */
  static String[] messageFields =
      {"unparsedXML"};

  public String getTagName()
  {
    // Concrete subclasses must supply their element name; calling this base version always throws.
    throw new BugException("getTagName must be overridden by subclass of SegmentRAW.");
  }

  public void startElement(final java.lang.String namespaceURI,final  java.lang.String localName,final  java.lang.String qName,
      final Attributes atts) throws org.xml.sax.SAXException
  {
    // The first element seen is this segment's own element, so its name is recorded once for the
    // superclass.
    if (firstCall)
    {
      parsingTagName = qName;
      firstCall = false;
    }

    unparsedXML.append("<");
    unparsedXML.append(qName);
    int length = atts.getLength();

    if (length != 0)
    {
      unparsedXML.append(" ");
    }

    for (int i = 0; i < length; i++)
    {
      String attName = atts.getQName(i);
      String attValue = atts.getValue(i);

      unparsedXML.append(attName);
      unparsedXML.append("='");
      // Values are wrapped in single quotes, so any single quote inside a value is turned into a
      // double quote. Example: `it's` is stored as `it"s`.
      unparsedXML.append(attValue.replace('\'', '"'));
      unparsedXML.append("'");

      if (i < (length - 1))
      {
        unparsedXML.append(" ");
      }
    }

    unparsedXML.append(">");
  }

  public void characters(char[] ch,int start,int length) throws SAXException
  {
    for (int i = start; i < start + length; i++)
    {
      char c = ch[i];
      // Only `&` and `<` are escaped in text content; every other character, including `>`, is
      // copied unchanged.
      if (c == '&')
      {
        unparsedXML.append("&amp;");
      }
      else if (c == '<')
      {
        unparsedXML.append("&lt;");
      }
      else
      {
        unparsedXML.append(c);
      }
    }
  }

  public void endElement(final java.lang.String namespaceURI,final  java.lang.String localName,final  java.lang.String qName) throws
      SAXException
  {
    // The closing tag is appended before the superclass handles the end event, so the buffer is
    // complete by then.
    unparsedXML.append("</" + qName + ">");

    super.endElement(namespaceURI, localName, qName);
  }

  public void writeSegment(final SegmentCursor xmlWriter)
  {
    xmlWriter.write(getData());
  }

  public String getData()
  {
    return unparsedXML.toString();
  }

  public String getUnparsedXML()
  {
    return unparsedXML.toString();
  }

  public void setUnparsedXML(final String pUnparsedXML)
  {
    // Replaces the captured markup entirely; later parse events append to this new buffer.
    unparsedXML = new StringBuffer(pUnparsedXML);
  }

}
