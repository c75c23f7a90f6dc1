package com.i2.cis.messaging.b2b;

import com.i2.cis.util.FieldComparator;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;
import com.wm.data.IDataUtil;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Class <code>IDataConverter</code> has a set of utility methods for converting between
 * an IData object and a regular Java Map object.  The key from an IData object
 * will always be LowerCamelCase (first character lowercase).  This class assists with the mapping
 * between b2b and Java.
 *  
 */
public class IDataConverter
{
    static final LogCategory LOG = new LogCategory(IDataConverter.class);

 
    /**
     * Converts an IData object into a regular Java Map
     * @param iData   The IData object to be converted
     * @return A map object containing the contents of the IData object
     */
    public static Map convert(IData iData)
    {
        return convertToMap(iData);
    }
    
    /**
     * Converts a regular Java Map to an IData object 
     * @param map   The Map object to be converted
     * @return An IData object containing the contents of the Map object
     */
    public static IData convert(Map map)
    {                
        IDataFactory f = new IDataFactory();                        
        return convertToIData(f, map);                        
    }    
    
    /**
     * Converts an array of IData objects to a List of Map objects using nested ArrayList objects
     * @param iDatas   An array of IData objects
     * @return  A list containg all of converted IData objects
     */
    private static Object convertToList(IData[] iDatas)
    {
        List list = new ArrayList(iDatas.length);
        for (int i=0; i<iDatas.length; i++) {
            list.add(convertToMap(iDatas[i]));
        }
        return list;
    }
    
    /**
     * Converts a list of Map objects to an array of IData objects
     * @param f     IDataFactory is used to created the array of IData objects.
     * @param list   An list of Map objects
     * @return  An array of the converted IData objects
     */
    private static Object convertToIDataArray(IDataFactory f, List list)
    {
        IData[] iDatas = new IData[list.size()];
        for (int i=0; i<list.size(); i++) {
            iDatas[i] = convertToIData(f, (Map)list.get(i));
        }
        return iDatas;
    }
    
    /**
     * This internal method will take an IData object and return a regular java Map object.  
     * @param iData   The IData instance to be converted.
     * @return  The resulting Map object
     */
    private static Map convertToMap(IData iData)
    {
        FieldComparator fc = new FieldComparator();
        
        // The comparator learns each key's position as it is read, so the map keeps the IData
        // field order rather than sorting keys alphabetically.
        Map m = new TreeMap(fc);
        IDataCursor cursor = iData.getCursor();
        while (cursor.next()) {
            // Keys are turned to LowerCamelCase here; convertToIData reverses this with toUCC, so
            // keys differing only in their first letter's case fold into one map entry.
            String k = StringUtil.toLCC(cursor.getKey());               
            Object v = cursor.getValue();
            // String arrays become Lists, and an array of documents becomes a List of Maps, so
            // callers see only Java collections.
            if (v instanceof String[]) {                               
                v = Arrays.asList((String[])v);
            }
            else if (v instanceof IData[]) {                
                v = convertToList((IData[])v);
            }
            else {                
                // Values that are neither arrays nor nested documents pass through unchanged.
                IData inested = IDataUtil.getIData(cursor);
                if (inested != null) {
                    v = convertToMap(inested);
                }
            }       
            // The field must be registered before put so the comparator can place the new key.
            fc.addOrderedField(k);                        
            m.put(k, v);
        }
        cursor.destroy();         
        return m;
    }
    
    /**
     * Converts a regular Java Map to an IData object
     * @param f     the factory used for nested conversions
     * @param m     the Map object to be converted
     * @return  The resulting IData object
     */
    private static IData convertToIData(IDataFactory f, Map m)
    {
        IData iData = f.create();
        IDataCursor cursor = iData.getCursor();
        Set keyset = m.keySet();
        Iterator keys = keyset.iterator();
        while (keys.hasNext()) {
            String k = (String)keys.next();
            Object v = m.get(k);            
            if (v instanceof List) {
                List list = (List)v;
                // An empty List is left as a List and is stored below by its toString form.
                if (list.size()>0) {                    
                    Object firstElem = list.get(0);
                    // The first element's class sets the array type for the whole list, so mixed
                    // element types fail when the array is filled.
                    Class componentType = firstElem.getClass();                                                                                
                    if (firstElem instanceof Map)
                        v = convertToIDataArray(f, list);
                    else                    
                        v = list.toArray((Object[]) Array.newInstance(componentType, list.size()));
                }
            }
            else if (v instanceof Map) {
                v = convertToIData(f, (Map) v);
            }                      
             
            // Only IData, null and arrays are stored as they are; every other value, numbers
            // included, is stored as its string form.
            cursor.insertAfter(StringUtil.toUCC(k), (v instanceof IData || v==null || v.getClass().isArray()) ? v : v.toString());
        }        
        cursor.destroy();                                                               
        return iData;
    }
}
