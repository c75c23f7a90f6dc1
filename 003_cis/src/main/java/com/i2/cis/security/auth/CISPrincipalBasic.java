/*
 * Wraps a user name and an optional property map as a principal that can be serialized. Equality
 * looks at both the name and the properties, while the hash code uses only the name. Callers get
 * the properties back only as a read-only view of the principal's own copy.
 */
package com.i2.cis.security.auth;

import com.i2.cis.api.security.auth.CISPrincipal;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * Basic concrete implementation of CISPrincipal.
 * @@cis.internal
 */
public class CISPrincipalBasic implements CISPrincipal, Serializable {
    String name;
    Map properties;
    
    public CISPrincipalBasic(String name, Map properties) {
        this.name = name;
        if (properties != null) {
            // The TreeMap copy sorts entries by key, so all keys must be mutually comparable.
            // Later changes to the caller's map do not reach this principal.
            this.properties = new TreeMap(properties);
        } else {
            this.properties = null;
        }
    }
    
    public Map getProperties() {
        if (properties != null) {
            // Callers can read the stored copy but cannot change it.
            return Collections.unmodifiableMap(properties);
        } else {
            return null;
        }
    }
    
    public boolean equals(Object obj) {
    	if (obj == null) return false;
    	if (this == obj) return true;
    	if (!(obj instanceof CISPrincipalBasic)) return false;
    	CISPrincipalBasic that = (CISPrincipalBasic) obj;
    	// With a null name, equality depends only on the other name also being null; the
    	// properties are not compared.
    	if (this.getName()==null){
    		return that.getName()==null;
    	}
    	else if (this.getName().equals(that.getName())) {
    		// Two principals with the same name are equal only if both property maps are null, or
    		// both are present with equal entries.
    		if (this.properties!=null && that.getProperties()!=null) {
    			return this.properties.equals(that.getProperties());
    		}
    		else if (this.properties==null && that.getProperties()==null){
    			return true;
    		}
    		else return false;
    	}
    	else return false;
    }
    
    public String getName() {
        return name;
    }

    
    public int hashCode() {
        // Hashing on the name alone fits equals, because equal principals always have equal names.
        return name == null ? 0 : name.hashCode();
    }
    
    public String toString() {
        return name;
    }
}
