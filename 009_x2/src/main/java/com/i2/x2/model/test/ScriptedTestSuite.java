/*
 * Builds an engine over the XML file model with saving turned off, then executes one named command
 * against an execution context whose resolver holds no entries. The test passes when construction
 * and execution finish without an exception; nothing is asserted about the result. It can run
 * under JUnit through suite() or directly through main.
 */
package com.i2.x2.model.test;

import com.i2.x2.context.ExecutionContextImpl;
import com.i2.x2.context.resolvers.MapResolver;
import com.i2.x2.engine.X2Engine;
import com.i2.x2.model.xmlfile.XmlFileModel;

import java.util.HashMap;
import java.util.Map;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class ScriptedTestSuite extends junit.framework.TestCase {
    
    //=========================================================================
    // MAIN
    //=========================================================================
    public static void main(String[] args) {
        try {
            testSimplePass();
        }
        catch (Throwable ex) { ex.printStackTrace(); }
    }
    
    //==========================================================================
    // CONSTRUCTORS
    //==========================================================================
    public ScriptedTestSuite(String name) { super(name); }
        
    //==========================================================================
    // BEFORE AND AFTER ROUTINES
    //==========================================================================
    protected void setUp() {}
    
    //=========================================================================
    // TEST SUITE
    //=========================================================================
    public static Test suite() {
        return new TestSuite(ScriptedTestSuite.class);
    }
    
    //=========================================================================
    // TEST METHODS
    //=========================================================================
    public static void testSimplePass() throws Exception {
        Map params = new HashMap(3);
        params.put("modelpath", System.getProperty("modelpath"));
        params.put("valid-extensions","xml;x2;def");
        // Unlike the compiler and validator tests, this test sets save-enabled to false.
        params.put("save-enabled", "false");
        String modelName = XmlFileModel.class.getName();
        X2Engine engine = new X2Engine(modelName, params);
        
        // No values are put into the resolver before it is handed to the context.
        MapResolver resolver = new MapResolver();
        ExecutionContextImpl context = new ExecutionContextImpl(resolver);
        // Under JUnit, any exception from this call fails the test. When run through main, the
        // exception is only printed.
        engine.execute(context, "test.undefined:UndefinedTest");
        
    }
}
