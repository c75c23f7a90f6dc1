package com.i2.cis.transport.ejb;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.rmi.NotBoundException;
import java.rmi.registry.LocateRegistry;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

/**
 * Test stand-in of an application server's naming service: looks the whole JNDI name up in the
 * RMI registry at the provider URL (rmi://host:port), where the test binds the EJB homes.
 */
public class RegistryContextFactory implements InitialContextFactory {

    public Context getInitialContext(final Hashtable env) {
        return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] {Context.class},
            new InvocationHandler() {
                public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
                    if (method.getName().equals("close")) {
                        return null;
                    }
                    if (!method.getName().equals("lookup")) {
                        throw new OperationNotSupportedException(method.getName());
                    }
                    URI url = new URI((String) env.get(Context.PROVIDER_URL));
                    try {
                        return LocateRegistry.getRegistry(url.getHost(), url.getPort()).lookup(args[0].toString());
                    } catch (NotBoundException e) {
                        throw new NameNotFoundException(args[0].toString());
                    }
                }
            });
    }
}
