/*
 * Forwards XML helper calls to a copy of com.i2.cis.xml.JDOMUtil that is loaded through a
 * TrapClassLoader instead of this class's own loader. On first use, init reads the trap list and
 * sources from cistraploader.properties, builds the loader, loads JDOMUtil through it and looks up
 * every forwarded overload into a map keyed by private string constants. Each public method then
 * packs its arguments into an Object array and calls invoke, which runs init and calls the cached
 * static Method reflectively. The three static fields are shared by all callers and written only
 * inside the synchronized init.
 */
package com.i2.cis.xml;

import com.i2.cis.util.ClassLoaderUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.PropertiesUtil;
import com.i2.cis.util.ReflectionUtil;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.cis.util.TrapClassLoader;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;

/**
 * JDOMUtilTrapProxy provides a proxy layer for com.i2.cis.xml.JDOMUtil. 
 * JDOMUtil is loaded in a different ClassLoader than JDOMUtilTrapProxy
 * is loaded in. A TrapClassLoader, configured from the trap list and sources
 * in cistraploader.properties, is used to load JDOMUtil.
 *
 * JDOMUtilTrapProxy implements the same methods as JDOMUtil and passes the
 * work through to JDOMUtil by reflection.
 *
 * NOTE: Trapping means we want to load the classes in a different ClassLoader
 * than they would normally be loaded in so the behavior can be influenced.
 */
public class JDOMUtilTrapProxy {
   /**
    * Used only by init, to log the stack trace when a method lookup fails.
    */
   static final LogCategory LOG = new LogCategory(JDOMUtilTrapProxy.class);
   /**
    * Doubles as the "initialized" flag: it is assigned only as the last step of init, so a failed
    * init leaves it null and the next call runs init again.
    */
   private static TrapClassLoader trapLoader = null;
   /**
    * This Class object comes from the trap loader, so this class cannot call it by direct
    * reference and has to use reflection.
    */
   private static Class jdomUtilClass = null;
   /**
    * Maps the key constants below to Method objects. Keys are used instead of method names because
    * overloads share a name, e.g. prettyPrint has two entries and compareXmlStrings has three.
    */
   private static Map jdomMethodMap = null;
   
   /**
    * Each overload gets its own key. HashMap matches keys with equals, so building them with new
    * String does not affect lookup.
    */
   private static final String TO_STRING = new String("toString");
   private static final String PRETTY_PRINT_DOC = new String("prettyPrintDoc");
   private static final String PRETTY_PRINT_STR = new String("prettyPrintStr");
   private static final String ELEMENTS_BY_TAG = 
                                          new String("elementsByTag");
   private static final String FIRST_ELEM_BY_TAG =
                                          new String("firstElemByTag");
   private static final String COMPARE_XML = new String("compareXMLSimple");
   private static final String COMPARE_XML_LOG = new String("compareXMLLog");
   private static final String COMPARE_XML_COMPLEX = 
                                          new String("compareXMLComplex");
   private static final String COMPARE_ELEM = new String("compareELEMSimple");
   private static final String COMPARE_ELEM_LOG = new String("compareELEMLog");
   private static final String COMPARE_ELEM_COMPLEX = 
                                          new String("compareELEMComplex");
   private static final String COMPARE_CHILDREN = 
                                          new String("compareChildren");
   private static final String COMPARE_CHILDREN_NO_ORDER =
                                          new String("compareChildrenNoOrder");

   /**
    * Separator passed to StringUtil.parse to split the comma-separated trapList and sources
    * property values.
    */
   private static final String DELIM = new String(",");

