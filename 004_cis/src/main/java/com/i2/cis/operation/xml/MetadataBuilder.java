/*
 * Turns a metadata XML file into a JDOM Document, merging in every file it imports, and builds
 * class loaders from classPath elements. The build overloads open a reader, and a file that cannot
 * be found becomes a SystemConfigurationException. getRoot then parses the file, pushes a default
 * namespace onto the types children and resolves each import relative to the current file. The
 * previousImports set is shared through the recursion, so each file is merged at most once, and
 * import cycles stop. buildClassLoader gathers the classpath entries plus fixed jars under the CIS
 * home into a CISClassLoader over a given parent.
 */
package com.i2.cis.operation.xml;

import com.i2.cis.util.BugException;
import com.i2.cis.util.CISSettings;
import com.i2.cis.util.ClassLoaderUtil;
import com.i2.cis.util.FileUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.cis.util.XMLUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;

/**
 * Utility class for reading metadata and constructing a JDOM document from it.
 * Also handles building and configuring the classloader.
 *
 */

public class MetadataBuilder implements MetadataConstants {

  static final LogCategory LOG = new LogCategory(MetadataBuilder.class);

  /**
   * Every child lookup in this class and in BaseBinding uses this namespace, so elements in any
   * other namespace are not seen.
   */
  public static final Namespace CIS_NAMESPACE = Namespace.getNamespace("http://www.i2.com/cis");

  /**
   * Instances are created only inside build, to run getRoot.
   */
  private MetadataBuilder() {
  }

  public static Document build(FileUtil.ReaderInfo fileInfo) {
    // A fresh set means each top-level build starts with no imports seen.
    return build(fileInfo, new HashSet());
  }

  public static Document build(FileUtil.ReaderInfo fileInfo, Set previousImports) {
    // Resolving cis: imports is the default; only the three-argument overload can turn it off.
    return build(fileInfo, previousImports, true);
  }

  public static Document build(FileUtil.ReaderInfo fileInfo, Set previousImports, boolean resolveCISURLs) {
    LOG.info("Constructing jdom document rep of metadata from file ", fileInfo);
    MetadataBuilder builder = new MetadataBuilder();

    // getRoot returns a detached root, which JDOM requires before an element can become the root
    // of a new Document.
    return new Document(builder.getRoot(fileInfo, previousImports, resolveCISURLs));
  }

  public static Document build(String base, String filename) {
    LOG.info("Constructing jdom document rep of metadata from file Base:", base, " fileName : ", filename);
    return build(openReaderInfo(filename, base), new HashSet());
  }

  public static Document build(String filename) {
    LOG.info("Constructing jdom document rep of metadata from file : " + filename);
    return build(openReaderInfo(filename), new HashSet());
  }

  public static Document build(File file) {
    LOG.info("Constructing jdom document rep of metadata from file : " + file);
    return build(openReaderInfo(file.getPath()), new HashSet());
  }

  /**
   * Only a missing file is turned into the unchecked configuration error; other failures pass
   * through unchanged.
   */
  private static FileUtil.ReaderInfo openReaderInfo(String fileName, String base) {
    try {
      return FileUtil.openReaderInfo(fileName, base);
    } catch (FileNotFoundException ex) {
      String err = "Could not find metadata fileName: '" + fileName + "' base: '" + base + "'";
      LOG.error(err, " Exception Msg:", ex.getMessage());
      throw new SystemConfigurationException(err);
    }
  }

  private static FileUtil.ReaderInfo openReaderInfo(String fileName) {
    try {
      return FileUtil.openReaderInfo(fileName);
    } catch (FileNotFoundException ex) {
      String err = "Could not find metadata fileName: '" + fileName + "'";
      LOG.error(err, " Exception Msg:", ex.getMessage());
      throw new SystemConfigurationException(err);
    }
  }

