/*
 * Opens FileUtil URLs that begin with the repository URL prefix and returns them as input streams
 * read through the repository client's generic URL resolver. The client is created lazily on the
 * first matching request and kept in a field for later calls. Every failure, including a string
 * without the prefix, reaches the caller as FileNotFoundException.
 */
package com.i2.cis.repository.util;

import com.i2.cis.repository.RepositoryConstants;
import com.i2.cis.repository.api.client.RepositoryClient;
import com.i2.cis.repository.api.client.RepositoryClientFactory;
import com.i2.cis.repository.api.exceptions.RepositoryException;
import com.i2.cis.repository.api.urls.MalformedURLException;
import com.i2.cis.repository.api.urls.URL;
import com.i2.cis.repository.api.urls.URLFactory;
import com.i2.cis.repository.api.urls.UnrecognizedURLException;
import com.i2.cis.util.FileUtil;
import com.i2.cis.util.LogCategory;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Implementation of <code>FileUtil.URLHandler</code> for the repository.
 */
public class URLHandler implements FileUtil.URLHandler {
    
    private static final LogCategory LOG = new LogCategory(URLHandler.class);
    
    /**
     * Shared repository client, null until the first prefixed URL is opened and then reused.
     */
    private RepositoryClient repository;

    /**
     * Implements <code>FileUtil.URLHandler.openInputStreamInfo</code> by reading from the
     * repository. The URL prefix is <tt>RepositoryConstants.URL_PREFIX</tt>.
     * @see com.i2.cis.util.FileUtil.URLHandler#openInputStreamInfo(String)
     */
    public FileUtil.InputStreamInfo openInputStreamInfo(String urlAsString) throws FileNotFoundException {
        int idx = urlAsString.indexOf(RepositoryConstants.URL_PREFIX);
        FileUtil.PathInfo pathInfo;
        // idx == 0 means the prefix sits at the very start. A prefix found later in the string
        // counts as no match and falls through to the final throw.
        if (idx == 0) {
            // Locking on this instance lets only one of several concurrent first calls assign the
            // client.
            synchronized(this) {
                if (repository == null) {
                    try {
                        repository = RepositoryClientFactory.getRepositoryClient();
                    } catch (RepositoryException e) {
                        // java.io.FileNotFoundException takes only a string, so the full stack
                        // trace is passed along as its message.
                        LOG.error("Cannot resolve CIS URL "+urlAsString+". Unable to connect to repository :"+e);
                        // we want to have some info on this error..
                        throw new java.io.FileNotFoundException(LogCategory.getStackTraceString(e));
                    }
                }
            }
            try {
                URL url = URLFactory.getURL(urlAsString);
                InputStream is = repository.getGenericUrlResolver().getInputStream(url);
                // The path info carries an empty path and the URL kind, since the stream comes
                // from the repository and not from a file.
                pathInfo = new FileUtil.PathInfo("", FileUtil.PathInfo.URL);
                return new FileUtil.InputStreamInfo(is, pathInfo);
            } catch (MalformedURLException e) {
                throw new FileNotFoundException(e.getMessage());
            } catch (UnrecognizedURLException e) {
                throw new FileNotFoundException(e.getMessage());
            } catch (RepositoryException e) {
                throw new FileNotFoundException(e.getMessage());
            }
        }
        throw new FileNotFoundException(urlAsString);
    }

}
