/*
 * Turns command-line options into a webMethods broker client for the small admin tools.
 * getMessagingClient parses the options and fills in missing clientGroup and durable values from
 * the caller's defaults map. It then builds the client parameters, and setSSLParams adds
 * certificate settings from a properties file before the client is constructed. The SSL step is
 * skipped when loading that file yields null.
 */
package com.i2.cis.messaging.wment.util;

import com.i2.cis.messaging.wment.MessagingClientWebMethods;
import com.i2.cis.messaging.wment.WebMethodsClientParams;
import com.i2.cis.util.GetOpt;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.PropertiesUtil;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.jce.CryptographyException;
import com.i2.cis.util.jce.PasswordUtil;

import java.util.Map;
import java.util.Properties;

/**
 * utils for messaging client
 */
public class MessagingClientUtil {

	private static final LogCategory LOG = new LogCategory(MessagingClientUtil.class);
    private static final String WM_SSL_PROP_FILE = "wm-ssl.properties";
    private static final String CERT_FILE_PROP = "ssl.server.webMethods.certificateFile";
    private static final String CERT_PASSWORD_PROP = "ssl.server.webMethods.password";
    private static final String CERT_ENCRYPTED_PASSWORD_PROP = "ssl.server.webMethods.encryptedPassword";
    private static final String CERT_DN_PROP = "ssl.server.webMethods.DN";
    private static final String CERT_ENCRYPTED_PROP = "ssl.server.webMethods.encrypted";

    public static MessagingClientWebMethods getMessagingClient(String[] args, Map defaults) {
        // When parse returns a non-null message for bad input, that message becomes an
        // IllegalArgumentException, so the caller gets no client.
        GetOpt getopt = new GetOpt("broker:|host:|clientGroup:|logicalId:|durable:");
        String errorMessage = getopt.parse(args);
        if (errorMessage != null)
            throw new IllegalArgumentException(errorMessage);

        // required: broker
        String broker = getopt.getOptionArg("broker");
        if (StringUtil.isEmpty(broker))
            throw new IllegalArgumentException("Missing argument broker");

        // required: host
        String brokerHost = getopt.getOptionArg("host");
        if (StringUtil.isEmpty(brokerHost))
            throw new IllegalArgumentException("Missing argument host");

        // optional: clientGroup
        String clientGroup = getopt.getOptionArg("clientGroup");
        // The default is used only when the option is missing; an empty value given on the command
        // line is kept as it is.
        if (clientGroup == null) {
            clientGroup = (String)defaults.get("clientGroup");
        }

        // logicalId has no default and may stay null.
        String logicalID = getopt.getOptionArg("logicalId");

        // optional: durable
        String persistentVal = getopt.getOptionArg("durable");
        if (persistentVal == null) {
            persistentVal = (String)defaults.get("durable");
        }
        // Boolean.valueOf is true only for "true" in any letter case. Any other text, such as
        // "yes", gives false, and so does a null default.
        boolean persistent = Boolean.valueOf(persistentVal).booleanValue();

        WebMethodsClientParams params = new WebMethodsClientParams();
        params.setPersistent(persistent);

        // SSL settings are put on the parameters before the client is constructed, so the
        // constructor sees them.
        setSSLParams(params);

        return new MessagingClientWebMethods(broker, brokerHost, clientGroup, logicalID, params);
    }

    public static void setSSLParams(WebMethodsClientParams params) {
        // Read in the web methods ssl properties
        Properties props = PropertiesUtil.loadProperties(WM_SSL_PROP_FILE);
        if (props != null) {
            String certFile = props.getProperty(CERT_FILE_PROP);
            String distinguishedName = props.getProperty(CERT_DN_PROP);

            String password = props.getProperty(CERT_PASSWORD_PROP);
            // A plain password takes priority, and the encrypted one is decrypted only when no
            // plain one is set. With neither, password stays null.
            if (password == null) {
                String ePassword = props.getProperty(CERT_ENCRYPTED_PASSWORD_PROP);
                if (ePassword != null) {
                    try {
                        password = PasswordUtil.getInstance().decrypt(ePassword);
                    } catch (CryptographyException e) {
                        // A failed decrypt stops the SSL set-up rather than setting a null
                        // password.
                        LOG.warn("Unable to decrypt password", e);
                        throw new IllegalStateException("Unable to decrypt password", e);
                    }
                }
            }
            
            String encryptVal = props.getProperty(CERT_ENCRYPTED_PROP);
            // SSL encryption stays on unless the file sets this property; for example, a value of
            // "false" turns it off.
            String encrypted = "true";
            if (encryptVal != null)
                encrypted = encryptVal;

            // The certificate file and DN are passed as null when the file does not set them.
            params.setSSLCertificate(certFile, password, distinguishedName);
            params.setSSLEncrypted(Boolean.valueOf(encrypted).booleanValue());
        }
    }	

}
