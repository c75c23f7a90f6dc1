package com.i2.cis.security.util;

import com.i2.cis.util.FileUtil;

/**
 * The file helpers of the security package: those of {@link FileUtil}.
 */
public class CFileUtil extends FileUtil {
}
