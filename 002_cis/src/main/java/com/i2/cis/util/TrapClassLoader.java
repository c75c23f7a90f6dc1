/*
 * Loads classes whose names start with any configured prefix from its own list of jars and
 * directories, and hands every other name to the given parent. The list of sources is built lazily
 * on the first trapped lookup. A jar is looked for on the filesystem, optionally under a prefix
 * taken from cistraploader.properties; failing that, it is copied from the classpath to a temp
 * file. Each class defined is cached in classMap, and findTrappedClass is synchronized so the
 * sources and the cache are built and read under one lock. A trapped class found in no source
 * raises SystemConfigurationException.
 */
package com.i2.cis.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/*
 * This class loads trapped classes from JAR files and directories.
 */
public class TrapClassLoader extends ClassLoader 
{
	static LogCategory LOG = new LogCategory(TrapClassLoader.trapClassLoaderClass == null ? (trapClassLoaderClass = classForName("com.i2.cis.util.TrapClassLoader")) : TrapClassLoader.trapClassLoaderClass);

	private Collection sources = null;
	/**
	 * Maps a class name to the Class this loader defined for it, so that a name is passed to
	 * defineClass only once; a second definition in the same loader would throw LinkageError.
	 */
	private Map classMap = new HashMap();
	private String[] sourceStrings;
	private ClassLoader parent;
	/**
	 * Name prefixes; a null list traps nothing.
	 */
	private String[] trapList;

	public TrapClassLoader(String[] trapList, String[] sourceStrings, ClassLoader parent) 
	{
		this.parent = parent;
		this.sourceStrings = sourceStrings;
		this.trapList = trapList;
	}

	public Class loadClass(String name) throws ClassNotFoundException 
	{
		// Trapped names never reach the parent, and the rest skip this loader's own lookup
		// entirely.
		if( this.shouldTrap(name))
		{
			return findTrappedClass(name);
		}
		return parent.loadClass(name);
	}
		
	private boolean shouldTrap( String name)
	{
		for( int i =0; (trapList != null) && (i < trapList.length); i++)
		{
			// Plain prefix match: "com.a" also traps "com.abc.X".
			if( name.startsWith(trapList[i])) return true;
		}
		return false;
	}
	private synchronized Class findTrappedClass( String name)
	{
		// The first trapped lookup builds the source list; the lock makes that happen once.
		if( sources == null) this.initSources();
		
 		Class returnClass = (Class)classMap.get( name);
		if( returnClass != null) return returnClass;
		// For example, "com.x.Foo" becomes "com/x/Foo.class", the form used inside jars and under
		// directories.
		String path = name.replace( '.', '/') + ".class" ;
		
		LOG.debug("Searching for trapped path '", path,"'");
		returnClass = null;
		Object source;
		for( Iterator it = sources.iterator(); it.hasNext();)
		{
			//Check each source in the list for the class.
			source = it.next();
			// Sources are tried in configuration order, and the first one that yields the class
			// wins.
			if ( source instanceof java.util.zip.ZipFile)
			{
				returnClass = findClassInZip( (ZipFile)source, path, name);
				if( returnClass == null) continue;
				break;
			}	
			if( source instanceof java.io.File)
			{
				returnClass = findClassInDirectory( (File)source, path, name);
				if( returnClass == null) continue;
				break;
			}	
		}
		// Nothing is cached on failure, so a later call searches again.
		if( returnClass == null) throw new SystemConfigurationException("Class '" + name + "' not found in source list.");
		classMap.put( name, returnClass);
		return returnClass;		
	}
	
	private Class findClassInZip( ZipFile zip, String path, String name)
	{
		LOG.debug("Searching zipFile '",zip.getName(),"'");
		ZipEntry entry = zip.getEntry( path);
		byte [] classBytes;
		if( entry != null)
		{
			LOG.debug("Loading class");
			try 
			{
				InputStream in = zip.getInputStream( entry);
				try
				{
					// The buffer is sized from the entry's recorded uncompressed size.
					classBytes = readBytes( in,(int) entry.getSize());
				}
				finally
				{
					in.close();
				}
				return defineClass( name, classBytes ,0, classBytes.length);
			} 
			catch (IOException e)
			{
				// An I/O error is logged and treated as "not here", so the search moves on to the
				// next source.
				LOG.error( e);
				return null;
			}
		}
		return null;
	}
	/* 
	 * Copy the provided input stream to a temp file.
	 * The file is marked deleteOnExit to clean up.
	 */
	private static File writeToTempFile(InputStream input)	throws IOException
	{
		// With a null suffix, createTempFile uses ".tmp".
		File outputFile = File.createTempFile("CISJar", null);
		LOG.debug("Created temp file '",outputFile.getPath(), "'");
		BufferedInputStream buff = new BufferedInputStream(input);
		OutputStream output = null;
		try
		{
			output = new FileOutputStream(  outputFile);
			int BUFF_SIZE = 10000;
			byte[] buffer = new byte[BUFF_SIZE];
			int read;
			// Copies in 10000-byte chunks until read reports end of stream.
			read = buff.read( buffer, 0, BUFF_SIZE);
			while ( read != -1)
			{
				output.write(buffer, 0, read);			
				read = buff.read( buffer, 0, BUFF_SIZE);
			}
		}
		finally
		{
			// The nested finally closes the input even when closing the output throws.
			try
			{
				if( output != null) output.close();
			}
			finally
			{
				buff.close();
			}
		}
		// The file is removed at normal JVM exit; until then the ZipFile opened on it stays in
		// use.
		outputFile.deleteOnExit();
		return outputFile;
	}

