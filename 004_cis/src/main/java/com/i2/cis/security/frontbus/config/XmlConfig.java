/*
 * Serves JAAS login configuration from an XML file under the CIS home. The file is parsed into a
 * map from application name to arrays of the project's own AppConfigurationEntry beans, which are
 * converted into JAAS entries on each lookup. The static load and store read and write the same
 * format and are also used by LoginConfigurationService, which calls refresh on the installed
 * instance after writing. refresh replaces the whole map rather than editing it.
 */
package com.i2.cis.security.frontbus.config;

import com.i2.cis.security.frontbus.service.AuthenticationServiceImpl;
import com.i2.cis.security.util.LoginConfigUtil;
import com.i2.cis.util.CISSettings;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.cis.util.XMLUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.output.XMLOutputter;

/**
 * The JAAS login configuration of the CIS agent, read from
 * <code>$cs.home/conf/security/cis-auth.xml</code>:
 * <pre>
 * &lt;login-config&gt;
 *   &lt;application name="CIS-Default"&gt;
 *     &lt;login-module class="..." flag="required"&gt;
 *       &lt;option name="..." value="..."/&gt;
 *     &lt;/login-module&gt;
 *   &lt;/application&gt;
 * &lt;/login-config&gt;
 * </pre>
 * An application without an entry of its own uses the entry "CIS-Default".
 * The login configuration service edits the same file.
 */
public class XmlConfig extends Configuration {

    private static LogCategory LOG = new LogCategory(XmlConfig.class);

    /**
     * Maps application name to the project's entry arrays, in file order; only refresh replaces
     * it.
     */
    private Map entries;

    public XmlConfig() {
        // Because the file is read in the constructor, a missing or malformed file makes
        // construction fail with SystemConfigurationException.
        refresh();
    }

