package com.i2.cis.util;

import java.beans.Introspector;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Static string helpers shared by the CIS code.
 */
public class StringUtil {

    private static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");

    protected StringUtil() {
    }

    /** True for null or "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** True for null or a string of whitespace only. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static String getLineSeparator() {
        return LINE_SEPARATOR;
    }

    public static String getStackTraceString(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /** The stack of the calling thread. */
    public static String getStackTraceString() {
        return getStackTraceString(new Throwable("Stack trace"));
    }

    /**
     * Splits s at any of the delimiter characters; the tokens are trimmed and empty ones are
     * dropped. Returns null for null input.
     */
    public static String[] parse(String s, String delims) {
        if (s == null) {
            return null;
        }
        List result = new ArrayList();
        StringTokenizer tok = new StringTokenizer(s, delims);
        while (tok.hasMoreTokens()) {
            String each = tok.nextToken().trim();
            if (each.length() > 0) {
                result.add(each);
            }
        }
        return (String[]) result.toArray(new String[result.size()]);
    }

    /** Null-safe compare: null sorts before any string. */
    public static int compareTo(String a, String b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }

    /**
     * Lower camel case: "SalesOrder" gives "salesOrder"; a name that starts with two capitals
     * ("ID") stays as it is.
     */
    public static String toLCC(String s) {
        return s == null ? null : Introspector.decapitalize(s);
    }

    /** Upper camel case: "salesOrder" gives "SalesOrder". */
    public static String toUCC(String s) {
        if (isEmpty(s)) {
            return s;
        }
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    public static String concat(String s1, String s2, String s3) {
        return new StringBuffer().append(s1).append(s2).append(s3).toString();
    }

    public static String concat(String s1, String s2, String s3, String s4, String s5) {
        return new StringBuffer().append(s1).append(s2).append(s3).append(s4).append(s5).toString();
    }

    /** The text with every occurrence of search replaced; null text stays null. */
    public static String searchAndReplace(String text, String search, String replace) {
        if (text == null || isEmpty(search)) {
            return text;
        }
        StringBuffer buf = new StringBuffer();
        int start = 0;
        int found;
        while ((found = text.indexOf(search, start)) != -1) {
            buf.append(text.substring(start, found)).append(replace);
            start = found + search.length();
        }
        return buf.append(text.substring(start)).toString();
    }

    /**
     * Converts text to an instance of type: String, the primitive wrappers (or their primitive
     * types), Character, or any class with a public String constructor.
     */
    public static Object parseObject(String text, Class type) {
        if (text == null || type == String.class || type == Object.class) {
            return text;
        }
        String s = text.trim();
        if (type == Boolean.class || type == Boolean.TYPE) {
            return Boolean.valueOf(s);
        }
        if (type == Integer.class || type == Integer.TYPE) {
            return Integer.valueOf(s);
        }
        if (type == Long.class || type == Long.TYPE) {
            return Long.valueOf(s);
        }
        if (type == Double.class || type == Double.TYPE) {
            return Double.valueOf(s);
        }
        if (type == Float.class || type == Float.TYPE) {
            return Float.valueOf(s);
        }
        if (type == Short.class || type == Short.TYPE) {
            return Short.valueOf(s);
        }
        if (type == Byte.class || type == Byte.TYPE) {
            return Byte.valueOf(s);
        }
        if (type == Character.class || type == Character.TYPE) {
            if (text.length() != 1) {
                throw new IllegalArgumentException("Not a single character: " + text);
            }
            return new Character(text.charAt(0));
        }
        return ReflectionUtil.newInstance(type, new Object[] {text});
    }
}
