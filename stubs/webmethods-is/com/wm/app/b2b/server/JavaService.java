/*
 * Stand-in of the integration server for this project (not the vendor's code).
 * A Java service: a public method of a class that takes the pipeline (IData), static or on a
 * new instance made with the no-argument constructor. It may change the pipeline or return a
 * new one. This is how services are put into the stand-in server, e.g.
 *   PackageManager.registerBaseService(pkg, new JavaService(NSName.create("a.b", "svc"), Impl.class, "svc"), true);
 */
package com.wm.app.b2b.server;

import com.wm.data.IData;
import com.wm.lang.ns.NSName;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class JavaService extends BaseService
{
    private final Class implementation;
    private final Method method;

    public JavaService(NSName name, Class implementation, String methodName) throws NoSuchMethodException
    {
        super(name);
        this.implementation = implementation;
        this.method = implementation.getMethod(methodName, new Class[] { IData.class });
    }

    protected IData run(IData pipeline) throws Exception
    {
        Object target = Modifier.isStatic(method.getModifiers()) ? null : implementation.newInstance();
        try
        {
            Object out = method.invoke(target, new Object[] { pipeline });
            return out instanceof IData ? (IData) out : pipeline;
        }
        catch (InvocationTargetException e)
        {
            Throwable cause = e.getCause();
            if (cause instanceof Exception)
            {
                throw (Exception) cause;
            }
            throw (Error) cause;
        }
    }
}