   /**
    * Synchronized so that callers arriving together on first use wait for one full initialization
    * rather than building several loaders.
    */
   private static synchronized void init() {
      if (trapLoader != null) {
         // we've already been initialized
         return;
      }
      // Throws nothing itself here; the two property values below drive which classes the
      // TrapClassLoader takes over and where it finds them.
      PropertiesUtil props = new PropertiesUtil("cistraploader.properties");
      String[] trapList = 
              StringUtil.parse(props.getString("JDOMUtil.trapList"), DELIM);
      String[] sources = 
              StringUtil.parse(props.getString("JDOMUtil.sources"), DELIM);

      // Built into a local variable and stored in trapLoader only after every lookup has
      // succeeded.
      TrapClassLoader loader = new TrapClassLoader(trapList, sources,
           ClassLoaderUtil.getContextClassLoader(JDOMUtilTrapProxy.class));
      try {
         // Passing true runs JDOMUtil's static initializers at once, inside the trap loader. A
         // missing class becomes an unchecked SystemConfigurationException, since init declares no
         // checked exceptions.
         jdomUtilClass = Class.forName("com.i2.cis.xml.JDOMUtil", true,
                                                                 loader);
      }
      catch (ClassNotFoundException notFound) {
         throw new SystemConfigurationException("Couldn't load " +
                               "com.i2.cis.xml.JDOMUtil from TrapClassLoader: "
                                                + notFound.getMessage(), 
                                                                  notFound);
      }

      jdomUtilClass.getMethods();

      // The map is stored in the static field before the lookups, so a failed lookup leaves a
      // partial map that the next init call replaces with a new one.
      jdomMethodMap = new HashMap();
      
      try {
         // getMethod matches parameter types by exact Class object. Document, Element and the
         // other types here are resolved by this class's loader, so if the trap loader gives
         // JDOMUtil its own copy of them, the lookup throws NoSuchMethodException.
         jdomMethodMap.put(TO_STRING, jdomUtilClass.getMethod("toString", 
                                      new Class[] {Document.class}));
         jdomMethodMap.put(PRETTY_PRINT_DOC, 
                           jdomUtilClass.getMethod("prettyPrint", 
                                      new Class[] {Document.class}));
         jdomMethodMap.put(PRETTY_PRINT_STR, 
                           jdomUtilClass.getMethod("prettyPrint", 
                                      new Class[] {String.class}));
         jdomMethodMap.put(ELEMENTS_BY_TAG, 
                           jdomUtilClass.getMethod("getElementsByTagName", 
                                      new Class[] {Element.class,
                                                   String.class}));
         jdomMethodMap.put(FIRST_ELEM_BY_TAG, 
                           jdomUtilClass.getMethod("getFirstElementByTagName",
                                     new Class[] {Element.class,
                                                  String.class}));
         jdomMethodMap.put(COMPARE_XML, jdomUtilClass.getMethod(
                                       "compareXmlStrings",
                                  new Class[] {String.class,
                                               String.class}));
         jdomMethodMap.put(COMPARE_XML_LOG, jdomUtilClass.getMethod(
                                       "compareXmlStrings",
                                  new Class[] {String.class,
                                               String.class, 
                                               StringBuffer.class}));
         // The last parameter is the primitive boolean type. The forwarding method passes a
         // Boolean wrapper, which Method.invoke unwraps.
         jdomMethodMap.put(COMPARE_XML_COMPLEX, jdomUtilClass.getMethod(
                                        "compareXmlStrings",
                                  new Class[] {String.class,
                                               String.class,
                                               Collection.class,
                                               StringBuffer.class,
                                               boolean.class}));
         jdomMethodMap.put(COMPARE_ELEM, jdomUtilClass.getMethod(
                                        "compareElement",
                                  new Class[] {Element.class,
                                               Element.class}));
         jdomMethodMap.put(COMPARE_ELEM_LOG, jdomUtilClass.getMethod(
                                        "compareElement",
                                  new Class[] {Element.class,
                                               Element.class, 
                                               StringBuffer.class}));
         jdomMethodMap.put(COMPARE_ELEM_COMPLEX, jdomUtilClass.getMethod(
                                         "compareElement",
                                  new Class[] {Element.class,
                                               Element.class,
                                               Collection.class,
                                               StringBuffer.class,
                                               boolean.class}));
         jdomMethodMap.put(COMPARE_CHILDREN, jdomUtilClass.getMethod(
                                       "compareChildren",
                                  new Class[] {Element.class,
                                               Element.class,
                                               Collection.class,
                                               StringBuffer.class}));
         jdomMethodMap.put(COMPARE_CHILDREN_NO_ORDER, jdomUtilClass.getMethod(
                                       "compareChildrenNoOrder",
                                  new Class[] {Element.class,
                                               Element.class,
                                               Collection.class,
                                               StringBuffer.class}));
      }
      catch (NoSuchMethodException noSuch) {
         // If we can't find the methods we'll have to bail
         LOG.error(LogCategory.getStackTraceString(noSuch));
         // Rethrown unchecked so that callers of the forwarding methods need no throws clause.
         // trapLoader stays null.
         throw new SystemConfigurationException(noSuch.toString());
      }
      catch (SecurityException security) {
         // If we can't access the methods we'll have to bail
         LOG.error(LogCategory.getStackTraceString(security));
         throw new SystemConfigurationException(security.toString());
      }
      // Publishing the loader last marks initialization complete; later calls return from the
      // check at the top.
      trapLoader = loader;
   }
   
   /**
    * Returns null for a key that is not in the map. It is only reached through invoke, after init
    * has filled the map.
    */
   private static Method getMethod(String method) {
      return (Method) jdomMethodMap.get(method);
   }

   /**
    * Every public method funnels through here, so init always runs before the map is read. The
    * target is null because all the looked-up methods are static.
    */
   private static Object invoke(String method, Object[] params) {
      init();

      // The value returned by ReflectionUtil.invokeNoThrow is passed back unchanged for the caller
      // to cast.
      return ReflectionUtil.invokeNoThrow(getMethod(method), 
                                          null, params);
   }
   
   /**
    * @see com.i2.cis.xml.JDOMUtil#toString(Document)
    */
   public static String toString(Document doc) {
      // The cast assumes the trapped method returns a String. With a different return type it
      // would fail with ClassCastException.
      return (String) invoke(TO_STRING, new Object[] {doc});
   }
   
   /**
    * @see com.i2.cis.xml.JDOMUtil#prettyPrint(Document)
    */
   public static String prettyPrint(Document doc) {
      // Same document pretty-printing, but run by the trapped JDOMUtil under its own loader.
      return (String) invoke(PRETTY_PRINT_DOC, new Object[] {doc});
   }
   
