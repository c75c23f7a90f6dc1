package com.i2.cis.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

//
// Generic file, input stream, and output stream utilities.
//
public class FileUtil {

  /**
   * The class object is looked up once and cached in fileUtilClass so that the logger and the
   * static block share it.
   */
  static LogCategory LOG = new LogCategory.DeferredConstructor(FileUtil.fileUtilClass != null ? FileUtil.fileUtilClass
      : (FileUtil.fileUtilClass = classForName("com.i2.cis.util.FileUtil")));
  public static boolean checkFileNameCaseFlag = false;
  // 
  // urlHandlerMap : This can be used to extend the list of File URL handlers. Some example could include Repository file handler
  // and a similar base URL mapping.
  // key :String (the protocol to indicate these URLs should be handled. ex "lac")
  // value :URLHandler (implemented to handle these URLs)
  //
  // (set before the static block below, which loads the repository client that registers itself here)
  public static Map urlHandlerMap = new HashMap();
  
  static {
    
    // The file name case check is enabled through the cis.checkfilenamecase system property.
    String f = System.getProperty("cis.checkfilenamecase", "false");
    // Accepted true values are "true" and "T" in any case, and "1".
    checkFileNameCaseFlag = (f != null && (f.equalsIgnoreCase("true") ||
      f.equalsIgnoreCase("T") || f.equals("1")));
    
    // Any failure loading the optional repository client, including linkage errors, is only logged
    // so that class initialisation still succeeds.
    try {
      // Load the repository client if it is available; it is optional.
      ClassLoaderUtil.forName("com.i2.cis.repository.client.RepositoryClientImpl", 
          FileUtil.fileUtilClass != null ? FileUtil.fileUtilClass
              : (FileUtil.fileUtilClass = classForName("com.i2.cis.util.FileUtil")));
    } catch (Throwable e) {
      LOG.info(e); // just info - not an error
    }
    
  }
  
  protected FileUtil() {
  }

  //
  // Normalize the path names (so that they work on both Win and Unix).
  //
  public static String normalizePath(String path) {
    return normalizePath(path,false);
  }

  public static String normalizePath(String path, boolean ensureTrailingSlash) {
    String result = path.replace(File.separatorChar == '/' ? '\\' : '/', File.separatorChar);
    if(ensureTrailingSlash) {
      if(!result.endsWith(File.separator)) {
        result = result + File.separatorChar;
      }
    }
    return result;
  }
  
  //
  // Read a file and return the results as a String.
  //
  public static String readFile(String filename) throws IOException {
    return readFile(filename, "utf-8", false);
  }

  public static boolean isCaseMismatch(String a, String b) {
    a = a.replace('\\','/');
    b = b.replace('\\','/');
    // An exact match is not a mismatch; neither is a pair that differs in more than case, since
    // then the paths are simply different files.
    if (a.equals(b)) return false;
    if (!a.equalsIgnoreCase(b)) return false;
    // A path such as "D:/x" and "d:/x" differs only in the drive letter, which Windows treats as
    // case-insensitive, so the first character is dropped before comparing.
    if (a.length()>2 && a.charAt(1)==':') {
      // Take care of upper/lower case differences such as
      // String s1 = "D:\\dev\\cis+uidata\\cis.log"; 
      // String s2= "d:\\dev\\cis+uidata\\cis.log";
      // The above comparison would return true, where as this .substring test
      // would return false.
      return !(a.substring(1).equals(b.substring(1)));
    }
    return true;
  }
    
  public static boolean checkFileNameCase(File file) {
    return checkFileNameCase(file, false);
  }
  
