package com.i2.cis.xml;

import com.i2.cis.util.FileUtil;
import com.i2.cis.util.GeneralFailureException;
import com.i2.cis.util.LogCategory;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Implementation of the SAX EntityResolver interface aimed at resolving DTDs against
 * local files. For DTD system IDs this class will attempt, in order:
 * <ul>
 *  <li>resource - the systemID as-is
 *  <li>resource - the systemID relative to the directory of the xml file
 *  <li>resource - the systemID URL path, after peeling from it the user's current directory
 *  <li>resource - that peeled path relative to the directory of the xml file
 * </ul>
 * Finally the filename only as it appears in systemID is tried.
 */
public class ResourceDTDResolver implements EntityResolver {
private static final LogCategory LOG = new LogCategory(ResourceDTDResolver.resourceDTDResolverClass == null ? (ResourceDTDResolver.resourceDTDResolverClass = loadClass("com.i2.cis.xml.ResourceDTDResolver")) : ResourceDTDResolver.resourceDTDResolverClass);

  /**
   * The filename of the xml file currently being evaluated.
   */
  private final String xmlFileName;

  /**
   * Construct the XML entity resolver.
   */
  public ResourceDTDResolver(String xmlFileName) {
    this.xmlFileName = xmlFileName;
  }

  /**
   * Resolve the entity to a local resource, or return null if none is found.
   */
  @Override // org.xml.sax.EntityResolver
  public InputSource resolveEntity(String publicId, String systemID) {
    InputSource in;
    LOG.debug("Handling systemID ", systemID, " for file ", this.xmlFileName);

    // Handle .dtd files
    if (systemID.endsWith(".dtd")) {
      in = load(systemID);
      if (in != null) {
        return in;
      }
      String xmlFileDirectory = new File(this.xmlFileName).getParent();
      String dtdFileName = new File(xmlFileDirectory, systemID).getPath();
      in = load(dtdFileName);
      if (in != null) {
        return in;
      }
      if (systemID.startsWith("file:") || systemID.startsWith("http:")) {
        String userDirPath = new StringBuffer().append(System.getProperty("user.dir").replace('\\', '/')).append("/").toString();
        LOG.debug("userDirPath = ", userDirPath);
        try {
          URL dtdURL = new URL(systemID);
          String dtdFilePath = dtdURL.getPath();
          LOG.debug("dtdFilePath = ", dtdFilePath);
          int index = dtdFilePath.indexOf(userDirPath);
          if (index != -1) {
            String resourceName = dtdFilePath.substring(index + userDirPath.length(), dtdFilePath.length());
            in = load(resourceName);
            if (in != null) {
              return in;
            }
            String resourceName2 = dtdFilePath.substring(index + userDirPath.length(), dtdFilePath.length());
            in = load(new File(xmlFileDirectory, resourceName2).getPath());
            if (in != null) {
              return in;
            }
          }
        } catch (MalformedURLException x) {
          LOG.warn("SystemID ", systemID, " was not a valid URL");
        }
      }
      LOG.warn("Unable to resolve DTD '", systemID, "'");
    }
    LOG.debug("Using default behavior for systemID ", systemID);
    String resourceName3 = new File(systemID).getName();
    InputSource in2 = load(resourceName3);
    if (in2 != null) {
      return in2;
    }
    return null;
  }

  private InputSource load(String resourceName) {
    try {
      LOG.debug("Attempting to resolve DTD as '", resourceName, "'");
      return new InputSource(FileUtil.openInputStream(resourceName));
    } catch (FileNotFoundException x) {
      return null;
    } catch (GeneralFailureException x2) {
      return null;
    }
  }
static Class resourceDTDResolverClass;
static Class loadClass(String className) {
try {
return Class.forName(className);
} catch (ClassNotFoundException e) {
throw new NoClassDefFoundError(e.getMessage());
}
}
}
