/*
 * Acts as the top-level segment for parsing a document that holds many segments of one type,
 * collecting them into a list. `init` makes a throw-away instance of the item type only to read
 * its tag name. It then registers the `segments` field under that tag, so that after
 * `SegmentCursor.readSegments` parses, `getSegments` returns what was gathered.
 */
package com.i2.cis.xml;

import com.i2.cis.util.LogCategory;
import com.i2.cis.util.ReflectionUtil;

import java.util.List;

import org.xml.sax.XMLReader;

public class SegRoot extends Segment
{
  static final LogCategory LOG = new LogCategory(SegRoot.class);

  List segments;

  public List getSegments() { return segments; }
  public void setSegments(final List pSegments)
  {
    segments = pSegments;
  }

  public static String TAG_NAME = "";

  public String getTagName()
  {
    return TAG_NAME;
  }

  public void init(final XMLReader pXMLReader, final Segment pParentSegment, final Class pSegmentType)
  {
    super.init(pXMLReader, pParentSegment);
    final SegmentRoot defaultSegment = (SegmentRoot) ReflectionUtil.newInstance(pSegmentType);
    // Registration is keyed by the class rather than the instance, so the previous call's item
    // type is cleared before the new one is registered.
    clearRegisteredFields(SegRoot.class);
    registerField(SegRoot.class, "segments", pSegmentType, defaultSegment.getTagName());
  }
}
