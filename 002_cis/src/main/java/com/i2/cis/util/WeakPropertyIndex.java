package com.i2.cis.util;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * <pre>
 * Associates named properties with objects, holding the objects only weakly.
 * 
 * The static methods use either one shared index (synchronized) or one index per thread.
 * </pre>
 * 
 */
public class WeakPropertyIndex {
    private WeakHashMap weakIndex = new WeakHashMap();

    // shared index, guarded by the class lock
    private static final WeakPropertyIndex singleton = new WeakPropertyIndex();

    // Use ThreadLocal so that each thread gets its own index.
    private static final ThreadLocal threadIndex = new ThreadLocal(){
        protected Object initialValue() {
            return new WeakPropertyIndex();
        }
    };

    /**
     * Used for a single thread. Although safe with multiple threads, only one thread
     * operate will run at any given time. Use for testing only.

     * @param obj is any Object acting as the key
     * @param propertyName
     * @return Object found for given key and propertyName ('null' if not found).
     */
    public synchronized static Object getProperty(Object obj, String propertyName){
        return singleton.get(obj, propertyName);
    }

    /**
     * Used for a single thread. Although safe with multiple threads, only one thread
     * operate will run at any given time. Use for testing only.
     * 
     * @param obj is any Object acting as the key
     * @param propertyName
     * @param value to save
     * @return Object previously associated with key.
     */
    public synchronized static Object setProperty(Object obj, String propertyName, Object value){
        return singleton.set(obj, propertyName, value);
    }

    /**
     *
     * @param obj is any Object acting as the key
     * @param propertyName
     * @return Object found for given key and propertyName ('null' if not found).
     */
    public static Object getPropertyForThread(Object obj, String propertyName){
        return ((WeakPropertyIndex)threadIndex.get()).get(obj, propertyName);
    }

    /**
     *
     * @param obj is any Object acting as the key
     * @param propertyName
     * @param value to save
     * @return Object previously associated with key.
     */
    public static Object setPropertyForThread(Object obj, String propertyName, Object value){
        return ((WeakPropertyIndex)threadIndex.get()).set(obj, propertyName, value);
    }

    /**
     * Works only in single thread use.
     *
     * @param obj is any Object acting as the key
     * @param propertyName
     * @return Object found for given key and propertyName ('null' if not found).
     */
    public Object get(Object obj, String propertyName){
        // Returns null both when the object has no properties and when the one property is missing
        // or was set to null.
        Map items = (Map)weakIndex.get(obj);
        return items==null? null: items.get(propertyName);
     }

     /**
      * Works only in single thread use.
      *
      * @param obj is any Object acting as the key
      * @param propertyName
      * @param value to save
      * @return Object previously associated with key.
      */
     public Object set(Object obj, String propertyName, Object value){
        // The per-object map is created on the first set. The HashMap accepts null names and
        // values.
        Map items = (Map)weakIndex.get(obj);
        if(items == null){
            items = new HashMap();
            weakIndex.put(obj, items);
        }
        return items.put(propertyName, value);
     }
 }
