package com.i2.cis.operation.xml;

import com.i2.cis.util.BinaryEncoder;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The class loader of the bean classes of a binding: the class path of the binding plus classes
 * whose bytes were handed in as encoded strings.
 */
public class CISClassLoader extends URLClassLoader {

    private final Map classBytes = new HashMap();

    public CISClassLoader(URL[] urls, ClassLoader parent) {
        super(urls, parent);
    }

    /**
     * @param paths URLs or Files of the class path, or null for none
     */
    public CISClassLoader(List paths, ClassLoader parent) {
        super(new URL[0], parent);
        if (paths != null) {
            Iterator i = paths.iterator();
            while (i.hasNext()) {
                Object path = i.next();
                try {
                    addURL(path instanceof URL ? (URL) path : new File(path.toString()).toURI().toURL());
                } catch (MalformedURLException e) {
                    throw new IllegalArgumentException("Malformed class path entry: " + path);
                }
            }
        }
    }

    /**
     * Adds a class from its bytes, encoded as by ClassLoaderUtil.getClassBytesAsString.
     */
    public synchronized void addClassBytes(String className, String byteString) {
        classBytes.put(className, BinaryEncoder.decode(byteString));
    }

    protected synchronized Class findClass(String name) throws ClassNotFoundException {
        byte[] bytes = (byte[]) classBytes.remove(name);
        if (bytes != null) {
            return defineClass(name, bytes, 0, bytes.length);
        }
        return super.findClass(name);
    }
}
