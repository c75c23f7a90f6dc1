package com.i2.cis.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses command line arguments of the form <code>key=value</code> (the key is used as it is
 * written, e.g. <code>-url</code> for <code>-url=http://...</code>); an argument without '='
 * is a flag, such as <code>-r</code> or <code>-?</code>.
 */
public class CommandLineParser {

    private Map values;
    private List flags = new ArrayList();

    public CommandLineParser(String[] args) {
        values = parseSingleValue(args);
        for (int i = 0; i < args.length; i++) {
            if (args[i].indexOf('=') == -1) {
                flags.add(args[i]);
            }
        }
    }

    /** The value given for key, or null. */
    public String get(String key) {
        return (String) values.get(key);
    }

    /** The value given for key, or def. */
    public String get(String key, String def) {
        String value = get(key);
        return value == null ? def : value;
    }

    /** True when arg was given as a flag or as a key. */
    public boolean hasArg(String arg) {
        return flags.contains(arg) || values.containsKey(arg);
    }

    /**
     * Returns name to value for every <code>name=value</code> argument; other arguments are
     * left out.
     */
    public static Map parseSingleValue(String[] args) {
        Map result = new HashMap();
        for (int i = 0; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            if (eq > 0) {
                result.put(args[i].substring(0, eq), args[i].substring(eq + 1));
            }
        }
        return result;
    }
}
