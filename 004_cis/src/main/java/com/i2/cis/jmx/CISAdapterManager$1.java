/*
 * Declares an empty package-private class that has no fields or methods.
 */
package com.i2.cis.jmx;

class CISAdapterManager$1
{
}
