/*
 * Declares an empty package-private class with no members, state or behaviour.
 */
package com.i2.cis.xml;

class MapXMLConverter$1 {
}
