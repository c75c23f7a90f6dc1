/*
 * Loads the model from the XML files under the modelpath system property, prints it and passes it
 * to the compiler. The test passes when none of these steps throws. It can run under JUnit through
 * suite() or directly through main.
 */
package com.i2.x2.model.test;

import com.i2.x2.model.Model;
import com.i2.x2.model.ModelManager;
import com.i2.x2.model.xmlfile.XmlFileModel;

import java.util.HashMap;
import java.util.Map;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class CompilerTestSuite extends junit.framework.TestCase {
    
    //=========================================================================
    // MAIN
    //=========================================================================
    public static void main(String[] args) {
        // Any failure, errors included, is printed instead of propagated, so a direct run ends
        // normally even when loading or compiling fails.
        try {
            testSimplePass();
        }
        catch (Throwable ex) { ex.printStackTrace(); }
    }
    
    //==========================================================================
    // CONSTRUCTORS
    //==========================================================================
    public CompilerTestSuite(String name) { super(name); }
        
    //==========================================================================
    // BEFORE AND AFTER ROUTINES
    //==========================================================================
    protected void setUp() {}
    
    //=========================================================================
    // TEST SUITE
    //=========================================================================
    public static Test suite() {
        return new TestSuite(CompilerTestSuite.class);
    }
    
    //=========================================================================
    // TEST METHODS
    //=========================================================================
    public static void testSimplePass() throws Exception {
        // The parameters give the model location, the accepted file extensions separated by
        // semicolons, and the save-enabled flag. The modelpath value is null when the property is
        // not set.
        Map params = new HashMap(3);
        params.put("modelpath", System.getProperty("modelpath"));
        params.put("valid-extensions","xml;x2;def");
        params.put("save-enabled", "true");
        Model model = ModelManager.getModel(XmlFileModel.class.getName(), params);
        
        System.out.println(model);
        
        com.i2.x2.model.compiler.Compiler.compile(model);
        
    }
}
