/*
 * Stand-in naming service of the application server of the EJB binding (stubs/ejb-server): a JNDI
 * initial-context factory for a binding's initialContextFactory, whose context looks the whole
 * JNDI name up in the RMI registry at the provider URL (the binding's url, rmi://host:port), where
 * EJBAppServer binds the homes. Only lookup and close are served.
 */
package ejbserver;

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
