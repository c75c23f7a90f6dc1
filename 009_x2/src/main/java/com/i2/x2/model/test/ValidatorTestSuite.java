/*
 * Loads the XML file model and validates it twice with one validation context, printing each
 * boolean result. The first pass continues after errors. The second pass reuses the context with
 * stopOnFirstError turned on and with class validation and tracing turned off. Nothing is
 * asserted, so the test fails only if loading or validation throws.
 */
package com.i2.x2.model.test;

import com.i2.x2.model.Model;
import com.i2.x2.model.ModelManager;
import com.i2.x2.model.validator.ValidationContext;
import com.i2.x2.model.xmlfile.XmlFileModel;

import java.util.HashMap;
import java.util.Map;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class ValidatorTestSuite extends junit.framework.TestCase {
    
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
    public ValidatorTestSuite(String name) { super(name); }
        
    //==========================================================================
    // BEFORE AND AFTER ROUTINES
    //==========================================================================
    protected void setUp() {}
    
    //=========================================================================
    // TEST SUITE
    //=========================================================================
    public static Test suite() {
        return new TestSuite(ValidatorTestSuite.class);
    }
    
    //=========================================================================
    // TEST METHODS
    //=========================================================================
    public static void testSimplePass() throws Exception {
        // A capacity of 3 holds the three entries without a resize, because the table rounds up to
        // 4 slots with a threshold of 3.
        Map params = new HashMap(3);
        params.put("modelpath", System.getProperty("modelpath"));
        params.put("valid-extensions","xml;x2;def");
        params.put("save-enabled", "true");
        Model model = ModelManager.getModel(XmlFileModel.class.getName(), params);
        
        ValidationContext vc = new ValidationContext();
        // With stopOnFirstError false, validation goes on past the first problem found.
        vc.setStopOnFirstError(false);
        boolean isvalid = model.validate(vc);
        System.out.println("IsValid: "+isvalid);
        
        // The second pass runs on the same context object with these flags changed. Any setting
        // not touched here keeps its first-pass value.
        vc.setStopOnFirstError(true);
        vc.setClassValidation(false);
        vc.setTrace(false);
        isvalid = model.validate(vc);
        System.out.println("IsValid: "+isvalid);
    }
}
