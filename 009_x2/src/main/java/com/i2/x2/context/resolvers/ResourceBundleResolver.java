package com.i2.x2.context.resolvers;

import com.i2.x2.context.ExecutionContextInternal;
import com.i2.x2.context.Resolver;
import com.i2.x2.util.IServletMap;
import com.i2.x2.util.X2Util;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * A simple resource bundle resolver.
 *
 * CONTEXT.RESOURCEBUNDLE in the x2 config file gives the name of the resource bundle.
 *
 */
public class ResourceBundleResolver implements Resolver
{
    /**
     * Read once for each instance. A missing property makes every lookup return null.
     */
    protected String bundleName = 
                X2Util.getPropertyValue ("CONTEXT.RESOURCEBUNDLE");

    protected ResourceBundle loadBundle(Locale l)
    {
        if (bundleName != null)
        {
            // The bundle is looked up again on every call and is not cached here.
            return ResourceBundle.getBundle(bundleName, l);
        }
        return null; // can't find the bundle name.
    }

    /**
     * Try to load the resource bundle w/ the current locale.
     */
    public Object get(String name, ExecutionContextInternal ctx)
    {
        try
        {
            Locale l = (Locale)ctx.get(IServletMap.LOCALE);
            // Falls back to the JVM default locale when the request gives none.
            if (l == null) l = Locale.getDefault();
            // A null bundle, a missing key or a non-string value all end in the catch block and
            // return null.
            return loadBundle(l).getString(name);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public void set(String name, Object value, ExecutionContextInternal ctx)
    {

    }

    public void initialize(List children)
    {
        // do nothing!
    }
    
    } // ResourceBundleResolver
