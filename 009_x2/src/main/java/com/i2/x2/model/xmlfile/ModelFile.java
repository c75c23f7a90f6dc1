package com.i2.x2.model.xmlfile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.Serializable;

/**
 * Container for the model file implementation.  It provides accessors
 * for the File instance, URI and model name which is used by the other
 * classes within this package.  It also is the class that is "registered" within
 * the ModelResolver to provide the connection between this implementation
 * and the X2Engine.
 */
public class ModelFile implements Serializable {
    /**
     * Serializable so that a model file can be registered with the engine's resolver and carried
     * with it.
     */
    private String uri_;            // the file uri
    private String modelname_;      // the model name
    private File file_;             // the model file
    
    /**
     * Default constructor - initialises all attributes.
     *
     * @param file      the underlying model file.
     * @param basePath  the base directory path for the model root.
     */
    public ModelFile(File file, String basePath) {
        file_ = file;
        // Separators become '/' so the URI has the same form on every platform.
        uri_ = "file://localhost/"+file_.getAbsolutePath().replace(File.separatorChar,'/');
        modelname_ = getModelName(file_, basePath);
    }
    
    /**
     * Returns the model file object.
     *
     * @return the model File instance
     */
    public File getFile() { return file_; }
    
    /**
     * Creates an InputStream from the model file.
     *
     * @return an input stream on the file contents.
     */
    public InputStream getInputStream() {
        // Returns null rather than throwing when the file cannot be opened, so callers must check
        // for null.
        FileInputStream ret = null;
        try { ret = new FileInputStream(file_); }
        catch (FileNotFoundException ex) {}
        return ret;
    }
    
    /**
     * Returns the URI for the model file.  This is used to register and
     * later access the model file within the X2Engine ModelResolver.
     *
     * @return the model file URI
     */
    public String getURI() { return uri_; }
    
    /**
     * Returns the model name from the model file.
     *
     * @return the model name.
     */
    public String getModelName() { return modelname_; }
    
    // Builds a dotted name from the path below the base directory plus the file name without extension.
    private String getModelName(File file, String basePath) {
        String name = file.getName();
        String path = file.getAbsolutePath();
        StringBuffer buf = new StringBuffer();
        // Assumes the file lies under basePath with no trailing separator; for base "/m" and file
        // "/m/a/b/x.xml" this gives "a.b." plus "x", that is "a.b.x".
        buf.append(path.substring(basePath.length()+1, path.lastIndexOf(name))
            .replace(File.separatorChar, '.'));
        // A file name with no '.' gives lastIndexOf -1 and substring throws.
        buf.append(name.substring(0, name.lastIndexOf('.')));
        return buf.toString();
    }

}
