/*
 * Runs the main methods of SizeOf, BinaryEncoder and PropertyComparator by reflection with
 * System.out captured, checks what they print, and then checks the public methods of the last two
 * directly.
 */
package com.i2.cis.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The command-line tools that test or measure the code they belong to. */
public class SelfTestToolsTest {

    /**
     * Looks up the public static main(String[]) and invokes it with no target object; args is
     * wrapped in an Object[] so that the array goes in as the single argument, not spread into
     * several. System.out is restored in finally, and any exception from main arrives wrapped in
     * InvocationTargetException.
     */
    private static String runMain(Class tool, String[] args) throws Exception {
        PrintStream saved = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            tool.getMethod("main", new Class[] {String[].class}).invoke(null, new Object[] {args});
        } finally {
            System.setOut(saved);
        }
        return out.toString();
    }

    @Test
    public void sizeOfMeasuresAnInstance() throws Exception {
        String out = runMain(SizeOf.class, new String[] {"java.util.ArrayList"});
        assertTrue(out, out.startsWith("Size of an object of class java.util.ArrayList [bytes] : "));
        // The number after the colon is parsed; the wide 12 to 64 byte range allows for
        // differences between JVMs.
        int size = Integer.parseInt(out.substring(out.indexOf(':') + 1).trim());
        assertTrue(out, size >= 12 && size <= 64);
    }

    @Test
    public void binaryEncoderRoundTrips() throws Exception {
        String out = runMain(BinaryEncoder.class, new String[0]);
        assertTrue(out, out.indexOf("10 meg buffer passed OK") != -1);
        byte[] data = {0, 1, 127, -128, -1, 42};
        // The data covers 0, 127, -128 and -1; ISO-8859-1 maps each byte to one char, so comparing
        // the strings compares the bytes exactly.
        assertEquals(new String(data, "ISO-8859-1"), new String(BinaryEncoder.decode(BinaryEncoder.encode(data)), "ISO-8859-1"));
        try {
            BinaryEncoder.decode("\u00ff");
            fail("a character outside the alphabet must be refused");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void propertyComparatorSortsByTheListedProperties() throws Exception {
        // Only checks that main completes; its output is not read.
        runMain(PropertyComparator.class, new String[0]);
        List list = new ArrayList();
        list.add(new Bean("b", "1"));
        list.add(null);
        list.add(new Bean("a", "2"));
        list.add(new Bean("a", null));
        // Sorts by first, then by second. The null element sorts first, and a null property sorts
        // before a value, so "(a, null)" comes before "(a, 2)".
        Collections.sort(list, new PropertyComparator(Bean.class, new String[] {"first", "second"}));
        assertEquals("[null, (a, null), (a, 2), (b, 1)]", list.toString());
    }

    /** A Pair with getters. */
    public static class Bean extends Pair {
        public Bean(Object first, Object second) {
            super(first, second);
        }
        public String getFirst() {
            return (String) first;
        }
        public String getSecond() {
            return (String) second;
        }
    }
}
