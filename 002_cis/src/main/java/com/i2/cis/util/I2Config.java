package com.i2.cis.util;

import com.i2.cis.xml.JDOMUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * <p>
 * I2Config reads a settings xml file and gives access to its values
 * through xpath expressions and a map of simple values.
 * <p>
 * <h3>Settings Location</h3>
 * The settings file can be given as a <code>cis:</code> resource,
 * a URL or a file path.
 * <br>
 * <h3>Settings Override File</h3>
 * For URLs and file paths, a settings override file is looked for in
 * <code><i>settingsdir</i>/settings-overrides/<i>name</i>-<i>HOSTNAME</i><i>ext</i></code>,
 * where HOSTNAME is the first part of
 * <code>java.net.InetAddress.getLocalHost().getHostName().toLowerCase()</code>.
 * The override file is merged with the settings file.
 * <p>
 */
public class I2Config implements Serializable {
    /**
     * sets up logging
     */
    private final static LogCategory LOG = new LogCategory(I2Config.class);

    /**
     * contains the filename used to configure the settings file
     */
    private String settingsFile;

    /**
     * Contains the document of settings
     */
    private Document settingsDoc;

    /**
     * The map for the simple values in the settings xml doc
     */
    private Map simpleMap = new HashMap();

    /**
     * Loads the settings file and merges any host specific override file.
     * @param settingsFile a cis: resource, URL or path of the settings file
     */
    public I2Config(String settingsFile) {
        this.settingsFile = settingsFile;
        try {
            // cis: resources are read as a single document with no host override merge.
            if (settingsFile.startsWith("cis:")) {
                InputStream is = FileUtil.openInputStream(settingsFile);
                SAXBuilder builder = XMLUtils.createSAXBuilder();
                settingsDoc = builder.build(is);
            } else {
                String filename = null;
                String dir = null;
                String overrideDir = null;
    
                try {
                    // A settings path that is not a valid URL raises MalformedURLException and is
                    // handled as a file path below.
                    URL url = new URL(settingsFile);
                    LOG.debug("Settings file is a URL: ", settingsFile);
                    File urlpath = new File(url.getPath());
                    filename = urlpath.getName();
    
                    String dirname =
                        urlpath.getParentFile().getPath().replace('\\', '/');
                    dir =
                        new URL(
                            url.getProtocol(),
                            url.getHost(),
                            url.getPort(),
                            dirname)
                            .toExternalForm();
                    String overridename =
                        new File(urlpath.getParentFile().getPath(),
                            "settings-overrides").getPath().replace(
                            '\\',
                            '/');
                    overrideDir =
                        new URL(
                            url.getProtocol(),
                            url.getHost(),
                            url.getPort(),
                            overridename)
                            .toExternalForm();
                } catch (MalformedURLException ex) {
                    LOG.debug("Settings file is a path: ", settingsFile);
                    File file = new File(settingsFile);
                    filename = file.getName();
                    dir = file.getParent();
                    overrideDir = new File(dir, "settings-overrides").getPath();
                }
                LOG.debug("Filename of settingsFile: ", filename);
                LOG.debug("Path to settingsFile: ", dir);
                LOG.debug("Path to overrideFile: ", overrideDir);
                
                // The extension keeps its dot; for "settings.xml" ext is ".xml" and the base name
                // is "settings".
                int extIdx = filename.lastIndexOf(".");
                String ext = "";
                if (extIdx !=-1) {
                    ext = filename.substring(extIdx);
                } 

                String[] path = { dir, overrideDir };

                // The host name is cut at its first dot, so "app1.corp.com" gives "app1" and an
                // override file name such as "settings-app1.xml".
                String hostname =
                    InetAddress
                        .getLocalHost()
                        .getHostName()
                        .toLowerCase();
                int periodIdx = hostname.indexOf(".");
                if (periodIdx != -1) {
                    hostname = hostname.substring(0, periodIdx);
                }
                String baseName = extIdx != -1 ? filename.substring(0, extIdx) : filename;
                String overrideFile =
                    baseName + "-" + hostname + ext;

                // Both names are looked up in both directories and merged; the settings file comes
                // first.
                settingsDoc = JDOMUtil.mergeXmlDocs(path, new String[]{filename, overrideFile},true, false);
            }
            
            // construct simple map
            JDOMUtil.expandVariables(settingsDoc.getRootElement(), simpleMap);
            // Made read-only after expansion, so getSimpleMap callers cannot change it.
            simpleMap = Collections.unmodifiableMap(simpleMap);
        } catch (UnknownHostException ex) {
            throw new GeneralFailureException(
                LOG,
                ex,
                "Unable to construct overrides filename for " + settingsFile);
        } catch (IOException e) {
            throw new GeneralFailureException(e);
        } catch (JDOMException e) {
            throw new GeneralFailureException(e);
        }
    }
    
    /**
     * Returns the settings file this configuration was built from.
     */
     public String getSettingsFile() {
         return this.settingsFile;
     }

    /**
     * This is a map of the simple values in the settings file.
     */    
    public Map getSimpleMap() {
        return simpleMap;
    }

    /**
     * This will give access to the settings xml file.
     * @param xpathExpression an xpath expression that results in
     * a single answer (ie. a single value)
     * @return String the xpath expression results in the findvalue call
     */
    public String getXPath(String xpathExpression) {
        return XPathUtil.xpathString(
            xpathExpression,
            settingsDoc.getRootElement());
    }

    /**
     * This will give access to the settings xml file.
     * @param xpathExpression an xpath expression that results in
     * a nodelist (ie. 0 or more values, just not single values)
     * @return List a list of the values of each matched node in the list (List of Strings)
     */
    public List getXPathList(String xpathExpression) {
        List result = new ArrayList();
        List nodeList =
            XPathUtil.xpathNodeList(
                xpathExpression,
                settingsDoc.getRootElement());
        Iterator iter = nodeList.iterator();
        while (iter.hasNext()) {
            Object node = iter.next();
            result.add(XPathUtil.nodeToString(node));
        }
        return result;
    }

    /**
     * prints out the xml file.
     */
    public String toString() {
        return JDOMUtil.prettyPrint(settingsDoc);
    }
}
