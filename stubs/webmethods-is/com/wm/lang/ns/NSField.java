/*
 * Stand-in of the integration server API for this project (not the vendor's code).
 * Names a field of the pipeline for a flow map step. The stand-in's path is the field's name
 * ("a/b" for the field b of the document a); the type and dimension are not used.
 */
package com.wm.lang.ns;

public class NSField
{
    private NSField()
    {
    }

    public static String getPath(String name, int type, int dimension)
    {
        return name;
    }
}
