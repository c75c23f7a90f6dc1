/*
 * Takes readers from the shared XMLReaderPool, changes a feature on one and returns it, then
 * checks what the next call hands out.
 */
package com.i2.cis.xml;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.xml.sax.XMLReader;

public class XMLReaderPoolTest {

    private static final String VALIDATION = "http://xml.org/sax/features/validation";

    /** A returned reader is handed out again, with the features it had when it was new. */
    @Test
    public void reusesReadersWithTheirFeaturesRestored() throws Exception {
        XMLReaderPool pool = XMLReaderPool.getInstance();
        XMLReader reader = pool.getXMLReader();
        XMLReader other = pool.getXMLReader();
        // Two readers taken without returning the first must be distinct objects.
        assertFalse(reader == other);
        reader.setFeature(VALIDATION, true);
        pool.returnResource(reader);

        XMLReader again = pool.getXMLReader();
        assertSame(reader, again);
        assertFalse(again.getFeature(VALIDATION));
        // The feature can still be switched on after the reset, so the reader is fully usable.
        again.setFeature(VALIDATION, true);
        assertTrue(again.getFeature(VALIDATION));
        pool.returnResource(again);
        // Both readers go back to the instance from getInstance, which is shared beyond this test.
        pool.returnResource(other);
    }
}
