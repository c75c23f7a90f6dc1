package com.i2.cis.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of Proxy bean factories. The ProxyObjectFactory factories determine if
 * a method exists on the proxy bean and if that exists then that method is invoked on the proxy bean.
 */
public class ProxyObjectFactory {

private static final LogCategory LOG = new LogCategory(ProxyObjectFactory.class);
private static final boolean isDebugEnabled = LOG.isDebugEnabled();

/**
 * Factory map keyed by subclass.
 */
private static Map handlerMap = new HashMap();
private static Map interfacesMap = new HashMap();

/**
 * Actual method overloading map, method of base class as key, overloaded method as value
 */
private Map methodMap = new HashMap();
/**
 * Interfaces implemented by the subclass.
 */
private Set interfacesSet;

private Class clazz;

private Map combinedInterfacesMap = new HashMap();

public ProxyObjectFactory(Class clazz) {
  super();
  this.clazz = clazz;
  Class[] interfaces = clazz.getInterfaces();
  interfacesSet = new HashSet(interfaces.length);
  for (int i = 0; i < interfaces.length; i++) {
    interfacesSet.add(interfaces[i]);
  }
}

/**
 * Create a new object and make it appear to all consumers as the subclass, while switching the method calls
 * to the underlying object.
 * @param subclass The original subclass, presumably expect to be returned
 * @param underlying The underlying object, the object that really performs the work
 */
public static Object createProxy(Object subclass, Object underlying) {
  return getFactory(subclass.getClass()).newInstance(subclass, underlying);
}

/**
 * Create a new object and make it appear to all consumers as the subclass, while switching the method calls
 * to the underlying object.
 * @param subclass The original subclass, presumably expect to be returned
 * @param underlying The underlying object, the object that really performs the work
 * @param interfaces Array of all the interfaces that the proxy object should implement
 */
public static Object createProxy(Object subclass, Object underlying, Class[] interfaces) {
  return getFactory(subclass.getClass()).newInstance(subclass, underlying, interfaces);
}

/**
 * Create a new object and make it appear to all consumers as the subclass, while switching the method calls
 * to the underlying object.
 * @param subclass The original subclass, presumably expect to be returned
 * @param underlying The underlying object, the object that really performs the work
 */
public Object newInstance(Object subclass, Object underlying) {
  return newInstance(subclass, underlying, getCombinedInterfaces(underlying.getClass()));
}

/**
 * Create a new object and make it appear to all consumers as the subclass, while switching the method calls
 * to the underlying object.
 * @param subclass The original subclass, presumably expect to be returned
 * @param underlying The underlying object, the object that really performs the work
 * @param interfaces Array of all the interfaces that the proxy object should implement
 */
public Object newInstance(final Object subclass, final Object underlying, Class[] interfaces) {
  // The proxy is defined in the underlying object's class loader, so every interface passed in
  // must be visible from that loader.
  return Proxy.newProxyInstance(underlying.getClass().getClassLoader(), interfaces,
      new InvocationHandler() {
        public Object invoke(Object proxy, Method method, Object[] args)
        throws Throwable {
          try {
          // Explicit overloads win over every other routing rule. The map is keyed by the Method
          // the proxy receives, so a key only matches when it equals that Method, which means the
          // same declaring class, name and parameter types.
          Method proxyMethod = (Method)methodMap.get(method);
          if (proxyMethod != null) {
            if (isDebugEnabled) LOG.debug("Method :", method.getName(), " class:", method.getDeclaringClass().getName(), " overloaded");
            return proxyMethod.invoke(subclass, args);
          }
          Class declaringClass = method.getDeclaringClass();
          // Calls declared on the subclass's own class or on one of its direct interfaces go to
          // the subclass. Everything else, including methods inherited by the subclass, goes to
          // the underlying object.
          if ((declaringClass == subclass.getClass()) ||
              (interfacesSet.contains(declaringClass))) {
            if (isDebugEnabled) LOG.debug("Method :", method.getName(), " class:", declaringClass.getName(), " exists on subclass");
            return method.invoke(subclass, args);
          } else {
            if (isDebugEnabled) LOG.debug("Method :", method.getName(), " class:", declaringClass.getName(), " Not overloaded");
            return method.invoke(underlying, args);
          }
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      });
}


/**
 * Get the array of combined interfaces between clazz and parentClass, cached per parentClass.
 */
public synchronized Class[] getCombinedInterfaces(Class parentClass) {
  Class[] interfaces = (Class[])combinedInterfacesMap.get(parentClass);
  if (interfaces != null) {
    return interfaces;
  }
  interfaces = parentClass.getInterfaces();
  // Only direct interfaces are collected, for both this class and parentClass. Interfaces declared
  // on superclasses are not included.
  Set combined = new HashSet(interfacesSet.size() + interfaces.length);
  combined.addAll(interfacesSet);
  for (int i = 0; i < interfaces.length; i++) {
    combined.add(interfaces[i]);
  }

  // Passing the old interfaces array lets toArray reuse it when the combined set fits, which
  // happens when interfacesSet is empty. Otherwise a new array is allocated. The set removes
  // duplicates shared by both classes.
  interfaces = (Class[])combined.toArray(interfaces);
  // The array is cached and handed to every caller for this parentClass, so callers must not
  // modify it.
  combinedInterfacesMap.put(parentClass, interfaces);
  return interfaces;
}

/**
 * Get (and create if necessary) a Factory for the supplied class
 * @param clazz the class to find the factory for
 * @return a <code>ProxyObjectFactory</code> for the supplied class
 */
public static synchronized ProxyObjectFactory getFactory(Class clazz) {
  // One factory is kept per class for the life of the JVM. Overloads registered on it therefore
  // apply to every proxy it later creates.
  ProxyObjectFactory handler = (ProxyObjectFactory)handlerMap.get(clazz);
  if (handler == null) {
    handler = new ProxyObjectFactory(clazz);
    handlerMap.put(clazz, handler);
  }
  return handler;
}

public static synchronized Class[] getCombinedInterfaces(Class c1, Class c2) {
  ProxyObjectFactory handler = getFactory(c1);
  return handler.getCombinedInterfaces(c2);
}

public void overloadMethod(String methodName, Class underlyingClass, Class[] parameterTypes) {
  overloadMethod(methodName, methodName, underlyingClass, parameterTypes);
}

public void overloadMethod(String originalMethodName, String proxyMethodName, Class underlyingClass, Class[] parameterTypes) {
  Method originalMethod;
  try {
    // The original is looked up with getMethod, so it must be public, either declared or
    // inherited, on underlyingClass with exactly these parameter types.
    originalMethod = underlyingClass.getMethod(originalMethodName, parameterTypes);
  } catch (NoSuchMethodException ex) {
    LOG.error("NoSuchMethodException. Original Class:", underlyingClass.getName(), " Method:", originalMethodName);
    // A missing method fails at registration time, not later when the proxy is called.
    throw new GeneralFailureException(ex);
  }
  Method proxyMethod;
  try {
    // The proxy method must be public on this factory's class with the same parameter types. It is
    // invoked on the subclass instance, so its return type must be usable by callers of the
    // original.
    proxyMethod = clazz.getMethod(proxyMethodName, parameterTypes);
  } catch (NoSuchMethodException ex) {
    LOG.error("NoSuchMethodException. Proxy Class:", clazz.getName(), " Method:", proxyMethodName);
    throw new GeneralFailureException(ex);
  }
  overloadMethod(originalMethod, proxyMethod);
}

/**
 * Overload the Method represented by <CODE>originalMethod</CODE> with the
 * code in the Method <CODE>proxyMethod</CODE>.
 *
 * @param  originalMethod Method to be overloaded
 * @param  proxyMethod Method that overloads the parent method
 */
public synchronized void overloadMethod(Method originalMethod, Method proxyMethod) {
  LOG.debug("Overloading method:", originalMethod.getName(), " class:", originalMethod.getDeclaringClass().getName(),
      " with proxy method:", proxyMethod.getName(), " class:", proxyMethod.getDeclaringClass().getName());
  // Registering the same originalMethod again replaces the earlier proxy method. Reads of
  // methodMap during invoke are not synchronized.
  methodMap.put(originalMethod, proxyMethod);
}

}