  static boolean checkFileNameCase(File file, boolean suppressLogging) {
    // A case mismatch in the file name is detected by comparing the absolute
    // path with the canonical path. The check only runs if the flag is set or
    // logging is not suppressed and info logging is enabled.
    if (!checkFileNameCaseFlag && (suppressLogging || !LOG.isInfoEnabled())) {
      return true;
    }
    try {
      String absPath = file.getAbsolutePath();
      String canPath = file.getCanonicalPath();
      if (!isCaseMismatch(absPath, canPath)) {
        // no case mismatch
        return true;
      }
      String err = "Filename case mismatch. This code will break under Unix."
          + " Expected :[" + absPath + "]" + " found [" + canPath + "]";
      // A mismatch throws only when the cis.checkfilenamecase flag is set; otherwise it is logged
      // as a warning and the method returns false.
      if (checkFileNameCaseFlag == true) {
        if (!suppressLogging) {
          LOG.debug(err, "\nStack Trace\n", StringUtil.getStackTraceString());
        }
        throw new BugException(err);
      }
      if (!suppressLogging) {
        LOG.debug("WARNING :", err, "\nStack Trace\n", StringUtil.getStackTraceString());
      }
    }
    catch (IOException ex) {
      // An I/O failure while resolving the canonical path counts as "no mismatch", so the check
      // never blocks a read on its own.
      if (!suppressLogging) {
        LOG.debug("Ignoring unexpected IOException while checking for fileName case mismatch :", ex.getMessage());
      }
      return true;
    }
    return false;
  }


  public static String readFile(String filename, String encoding) throws IOException {
    return readFile(filename,encoding,false);
  }

