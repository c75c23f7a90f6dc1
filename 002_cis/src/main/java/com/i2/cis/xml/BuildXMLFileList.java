package com.i2.cis.xml;

import com.i2.cis.util.CommandLineParser;
import com.i2.cis.util.FileTypeFilter;
import com.i2.cis.util.FileUtil;
import com.i2.cis.util.GeneralFailureException;
import com.i2.cis.util.HTMLWriter;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

/**
 * Utility that generates an XML file describing the contents of a directory. The style of the XML file is as follows:
 * <code>
 * 	<?xml version="1.0" ?>
 * 	<Files>
 * 	    <File name="&lt;file_name&gt;"/>
 * 		...
 * 	</Files>
 * </code>
 *  
 */

public class BuildXMLFileList {
    
    final static LogCategory LOG = new LogCategory(BuildXMLFileList.class);
               
    /**
     * Write the filenames listed by files iterator as File elements of an "Files" element. format of generated file
     * is as follows. &lt;? xml version="1.0" ?&gt; &lt;Files&gt; &lt;File name="[file_name]" /&gt; ... &lt;/Files&gt;
     * 
     * @param out
     *            The output stream to write to
     * @param files
     *            The iterator over list of files to write.
     * @param convertBackslash
     *            If true converts all backslashes in file names to forward slashes.
     */
    public static void writeFileNames(OutputStream out, Iterator files, boolean convertBackslash)
    {
       // Writes the XML header, then the Files element.
       HTMLWriter writer = new HTMLWriter(out);
       writer.writeXMLHeader();
       writeFileNames(writer,files,convertBackslash);
    }
    
    /**
     * Write the filenames listed by files iterator as File elements of an "Files" element to an specified html writer.
     * format of generated file is as follows. &lt;? xml version="1.0" ?&gt; &lt;Files&gt; &lt;File name="[file_name]" /&gt; ...
     * &lt;/Files&gt;
     * 
     * @param writer
     *            The html writer to write to
     * @param files
     *            The iterator over list of files to write.
     * @param convertBackslash
     *            If true converts all backslashes in file names to forward slashes.
     */
    public static void writeFileNames(HTMLWriter writer, Iterator files, boolean convertBackslash)
    {
        // The finally block closes Files even when iteration throws, though the output is then
        // incomplete.
        writer.startTag("Files");
        try {
            for (; files.hasNext();) {
                File file = (File)files.next();
                try {
                    String path = file.getCanonicalPath();
                    if (convertBackslash) {
                        // Turns Windows paths like "C:\a\b" into "C:/a/b".
                        path = path.replace('\\','/');
                    }
                    writer.emptyTag("File",writer.attribute("name",path));
                }
                catch (IOException ex) {                
                    // A single path that cannot be resolved aborts the whole listing.
                    throw new GeneralFailureException(ex);
                }
           }
        }
        finally {
            writer.endTag();
        }
    }
    
    /**
     * Main program for converting a directory listing to XML
     */
    public static void main(String[] args) {
        
        CommandLineParser cmd = new CommandLineParser(args);
        if ( cmd.hasArg("/?") ||  cmd.hasArg("-?") || cmd.hasArg("-help") || cmd.hasArg("/help") ) {
           LOG.output("Usage: java BuildXMLFileList options");
           LOG.output("Options");
           LOG.output("-r  recursively process subdirectories. If ommitted only the files in the directory are processed");
           LOG.output("dir=<dirpath> specifies the directory to process. Defaults to current directory");
           LOG.output("fileTypes=<comma delimited files types> Mask of the files to process. eg fileTypes=.xml,.xsl defaults to fileTypes=.xml");
           LOG.output("output=<outputfile> if ommited output is directed to the console");
           LOG.output("-p preserve backslashes in file paths. Disabled by default - when specified file names are written to the XML in the form returned by Files.getCanonicalPath()"
                              + " standard for the OS. When ommitted, backslashes in file paths (if present) are converted to forward slashes");
           return;
        }
        // Backslashes are converted unless -p is given.
        boolean convertBackslash = !cmd.hasArg("-p");
        String fileTypes = cmd.get("fileTypes");
        if (StringUtil.isEmpty( fileTypes )) {
            fileTypes = ".xml";
        }
        String dir = cmd.get("dir");
        if (StringUtil.isEmpty( dir )) {
           dir = ".";
        }
        boolean recursive = cmd.hasArg("-r");
        try {
            // Files are listed before output is opened, so a bad directory fails before any output
            // file is created.
            Iterator it = FileUtil.getFiles(new File(dir),new FileTypeFilter(fileTypes),recursive);
            String output = cmd.get("output");
            if (!StringUtil.isEmpty( output )) {            
                FileOutputStream os = new FileOutputStream(output);
                try {
                    writeFileNames(os,it,convertBackslash);
                }
                finally {
                    // Flushed and closed even on failure, which can leave a partial output file.
                    os.flush();
                    os.close();
                }
            }
            else {
                // System.out is not closed here.
                writeFileNames(System.out,it,convertBackslash);
            }
        }
        catch (Exception ex) {
            // Sent to both the error log and normal output, so the user sees it on the console.
            String err = "Exception " + ex.getMessage() + "\nStack Trace\n" + LogCategory.getStackTraceString(ex);
            LOG.error(err);
            LOG.output(err);
        }
    }
}
