/*
 * Resolves XSLT include and import references to local files for a transformer. It first opens the
 * href against the given base through FileUtil. If the file is missing, it retries with the
 * current working directory removed from the base. Then, only when path-mangling checks are
 * enabled, it retries with the user home directory removed from the href. Any failure is logged
 * and rethrown wrapped in a TransformerException.
 */
package com.i2.cis.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Reader;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.URIResolver;
import javax.xml.transform.stream.StreamSource;

public class GenericURIResolver implements URIResolver
{
	static final LogCategory LOG = new LogCategory(GenericURIResolver.class);
	/**
	 * Off by default; when true, resolve makes its last attempt through tryUnmanglingUserPath
	 * instead of failing at once.
	 */
	private boolean checkForPathMangling = false;

	public GenericURIResolver()
	{
	}

	public GenericURIResolver(boolean checkForPathMangling)
	{
		this.checkForPathMangling = checkForPathMangling;
	}

	public void setCheckForPathMangling(boolean checkForPathMangling)
	{
		this.checkForPathMangling = checkForPathMangling;
	}

	public Source resolve(String href, String base) throws TransformerException
	{
		LOG.debug("GenericURIResolver.resolve href:" , href
				, " base:" , base);

		try{
			try{
				FileUtil.ReaderInfo info = FileUtil.openReaderInfo(href, base);
				return new StreamSource(info.getReader(),info.getPathInfo().getPath());
			}catch(FileNotFoundException fnf){
				String strippedBase = stripCWD(base);
				if (!StringUtil.isEmpty(strippedBase)) {
					try {
						LOG.debug("Stripped CurrentWorkingDirectory from base. Recursively calling resolve");
						FileUtil.ReaderInfo info = FileUtil.openReaderInfo(href,strippedBase);
						return new StreamSource(info.getReader(),info.getPathInfo().getPath());
					}catch(FileNotFoundException fnf2) {
					}
				}
				if(checkForPathMangling) {
					return tryUnmanglingUserPath(href, base, fnf);
				} else {
					// Rethrown into the outer catch, which logs it and wraps it in a
					// TransformerException.
					throw fnf;
				}
			}
		}catch(Exception ex)
		{
			LOG.error("Error resolving href '" , href , "' base '" , base , "' CWD '" , new File(".").getAbsolutePath() , "' type :" , ex.getClass().getName() , " msg :" , ex.getMessage());
			if (LOG.isDebugEnabled())
			{
				LOG.debug("StackTrace\n" , StringUtil.getStackTraceString(ex));
			}
			throw new TransformerException(ex);
		}
	}

	/**
	 * Returns base with the working directory and any file protocol in front of it removed.
	 * Returns null when base is empty, does not contain the CWD, has other text before it, or
	 * holds nothing after it.
	 */
	public static String stripCWD(String base)
	{
		if (StringUtil.isEmpty(base)) return null;

		String cwd = new File(".").getAbsolutePath();
		// getAbsolutePath of "." ends in a dot, so only the dot is cut, leaving the trailing
		// separator in cwd.
		if (cwd.endsWith("/.") || cwd.endsWith("\\.")) {
			LOG.debug("stripping trailing '.' from CWD");
			cwd = cwd.substring(0, cwd.length() - 1);
		}

		int cwdPos = base.indexOf(cwd);
		boolean containsCWD = (cwdPos != -1);
		if (!containsCWD) {
			LOG.debug("Base does not contain CWD. Base [" , base , "] CWD [" , cwd , "]");
			return null;
		}

		if (cwdPos > 0) {
			String preceedsCWD = base.substring(0, cwdPos);
			if (!preceedsCWD.toUpperCase().startsWith("FILE")) {
				LOG.debug("Preceeded by something other than File protocol [" , preceedsCWD , "]");
				return null;
			}
			//Check that the things between 'FILE and cwd are all : or /
			LOG.debug("Preceeded by file protocol...");
			preceedsCWD = preceedsCWD.substring(4);
			for(int i = 0; i < preceedsCWD.length(); i++) {                                                             
				char ch = preceedsCWD.charAt(i);
				if ((ch != '/') && (ch != ':')) {
					if (LOG.isDebugEnabled()) {
						LOG.debug("Preceded by something other than file protocol char [" + ch + "]");
					}
					return null;
				}
			}
		}
		String strippedBase = base.substring(cwdPos + cwd.length());

		if (StringUtil.isEmpty(strippedBase)) return null;

		//Remove the next char if it is a '.' or '/' or '\'
		char firstCh = strippedBase.charAt(0);
		if (firstCh == '.') {
			strippedBase = strippedBase.substring(1);
			LOG.debug("Removed leading '.'");
		} else {
			// A leading separator is kept only when base itself ends in a separator.
			char lastCh = base.charAt(base.length() - 1);
			if ((firstCh == '/') || (firstCh == '\\')) {
				if ((lastCh != '/') && (lastCh != '\\')) {
					strippedBase = strippedBase.substring(1);
					LOG.debug("Stripped leading slash [" , strippedBase , "]");
				}
			}
		}
		LOG.debug("Stripped CWD from base [" , strippedBase , "]");
		return strippedBase;

	}

	/**
	 * Finds user.home anywhere in href, ignoring case, and opens what follows it; if that fails
	 * and the remainder starts with a separator, it retries once without it. E.g.
	 * /HOME/U/docs/a.xsl with home /home/u tries /docs/a.xsl, then docs/a.xsl. Misses before the
	 * second attempt rethrow the original exception.
	 */
	private Source tryUnmanglingUserPath(String href, String base,
					FileNotFoundException e) throws FileNotFoundException
	{
		String userDir = System.getProperty("user.home", "").toUpperCase();
		if (userDir.length() == 0) throw e;

		String ucchref = href.toUpperCase();
		int userDirIndex = ucchref.indexOf(userDir);
		if (userDirIndex == -1) throw e;
		String correctedPath = href.substring(userDirIndex + userDir.length());
		if (StringUtil.isEmpty(correctedPath)) throw e;

		try {
			LOG.debug("Stripped user.home from path. Retrying as :" , correctedPath);
			Reader reader = FileUtil.openReader(correctedPath);
			return new StreamSource(reader, correctedPath);
		} catch(FileNotFoundException e1) {
			//Check for a leading / and remove it
			char first = correctedPath.charAt(0);
			if ((first != '/') && (first != '\\')) throw e;
			correctedPath = correctedPath.substring(1);
			LOG.debug("Stripped leading slash - retrying as :" , correctedPath);
			Reader reader = FileUtil.openReader(correctedPath);
			return new StreamSource(reader, correctedPath);
		}
	}

}
