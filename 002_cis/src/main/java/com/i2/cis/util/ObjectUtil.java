package com.i2.cis.util;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;

/**
 * This utility has a method to traverse an object tree and replicates
 * the data into a new object of the same type.  the align patterns
 * of both objects must be identical (the destination object can even
 * be empty).  If not, some data will not be transfered.
 *
 */
public class ObjectUtil	{

	static final LogCategory LOG =new LogCategory(ObjectUtil.objectUtilClass == null ? (ObjectUtil.objectUtilClass = loadClass("com.i2.cis.util.ObjectUtil")) : ObjectUtil.objectUtilClass);

	static Class objectUtilClass, stringClass, doubleClass, floatClass;

	/**
	 * Only public fields are copied, and only those with a public field of the same name on copy.
	 * Neither argument may be null.
	 */
	public static void structDeepCopy ( Object verbatim, Object copy){
	  	java.lang.Class   verbatimClass = verbatim.getClass();
	  	java.lang.Class   copyClass = copy.getClass();
	  	java.lang.reflect.Field[] fields = verbatimClass.getFields();
	  	java.lang.reflect.Field   verbatimField;
	  	java.lang.reflect.Field   copyField;
	  	java.lang.Class   verbatimTypeClass;
	  	java.lang.Class   copyTypeClass;
	  	String     fieldName;
	  	Object     fieldValue;

	  	for(int i = 0; i < fields.length; i++)
	  	{
	    	try
	    	{
	      	verbatimField = fields[i];
	      	verbatimTypeClass = verbatimField.getType();
	      	fieldName = verbatimField.getName();
	      	LOG.debug("field name: (", fieldName, ") is a(n): (",verbatimTypeClass.getName(),")");

	      	fieldValue = verbatimField.get(verbatim);

	      	if (fieldValue != null)
	      	{
	      		
	        		LOG.debug(fieldName, " has value: ", fieldValue.toString());

	        		// When copy has no such field, getField throws NoSuchFieldException. That is
	        		// caught below and the field is skipped.
	        		copyField = copyClass.getField(fieldName);
	        		if ( java.lang.reflect.Modifier.isStatic(copyField.getModifiers()) && java.lang.reflect.Modifier.isFinal(copyField.getModifiers()) ) continue;
	        		copyTypeClass = copyField.getType();
	        		LOG.debug("found field on output Object with the same name");
	        	
	        		if ( verbatimTypeClass.isPrimitive() || verbatimTypeClass == (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass) )
	        		{
		  			// Both primitives and Strings are shared directly, since boxed primitives and
		  			// Strings are immutable.
		  			copyField.set( copy, fieldValue );
	          			LOG.debug(verbatimTypeClass.getName(), " has no public members");
	        		}
	        		else if ( verbatimTypeClass.isArray() && copyTypeClass.isArray() )
	        		{
			 		java.lang.Class verbatimComponentClass = verbatimTypeClass.getComponentType();
					java.lang.Class copyComponentClass = copyTypeClass.getComponentType();
					// Arrays with different component types are skipped, and the copy's field
					// keeps its current value.
					if(verbatimComponentClass==copyComponentClass)
					{
						int length = Array.getLength(fieldValue);
						Object objVal = Array.newInstance(verbatimComponentClass,length);
						// The new array is stored before it is filled, so it is already set on
						// copy if filling fails partway.
						copyField.set( copy, objVal );
						for (int j=0; j<length; j++)
						{
							Object arrObj = Array.get(fieldValue, j);
							if ( verbatimComponentClass.isPrimitive() || verbatimComponentClass == (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass) )
								Array.set(objVal, j, arrObj);
							else if ( arrObj != null )
							{
								// Each element type needs a no-argument constructor. A null
								// element stays null in the new array.
								Object newArrObj = ReflectionUtil.newInstance(verbatimComponentClass);
											Array.set(objVal, j, newArrObj);
								structDeepCopy ( arrObj, newArrObj );
							}
						}
					}
	        		}
	        		else 
	        		{
		  			// The new object uses the copy's field type but is filled from the source's
		  			// public fields. A value of a type with no public instance fields is shared when the
		  			// copy's field can hold it, and is otherwise replaced by a freshly constructed,
		  			// empty object.
		  			java.lang.reflect.Field fArr[] = verbatimTypeClass.getFields();
		  			int instanceFields = 0;
		  			for (int k = 0; k < fArr.length; k++) if ( !java.lang.reflect.Modifier.isStatic(fArr[k].getModifiers()) ) instanceFields++;
		  			Object newInstance = ( instanceFields == 0 && copyTypeClass.isInstance(fieldValue) ) ? fieldValue : ReflectionUtil.newInstance(copyTypeClass);
		  			copyField.set( copy, newInstance );
		  			if( instanceFields > 0 )
	          			{
						  	LOG.debug(verbatimTypeClass.getName(), " has public members");
		    				structDeepCopy ( fieldValue, newInstance );
	          			}
	          			else
	          			{
	          		LOG.debug(verbatimTypeClass.getName(), " has no public members");
	          			}
				}
	      	}
	      	else
	      	{
 	      		LOG.debug(fieldName, " is not populated");
	      	}
	    	}
	    	catch (NoSuchFieldException ex)
		{
				LOG.debug("corresponding field name not found on output Object: ", ex.getMessage());
	    	}
	    	catch (IllegalAccessException ex)
	    	{
	      	LOG.debug(ex.getMessage());
                // An inaccessible field stops the whole copy, and fields already copied stay
                // changed.
                throw new GeneralFailureException(ex);
	    	}
	  	}
	}

