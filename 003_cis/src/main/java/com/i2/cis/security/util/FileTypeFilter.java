package com.i2.cis.security.util;

import java.io.File;
import java.io.FileFilter;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;

public class FileTypeFilter implements FileFilter {

    Collection patterns = new LinkedList();
    boolean caseSensitive = false;

    /**
     * Creates a FileTypeFilter for case insensitive matching.
     * @param aPatternString the file pattern as semicolon separated file
     * endings.
     */
    public FileTypeFilter(String aPatternString) {
        this(aPatternString, false);
    }

    /**
     * Creates a FileTypeFilter for and selectable matching.
     * @param aPatternString the file pattern as semicolon separated file
     * endings.
     * @param isCaseSensitive whether to use case sensitive matching, false for
     * case insensitive.
     */
    public FileTypeFilter(String aPatternString, boolean isCaseSensitive) {
        caseSensitive = isCaseSensitive;
        addFilterPattern(aPatternString);
    }

    /**
     * Adds a pattern string to the list of typen which will be matched. The
     * pattern will be split into sections based on semicolons.
     * @param aPatternString the file pattern as semicolon separated file
     * endings.
     */
    public void addFilterPattern(String aPatternString) {
        // Empty segments are skipped by StringTokenizer, so ";;.txt" yields only ".txt".
        // Whitespace is kept, so " .txt" will not match "a.txt".
        StringTokenizer stringTokens = new StringTokenizer(aPatternString, ";");
        String token;
        while (stringTokens.hasMoreTokens()) {
            token = stringTokens.nextToken();
            if (!caseSensitive) {
                // Patterns are stored upper-cased so that accept only needs to upper-case the file
                // name when comparing.
                token = token.toUpperCase();
            }
            patterns.add(token);
        }
    }

    /**
     * Returns true if the given file name matches any of the patterns added to
     * this filter.
     * @param aFile the file which will be tested against the list of patterns.
     * @return true if the file name ends with any of the patterns (taking into
     * account the case sensitive value passed into the constructor).
     */
    public boolean accept(File aFile) {
        String fname = aFile.getName();
        String pattern;

        Iterator itPatterns = patterns.iterator();
        while (itPatterns.hasNext()) {
            pattern = (String)itPatterns.next();
            if (caseSensitive) {
                // This is a plain suffix test, not a wildcard: pattern "txt" matches "atxt" as
                // well as "a.txt".
                if (fname.endsWith(pattern)) {
                    return true;
                }
            } else {
                // The name is upper-cased again for every pattern; the result is the same
                // whichever pattern matches.
                if (fname.toUpperCase().endsWith(pattern)) {
                    return true;
                }
            }
        }
        // An empty pattern list rejects every file.
        return false;
    }

    public static void main(String[] args) {
        FileFilter filter = null;
        if (args.length>0) {
            System.out.println("Got a filter "+args[0]);
            filter = new FileTypeFilter(args[0]);
        }
        // With no argument the filter stays null, which is passed to CFileUtil.getFiles as it is.
        Iterator files = CFileUtil.getFiles(filter,true);
        File file;
        while (files.hasNext()) {
            file = (File)files.next();
            System.out.println(file.getAbsolutePath());
        }
    }
}
