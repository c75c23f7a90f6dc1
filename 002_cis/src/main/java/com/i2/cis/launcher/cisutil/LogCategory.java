package com.i2.cis.launcher.cisutil;

/**
 * The logging category of the launcher's plug-ins: the CIS one under the launcher's name.
 */
public class LogCategory extends com.i2.cis.util.LogCategory {

    public LogCategory(Class clazz) {
        super(clazz);
    }
}