  public static String readFile(String filename, String encoding,
                                boolean preserveNewLines) throws IOException {
    StringBuffer stringBuffer = new StringBuffer(10000);
    File f = new File(normalizePath(filename));
    // The stream is opened before the case check, so a missing file throws FileNotFoundException
    // first; the reader is closed even if the check throws a BugException.
    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(f),encoding));
    try {
    checkFileNameCase(f);
    String eol = StringUtil.getLineSeparator();
    String line = bufferedReader.readLine();
    while (line != null) {
      stringBuffer.append(line);
      // Without preserveNewLines all lines are joined with no separator; with it, the platform
      // separator is appended after every line, including the last.
      if (preserveNewLines) {
        stringBuffer.append(eol);
      }
      line = bufferedReader.readLine();
    }
    } finally {
      bufferedReader.close();
    }
    return stringBuffer.toString();
  }

  //
  // Write a string to a file.
  //
  public static void writeFile(String filename, String content) throws IOException {
    writeFile(filename,content,"utf-8");
  }

  public static void writeFile(String filename, String content, String encoding) throws IOException {

    LOG.debug("Writing string to file: ", filename);
    // The target is not normalised and no parent directory is created, unlike openWriter.
    OutputStreamWriter fileWriter = new OutputStreamWriter(new FileOutputStream(filename),encoding);
    try {
      fileWriter.write(content, 0, content.length());
      fileWriter.flush();
    } finally {
      fileWriter.close();
    }
  }
  
  public static Writer openWriter(String fileName) {
    return openWriter(fileName, "utf-8");
  }
  
  public static Writer openWriter(String fileName, String encoding) {
    try {
      File file = new File(fileName);
      File dir = file.getParentFile();
      if (dir != null && !dir.exists()) {
        // The result of mkdirs is not checked; a failure surfaces as an IOException from
        // FileOutputStream, wrapped below.
        dir.mkdirs();
      }
      // An empty encoding falls back to the platform default charset.
      if (StringUtil.isEmpty(encoding)) {
        return new OutputStreamWriter(new FileOutputStream(file));
      }
      else {
        return new OutputStreamWriter(new FileOutputStream(file), encoding);
      }
    }
    catch (IOException ex) {
      LOG.error(ex.getClass().getName(), ": Opening file:", fileName, " encoding:", encoding, " Msg:", ex.getMessage());
      throw new GeneralFailureException(ex);
    }
  }
  
  //
  // Takes a filename and inserts the given suffix between the base name and the
  // extension.
  //
  public static String insertSuffixIntoFileName(String fileName, String suffix) {
    File file = new File(fileName);
    String name = file.getName();
    // Only the last period counts: "a/b.tar.gz" with "_1" becomes "a/b.tar_1.gz"; "a/README"
    // becomes "a/README_1".
    int lastPeriod = name.lastIndexOf('.');
    if (lastPeriod != -1) {
      name = name.substring(0,lastPeriod) + suffix + name.substring(lastPeriod);
    }
    else {
      name += suffix;
    }
    File parent = file.getParentFile();
    if (parent != null) {
      return new File(parent, name).getPath();
    }
    else {
      return name;
    }
  }

  //
  // Write an input stream to a file
  // Auto close the input stream.
  //
  public static void writeStreamToFile(String filename, InputStream is) throws IOException {
    writeStreamToFile(filename,is,true);
  }

  //
  // Write an input stream to a file
  // indicate whether to auto close the stream or not
  //
  public static void writeStreamToFile(String filename, InputStream is, boolean autoCloseStream) throws IOException {
    int c;
    LOG.debug("Writing stream to file: ", filename);
    BufferedInputStream inputStream = null;
    BufferedOutputStream outputStream = null;
    try {
      inputStream = new BufferedInputStream(is);
      outputStream = new BufferedOutputStream(new FileOutputStream(filename));
      while((c = inputStream.read()) != -1)
        outputStream.write(c);
    }
    finally {
      if(outputStream != null) outputStream.close();
      // With autoCloseStream false the caller's stream is left open and may already be partly
      // consumed by the buffer.
      if(inputStream != null && autoCloseStream) inputStream.close();
    }
  }

  //
  // Write an output stream to file
  // Auto close the output stream.
  //
  public static void writeFileToStream(String filename, OutputStream os) throws IOException {
    writeFileToStream(filename,os,true);
  }
  
  
  //
  // Write an output stream to file
  // indicate whether to auto close the stream or not
  //
  public static void writeFileToStream(String filename, OutputStream os, boolean autoCloseStream) throws IOException {
    int c;
    LOG.debug("Writing file to stream: ", filename);
    BufferedInputStream inputStream = null;
    BufferedOutputStream outputStream = null;
    try {
      inputStream = new BufferedInputStream(new FileInputStream(new File(filename)));
      outputStream = new BufferedOutputStream(os);
      while((c = inputStream.read()) != -1)
          outputStream.write(c);
    }
    finally {
      if(outputStream != null) {
        // When the caller keeps the stream, it is flushed so the buffered bytes are not lost,
        // while the caller's stream stays open.
        if(autoCloseStream) outputStream.close();
        else outputStream.flush();
      }
      if(inputStream != null) inputStream.close();
    }
  }

  //
  // getFileFromPathOrJar - read a file that exists either on a path or in a jar file. If pathOrJar is a path then
  // return a stream to that file. Else pathOrJar is a jar file, and the method getInputStream is used on the
  // jar to fetch the file.
  //
  public static InputStream getFileFromPathOrJar(String pathOrJar, String filename) throws IOException {
    File path = new File(normalizePath(pathOrJar));
    if(path.isDirectory()) {
      File f = new File(normalizePath(pathOrJar + File.separator + filename));
      InputStream is = new FileInputStream(f);
      try {
        checkFileNameCase(f);
      } catch (RuntimeException e) {
        is.close();
        throw e;
      }
      return is;
    } else {
      // A non-directory is treated as a zip or jar; if the entry is absent FileNotFoundException
      // is thrown, and the ZipFile stays open until the returned stream is closed.
      final ZipFile zipFile = new ZipFile(path);
      ZipEntry entry = zipFile.getEntry(filename);
      if (entry == null) {
        zipFile.close();
        throw new FileNotFoundException(filename);
      }
      return new FilterInputStream(zipFile.getInputStream(entry)) {
        public void close() throws IOException {
          try {
            super.close();
          } finally {
            zipFile.close();
          }
        }
      };
    }
  }
  
  //
  // Ensure that the parent dir for this file exists, if not create it.  
  //
  public static void ensureParentDirExists(String filepath) throws IOException {
    File parentDir = new File(normalizePath(filepath)).getParentFile();
    
    if (parentDir == null) {
      throw new IOException(filepath + " does not name a parent directory.");
    }
    
    if (!parentDir.exists()) {
      // The directory does not exist so try and create it but we do not 
      // necessarily have the permissions to create a directory even 
      // so check to see if someone else created it
      boolean ret = parentDir.mkdirs();
      // mkdirs may fail because another process created the directory at the same time, so failure
      // counts only when the directory still does not exist.
      if (!ret && !parentDir.exists()) {
        throw new IOException("Unable to create the entire directory tree for " + filepath);
      }
    }  
  }

  public static Iterator getFiles(String dir, String fileTypePattern, boolean recurseSubdirs) {
    return getFiles(new File(dir),new FileTypeFilter(fileTypePattern),recurseSubdirs);
  }  
  
  public static Iterator getFiles(String fileTypePattern, boolean recurseSubdirs) {
    return getFiles(new File("."),new FileTypeFilter(fileTypePattern),recurseSubdirs);
  }  

  public static Iterator getFiles(FileFilter filter, boolean recurseSubdirs) {
    return getFiles(new File("."),filter,recurseSubdirs);
  }  

  public static Iterator getFiles(final File dir, final FileFilter filter, final boolean recurseSubdirs) {
    if (!dir.isDirectory()) throw new IllegalArgumentException(dir.getPath() + " is not a directory");
    return new Iterator() {
      // listFiles returns null when the directory cannot be read, so an unreadable directory
      // raises NullPointerException here or when descending into it below.
      Iterator it = Arrays.asList(dir.listFiles()).iterator();
      Stack stack = new Stack();
      // The first element is fetched eagerly at construction, so hasNext is a plain null test and
      // next always runs one element ahead of the caller.
      File nextFile = getNextFile();

      private File getNextFile() {
        while (true) {
          while (it.hasNext()) {
            File f = (File)it.next();
            if (f.isDirectory()) {
              if (recurseSubdirs) {
                // The parent iterator is saved before descending; the walk is depth-first and
                // resumes the parent's remaining entries once the child is exhausted.
                stack.push(it);
                it = Arrays.asList(f.listFiles()).iterator();
              }
            }
            else {
              // Directories themselves are never returned, and with a null filter every plain file
              // is returned.
              if (filter == null || filter.accept(f)) return f;
            }
          }
          // Each finished level pops one saved iterator, and null is returned only when the stack
          // is empty.
          if (stack.isEmpty()) {
            return null;
          }
          it = (Iterator)stack.pop();
        }
      }

      public boolean hasNext() {
        return nextFile != null;
      }

      // After the last element next returns null instead of throwing NoSuchElementException.
      public Object next() {
        Object result = nextFile;
        nextFile = getNextFile();
        return result;
      }

      public void remove() {
        throw new UnsupportedOperationException();
      }
    };
  }

  public static void writeSerializationFile(String fileName, Object obj) throws IOException  {
    LOG.debug("writing serialization file ", fileName, " class ", obj.getClass());
    FileOutputStream fs = new FileOutputStream(fileName);
    try {
      ObjectOutputStream os = new ObjectOutputStream(fs);
      try {
        os.writeObject(obj);
      }
      finally {
        os.flush();
        os.close();
      }
    }
    finally {
      fs.close();
    }
  }

  public static Object readSerializationFile(String fileName) throws IOException, ClassNotFoundException  {
    LOG.debug("reading serialization file ", fileName);
    File f = new File(fileName);
    FileInputStream fs = new FileInputStream(f);
    try {
      checkFileNameCase(f);
      ObjectInputStream is = new ObjectInputStream(fs);
      try {
        Object obj = is.readObject();
        if (obj != null) {
          LOG.debug("read from serialization file ", obj.getClass());
        }
        else {
          LOG.debug("read null from serialization file ");
        }
        return obj;
      }
      finally {
        is.close();
      }
    }
    finally {
      fs.close();
    }
  }
  
  public static String stripFileProtocol(String uri) {
    final String fileProtocol = "file:";
    
    if (uri != null && uri.startsWith(fileProtocol)) {
      try {
        URL url = new URL(uri);
        return url.getPath();
      } 
      catch (MalformedURLException ex) {
        LOG.debug("Starts with 'file:' but is not a valid URL :", uri);
      }
    }
    return uri;
  }
  
  public static FileInputStream openFileInputStream(String filePath) throws FileNotFoundException {
    File file = resolveFileName(filePath);
    if (file != null) {
      return new FileInputStream(file);
    }
    throw new FileNotFoundException(filePath);
  }
  
  public static InputStream openInputStream(String filePath) throws FileNotFoundException {
    InputStreamInfo info = openInputStreamInfo(filePath);
    return info.getInputStream();
  }
  
  public static InputStreamInfo openInputStreamInfo(String filePath) throws FileNotFoundException {
    InputStream is;
    URL url;
    // Lookup order is: local file via resolveFileName, then classpath resource, then a registered
    // URLHandler for the text before the first colon, then a standard URL; the first hit wins.
    File file = resolveFileName(filePath);
    if (file != null) {
      is = new FileInputStream(file);
      return new InputStreamInfo(is, new PathInfo(file.getPath(), PathInfo.FILE));
    }
    // Classpath resource names use forward slashes, so Windows separators are converted before the
    // lookup.
    String classPathCompatibleName = filePath.replace('\\','/');
    is = ClassLoaderUtil.getResourceAsStream(classPathCompatibleName, 
        (fileUtilClass != null ? fileUtilClass : (fileUtilClass = classForName("com.i2.cis.util.FileUtil"))));
  
    if (is != null) {
      return new InputStreamInfo(is, new PathInfo(classPathCompatibleName, PathInfo.CLASSPATH));
    }
    // For "lac:foo/bar" the key looked up is "lac"; a Windows path like "C:/x" reaches this point
    // only if no file exists there, and then looks up "C".
    int index = filePath.indexOf(":");
    if (index != -1) {
      URLHandler handler = (URLHandler)urlHandlerMap.get(filePath.substring(0,index));
      if (handler != null) {
        return handler.openInputStreamInfo(filePath);
      }
    }
    try {
      url = new URL(classPathCompatibleName);
      LOG.debug("created URL Protocol :", url.getProtocol());
      // A URL with an empty protocol falls through to the final FileNotFoundException.
      if (!StringUtil.isEmpty(url.getProtocol())) {
        is = url.openStream();
        return new InputStreamInfo(is, new PathInfo(classPathCompatibleName, PathInfo.URL));
      }
    } 
    catch (FileNotFoundException ex) {
      // A URL that parses but names a missing resource is reported to the caller as not found, not
      // wrapped.
      throw ex;  // let it flow!
    }
    catch (UnknownHostException ex) {
      LOG.debug("UnknownHostException ", filePath, " Msg ", ex.getMessage());
    }
    catch (MalformedURLException ex) {
      LOG.debug("Malformed URL Exception ", filePath, " Msg ", ex.getMessage());
    }
    catch (IOException ex) {
      LOG.debug("IOException ", filePath, " Msg ", ex.getMessage());
      // Other I/O failures while opening a valid URL are wrapped as unchecked errors, unlike the
      // not-found cases.
      throw new GeneralFailureException(ex);
    }
    throw new FileNotFoundException(filePath);
  }
  
  public static InputStreamInfo openInputStreamInfo(String filePath, String basePath) throws FileNotFoundException {
    LOG.debug("Opening input stream :", filePath, " basePath :", basePath);
    // Removing "file:" lets both paths be treated as plain file paths below.
    filePath = stripFileProtocol(filePath); // getting rid of the file protocol makes it a lot easier to use the 
    basePath = stripFileProtocol(basePath); // rest of this code regardles of if it is represented as file or file
    if (!StringUtil.isEmpty(basePath)) {
      try {
        // If the basePath is a URL, then we use the base path as the
        // first arg and the supposed file path as the 2nd arg to the url
        // constructor.
        URL url = new URL(basePath);
        if (!StringUtil.isEmpty(url.getProtocol())) {
          URL fullPath = new URL(url,filePath);
          return openInputStreamInfo(fullPath.toExternalForm());
        }
      } 
      catch (GeneralFailureException ex) {
        throw ex;
      }
      catch (Exception ex) {
        // do not care, most likely a MalformedURLException was thrown.
      }
      
      // basePath may name a file rather than a directory
      boolean resolvedParent = false;
      File parent = new File(basePath);
      // A base naming an existing file resolves relative to that file's directory; a file with no
      // parent resolves against the current directory.
      if (parent.exists() && !parent.isDirectory()) {
        resolvedParent = true; 
        LOG.debug("BasePath is a file - using parent dir of:", basePath);
        parent = parent.getParentFile();
        if (parent == null) {
          parent = new File(".");
        }
      }
      File tmp = new File(parent,filePath);
      try {
        LOG.debug("Calling openInputSteamInfo (basePath/filePath) :", tmp.getPath());
        return openInputStreamInfo(tmp.getPath());
      } 
      catch (FileNotFoundException ex) { 
        // means that it's not in basePath/filePath - lets go up a parent dir and try again 
        if (!resolvedParent) { // but only if we did not determine that basePath was a file not a dir
          parent = parent.getParentFile();
          if (parent != null) { 
            tmp = new File(parent,filePath);
            try {
              LOG.debug("Calling openInputSteamInfo (baseParent/filePath) :", tmp.getPath());
              return openInputStreamInfo(tmp.getPath());
            } catch (FileNotFoundException ex1) { /* guess not there either */ }
          }
        }
      }
    }
    LOG.debug("Calling FileUtil.openInputStreamReader (filePath) :", filePath);
    // This final attempt runs on filePath alone and its FileNotFoundException reaches the caller.
    return openInputStreamInfo(filePath); // a last try...
  }
  
  public static File resolveFileName(String filePath) {
    return resolveFileName(filePath,false);
  }
  
  static File resolveFileName(String filePath, boolean suppressLogging) {
    
    // The file is looked up as given, then relative to the application home,
    // then relative to the CIS home.
    filePath = filePath.replace('\\','/');
    filePath = stripFileProtocol(filePath);
    File file;
    file = new File(filePath);
    if (file.exists()) {
      checkFileNameCase(file, suppressLogging);
      return file;
    }
    // The application home from CISSettings takes precedence over the app.home system property;
    // the CIS home is tried last.
    String appHome = CISSettings.getCISAppHome();
    if (appHome == null) {
      appHome = System.getProperty("app.home");
    }
    if (appHome != null) {
      file = new File(appHome, filePath);
      if (file.exists()) {
        checkFileNameCase(file, suppressLogging);
        return file;
      }
    }
    String csHome = CISSettings.getCISHome(false);
    if (csHome != null) {
      file = new File(csHome, filePath);
      if (file.exists()) {
        checkFileNameCase(file, suppressLogging);
        return file;
      }
    }
    // Null means not found in any of the three locations; callers turn this into
    // FileNotFoundException or move on to other sources.
    return null;
  }

  public static Reader openReader(String filePath) throws FileNotFoundException {
    return openReaderInfo(filePath).getReader();
  }

  public static ReaderInfo openReaderInfo(String filePath) throws FileNotFoundException {
    return new ReaderInfo(openInputStreamInfo(filePath));
  }
  
  public static ReaderInfo openReaderInfo(String filePath, String basePath) throws FileNotFoundException {
    return new ReaderInfo(openInputStreamInfo(filePath,basePath));
  }
  
  // 
  // Convenience method
  // 
  public static void close(Reader reader) {
    try {
      reader.close();
    }
    catch (IOException ex) {
      LOG.error("IOException Reader.close :", ex.getMessage());
      if (LOG.isInfoEnabled()) {
        LOG.info("Stack Trace\n", StringUtil.getStackTraceString(ex));
      }
      throw new GeneralFailureException(ex);
    }
  }
  
  // 
  // Convenience method
  // 
  public static void close(Writer writer) {
    try {
      writer.close();
    }
    catch (IOException ex) {
      LOG.error("IOException Writer.close :", ex.getMessage());
      if (LOG.isInfoEnabled()) {
        LOG.info("Stack Trace\n", StringUtil.getStackTraceString(ex));
      }
      throw new GeneralFailureException(ex);
    }
  }
  
  // 
  // Convenience method
  // 
  public static void close(InputStream is) {
    try {
      is.close();
    }
    catch (IOException ex) {
      LOG.error("IOException InputStream.close :", ex.getMessage());
      if (LOG.isInfoEnabled()) {
        LOG.info("Stack Trace\n", StringUtil.getStackTraceString(ex));
      }
      throw new GeneralFailureException(ex);
    }
  }
  
  // 
  // Convenience method
  // 
  public static void close(OutputStream os) {
    try {
      os.close();
    }
    catch (IOException ex) {
      LOG.error("IOException OutputStream.close :", ex.getMessage());
      if (LOG.isInfoEnabled()) {
        LOG.info("Stack Trace\n", StringUtil.getStackTraceString(ex));
      }
      throw new GeneralFailureException(ex);
    }
  }
  
  // 
  // Convenience method
  // 
  public static void flush(Writer writer) {
    try {
      writer.flush();
    }
    catch (IOException ex) {
      LOG.error("IOException Writer.flush :", ex.getMessage());
      if (LOG.isDebugEnabled()) {
        LOG.debug("Stack Trace\n", StringUtil.getStackTraceString(ex));
      }
      throw new GeneralFailureException(ex);
    }
  }
  
  public static void delTree(File dir) throws IOException {
    delTree(dir,false);
  }

  /**
   * Recursively deletes a directory.
   * @param dir the directory to delete
   * @param deleteContentsOnly if set to true only the contents of the directory are deleted, the directory remains   
   * @throws IOException if the file/directory cannot be deleted
   */
  public static void delTree(File dir, boolean deleteContentsOnly) throws IOException {
    // list returns null for a non-directory or an unreadable directory, which makes the loop throw
    // NullPointerException.
    String[] list = dir.list();
    for (int i = 0; i < list.length; i++) {
      String child = list[i];
      File file = new File(dir,child);
      if (file.isDirectory()) {
        // Nested directories are always fully removed, whatever deleteContentsOnly is; only the
        // top directory honours the flag.
        delTree(file);
      }
      else if (!file.delete()) {
        throw new IOException("Unable to delete file " + file.getAbsolutePath());
      }
    }
    if (!deleteContentsOnly && !dir.delete()) {
      throw new IOException("Unable to delete directory " + dir.getAbsolutePath());
    }
  }
  
  //
  // Objects of this class are used to associate a InputStream with an actual path
  //
  public static class InputStreamInfo {
    private InputStream is;
    private PathInfo pathInfo;
    public InputStreamInfo(InputStream is, PathInfo pathInfo) {
      this.is = is;
      this.pathInfo = pathInfo;
    }
    public InputStream getInputStream() {
      return is; 
    }
    public PathInfo getPathInfo() {
      return pathInfo;
    }
    public String toString() {
      return pathInfo.toString();
    }
  }
  
  //
  // Objects of this class are used to associate a Reader with an actual path
  //
  public static class ReaderInfo {
    private Reader reader;
    private PathInfo pathInfo;
    public ReaderInfo(InputStreamInfo info) {
      try {
        pathInfo = info.getPathInfo();
        // Reader construction always decodes as UTF-8, whatever the source.
        reader = new InputStreamReader(info.getInputStream(),"UTF-8");
      } 
      catch (UnsupportedEncodingException ex) {
        throw new GeneralFailureException(ex);
      }
    }
    public ReaderInfo(Reader reader, PathInfo pathInfo) {
      this.reader = reader;
      this.pathInfo = pathInfo;
    }
    public Reader getReader() {
      return reader; 
    }
    public PathInfo getPathInfo() {
      return pathInfo;
    }
    public String toString() {
      return pathInfo.toString();
    }
  }
  
  //
  // Objects of this class contain the actual path as well as the path type
  //
  public static class PathInfo {
    private String path;
    private PathType theType;
    public static final PathType FILE = new PathType("file");
    public static final PathType URL = new PathType("url");
    public static final PathType CLASSPATH = new PathType("classpath");
    public PathInfo(String path, PathType theType) {
      this.path = path;
      this.theType = theType;
    }
    public String getPath() {
      return path;
    }
    public PathType getType() {
      return theType;
    }
    public boolean equals(Object obj) {
      if (this == obj) return true;
      // The class object is looked up once and cached in pathInfoClass; the test accepts PathInfo
      // and its subclasses.
      if (!(pathInfoClass != null ? pathInfoClass
          : (pathInfoClass = classForName("com.i2.cis.util.FileUtil$PathInfo"))).isInstance(obj)) return false;
      PathInfo other = (PathInfo)obj;
      // PathType has no equals of its own, so types compare by identity; only the shared FILE, URL
      // and CLASSPATH constants match each other.
      return path.equals(other.path) && theType==other.theType;
    }
    public int hashCode() {
      // The type's hash is shifted 16 bits so that equal paths of different types tend to hash
      // apart.
      return path.hashCode() + (theType.hashCode()<<16);
    }
    public String toString() {
      return theType.toString() + " :" + path;
    }
    public static class PathType {
      private String name;
      public PathType(String name) {
        this.name = name;
      }
      public String getName() {
        return name;
      }
      public String toString() {
        return name;
      }
    }
  }
  
  //
  // This interface can be used to extend the list of URL Protocol types the File Utilities can deal with
  //
  public static interface URLHandler {
    InputStreamInfo openInputStreamInfo(String filePath) throws FileNotFoundException;
  }
  
  public final static String CIS_URL_PREFIX = "cis:";
  static Class fileUtilClass, pathInfoClass;
  
  /**
   * A missing class is turned into an error, since these names refer to this file's own classes.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
}
