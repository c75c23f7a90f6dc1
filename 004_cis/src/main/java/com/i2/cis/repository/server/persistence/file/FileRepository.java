package com.i2.cis.repository.server.persistence.file;

import com.i2.cis.repository.api.exceptions.RepositoryException;
import com.i2.cis.repository.api.exceptions.RepositoryIOException;
import com.i2.cis.util.FileUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.XMLUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * Stores directories of XML files, referenced by a single parent directory.
 */
public class FileRepository
{
  private static final LogCategory LOG =
      new LogCategory(FileRepository.class);

  private String rootPath;

  private SAXBuilder builder;

  private XMLOutputter outputter;

  /**
   * root is used unchanged as the prefix for every stored path.
   */
  public FileRepository( String root )
  {
    rootPath = root;
    builder = XMLUtils.createSAXBuilder();
    
    // Tab indentation with new lines; text normalization collapses whitespace, so stored text may
    // not round-trip exactly.
    outputter = new XMLOutputter("\t", true);
    outputter.setTextNormalize(true);
  }

 
  /**
   * Store contents in a file.
   * 
   * @param name
   *          the path to the file
   * @param value
   *          the contents of the file
   * @throws RepositoryIOException
   *           if an error occurs.
   */
  public synchronized void storeString( String name, String value )
      throws RepositoryIOException
  {
    name = getFileName( name );
    LOG.debug( "writing contents to " + name );

    File theFile = new File(name);
    
    File theDir = theFile.getParentFile();
    
    // A bare file name has no parent; then nothing needs creating.
    if (theDir != null)
    	theDir.mkdirs();

    
    
    try
    {
      FileUtil.writeFile( name, value );
    }
    catch( IOException e )
    {
      throw new RepositoryIOException( e.getMessage(), e );
    }
  }

  /**
   * Delete the file or empty directory at a specific path.
   * 
   * @param name
   *          the path to delete.
   */
  public synchronized void delete( String name )
  {
    // The outcome of delete is ignored, so a missing file or a non-empty directory fails silently.
    name = getFileName( name );
    // delete the relevant file.
    new File( name ).delete();
  }

  
  /**
   * Store an XML document
   */
  public synchronized void storeJDOM( String name, Document doc )
      throws RepositoryIOException
  {
    String value = outputter.outputString( doc );
    storeString(name, value);
  }

  
  /**
   * @param name
   *          the path to a document
   * @return the document at specified path, or null if the document does not
   *         exist.
   * @throws RepositoryException
   *           if an error occurs when parsing the document
   * @throws RepositoryIOException
   *           if an error occurs during I/O operations.
   */
  public synchronized Document fetchJDOM( String name )
      throws RepositoryException
  {
    name = getFileName( name );

    // stop if the file does not exist.
    if( !new File( name ).exists() )
    {
      return null;
    }

    LOG.debug( "reading " + name );
    try
    {
      return builder.build( FileUtil.openInputStream( name ) );
    }
    catch( JDOMException e )
    {
      throw new RepositoryException( e.getMessage(), e );
    }
    catch( IOException e )
    {
      throw new RepositoryIOException( e.getMessage(), e );
    }
  }

  
 
  /**
   * @param name
   *          the path to a string file
   * @return the string file at the specified path
   * @throws RepositoryIOException
   *           if an I/O error occurs.
   */
  public synchronized String fetchString( String name )
      throws RepositoryIOException
  {
    name = getFileName( name );

    LOG.debug( "reading " + name );
    try
    {//read the file for input stream and closes the same.
      InputStream is = FileUtil.openInputStream( name );
      
      // Uses the platform default charset, and every line, including the last, ends with the
      // platform line separator.
      BufferedReader reader = new BufferedReader(new InputStreamReader(is));
      
      String s = null;
      
      StringBuffer sb = new StringBuffer();
      
      // store the contents in a string.
      try
      {
        while ((s = reader.readLine()) != null )
        {
          sb.append( s ).append( StringUtil.getLineSeparator());
        }
      }
      finally
      {
        // The stream is closed even if readLine throws.
        is.close();
      }
      
      return sb.toString();
    }
    catch( IOException e )
    {
      throw new RepositoryIOException( e.getMessage(), e );
    }
  }

  /**
   * Resolves name under rootPath and rejects any path whose canonical form escapes the root, for
   * example "../x" or a symlink outward; the root itself is allowed. The returned name is the
   * uncanonicalized one.
   */
  private String getFileName( String name )
  {
    StringBuffer b = new StringBuffer();
    b.append( rootPath ).append( File.separator ).append( name );
    String fileName = b.toString();
    try
    {
      String base = new File( rootPath + File.separator ).getCanonicalPath();
      String path = new File( fileName ).getCanonicalPath();
      // Appending the separator stops a sibling such as "/data2" from matching a root of "/data".
      String prefix = base.endsWith( File.separator ) ? base : base + File.separator;
      if( !path.equals( base ) && !path.startsWith( prefix ) )
      {
        throw new IllegalArgumentException( "path outside repository: " + name );
      }
    }
    catch( IOException e )
    {
      throw new IllegalArgumentException( "invalid path: " + name );
    }
    return fileName;
  }
  
  public static String normalizePath(String dirName)
  {
	  // Every character other than a letter, digit or underscore becomes "_", so "a/b.c" gives
	  // "a_b_c"; different names can collide.
	  return dirName.replaceAll("[^\\w]", "_");
  }
  
  /**
   * @return true if there is a file at the specified path.
   */
  public synchronized boolean exists( String name )
  {
    return new File( getFileName( name ) ).exists();
  }
  
}
