/*
 * Reads stored documents as plain XML with a SAX builder and no further processing, and hands
 * in-memory documents back unchanged.
 */
package com.i2.cis.repository.server.builder;

import com.i2.cis.repository.api.exceptions.RepositoryException;
import com.i2.cis.util.FileUtil;
import com.i2.cis.util.XMLUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.jdom.Document;
import org.jdom.JDOMException;

/**
 * Resolver of documents that have no imports or variables: they are used as stored.
 */
public class DefaultDocumentResolver implements DocumentResolver {

    public Document resloveImportsAndVariables(Document doc) throws RepositoryException {
        // Returns the very instance it was given.
        return doc;
    }

    public Document buildWithoutCISImports(String location) throws FileNotFoundException, RepositoryException {
        InputStream is = FileUtil.openInputStream(location);
        try {
            return XMLUtils.createSAXBuilder().build(is);
        } catch (JDOMException e) {
            throw new RepositoryException("Could not parse " + location, e);
        } catch (IOException e) {
            throw new RepositoryException("Could not read " + location, e);
        } finally {
            FileUtil.close(is);
        }
    }
}
