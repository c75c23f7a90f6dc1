/*
 * Defines a fixed set of binding-type name constants that behave like an enumeration. Each
 * instance adds itself to a shared static list when built, and deserialization uses that list to
 * hand back the existing instance with the same name. Equality and hash codes go by the name
 * string alone, so a copy that is equal by name also matches in hash-based collections.
 */
package com.i2.cis.api.util;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * This class is thread safe.
 */
public class BindingTypeConstants implements Serializable
{
    /**
     * Must be declared before the constants, because static fields initialize in source order and
     * each constant's constructor adds to this list.
     */
    private static ArrayList knownTypes = new ArrayList();

    private String bindingType;

    /**
     *  EJB {@link BindingTypeConstants}
     */
    public static final BindingTypeConstants
            EJB = new BindingTypeConstants("EJB");

    /**
     *  INTELLIGENT_ADAPTER {@link BindingTypeConstants}
     */
    public static final BindingTypeConstants
            INTELLIGENT_ADAPTER = new BindingTypeConstants("intelligentAdapter");

    /**
     *  OPERATION_SERVER {@link BindingTypeConstants}
     */
    public static final BindingTypeConstants
            OPERATION_SERVER = new BindingTypeConstants("operationServer");

    /**
     *  RMI {@link BindingTypeConstants}
     */
    public static final BindingTypeConstants
            RMI = new BindingTypeConstants("RMI");

    /**
     *  MQ {@link BindingTypeConstants}
     */
    public static final BindingTypeConstants
            MQ = new BindingTypeConstants("MQ");

    /**
     *  TRADING_NETWORKS {@link BindingTypeConstants}
     */
    public static final BindingTypeConstants
            TRADING_NETWORKS = new BindingTypeConstants("tradingNetworks");

    /**
     *  WEBMETHODS_B2B {@link BindingTypeConstants}
     */
     public static final BindingTypeConstants
             WEBMETHODS_B2B = new BindingTypeConstants("webMethodsB2B");

    private BindingTypeConstants(String bindingType)
    {
        this.bindingType = bindingType;

        // register every instance in the shared list of known types
        synchronized(BindingTypeConstants.class)
        {
            // The lock on the class object guards the list, and readResolve takes the same lock.
            knownTypes.add(this);
        }
    }

    /**
     *  Return the binding type
     *
     *  @return the binding type
     */
    public String getBindingType()
    {
        return bindingType;
    }

    public String toString()
    {
        return getBindingType();
    }

    /**
     * Called by Java serialization after an object is read, so that the object read back resolves
     * to the registered constant. For example, a stream holding "MQ" yields the MQ constant
     * itself, and identity checks against it still hold.
     */
    private Object readResolve()
            throws ObjectStreamException
    {
        // return the already known instance with the same binding type, if any
        synchronized(BindingTypeConstants.class)
        {
            int i = 0;
            while(i < knownTypes.size())
            {
                BindingTypeConstants aBindingTypeConstants =
                 (BindingTypeConstants)knownTypes.get(i++);

                if(bindingType.equals(aBindingTypeConstants.bindingType))
                {
                    return aBindingTypeConstants;
                }
            }

            // A name not yet known is registered, so later reads of the same name resolve to this
            // first copy.
            knownTypes.add(this);

            return this;
        }
    }

    /**
     * Compares only the binding type strings, which matches hashCode.
     */
    public boolean equals(Object o)
    {
        if(o instanceof BindingTypeConstants)
        {
            BindingTypeConstants bindingTypeConstants = (BindingTypeConstants)o;

            if(!bindingType.equals(bindingTypeConstants.bindingType))
            {
                return false;
            }
            else
            {
                return true;
            }
        }
        else
        {
            return false;
        }
    }

    public int hashCode()
    {
        return bindingType.hashCode();
    }
}
