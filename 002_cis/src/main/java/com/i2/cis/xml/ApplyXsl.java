/*
 * Command-line tool that compiles one XSLT stylesheet and applies it to every file under a source
 * directory whose name contains .xml. Each result is written either over the source file or to the
 * same relative path under a destination directory. Options are parsed first and the paths are
 * made canonical. Each file is then transformed into memory, optionally pretty printed, and
 * written out.
 */
package com.i2.cis.xml;

import com.i2.cis.util.FileUtil;
import com.i2.cis.util.GenericURIResolver;
import com.i2.cis.util.GetOpt;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.XMLUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.List;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class ApplyXsl {

    final static LogCategory LOG = new LogCategory(ApplyXsl.class);

    /**
     * Exits with status 1, so main never continues past a usage() call.
     */
    public static void usage() {

        System.err.println("Usage: ApplyXsl [-p] transform.xsl src_dir [dest_dir]\n");
        System.err.println("\tApplies transform.xsl to each xml file in the directory tree rooted at ");
        System.err.println("\tsrc_dir.  Resulting data is written to dest_dir if specified, otherwise,");
        System.err.println("\tfiles in src_dir are overwritten with the transformed result.");
        System.err.println("\tThe -p option pretty prints files after processing and should only be");
        System.err.println("\tused on xmlfiles");
        System.exit(1);
    }

    public static void main(String[] args) {

        try {

            GetOpt opts = new GetOpt("h|p");
            String errorMessage = opts.parse(args);
            if (errorMessage != null) {
                System.err.println("Invalid argument: " + errorMessage);
                usage();
            }
            if (opts.contains("h")) {
                usage();
            }
            boolean prettyPrint = opts.contains("p");
            List arguments = opts.getArguments();

            if (arguments.size() < 2) {
                usage();
            }

            String xslFile = (String) arguments.get(0);
            String srcDirName = (String) arguments.get(1);
            String destDirName = null;
            if (arguments.size() > 2) {
                // Made canonical like the source directory so that the prefix arithmetic for
                // destination paths lines up.
                destDirName = new File((String) arguments.get(2)).getCanonicalPath();
            }

            File srcDir = new File(srcDirName);
            srcDirName = srcDir.getCanonicalPath();
            // A missing source directory ends the run with status 2 before the stylesheet is
            // loaded.
            if (!srcDir.exists()) {
                LOG.output("Source Directory does not exists: ", srcDirName);
                System.exit(2);
            }

            FileFilter xmlFilter = new FileFilter() {
                public boolean accept(File pathname) {
                    // Matches .xml anywhere in the lowercased name, so data.XML and data.xml.bak
                    // both pass.
                    return pathname.getName().toLowerCase().lastIndexOf(".xml") != -1;
                }
            };

            LOG.output("Using ", xslFile, " to transform directory ", srcDirName);
            if (destDirName != null) {
                LOG.output("Writing output to directory: ", destDirName);
            }

            TransformerFactory tFactory = XMLUtils.createTransformerFactory();
            tFactory.setURIResolver(new GenericURIResolver());

            // One Transformer is compiled once and reused for every input file.
            Transformer transformer = tFactory.newTransformer(new StreamSource(FileUtil.openInputStream(xslFile)));

            for (Iterator iter = FileUtil.getFiles(srcDir, xmlFilter, true); iter.hasNext();) {

                File xmlFile = ((File) iter.next()).getCanonicalFile();
                String srcFileName = xmlFile.getCanonicalPath();

                // The whole result is buffered before writing, so in-place mode does not overwrite
                // a source file while it is still being read.
                StringWriter output = new StringWriter();
                transformer.transform(new StreamSource(xmlFile), new StreamResult(output));

                String destFileName = srcFileName;
                if (destDirName != null) {
                    // Both paths are canonical, so the source prefix strips cleanly. Source
                    // /data/in, file /data/in/a/b.xml and destination /data/out give
                    // /data/out/a/b.xml, and /data/out/a is created first.
                    String restOfFileName = srcFileName.substring(srcDirName.length());
                    destFileName = destDirName + restOfFileName;
                    new File(destFileName).getParentFile().mkdirs();
                }

                String xmlOut = output.toString();
                if (prettyPrint) {
                    LOG.output("Pretty printing transformed xml");
                    xmlOut = JDOMUtil.prettyPrint(xmlOut);
                }
                LOG.output("Writing transformed output to file: ", destFileName);
                FileUtil.writeFile(destFileName, xmlOut);

            }

        } catch (Exception ex) {

            // Any failure stops processing the remaining files, and the process exits with a
            // non-zero status.
            System.out.println("Unhandled Exception: " + ex + "\nDetails: " + ex.getMessage() + "\nStack trace:\n");
            ex.printStackTrace();
            System.exit(1);
        }
    }

}
