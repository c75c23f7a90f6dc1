/*
 * Resolves CIS metadata documents through MetadataBuilder. An in-memory document is serialised to
 * XML text, rebuilt with the third build argument set to true, and then has its variables
 * expanded. A stored document is opened by location and built with that argument set to false,
 * with no variable expansion. Both paths turn SystemConfigurationException into
 * RepositoryException with the same message and the original as cause.
 */
package com.i2.cis.repository.server.builder;

import com.i2.cis.operation.xml.MetadataBuilder;
import com.i2.cis.repository.api.exceptions.RepositoryException;
import com.i2.cis.util.FileUtil;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.cis.xml.JDOMUtil;

import java.io.FileNotFoundException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.HashSet;

import org.jdom.Document;
import org.jdom.output.XMLOutputter;

/**
 * Resolver of CIS metadata documents: their <code>cis:import</code> elements are merged by
 * MetadataBuilder (imports of <code>cis:</code> URLs read through the repository) and their
 * <code>${var}</code> references expanded.
 */
public class CISDocumentResolver implements DocumentResolver {

    public Document resloveImportsAndVariables(Document doc) throws RepositoryException {
        // The build works on the serialised text, not on the caller's document, so that document
        // is left unchanged. The PathInfo carries an empty path of kind URL because the in-memory
        // document has no location of its own.
        FileUtil.ReaderInfo info = new FileUtil.ReaderInfo(
            new StringReader(new XMLOutputter().outputString(doc)),
            new FileUtil.PathInfo("", FileUtil.PathInfo.URL));
        try {
            // A new empty set is passed on every call, so nothing from an earlier build carries
            // over.
            Document result = MetadataBuilder.build(info, new HashSet(), true);
            // Expansion runs on the built result, so it also covers elements that the build merged
            // in. The variable map is new and empty for each call.
            JDOMUtil.expandVariables(result.getRootElement(), new HashMap());
            return result;
        } catch (SystemConfigurationException e) {
            throw new RepositoryException(e.getMessage(), e);
        }
    }

    public Document buildWithoutCISImports(String location) throws FileNotFoundException, RepositoryException {
        FileUtil.ReaderInfo info = FileUtil.openReaderInfo(location);
        try {
            return MetadataBuilder.build(info, new HashSet(), false);
        } catch (SystemConfigurationException e) {
            throw new RepositoryException(e.getMessage(), e);
        } finally {
            // The reader is closed in finally whether the build succeeds or throws.
            FileUtil.close(info.getReader());
        }
    }
}