	/**
	 * A "shallow" clone of the object with the same public accessors
	 * and mutators.
	 *
	 * @param in Object to clone
	 * @return Clone
	 */
	static public Object clone(Object in) throws CloneNotSupportedException {
		Object out = null;
		try {
			// The class needs an accessible no-argument constructor.
			out = in.getClass().newInstance();
		} catch (Exception e) {
			LOG.warn("", e);
			throw new GeneralFailureException(e);
		}
		java.beans.PropertyDescriptor[] pds = ReflectionUtil.getPropertyDescriptors(in.getClass());
		for ( int i=0; i<pds.length; i++ ) {
			java.lang.reflect.Method getter = pds[i].getReadMethod();
			java.lang.reflect.Method setter = pds[i].getWriteMethod();

			if ( getter == null || setter == null )
			{
				continue;
			}

			Object ret = ReflectionUtil.invokeNoThrow(getter, in, null);

			if ( ret == null )
				continue;

			// Call the clone method, but set the return value through the setter.
			if ( ret instanceof Cloneable ) {
				java.lang.reflect.Method clone = ReflectionUtil.getMethod(ret.getClass().getName(),"clone", new String[0]);
				if ( clone != null )
					ReflectionUtil.invokeNoThrow(setter, out, new Object[]{ReflectionUtil.invokeNoThrow(clone, ret, null)} );
				else
					ReflectionUtil.invokeNoThrow(setter, out, new Object[]{ret} );
			} else {
				// Couldn't call the clone method.  Just copy the reference.
				ReflectionUtil.invokeNoThrow(setter, out, new Object[]{ret} );
			}

		}

		return out;
	}

	/**
	 * Creates a String representation of an array.  Uses toString() for appending,
	 * separates elements with a space and does not put any parens around anything.
	 * 
	 * @param arr Array to create a String representation from
	 * @return String representation of an array
	 */
	public static String arrayToString(Object[] arr) {
		StringBuffer ret = new StringBuffer();
		for (int ix=0; ix<arr.length; ix++) {
			// A trailing space is always added, for example {a,b} gives "a b ". A null element
			// throws.
			ret.append(arr[ix].toString()).append(" ");
		}
		return ret.toString();
	}
	