  private Element getRoot(FileUtil.ReaderInfo fileInfo, Set previousImports, boolean resolveCISURLs) {
    Element rootElement = null;
    try {
      // Parse and read failures are both rethrown as SystemConfigurationException naming the file.
      rootElement = XMLUtils.createSAXBuilder().build(fileInfo.getReader()).getRootElement();
    } catch (JDOMException ex) {
      LOG.error("Couldn't parse metadata file : ", fileInfo.getPathInfo(), ex);
      throw new SystemConfigurationException("Could not parse metadata file '" + fileInfo.getPathInfo() + "' : " + ex.getMessage(), ex);
    } catch (IOException ex) {
      throw new SystemConfigurationException("Could not read metadata file '" + fileInfo.getPathInfo() + "' : " + ex.getMessage(), ex);
    }

      // Add namespace to types if it's marked as the default namespace
      Element typesElement = rootElement.getChild("types", CIS_NAMESPACE);
      if (typesElement != null) {
          // For example, types namespace="urn:a" with children A (no namespace) and B
          // namespace="urn:b" ends with A namespace="urn:a", B unchanged, and types without the
          // attribute. An empty value only removes the attribute.
          Attribute defaultNamespace = typesElement.getAttribute("namespace");
          if (defaultNamespace != null) {
              // Keep a copy, but remove it from the element.
              defaultNamespace.detach();
              // If the namespace is empty then assume user wants all children to stay in no namespace
              // so don't do anything.
              if (!StringUtil.isEmpty(defaultNamespace.getValue())) {
                  // Find the children that don't have explicit namespace declarations and then add the
                  // default value if there is one
                  List typesChildren = typesElement.getChildren();

                  Iterator iterChildren = typesChildren.iterator();
                  while (iterChildren.hasNext()) {
                      Element elem = (Element)iterChildren.next();

                      // Add default namespace if there isn't an existing one
                      Attribute typeNamespace = elem.getAttribute("namespace");
                      if (typeNamespace == null) {
                          // Each child gets its own clone, because the detached attribute can be
                          // attached to only one element.
                          elem.setAttribute((Attribute)defaultNamespace.clone());
                      }
                  }
              }
          }
      }

    // The current file is recorded before its imports are handled, so a file that imports itself,
    // directly or through a cycle, is skipped.
    previousImports.add( fileInfo.getPathInfo() );

    // Imports are detached below, so the loop runs over a copy of the live list.
    List imports = new ArrayList(rootElement.getChildren("import", CIS_NAMESPACE));
    Iterator iter = imports.iterator();

    while (iter.hasNext()) {
      Element importElement = (Element) iter.next();
      Attribute hrefAttribute = importElement.getAttribute("href");
      String href = hrefAttribute.getValue();

      FileUtil.ReaderInfo importInfo = null;
      
      try {
          // The href is resolved against the importing file's path, and the reader is opened even
          // when the import is skipped below; the finally block closes it in both cases.
          importInfo = FileUtil.openReaderInfo(href, fileInfo.getPathInfo().getPath()); 
          
          // Skip import if we're not resolving cis urls and this is a cis url
          if (!resolveCISURLs && href.startsWith("cis:")) {
              LOG.debug("Preserving import of cis URL " + href);
              continue;
          }
          
          // Every other import element is removed, even when its file was already seen, so the
          // result holds no resolved imports.
          importElement.detach();
          
          // For example, if A imports B and C and both import D, D is merged once, through B, and
          // C's import of D is simply dropped.
          if( !previousImports.contains( importInfo.getPathInfo() ) ) {
            // The recursion returns the import's root with its own imports and types namespace
            // already applied.
            Element importRoot = getRoot( importInfo, previousImports, resolveCISURLs );

            addElementChildren("types", rootElement, importRoot);
            addElementChildren("webMethodsEvents", rootElement, importRoot);
            addElementChildren("bindings", rootElement, importRoot);

            // portType elements are appended after the root's existing children, so a portType in
            // the importing file stays ahead of the imported ones.
            List portTypes = new ArrayList(importRoot.getChildren("portType", CIS_NAMESPACE));
            Iterator iterChildren = portTypes.iterator();
            while (iterChildren.hasNext()) {
              Element elem = (Element)iterChildren.next();
              elem.detach();
              rootElement.addContent(elem);
            }
          }
      }
      catch (FileNotFoundException ex) {
        // A missing import aborts the whole build with the href and the path it was resolved
        // against.
        String err = "Could not find metadata import file '" + hrefAttribute.getValue() + " relative to :" + fileInfo.getPathInfo().getPath() + "'";
        LOG.error(err, " ", ex);
        throw new SystemConfigurationException(err);
      }
      finally {
      	if( importInfo != null ) FileUtil.close( importInfo.getReader() );
      }
    } // while
    // Detached so the caller can put it into a new Document or merge its sections into a parent
    // file.
    return (Element) rootElement.detach();
  }

  /**
   * If root has no such section, the imported section is moved in whole. Otherwise only its
   * children are appended to the existing section, and the imported section's own attributes are
   * dropped; for example, 2 existing types plus 3 imported ones gives 5, with the imported ones
   * last.
   */
  private static void addElementChildren(String elementName, Element root, Element importRoot) {
    Element importElement = importRoot.getChild(elementName, CIS_NAMESPACE);
    if (importElement != null) {
      importElement.detach();
      Element rootElement = root.getChild(elementName, CIS_NAMESPACE);
      if (rootElement != null) {
        // Each child is detached while iterating, so the loop runs over a copy of the live list.
        List importElementChildren = new ArrayList(importElement.getChildren());
        Iterator iterChildren = importElementChildren.iterator();
        while (iterChildren.hasNext()) {
          Element elem = (Element) iterChildren.next();
          rootElement.addContent( elem.detach() );
        }
      } else {
        root.addContent(importElement);
      }
    }
  }

