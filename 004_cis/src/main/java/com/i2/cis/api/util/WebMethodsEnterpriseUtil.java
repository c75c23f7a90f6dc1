package com.i2.cis.api.util;

import com.i2.cis.util.LogCategory;
import com.i2.cis.util.ObjectUtil;

/**
 * WebMethods oriented utility class.
 */
public class WebMethodsEnterpriseUtil
{
    static final LogCategory LOG =
            new LogCategory(com.i2.cis.api.util.WebMethodsEnterpriseUtil.class);

    /**
     * Deep copies the structure of one object into another.
     *
     * @param in The object to copy from
     * @param out The object to copy into
     */
    public static void structDeepCopy(Object in, Object out)
    {
        // Forwards to ObjectUtil; out must already exist because fields are copied into it.
        ObjectUtil.structDeepCopy(in, out);
    }
}