    public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
        // The field is read once, so a single lookup works on one map even if refresh swaps the
        // field in the meantime.
        Map current = entries;
        com.i2.cis.security.util.AppConfigurationEntry[] list =
            (com.i2.cis.security.util.AppConfigurationEntry[]) current.get(name);
        if (list == null) {
            // An unknown application falls back to the default configuration's entries. Null is
            // returned only when that default is absent too.
            list = (com.i2.cis.security.util.AppConfigurationEntry[]) current.get(AuthenticationServiceImpl.DEFAULT_CONFIGURATION_NAME);
        }
        if (list == null) {
            return null;
        }
        AppConfigurationEntry[] result = new AppConfigurationEntry[list.length];
        for (int i = 0; i < list.length; i++) {
            // The JAAS AppConfigurationEntry constructor rejects a null options map, so a missing
            // map is replaced by an empty one.
            Map options = list[i].getOptions() == null ? new HashMap() : list[i].getOptions();
            result[i] = new AppConfigurationEntry(list[i].getLoginModuleClass(),
                getControlFlag(list[i].getControlFlag()), options);
        }
        return result;
    }

    public void refresh() {
        entries = load(getConfigFile());
    }

    private static AppConfigurationEntry.LoginModuleControlFlag getControlFlag(String flag) {
        // Flags are matched without regard to case, and any other text, including null, yields
        // REQUIRED. For example, "Optional" gives OPTIONAL, while "opt" gives REQUIRED.
        if (LoginConfigUtil.REQUISITE.equalsIgnoreCase(flag)) {
            return AppConfigurationEntry.LoginModuleControlFlag.REQUISITE;
        } else if (LoginConfigUtil.SUFFICIENT.equalsIgnoreCase(flag)) {
            return AppConfigurationEntry.LoginModuleControlFlag.SUFFICIENT;
        } else if (LoginConfigUtil.OPTIONAL.equalsIgnoreCase(flag)) {
            return AppConfigurationEntry.LoginModuleControlFlag.OPTIONAL;
        }
        return AppConfigurationEntry.LoginModuleControlFlag.REQUIRED;
    }

    static File getConfigFile() {
        // The path is built from CISSettings.getCISHome on every call, so a changed home takes
        // effect at the next load or store.
        return new File(CISSettings.getCISHome() + File.separator + "conf" + File.separator
            + "security" + File.separator + "cis-auth.xml");
    }

    /**
     * @return application name to its entries (com.i2.cis.security.util.AppConfigurationEntry[])
     */
    static Map load(File file) {
        LOG.debug("Reading login configuration ", file);
        Document doc = null;
        try {
            // Parse errors and I/O errors both become SystemConfigurationException carrying the
            // file name and the cause's message; the cause itself is not attached.
            doc = XMLUtils.createSAXBuilder().build(file);
        } catch (JDOMException e) {
            throw new SystemConfigurationException("Could not read login configuration " + file + ": " + e.getMessage());
        } catch (IOException e) {
            throw new SystemConfigurationException("Could not read login configuration " + file + ": " + e.getMessage());
        }
        // A LinkedHashMap keeps applications in file order, so store writes them back in the order
        // they were read.
        Map result = new LinkedHashMap();
        for (Iterator apps = doc.getRootElement().getChildren("application").iterator(); apps.hasNext();) {
            Element app = (Element) apps.next();
            // Each login-module element becomes one entry in document order, and that is the order
            // in which JAAS runs the modules.
            List modules = app.getChildren("login-module");
            com.i2.cis.security.util.AppConfigurationEntry[] list =
                new com.i2.cis.security.util.AppConfigurationEntry[modules.size()];
            for (int i = 0; i < list.length; i++) {
                Element module = (Element) modules.get(i);
                list[i] = new com.i2.cis.security.util.AppConfigurationEntry();
                list[i].setLoginModuleClass(module.getAttributeValue("class"));
                list[i].setControlFlag(module.getAttributeValue("flag"));
                Map options = new HashMap();
                for (Iterator it = module.getChildren("option").iterator(); it.hasNext();) {
                    Element option = (Element) it.next();
                    // For a repeated option name, the last value wins. A missing name or value
                    // attribute becomes a null key or a null value in the HashMap.
                    options.put(option.getAttributeValue("name"), option.getAttributeValue("value"));
                }
                list[i].setOptions(options);
            }
            // An application name that appears again replaces the earlier entries but keeps the
            // earlier position in the map.
            result.put(app.getAttributeValue("name"), list);
        }
        return result;
    }

    static void store(File file, Map config) throws IOException {
        Element root = new Element("login-config");
        for (Iterator apps = config.entrySet().iterator(); apps.hasNext();) {
            Map.Entry app = (Map.Entry) apps.next();
            Element appElement = new Element("application");
            appElement.setAttribute("name", (String) app.getKey());
            com.i2.cis.security.util.AppConfigurationEntry[] list =
                (com.i2.cis.security.util.AppConfigurationEntry[]) app.getValue();
            for (int i = 0; i < list.length; i++) {
                Element module = new Element("login-module");
                module.setAttribute("class", list[i].getLoginModuleClass());
                // A null flag is written as required, which is also what getControlFlag makes of
                // null when reading.
                module.setAttribute("flag", list[i].getControlFlag() == null ? LoginConfigUtil.REQUIRED : list[i].getControlFlag());
                if (list[i].getOptions() != null) {
                    for (Iterator it = list[i].getOptions().entrySet().iterator(); it.hasNext();) {
                        Map.Entry option = (Map.Entry) it.next();
                        Element optionElement = new Element("option");
                        // Keys and values pass through String.valueOf, so non-string options are
                        // written as text and read back as strings. A null is written as the text
                        // "null".
                        optionElement.setAttribute("name", String.valueOf(option.getKey()));
                        optionElement.setAttribute("value", String.valueOf(option.getValue()));
                        module.addContent(optionElement);
                    }
                }
                appElement.addContent(module);
            }
            root.addContent(appElement);
        }
        // The file is overwritten directly, and the stream is closed in finally even if output
        // fails.
        OutputStream os = new FileOutputStream(file);
        try {
            // Written with a two-space indent and the new-lines flag set, so each element sits on
            // its own line.
            new XMLOutputter("  ", true).output(new Document(root), os);
        } finally {
            os.close();
        }
    }
}
