package com.i2.cis.xml;

/**
 * A segment that stands for a whole document: its tag name is the document's root element.
 */
public abstract class SegmentRoot extends Segment {
}
