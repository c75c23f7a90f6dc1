/*
 * Resolves XML external entities by stripping any file protocol from the system identifier and
 * opening it through FileUtil as a character reader. A public identifier is only logged as
 * unsupported.
 */
package com.i2.cis.util;

import java.io.FileNotFoundException;
import java.io.Reader;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class GenericEntityResolver
implements EntityResolver
{
	static final LogCategory LOG = new LogCategory(GenericEntityResolver.class);

	public InputSource resolveEntity(String publicId, String systemId)
	{
		LOG.debug("Resolving publicId = '" , publicId , "' systemId = '" , systemId , "'" );
		if (!StringUtil.isEmpty(publicId)) {
			LOG.warn("GenericEntityResolver does not support resolving publicId. (publicID = '" , publicId , "' systemId = '" , systemId , "'" );
		}
		Reader reader = null;

		systemId = FileUtil.stripFileProtocol(systemId);
		try {
			LOG.debug("Calling FileUtil.openReader (systemId) :" , systemId);
			reader = FileUtil.openReader(systemId);
			return new InputSource(reader);
		} catch (FileNotFoundException fnf) {
			LOG.debug("Could not resolve from systemId");
		}

		// A null result tells the SAX parser to use its default resolution for this entity.
		return null;

	}

}
