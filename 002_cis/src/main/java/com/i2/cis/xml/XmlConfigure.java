/*
 * Runs every XSL stylesheet listed in a mapping file against one settings XML document and writes
 * each result to the output file named beside it. main reads the options and hands off to
 * applyTransforms. applyTransforms first builds the settings text once, either read as-is from a
 * "cis:" location or merged with a host-specific override and variable-expanded. It then reuses
 * that same text as the input of every transform. Relative paths in the mapping file resolve
 * against the mapping file's own folder.
 */
package com.i2.cis.xml;

import com.i2.cis.util.FileUtil;
import com.i2.cis.util.GenericURIResolver;
import com.i2.cis.util.GetOpt;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.cis.util.XMLUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class XmlConfigure
{
	/**
	 * The class object is fetched once through loadClass and cached in xmlConfigureClass, which is
	 * still null when this initializer runs.
	 */
	private static final LogCategory LOG =
		new LogCategory(XmlConfigure.xmlConfigureClass == null ? xmlConfigureClass =
			loadClass("com.i2.cis.xml.XmlConfigure") :
					XmlConfigure.xmlConfigureClass);

	/**
	 * Throws SystemConfigurationException when a non-"cis:" settings name has no extension or a
	 * mapping entry lacks an attribute.
	 */
	public static void applyTransforms(String settingsFile,
			File mappingsFile, String[] searchPath)
		throws IOException, JDOMException, TransformerException
	{
		// Resolved once to a canonical folder, so relative stylesheet and output paths do not
		// depend on the working directory.
		String mappingsFileDir = mappingsFile.getAbsoluteFile().getParentFile().getCanonicalPath();

		String settingsString = null;

		// A "cis:" settings source is taken verbatim, with no override merge and no variable
		// expansion.
		boolean isCisUrl = settingsFile.startsWith("cis:");

		if(isCisUrl)
		{
			InputStream is = FileUtil.openInputStream(settingsFile);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));

			String line = null;
			StringBuffer sb = new StringBuffer();
			while((line = reader.readLine()) != null)
			{
				// readLine drops line endings, so each line gets the platform separator back; a
				// last line without one gains one.
				sb.append(line).append(StringUtil.getLineSeparator());
			}

			is.close();
			settingsString = sb.toString();
		}
		else
		{
			int extIdx = settingsFile.lastIndexOf(".");

			// The extension is needed to splice the host name in before it, e.g. "conf/app.xml" on
			// host "Web1.lan" gives "conf/app-web1.xml".
			if(extIdx == -1)
			{
				throw new SystemConfigurationException("No extension on xmlfile attribute: " + settingsFile);
			}

			// host-specific override file: <name>-<shorthostname>.<ext>
			String hostname = InetAddress.getLocalHost().getHostName().toLowerCase();
			int periodIdx = hostname.indexOf(".");
			if (periodIdx != -1)
				hostname = hostname.substring(0, periodIdx);

			String overrideFile = settingsFile.substring(0, extIdx) + "-" +
				hostname + settingsFile.substring(extIdx);

			Document settingsDoc = JDOMUtil.mergeXmlDocs(searchPath,
					new String[] { settingsFile, overrideFile }, true, false);

			// Variables are expanded starting from an empty map, so only what the merged document
			// supplies is available.
			JDOMUtil.expandVariables(settingsDoc.getRootElement(), new HashMap());

			XMLOutputter output = new XMLOutputter();
			settingsString = output.outputString(settingsDoc);
		}

		TransformerFactory tFactory = XMLUtils.createTransformerFactory();

		// Set before any stylesheet is compiled, so every stylesheet's imports and includes go
		// through this resolver.
		tFactory.setURIResolver(new GenericURIResolver());

		SAXBuilder builder = XMLUtils.createSAXBuilder();
		// The mapping document is parsed from a stream that is closed once parsing ends.
		Document listFileDoc = null;
		InputStream mappingsStream = new FileInputStream(mappingsFile);
		try
		{
			listFileDoc = builder.build(mappingsStream);
		}
		finally
		{
			mappingsStream.close();
		}

		Element root = listFileDoc.getRootElement();

		List mappings = JDOMUtil.getElementsByTagName(root, "mapping");
		Iterator iter = mappings.iterator();

		while(iter.hasNext())
		{
			Element map = (Element) iter.next();

			String in = map.getAttributeValue("xslin");
			String out = map.getAttributeValue("xmlout");

			// The first bad entry aborts the run, and outputs from earlier entries are left
			// written.
			if(in == null || out == null)
			{
				throw new SystemConfigurationException(
						"Invalid data in list file: " + mappingsFile);
			}

			File inFile = null;
			File outFile = null;

			// If either path is absolute, both are used as given, so a relative partner then
			// resolves against the working directory rather than the mapping folder.
			if(new File(in).isAbsolute() || new File(out).isAbsolute())
			{
				if(!isCisUrl)
				{
					LOG.warn("\nWARNING: The following filename is not a relative path within the list file\n");
				}
				inFile = new File(in).getCanonicalFile();
				outFile = new File(out).getCanonicalFile();
			}
			else
			{
				inFile = new File(mappingsFileDir +
						File.separator + in).getCanonicalFile();

				outFile = new File(mappingsFileDir +
						File.separator + out).getCanonicalFile();
			}

			LOG.info("Transforming:\n\tsrc: " + inFile + "\n\tdest: " + outFile);

			Transformer transformer = tFactory.newTransformer(new StreamSource(inFile));

			OutputStream ostream = new FileOutputStream(outFile);

			try
			{
				// A fresh StringReader is needed for each transform because a reader is consumed
				// once it has been read.
				transformer.transform(
						new StreamSource(new StringReader(settingsString)),
						new StreamResult(ostream));
			}
			finally
			{
				ostream.close();
			}
		}
	}

	public static void usage()
	{
		System.err.println("Usage: XmlConfigure [options] settingsfile listfile");
		System.err.println("Uses the settingsfile file for each of the transforms listed in listfile");
		System.err.println("Options:");
		System.err.println("\t-h\t\tThis message");
		System.err.println("\t-p\t\tUses the given searchpath to find settingsfile.");

		// Exits with status 1, so main never continues past a call to usage.
		System.exit(1);
	}

	public static void main(String[] args)
	{
		try
		{
			GetOpt opts = new GetOpt("h|p:");
			String errorMessage = opts.parse(args);
			List arguments = opts.getArguments();

			if (errorMessage != null)
			{
				System.out.println(new StringBuffer("Invalid argument: ").append(errorMessage).toString());
				usage();
			}

			// Only the first two positional arguments are used, and any extra ones are ignored.
			if (opts.contains("h") || arguments.size() < 2)
				usage();

			String path = opts.getOptionArg("p");
			String[] searchPath = null;
			if (path != null)
			{
				// The -p value is split on the platform path separator, e.g. "a:b" on Unix gives
				// {"a","b"}. Without -p, searchPath stays null.
				StringTokenizer st = new StringTokenizer(path, File.pathSeparator);
				searchPath = new String[st.countTokens()];
				for (int i = 0; i < searchPath.length; ++i)
					searchPath[i] = st.nextToken();
			}

			String settingsFile = (String)arguments.get(0);
			File mappingsFile = new File((String)arguments.get(1));

			applyTransforms(settingsFile, mappingsFile, searchPath);
		}
		catch(Exception ex)
		{
			// Any failure is printed with its stack trace, and main then returns normally without
			// calling System.exit.
			System.err.println(new StringBuffer("Unhandled Exception: ").
					append(ex).append("\nDetails: ").append(ex.getMessage()).append("\nStack trace:\n").toString());
			ex.printStackTrace();
		}
	}

	static Class xmlConfigureClass;
	/**
	 * Turns a ClassNotFoundException into NoClassDefFoundError, so a missing class fails class
	 * initialization.
	 */
	static Class loadClass(String className)
	{
		try { return Class.forName(className); } catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
	}

}
