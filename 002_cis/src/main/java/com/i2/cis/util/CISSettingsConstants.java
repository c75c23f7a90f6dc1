package com.i2.cis.util;

/**
 * The names of the settings that CISSettings reads: each constant's value is the name of the
 * element in settings.xml that holds the setting.
 */
public class CISSettingsConstants {

    public static final CISSettingsConstants REPOSITORY_PATH = new CISSettingsConstants("repository.path");
    /** "Local" for a repository in the local file system. */
    public static final CISSettingsConstants REPOSITORY_TYPE = new CISSettingsConstants("repository.type");
    public static final CISSettingsConstants REPOSITORY_SERVER = new CISSettingsConstants("repository.server");
    public static final CISSettingsConstants REPOSITORY_SERVER_PORT = new CISSettingsConstants("repository.server.port");
    public static final CISSettingsConstants WEB_SERVICES_APP_URL = new CISSettingsConstants("webservices.app.url");

    private final String value;

    private CISSettingsConstants(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return value;
    }
}