	/**
	 * Shallowly compares property values of two objects for equality
	 * Only compares property values that implement java.lang.Comparable.
	 * @param o1 Object to compare
	 * @param o2 Object to compare
	 * @return True if the Objects have shallowly equal properties
	 *
	*/
	public static boolean compare(Object o1, Object o2) {
		return compare(o1, o2,new ArrayList());
 	}
	/**
	 * Shallowly compares property values of two objects for equality
	 * Only compares property values that implement java.lang.Comparable.  Ignores the exclusionProperties:
	 * @param o1 Object to compare
	 * @param o2 Object to compare
	 * @param exclusionProperties Collection of properties to ignore
	 * @return True if the Objects have shallowly equal properties
	 *
	*/
	public static boolean compare(Object o1, Object o2,Collection exclusionProperties) {
		if ( o1 == null && o2 == null ) {
			return true;
		} else if ( o1 == null && o2 != null ) {
			return false;
		} else if ( o1 != null && o2 == null ) {
			return false;
		}
	
		// Objects of different classes, even a subclass, are never equal here.
		if ( o1.getClass() != o2.getClass() ) return false;
		PropertyDescriptor[] pds = ReflectionUtil.getPropertyDescriptors(o1.getClass());
		for ( int i=0; i<pds.length; i++ ) {
			if ( exclusionProperties.contains(pds[i].getName()) ) continue;
			java.lang.reflect.Method getter = pds[i].getReadMethod();
			if ( getter == null ) continue;
			Object ret1 = ReflectionUtil.invokeNoThrow(getter, o1, null);
			Object ret2 = ReflectionUtil.invokeNoThrow(getter, o2, null);
			if ( ret1 == null && ret2 != null ) {
				return false;
			} else if ( ret1 != null && ret2 == null ) {
				return false;
			} else if ( ret1 == null && ret2 == null ) {
				continue;
			}
			// Values that are not Comparable are not compared, so two different non-null values
			// still count as equal.
			if ( ret1 instanceof Comparable ) {
				if ( ((Comparable)ret1).compareTo(ret2) != 0 ) return false;
			}
		}	
		return true;
	}
	
	/**
	 * Replaces any float or double properties with NaN with a new value.
	 */
	public static void replaceNaNFields(Object obj, double val) {

		// Loop through properties if they have a setter
		PropertyDescriptor[] pds = ReflectionUtil.getPropertyDescriptors(obj.getClass());
		Class type;
		Method setter, getter;
		Object[] args = new Object[1];
		for ( int i=0; i<pds.length; i++ ) {
			setter = pds[i].getWriteMethod();
			if ( setter == null ) continue;	
			type = pds[i].getPropertyType();
			getter = pds[i].getReadMethod();
			if ( getter == null ) continue;
			args[0] = ReflectionUtil.invokeNoThrow(getter, obj, null);
			if ( args[0] == null ) continue;
			// A primitive double property comes back boxed as a Double, so one cast covers both
			// types.
			if ( (type == (doubleClass == null ? (doubleClass = loadClass("java.lang.Double")) : doubleClass)) || type == Double.TYPE ) {
				Double d = (Double)args[0];
				if ( d.isNaN() ) {
					args[0] = new Double(val);
					ReflectionUtil.invokeNoThrow(setter, obj, args);
				}
			} else if ( type == (floatClass == null ? (floatClass = loadClass("java.lang.Float")) : floatClass) || type == Float.TYPE ) {
				Float d = (Float)args[0];
				if ( d.isNaN() ) {
					// The double is narrowed to float, so val is rounded to float precision.
					args[0] = new Float(val);
					ReflectionUtil.invokeNoThrow(setter, obj, args);
				}
			}
		}
	}
	
	public static class  Tester
	{
		double a = Double.NaN;
		float b = Float.NaN;
		Double c = new Double(Double.NaN);
		Float d = new Float(Float.NaN);
		public double getA () { return a; }
		public void setA (double a) { this.a = a; }
		public float getB () { return b; }
		public void setB (float b) { this.b = b; }
		public Double getC () { return c; }
		public void setC (Double c) { this.c = c; }
		public Float getD () { return d; }
		public void setD (Float d) { this.d = d; }
		public void print () { System.out.println(a); System.out.println(b); System.out.println(c); System.out.println(d); }
	}
	public static void main (String[] args) {
		
	}

	static Class loadClass (String clsName)
	{
		try
		{
			return Class.forName ( clsName );
		}
		catch (ClassNotFoundException e)
		{
			// bad environment
			throw new NoClassDefFoundError ( e.getMessage() );
		}
	}

}
