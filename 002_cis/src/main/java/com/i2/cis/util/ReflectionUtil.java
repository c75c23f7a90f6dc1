package com.i2.cis.util;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Static reflection helpers. Every failure is thrown unchecked: a RuntimeException thrown by
 * the invoked code as it is, any other exception wrapped in a GeneralFailureException.
 */
public class ReflectionUtil {

    public static final Object[] emptyArguments = new Object[0];

    protected ReflectionUtil() {
    }

    public static Object newInstance(Class clazz) {
        return newInstance(clazz, emptyArguments);
    }

    /**
     * Creates an instance through the public constructor whose parameters accept the arguments
     * (a null argument fits any reference parameter).
     */
    public static Object newInstance(Class clazz, Object[] args) {
        if (args == null) {
            args = emptyArguments;
        }
        Constructor[] ctors = clazz.getConstructors();
        for (int i = 0; i < ctors.length; i++) {
            if (accepts(ctors[i].getParameterTypes(), args)) {
                try {
                    return ctors[i].newInstance(args);
                } catch (InvocationTargetException ex) {
                    throw unwrap(ex);
                } catch (Exception ex) {
                    throw new GeneralFailureException(ex);
                }
            }
        }
        throw new GeneralFailureException("No public constructor of " + clazz.getName() + " takes "
            + args.length + " such arguments");
    }

    private static boolean accepts(Class[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (args[i] == null) {
                if (types[i].isPrimitive()) {
                    return false;
                }
            } else if (!wrapper(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class wrapper(Class type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == Boolean.TYPE) return Boolean.class;
        if (type == Integer.TYPE) return Integer.class;
        if (type == Long.TYPE) return Long.class;
        if (type == Double.TYPE) return Double.class;
        if (type == Float.TYPE) return Float.class;
        if (type == Short.TYPE) return Short.class;
        if (type == Byte.TYPE) return Byte.class;
        if (type == Character.TYPE) return Character.class;
        return Void.class;
    }

    public static PropertyDescriptor[] getPropertyDescriptors(Class clazz) {
        try {
            return Introspector.getBeanInfo(clazz).getPropertyDescriptors();
        } catch (IntrospectionException ex) {
            throw new GeneralFailureException(ex);
        }
    }

    /**
     * Invokes the method; args may be null for none.
     */
    public static Object invokeNoThrow(Method method, Object target, Object[] args) {
        try {
            try {
                method.setAccessible(true);
            } catch (RuntimeException notAllowed) {
                // the method stays as accessible as it is
            }
            return method.invoke(target, args == null ? emptyArguments : args);
        } catch (InvocationTargetException ex) {
            throw unwrap(ex);
        } catch (IllegalAccessException ex) {
            throw new GeneralFailureException(ex);
        }
    }

    private static RuntimeException unwrap(InvocationTargetException ex) {
        Throwable t = ex.getTargetException();
        if (t instanceof RuntimeException) {
            return (RuntimeException) t;
        }
        if (t instanceof Error) {
            throw (Error) t;
        }
        return new GeneralFailureException((Exception) t);
    }

    /**
     * The public method of the named class with the named parameter types (class names or
     * primitive type names), or null if there is none.
     */
    public static Method getMethod(String className, String methodName, String[] paramTypeNames) {
        try {
            Class clazz = ClassLoaderUtil.forName(className, ReflectionUtil.class);
            Class[] types = new Class[paramTypeNames.length];
            for (int i = 0; i < types.length; i++) {
                types[i] = typeForName(paramTypeNames[i]);
            }
            return clazz.getMethod(methodName, types);
        } catch (Exception ex) {
            return null;
        }
    }

    private static Class typeForName(String name) throws ClassNotFoundException {
        Class[] primitives = {Boolean.TYPE, Integer.TYPE, Long.TYPE, Double.TYPE, Float.TYPE,
                              Short.TYPE, Byte.TYPE, Character.TYPE};
        for (int i = 0; i < primitives.length; i++) {
            if (primitives[i].getName().equals(name)) {
                return primitives[i];
            }
        }
        return ClassLoaderUtil.forName(name, ReflectionUtil.class);
    }

    /** The descriptor of the named property of the class, or null if it has none. */
    public static PropertyDescriptor getPropertyDescriptor(Class clazz, String propertyName) {
        PropertyDescriptor[] pds = getPropertyDescriptors(clazz);
        for (int i = 0; i < pds.length; i++) {
            if (pds[i].getName().equals(propertyName)) {
                return pds[i];
            }
        }
        return null;
    }

    /** The values of the bean's properties named in the comma separated list (null where unknown). */
    public static Object[] getBeanProperties(Object bean, String commaList) {
        return getBeanProperties(bean, commaList, null);
    }

    /**
     * The values of the bean's properties named in the comma separated list; a property that
     * cannot be read gives unknownText.
     */
    public static Object[] getBeanProperties(Object bean, String commaList, String unknownText) {
        String[] names = StringUtil.parse(commaList, ",");
        if (names == null) {
            return emptyArguments;
        }
        PropertyDescriptor[] pds = getPropertyDescriptors(bean.getClass());
        Object[] result = new Object[names.length];
        for (int i = 0; i < names.length; i++) {
            result[i] = unknownText;
            for (int j = 0; j < pds.length; j++) {
                if (pds[j].getName().equals(names[i]) && pds[j].getReadMethod() != null) {
                    try {
                        result[i] = invokeNoThrow(pds[j].getReadMethod(), bean, null);
                    } catch (RuntimeException ex) {
                        result[i] = unknownText;
                    }
                    break;
                }
            }
        }
        return result;
    }
}
