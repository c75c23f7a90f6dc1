package com.i2.cis.security.util;

import com.i2.cis.util.StringUtil;

/**
 * The string helpers of the security package: those of {@link StringUtil}.
 */
public class CStringUtil extends StringUtil {
}
