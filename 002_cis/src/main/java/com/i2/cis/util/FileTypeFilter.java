package com.i2.cis.util;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Accepts the files whose names end with one of the patterns (case insensitive). The patterns
 * are separated by ',' or ';' and may be written as a suffix (<code>.xml</code>) or as a
 * wildcard (<code>*.xml</code>); <code>*</code> alone accepts every file.
 */
public class FileTypeFilter implements FileFilter {

    private List patterns = new ArrayList();

    public FileTypeFilter(String pattern) {
        StringTokenizer tok = new StringTokenizer(pattern, ",;");
        while (tok.hasMoreTokens()) {
            String each = tok.nextToken().trim();
            if (each.startsWith("*")) {
                each = each.substring(1);
            }
            patterns.add(each.toUpperCase());
        }
    }

    public boolean accept(File file) {
        String name = file.getName().toUpperCase();
        for (Iterator it = patterns.iterator(); it.hasNext();) {
            if (name.endsWith((String) it.next())) {
                return true;
            }
        }
        return false;
    }
}
