package com.i2.cis.util;

import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Utility class sorting simple java beans using an introspective algorithm
 * using the supplied list of properties in decreasing order of precedence. The supplied
 * properties must be Comparable. Null beans and null property values sort first.
 */
public class PropertyComparator implements Comparator, Serializable {
static final long serialVersionUID = 6101709713858936016L;

private static final LogCategory LOG = new LogCategory(PropertyComparator.class);

Class jclass;
transient Map beanPropertyDescriptors = new HashMap();
String[] sortProperties;

/**
 * Constructor - constructs a comparator to compare instances of this class using the
 * supplied property list.
 * @param jclass The class to sort
 * @param sortProperties The properties to sort by in precedence, all properties must be accessible
 * by accessor methods and the return must implement Comparable.
 */
public PropertyComparator(Class jclass, String[] sortProperties) {
  super();
  this.jclass = jclass;
  this.sortProperties = sortProperties;

  // Descriptors are indexed by property name once here, so each comparison does a map lookup
  // rather than introspecting the bean again.
  PropertyDescriptor[] descriptors = ReflectionUtil.getPropertyDescriptors(jclass);
  for (int i = 0; i < descriptors.length; i++) {
    PropertyDescriptor prop = descriptors[i];
    beanPropertyDescriptors.put(prop.getName(), prop);
  }
}

private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
  in.defaultReadObject();
  beanPropertyDescriptors = new HashMap();
  PropertyDescriptor[] descriptors = ReflectionUtil.getPropertyDescriptors(jclass);
  for (int i = 0; i < descriptors.length; i++) {
    beanPropertyDescriptors.put(descriptors[i].getName(), descriptors[i]);
  }
}

/**
 * Implementation of the <code>Comparator</code> method
 *
 * @return A positive value if o1 is deemed to follow o2 in order
 * @throws ClassCastException possible if one of the sort properties does not implement comparable
 */
public int compare(Object o1, Object o2) {
  // A null bean sorts before any non-null bean, and two nulls compare equal, so a list holding
  // nulls sorts without a NullPointerException.
  if (o1 == null) {
    return o2 == null ? 0 : -1;
  }
  if (o2 == null) {
    return 1;
  }
  for (int i = 0; i < sortProperties.length; i++) {
    String sortBy = sortProperties[i];
    // A name with no matching descriptor, or one with no getter, is skipped silently and adds
    // nothing to the ordering.
    PropertyDescriptor desc = (PropertyDescriptor)beanPropertyDescriptors.get(sortBy);
    if (desc != null) {
      Method readMethod = desc.getReadMethod();
      if (readMethod != null) {
        // The getter result is cast straight to Comparable, so a property type that is not
        // Comparable throws ClassCastException here.
        Comparable p1 = (Comparable)ReflectionUtil.invokeNoThrow(readMethod, o1, ReflectionUtil.emptyArguments);
        Comparable p2 = (Comparable)ReflectionUtil.invokeNoThrow(readMethod, o2, ReflectionUtil.emptyArguments);
        if (p1 == null && p2 == null) {
          // both unset, so equal on this property
          continue;
        }
        // A null property value sorts first, matching the rule for null beans. The next property
        // is tried only when both values are null.
        if (p1 == null) {
          return -1;
        }
        if (p2 == null) {
          return 1;
        }
        // Both values must be mutually comparable. For primitive getters such as int the
        // invocation result arrives as a wrapper object, so p2 compares as an Integer.
        int comparison = p1.compareTo(p2);
        if (comparison != 0) {
          // found first mis-match thus return
          return comparison;
        }
      }
    }
  }
  // Equal on every listed property, or the list is empty: ties keep their input order under the
  // stable Collections.sort.
  return 0;
}

/**
 * Test method. You are advised to test the order of your comparator
 */
public static void main(String[] args) {
  List list = new ArrayList(7);
  list.add(new TestObject("abcdef", 1, new Long(1)));
  list.add(new TestObject("zyxwvu", 1, new Long(1)));
  list.add(new TestObject("abcdef", 2, new Long(1)));
  list.add(new TestObject("abcdef", 2, new Long(2)));
  list.add(new TestObject("zyxwvu", 2, new Long(1)));
  // The negative p2, the null bean and the null p1 and p3 values exercise the null-first and
  // signed orderings.
  list.add(new TestObject("foo", -1, new Long(320)));
  list.add(new TestObject("abc", 5, new Long(2)));
  list.add(null);
  list.add(new TestObject("abc", 0, null));
  list.add(new TestObject(null, 2, new Long(1)));
  Collections.sort(list, new PropertyComparator(TestObject.class, new String[] {"p1", "p2", "p3"}));

  LOG.debug("Comparing with order p1, p2, p3");
  logList(list);

  Collections.sort(list, new PropertyComparator(TestObject.class, new String[] {"p1", "p3", "p2"}));

  LOG.debug("Comparing with order p1, p3, p2");
  logList(list);

  Collections.sort(list, new PropertyComparator(TestObject.class, new String[] {"p2", "p1", "p3"}));

  LOG.debug("Comparing with order p2, p1, p3");
  logList(list);

  Collections.sort(list, new PropertyComparator(TestObject.class, new String[] {"p2", "p3", "p1"}));

  LOG.debug("Comparing with order p2, p3, p1");
  logList(list);

  Collections.sort(list, new PropertyComparator(TestObject.class, new String[] {"p3", "p1", "p2"}));

  LOG.debug("Comparing with order p3, p1, p2");
  logList(list);

  Collections.sort(list, new PropertyComparator(TestObject.class, new String[] {"p3", "p2", "p1"}));

  LOG.debug("Comparing with order p3, p2, p1");
  logList(list);

  Collections.sort(list, new PropertyComparator(TestObject.class, new String[] {"p1"}));

  LOG.debug("Comparing with order p1");
  logList(list);
}

private static void logList(List list) {
  Iterator iter = list.iterator();
  while (iter.hasNext()) {
    LOG.debug(iter.next());
  }
  LOG.debug("");
}

private static class TestObject {
  private String p1;
  private int p2;
  private Long p3;

  public TestObject(String p1, int p2, Long p3) {
    this.p1 = p1;
    this.p2 = p2;
    this.p3 = p3;
  }

  public String getP1() {
    return p1;
  }

  public int getP2() {
    return p2;
  }

  public Long getP3() {
    return p3;
  }

  public String toString() {
    return new StringBuffer().append("p1=").append(p1).append(" p2=").append(p2).append(" p3=").append(p3).toString();
  }
}

}
