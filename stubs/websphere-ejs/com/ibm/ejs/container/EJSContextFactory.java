/*
 * Stand-in naming service of the in-JVM EJB container: a JNDI initial-context factory whose context
 * looks names up among the homes of EJSContainer.getDefaultContainer() (ejs-deployment.properties).
 * Use: env java.naming.factory.initial=com.ibm.ejs.container.EJSContextFactory, then
 * new InitialContext(env).lookup("EJBQueryServiceHome"). Only lookup, getEnvironment and close
 * are served.
 */
package com.ibm.ejs.container;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

public class EJSContextFactory implements InitialContextFactory
{
  /**
   * Unlike a real JNDI provider, this factory ignores settings such as java.naming.provider.url;
   * the environment only comes back as a copy from getEnvironment, and every context looks names
   * up in the same default container.
   */
  public Context getInitialContext(final Hashtable environment) throws NamingException
  {
    final EJSContainer container;
    try
    {
      container = EJSContainer.getDefaultContainer();
    }
    catch(Exception ex)
    {
      NamingException ne = new NamingException("cannot deploy the services");
      ne.setRootCause(ex);
      throw ne;
    }
    return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] {Context.class},
      new InvocationHandler() {
        public Object invoke(Object proxy, Method method, Object[] args) throws NamingException
        {
          String name = method.getName();
          if(name.equals("lookup"))
            return container.lookup(args[0].toString());
          if(name.equals("getEnvironment"))
            return environment == null ? new Hashtable() : (Hashtable) environment.clone();
          if(name.equals("close"))
            return null;
          if(name.equals("toString"))
            return "EJSContainer context";
          if(name.equals("hashCode"))
            return Integer.valueOf(System.identityHashCode(proxy));
          if(name.equals("equals"))
            return Boolean.valueOf(proxy == args[0]);
          throw new OperationNotSupportedException(name);
        }
      });
  }
}
