package com.i2.x2.context.resolvers;

import com.i2.x2.context.ExecutionContextInternal;
import com.i2.x2.context.Resolver2;
import com.i2.x2.context.util.AccessPolicyViolationException;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Resolves names from named configuration contexts.  The contexts are read from the
 * XML file or classpath resource given by the CONFIG_CONTEXTS init attribute:
 * &lt;context name="..." extends="..."&gt; elements holding &lt;entry key="..." value="..."/&gt;.
 * The name of the current context is kept in the execution context under the alias
 * given by the CONFIGALIAS init attribute, which get("CONFIGALIAS") returns; a name
 * the current context lacks is looked up in the context it extends.
 */
public class ConfigContextResolver implements Resolver2
{
    public static final String CONFIG_CONTEXTS = "CONFIG_CONTEXTS";
    public static final String CONFIGALIAS = "CONFIGALIAS";

    private Map contexts = new HashMap();
    private Map parents = new HashMap();
    private String alias = null;

    public void initialize(List children)
    {
    }

    public void initialize(List children, Map atts)
    {
        alias = (String) atts.get(CONFIGALIAS);
        String source = (String) atts.get(CONFIG_CONTEXTS);
        try
        {
            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc;
            if (new File(source).exists())
            {
                doc = db.parse(new File(source));
            }
            else
            {
                InputStream in = getClass().getResourceAsStream(source);
                if (in == null)
                {
                    throw new IllegalArgumentException("Config contexts not found: " + source);
                }
                try
                {
                    doc = db.parse(in);
                }
                finally
                {
                    in.close();
                }
            }
            NodeList list = doc.getElementsByTagName("context");
            for (int i = 0; i < list.getLength(); i++)
            {
                Element context = (Element) list.item(i);
                Map values = new HashMap();
                NodeList entries = context.getElementsByTagName("entry");
                for (int j = 0; j < entries.getLength(); j++)
                {
                    Element entry = (Element) entries.item(j);
                    values.put(entry.getAttribute("key"), entry.getAttribute("value"));
                }
                contexts.put(context.getAttribute("name"), values);
                if (context.getAttribute("extends").length() > 0)
                {
                    parents.put(context.getAttribute("name"), context.getAttribute("extends"));
                }
            }
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException(
                "Unable to read config contexts " + source + ": " + e.getMessage());
        }
    }

    /**
     * Returns the contexts, name to a Map of their own values.
     */
    public Map getMap()
    {
        return contexts;
    }

    /**
     * Returns the alias for CONFIGALIAS, otherwise the value of the name in the current
     * context or the contexts it extends; null if there is none.
     */
    public Object get(String name, ExecutionContextInternal ctx)
    {
        if (CONFIGALIAS.equals(name))
        {
            return alias;
        }
        String contextName = (String) ctx.get(alias);
        while (contextName != null)
        {
            Map values = (Map) contexts.get(contextName);
            if (values == null)
            {
                return null;
            }
            if (values.containsKey(name))
            {
                return values.get(name);
            }
            contextName = (String) parents.get(contextName);
        }
        return null;
    }

    public void set(String name, Object value, ExecutionContextInternal ctx)
    {
        throw new AccessPolicyViolationException("Sets not allowed with ConfigContextResolver");
    }
}