  /**
   * A null list means the resolved paths are not recorded anywhere.
   */
  public static ClassLoader buildClassLoader(File rootFile, Element classPath) {
    return buildClassLoader(rootFile, classPath, null);
  }

  public static ClassLoader buildClassLoader(File rootFile, Element classPath, List classPathList) {

      // The parent is the context class loader found for MetadataBuilder.
      ClassLoader currentClassLoader = ClassLoaderUtil.getContextClassLoader(MetadataBuilder.class);

      return buildClassLoader(rootFile, classPath, classPathList, currentClassLoader);
  }

  /**
   * Constructs a classloader based on the classpath element from the metadata. This allows
   * the user to specify which classes will be loaded in, somewhat analogous to specifying
   * the classpath for Java command line.
   * <p/>
   *
   * Adds lines to classPathList, if it's defined, with the fully-qualified path of the
   * classpath entry.
   */
  public static ClassLoader buildClassLoader(File rootFile, Element classPath, List classPathList, ClassLoader parent) {

    // first check to see if a classPath element was specified. If not, return the parent
    if (classPath == null) {
      // With no classPath element the parent is returned as is, and the CIS home jars are not
      // added either.
      return parent;
    }

      // relativePath and absolutePath entries are resolved exactly like path entries; they differ
      // only in producing the warning below.
      List relativePathList = classPath.getChildren("relativePath", CIS_NAMESPACE);
      List absolutePathList = classPath.getChildren("absolutePath", CIS_NAMESPACE);
      List pathList = classPath.getChildren("path", CIS_NAMESPACE);

      if (relativePathList.size() > 0 || absolutePathList.size() > 0) {
          LOG.warn("Use of 'relativePath' and 'absolutePath' is deprecated. Use 'path' instead.");
      }

      // The URL array order is path entries, then relativePath, then absolutePath, then the CIS
      // home jars.
      List urlList = getURLList(rootFile, pathList, classPathList);
      urlList.addAll(getURLList(rootFile, relativePathList, classPathList));
      urlList.addAll(getURLList(rootFile, absolutePathList, classPathList));

      String cisHome = CISSettings.getCISHome();
      // The jar paths are plain concatenations, so a home of "/opt/cis" gives
      // "/opt/cis/lib/saxpath.jar"; if the home is empty, no jars are added.
      if (!StringUtil.isEmpty(cisHome)) {
          String backbusJars[] = { "/lib/backbus-core.jar",
                                   "/lib/backbus-ftp-server.jar",
                                   "/lib/logistics-util.jar",
                                   "/lib/jaxen-full.jar",
                                   "/lib/saxpath.jar" };
          for (int i = 0; i < backbusJars.length; i++) {
              try {
                  urlList.add( new File(cisHome+backbusJars[i]).toURL() );
              }
              catch (MalformedURLException e) {
                  throw new BugException("Couldn't load backbus jar: ", e);
              }
          }
      }

    // The returned loader is always a new CISClassLoader, even when the URL array is empty.
    return new CISClassLoader((URL[]) urlList.toArray( new URL[urlList.size()]), parent);
  }

  private static List getURLList(File rootFile, List list, List classPathList) {

      List urlList = new ArrayList();

      Iterator iter = list.iterator();
      while (iter.hasNext()) {
        Element element = (Element) iter.next();
        try {
          // A relative entry is joined to the directory of rootFile's absolute path and then
          // canonicalized. For example, rootFile "/app/conf/meta.xml" with "../lib/x.jar" gives
          // "/app/lib/x.jar", and that File is what goes into classPathList.
          String fileOrDir = element.getTextTrim();
          File path = new File(fileOrDir);
          if (!path.isAbsolute()) {
            path = new File(rootFile.getAbsoluteFile().getParent() + File.separator + fileOrDir);
          }
          path = path.getCanonicalFile();
          if (classPathList != null) {
              classPathList.add(path);
          }
          LOG.debug("Adding to classpath: " + path);
          urlList.add(path.toURL());

        }
        catch (MalformedURLException ex) {
          throw new SystemConfigurationException("Malformed classpath : " + element);
        }
          catch (IOException e) {
              // getCanonicalFile can fail with an IOException, which becomes a configuration error
              // carrying only the exception's message.
              throw new SystemConfigurationException(e.getLocalizedMessage());
          }
      }
      return urlList;
  }
  
}
