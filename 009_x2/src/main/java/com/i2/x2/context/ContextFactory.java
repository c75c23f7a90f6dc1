package com.i2.x2.context;

import com.i2.x2.util.X2Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Gives the resolvers by alias.  The resolver definitions are read once from the file
 * (or, failing that, the classpath resource) named by the CONTEXT.RESOLVERS property.
 */
public class ContextFactory {

    public static final String RESOLVERS_PROPERTY = "CONTEXT.RESOLVERS";

    private static Map resolvers = null;

    /**
     * Returns the resolver registered under the alias, or null if there is none.
     */
    public static synchronized Resolver getResolver(String alias) {
        if (resolvers == null) {
            resolvers = loadResolvers(X2Util.getPropertyValue(RESOLVERS_PROPERTY));
        }
        return (Resolver) resolvers.get(alias);
    }

    private static Map loadResolvers(String definitions) {
        try {
            InputStream in;
            if (new File(definitions).exists()) {
                in = new FileInputStream(definitions);
            } else {
                in = ContextFactory.class.getResourceAsStream(definitions);
            }
            if (in == null) {
                throw new IllegalStateException("Resolver definitions not found: " + definitions);
            }
            FactoryHandlerForSAX1 handler = new FactoryHandlerForSAX1();
            try {
                SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
                parser.parse(in, handler);
            } finally {
                in.close();
            }
            Map result = handler.getResolvers();
            handler.close();
            return result;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(
                "Unable to load resolver definitions " + definitions + ": " + e.getMessage());
        }
    }
}
