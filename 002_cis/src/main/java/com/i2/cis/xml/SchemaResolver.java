package com.i2.cis.xml;

import com.i2.cis.util.FileUtil;
import com.i2.cis.util.GeneralFailureException;
import com.i2.cis.util.LogCategory;

import java.io.File;
import java.io.IOException;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Entity resolver that will deliver schemas from files to the
 * SAX parser.
 */
public class SchemaResolver implements EntityResolver {
public static final LogCategory LOG = new LogCategory(SchemaResolver.schemaResolverClass == null ? (SchemaResolver.schemaResolverClass = loadClass("com.i2.cis.xml.SchemaResolver")) : SchemaResolver.schemaResolverClass);
	private final String schemaDir;

	/**
	 * Construct an entity resolver that will provide schemas found in the
	 * specified directory. The schema file identified by the systemID will
	 * be looked up in the schemaDir. If schemaDir is null, the systemID
	 * is used as it is.
	 *
	 * @param schemaDir the directory to find schemas in.
	 */
	public SchemaResolver(String schemaDir) {
		LOG.debug("Schemas will be resolved to directory: ", schemaDir);

		this.schemaDir = schemaDir;
	}

	/**
	 * Provide access to a schema document. The system ID is appended to the
	 * specified schemaDir to get the path of the file that serves as the
	 * InputSource. Failure to open it results in a GeneralFailureException.
	 */
	public InputSource resolveEntity(String publicId, String systemId)
		throws SAXException, IOException {
		InputSource result = null;
		String newId = null;
		if (schemaDir != null) {
			newId = schemaDir + File.separator + systemId;
			String dirPath = new File(schemaDir).getCanonicalPath();
			if (!dirPath.endsWith(File.separator)) {
				dirPath = dirPath + File.separator;
			}
			if (!new File(newId).getCanonicalPath().startsWith(dirPath)) {
				throw new SAXException("Entity " + systemId + " is outside the schema directory " + schemaDir);
			}
		} else {
			newId = systemId;
		}

		LOG.debug("Resolving entity: " + publicId + ", " + systemId
			+ " as " + newId);

		try {
			result = new InputSource(FileUtil.openInputStream(newId));
		} catch (Exception ex) {
			throw new GeneralFailureException(LOG, ex, "Could not resolve XML entity " + newId + " details: " + ex.getMessage());
		}

		return result;
	}
static Class schemaResolverClass;
static Class loadClass(String className) {
try {
return Class.forName(className);
} catch (ClassNotFoundException e) {
throw new NoClassDefFoundError(e.getMessage());
}
}
}
