package com.i2.cis.util.jce;

import com.i2.cis.util.CISSettings;
import com.i2.cis.util.LogCategory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The security settings: the properties file <code>cis.security</code> in the security
 * directory, which is <code>${cs.home}/conf/security</code>. Besides the keystore settings read
 * by KeyStoreUtil it holds, for each key alias, <code>&lt;alias&gt;.algorithm</code> (a
 * javax.crypto.Cipher transformation) and <code>&lt;alias&gt;.strength</code> (the key size).
 */
public class SecurityProperties {

    static final LogCategory LOG = new LogCategory(SecurityProperties.class);

    public static final String FILE_NAME = "cis.security";

    /** One instance per security directory. */
    private static Map instances = new HashMap();

    private String securityDir;
    private Properties properties = new Properties();

    private SecurityProperties(String securityDir) throws CISSecurityException {
        this.securityDir = securityDir;
        File file = new File(securityDir, FILE_NAME);
        try {
            InputStream is = new FileInputStream(file);
            try {
                properties.load(is);
            } finally {
                is.close();
            }
        } catch (IOException e) {
            throw new CISSecurityException("Could not read the security properties " + file.getAbsolutePath(), e);
        }
    }

    public static synchronized SecurityProperties getInstance() throws CISSecurityException {
        String dir = CISSettings.getCISHome() + File.separator + "conf" + File.separator + "security";
        SecurityProperties result = (SecurityProperties) instances.get(dir);
        if (result == null) {
            result = new SecurityProperties(dir);
            instances.put(dir, result);
        }
        return result;
    }

    /** The value, or null if it is not set. */
    public String getProperty(String name) {
        String value = properties.getProperty(name);
        return value == null ? null : value.trim();
    }

    public String getSecurityDir() {
        return securityDir;
    }

    /** The cipher transformation for the key alias, or null. */
    public String getAlgorithm(String alias) {
        return getProperty(alias + ".algorithm");
    }

    /** The key size for the key alias, or -1. */
    public int getStrength(String alias) {
        String value = getProperty(alias + ".strength");
        try {
            return value == null ? -1 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            LOG.warn("Invalid key strength for ", alias, ": ", value);
            return -1;
        }
    }
}
