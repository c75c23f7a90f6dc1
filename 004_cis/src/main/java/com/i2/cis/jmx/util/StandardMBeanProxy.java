/*
 * Turns calls on a Java interface into JMX requests on one remote MBean. create builds a
 * java.lang.reflect.Proxy whose Handler keeps the server and object name, sorts each call by name,
 * parameter count and return type, and sends it to getAttribute, setAttribute or invoke. Any
 * failure goes through unwrap, which removes one JMX wrapper and hands back the exception only if
 * the interface method may throw it, else wraps it.
 */
package com.i2.cis.jmx.util;

import com.i2.cis.jmx.connector.RemoteMBeanServer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.UndeclaredThrowableException;

import javax.management.Attribute;
import javax.management.AttributeNotFoundException;
import javax.management.MBeanException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.RuntimeErrorException;
import javax.management.RuntimeMBeanException;
import javax.management.RuntimeOperationsException;

/**
 * Creates a typed proxy for a standard MBean on a {@link RemoteMBeanServer}: getters
 * (<code>getX()</code>, <code>isX()</code>) read the attribute X, setters (<code>setX(v)</code>)
 * write it, and every other method is invoked as an MBean operation. Exceptions thrown by the
 * MBean reach the caller unwrapped.
 */
public class StandardMBeanProxy
{
    /**
     * Only the static create is used, so no instance is made.
     */
    private StandardMBeanProxy()
    {
    }

    /**
     * @param mbeanInterface the MBean's management interface
     * @param server the MBean server that holds the MBean
     * @param name the MBean's object name
     * @return an object implementing <code>mbeanInterface</code>
     */
    public static Object create(Class mbeanInterface, RemoteMBeanServer server, ObjectName name)
    {
        // The proxy class is defined in the interface's own class loader; newProxyInstance throws
        // IllegalArgumentException if mbeanInterface is not an interface.
        return Proxy.newProxyInstance(mbeanInterface.getClassLoader(), new Class[] { mbeanInterface },
                new Handler(server, name));
    }

    private static class Handler implements InvocationHandler
    {
        private RemoteMBeanServer server;
        private ObjectName name;

        Handler(RemoteMBeanServer server, ObjectName name)
        {
            this.server = server;
            this.name = name;
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
        {
            String methodName = method.getName();
            Class[] params = method.getParameterTypes();
            // equals, hashCode and toString never reach the server; equality is identity, so two
            // proxies for the same MBean are not equal.
            if (method.getDeclaringClass() == Object.class)
            {
                if (methodName.equals("equals"))
                {
                    return Boolean.valueOf(proxy == args[0]);
                }
                if (methodName.equals("hashCode"))
                {
                    return new Integer(System.identityHashCode(proxy));
                }
                return "StandardMBeanProxy[" + name + "]";
            }
            try
            {
                Class returnType = method.getReturnType();
                // Example: getPortType() reads the attribute "PortType"; a bare get() or a void
                // getX() does not match and is invoked as an operation.
                if (params.length == 0 && returnType != Void.TYPE && methodName.startsWith("get") && methodName.length() > 3)
                {
                    return server.getAttribute(name, methodName.substring(3));
                }
                // Only a primitive boolean return qualifies, so isConnected() reads "Connected"
                // while an isX returning Boolean is invoked as an operation.
                if (params.length == 0 && returnType == Boolean.TYPE && methodName.startsWith("is") && methodName.length() > 2)
                {
                    return server.getAttribute(name, methodName.substring(2));
                }
                // Example: setSelectedBindingType("x") writes "SelectedBindingType"; a setter with
                // a return value or two parameters is invoked instead.
                if (params.length == 1 && returnType == Void.TYPE && methodName.startsWith("set") && methodName.length() > 3)
                {
                    server.setAttribute(name, new Attribute(methodName.substring(3), args[0]));
                    return null;
                }
                // Class.getName gives "int" for primitives and names such as "[I" or
                // "java.lang.String" otherwise; the server matches the operation by these strings.
                String[] signature = new String[params.length];
                for (int i = 0; i < params.length; i++)
                {
                    signature[i] = params[i].getName();
                }
                // A proxy passes null args for a no-argument method, so an empty array is sent
                // instead.
                return server.invoke(name, methodName, args == null ? new Object[0] : args, signature);
            }
            catch (Throwable t)
            {
                // Everything is rethrown through unwrap, so the caller gets either the MBean's own
                // exception or one the method's throws clause allows.
                throw unwrap(method, t);
            }
        }

        /**
         * Finds the exception that the MBean threw and checks it against the method's
         * throws clause.
         */
        private Throwable unwrap(Method method, Throwable t)
        {
            // Only one wrapper layer is removed, by checking the JMX wrapper types in this order.
            if (t instanceof MBeanException)
            {
                t = ((MBeanException) t).getTargetException();
            }
            else if (t instanceof ReflectionException)
            {
                t = ((ReflectionException) t).getTargetException();
            }
            else if (t instanceof RuntimeMBeanException)
            {
                t = ((RuntimeMBeanException) t).getTargetException();
            }
            else if (t instanceof RuntimeErrorException)
            {
                t = ((RuntimeErrorException) t).getTargetError();
            }
            else if (t instanceof RuntimeOperationsException)
            {
                t = ((RuntimeOperationsException) t).getTargetException();
            }
            // Unchecked throwables need no throws clause, so they pass as they are.
            if (t instanceof RuntimeException || t instanceof Error)
            {
                return t;
            }
            Class[] declared = method.getExceptionTypes();
            for (int i = 0; i < declared.length; i++)
            {
                // Example: getAgentPort() declares NoSuchMethodException, so an
                // AttributeNotFoundException for "AgentPort" becomes a NoSuchMethodException with
                // the same message.
                if (declared[i].isInstance(t))
                {
                    return t;
                }
                // an older agent's MBean without this member
                if (declared[i] == NoSuchMethodException.class && t instanceof AttributeNotFoundException)
                {
                    return new NoSuchMethodException(t.getMessage());
                }
            }
            // Any other checked exception is wrapped, since throwing it from the proxy as it is
            // would break the method's throws clause.
            return new UndeclaredThrowableException(t);
        }
    }
}