	private static byte[] readBytes(InputStream input, int length) throws IOException
	{
		//TODO ensure this while loop does not spin forever...
		byte [] returnVal = new byte[length];
		int offset = 0;
		// One read may return fewer bytes than asked, so the loop keeps reading until length bytes
		// are filled.
		while( offset < length)
		{
				offset += input.read( returnVal, offset, length - offset);
		}
		return returnVal;
	}
	private Class findClassInDirectory( File directory, String path, String name)
	{
		LOG.debug("Searching directory '",directory.getPath(),"'");
		Class returnClass = null;
		File source = new File( directory, path);
		if( source.exists())
		{
			try 
			{
				LOG.debug("Loading class");
				// The file length, cast to int, sets the number of bytes read.
				int size = (int)source.length();
				InputStream in = new FileInputStream( source);
				byte[] classBytes;
				try
				{
					classBytes = readBytes( in, size);
				}
				finally
				{
					in.close();
				}
				returnClass  = defineClass( name, classBytes, 0, classBytes.length);
			} 
			catch (IOException e) 
			{
				LOG.error( e);
				return null;
			}
		}
		return returnClass;		
	}
	private String interpolate(String in, PropertiesUtil props)
	{
		int left = 0;
		int right = 0;
		String key = "";
		// Replaces {key} placeholders left to right with property values until no "{" remains; for
		// example "{root}/lib" with root=/opt/app becomes "/opt/app/lib".
		while( in.indexOf( "{") != -1)
		{
			left = in.indexOf( "{");
			right= in.indexOf( "}" );
			key = in.substring(left+1, right);
			String property = props.getString( key);
			in = in.substring(0,left) + property + in.substring( right+1);
		}
		return in;
	}
	private void initSources()
	{
		//TODO this should take place earlier in the initialisation...
		PropertiesUtil props = new PropertiesUtil("cistraploader.properties");
		//end TODO

		sources = new LinkedList();
		
		boolean loaded = false;

		for( int i=0; (sourceStrings != null) && (i < sourceStrings.length); i++)
		{
			String source = sourceStrings[i];
			loaded = false;
			// Names ending in ".jar" are treated as jars, and anything else as a directory.
			if ( source.endsWith(".jar")) 
			{
				//Check the filesystem
				try
				{
					//The prefix may contain {key} placeholders that are
					// resolved from the cistraploader.properties file.
					String prefix = props.getString("TrapClassLoader.sourcePrefix","");
					// A non-blank prefix is joined with "/", so "a.jar" under prefix "/opt"
					// becomes "/opt/a.jar".
					if( !StringUtil.isBlank( prefix))
					{
						source = interpolate(prefix, props) + "/" + source;
					}
					sources.add(new ZipFile( new File( source)));
					LOG.debug("Added zipFile '",source,"' from filesystem");
					loaded = true;
				}
				catch (IOException e)
				{
					// A filesystem failure is only logged, leaving loaded false so the classpath
					// is tried.
					LOG.error(  e);
				}
				//Check the class path
				if( !loaded)
				{
					ClassLoader loader = ClassLoaderUtil.getContextClassLoader( trapClassLoaderClass == null ? (trapClassLoaderClass = classForName("com.i2.cis.util.TrapClassLoader")) : trapClassLoaderClass);
					// The classpath lookup uses the name as configured, not the prefixed path.
					InputStream input = loader.getResourceAsStream( sourceStrings[i]);
					// A jar found in neither place adds no source.
					if( input != null) 
					{
						try
						{
							LOG.debug("Adding zipFile '",source,"' from classpath");
							File sourceFile = writeToTempFile( input);
							sources.add(new ZipFile( sourceFile));
						}
						catch (IOException e)
						{
							LOG.error(  e);
							// A failure while copying from the classpath is fatal, unlike a
							// filesystem failure.
							throw new GeneralFailureException( e);
						}
					}
				}
				continue;
			}
			//is not a JAR, so must be a directory.
			LOG.debug("Added directory  '",source,"'");
			// A directory is not checked here; findClassInDirectory checks each class file on
			// lookup.
			sources.add( new File( source));
		}
	}	
    // Resolves a class by name for the cached class reference
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    /**
     * Cached Class for TrapClassLoader, filled on first use.
     */
    static Class trapClassLoaderClass;
}