   /**
    * @see com.i2.cis.xml.JDOMUtil#prettyPrint(String)
    */
   public static String prettyPrint(String xmlIn) {
      // Picks the String overload, stored under a different key from the Document overload above.
      return (String) invoke(PRETTY_PRINT_STR, new Object[] {xmlIn});
   }
   
   /**
    * @see com.i2.cis.xml.JDOMUtil#getElementsByTagName(Element, String)
    */
   public static List getElementsByTagName(Element e, 
                                           String tagName) {
      // The returned List is whatever the trapped JDOMUtil builds; its elements are not copied or
      // converted.
      return (List) invoke(ELEMENTS_BY_TAG, new Object[] {e, tagName});
   }
   
   /**
    * Forwards to JDOMUtil.getFirstElementByTagName(Element, String) and casts the result to
    * Element.
    */
   public static Element getFirstElementByTagName(Element e, 
                                               String tagName) {
      return (Element) invoke(FIRST_ELEM_BY_TAG, new Object[] {e, tagName});
   }
   
   /**
    * @see com.i2.cis.xml.JDOMUtil#compareXmlStrings(String, String)
    */
   public static int compareXmlStrings(String msgBody, String matchStr) {
      // The reflective call boxes the int result as an Integer, which is unboxed here. A null
      // result from invoke would throw NullPointerException at intValue.
      return ((Integer) invoke(COMPARE_XML, 
                         new Object[] {msgBody, matchStr})).intValue();
   }
   
   /**
    * @see com.i2.cis.xml.JDOMUtil#compareXmlStrings(String, String, 
    *                                                StringBuffer)
    */
   public static int compareXmlStrings(String msgBody, String matchStr, 
                                       StringBuffer buff) {
      // buff is passed by reference, so any text the trapped method appends to it is visible to
      // the caller afterwards.
      return ((Integer) invoke(COMPARE_XML_LOG, 
                         new Object[] {msgBody, matchStr, buff})).intValue();
   }
   
   /**
    * @see com.i2.cis.xml.JDOMUtil#compareXmlStrings(String, String, 
    *                                              Collection, StringBuffer,
    *                                              boolean)
    */
   public static int compareXmlStrings(String msgBody, String matchStr, 
                                       Collection elementList, 
                                       StringBuffer buff, 
                                       boolean orderedChildElements) {
      // The boolean is boxed to reach the Object array. For example, false travels as
      // Boolean.FALSE and arrives as false in the trapped method.
      return ((Integer) invoke(COMPARE_XML_COMPLEX, 
                         new Object[] {msgBody, matchStr, elementList, 
                         buff, new Boolean(orderedChildElements)})).intValue();
   }
   
   /**
    * @see com.i2.cis.xml.JDOMUtil#compareElement(Element, Element)
    */
   public static int compareElement(Element elemA, Element elemB) {
      // Uses the two-argument compareElement overload, keyed separately from the StringBuffer and
      // Collection variants.
      return ((Integer) invoke(COMPARE_ELEM, 
                         new Object[] {elemA, elemB})).intValue();
   }
   
   /**
    * @see com.i2.cis.xml.JDOMUtil#compareElement(Element, Element, 
    *                                                StringBuffer)
    */
   public static int compareElement(Element elemA, Element elemB, 
                                       StringBuffer buff) {
      // As with compareXmlStrings, buff is shared with the trapped method and may be filled in by
      // it.
      return ((Integer) invoke(COMPARE_ELEM_LOG, 
                         new Object[] {elemA, elemB, buff})).intValue();
   }
   
   /**
    * @see com.i2.cis.xml.JDOMUtil#compareElement(Element, Element, 
    *                                              Collection, StringBuffer,
    *                                              boolean)
    */
   public static int compareElement(Element elemA, Element elemB, 
                                       Collection elementList, 
                                       StringBuffer buff, 
                                       boolean orderedChildElements) {
      // Boxes orderedChildElements in the same way as the complex compareXmlStrings forwarder.
      return ((Integer) invoke(COMPARE_ELEM_COMPLEX, 
                         new Object[] {elemA, elemB, elementList, 
                         buff, new Boolean(orderedChildElements)})).intValue();
   }
   
   /**
    * Forwards to JDOMUtil.compareChildren(Element, Element, Collection, StringBuffer). The
    * collection and buffer reach the trapped method as the same objects.
    */
   public static int compareChildren(Element elemA, Element elemB, 
                                     Collection exClusionList, 
                                     StringBuffer buff) {
      return ((Integer) invoke(COMPARE_CHILDREN, 
                         new Object[] {elemA, elemB, exClusionList, 
                                                    buff})).intValue();
   }
   
   /**
    * Forwards to JDOMUtil.compareChildrenNoOrder with the same four arguments as compareChildren,
    * under its own key.
    */
   public static int compareChildrenNoOrder(Element elemA, Element elemB, 
                                            Collection exClusionList, 
                                            StringBuffer buff) {
      return ((Integer) invoke(COMPARE_CHILDREN_NO_ORDER, 
                         new Object[] {elemA, elemB, exClusionList, 
                                                    buff})).intValue();
   }

}
