/*
 * Runs commands from the model under src/main/resources/model through X2Engine backed by an
 * XmlFileModel. Each case checks how many times TestComponent ran, counted in the context under
 * TestComponent.EXECUTED, and which exception reaches the caller. Every run gets a fresh engine
 * and context, so counts never carry over between runs.
 */
package com.i2.x2.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.i2.x2.components.test.TestComponent;
import com.i2.x2.context.ExecutionContextImpl;
import com.i2.x2.context.resolvers.MapResolver;
import com.i2.x2.model.InvalidNameException;
import com.i2.x2.model.xmlfile.XmlFileModel;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class X2EngineTest {

    /**
     * With save-enabled set to false the model refuses save, as XmlFileModelTest shows, so running
     * commands cannot write into the source tree.
     */
    private X2Engine engine() throws Exception {
        Map params = new HashMap();
        params.put("modelpath", "src/main/resources/model");
        params.put("valid-extensions", "xml;x2;def");
        params.put("save-enabled", "false");
        return new X2Engine(XmlFileModel.class.getName(), params);
    }

    @Test
    public void executesCommandAndItsBody() throws Exception {
        ExecutionContextImpl ctx = new ExecutionContextImpl(new MapResolver());
        engine().execute(ctx, "test.undefined:UndefinedTest");
        // UndefinedTest holds an outer TestComponent with an inner one, so a count of 2 means the
        // command and its body both ran.
        assertEquals(new Integer(2), ctx.get(TestComponent.EXECUTED));
    }

    @Test
    public void componentExceptionsReachTheCaller() throws Exception {
        ExecutionContextImpl ctx = new ExecutionContextImpl(new MapResolver());
        try {
            engine().execute(ctx, "test.undefined:ExceptionTest");
            fail("no exception");
        } catch (NullPointerException expected) {
            // One component ran before the NullPointerException, and the count it recorded stays
            // in the context after the throw.
            assertEquals(new Integer(1), ctx.get(TestComponent.EXECUTED));
        }
    }

    @Test
    public void onlyPublicCommandsExecute() throws Exception {
        // Both a private command and an unknown name must be refused with InvalidNameException
        // instead of running.
        String[] commands = {"test.undefined:PrivateTest", "test.undefined:NoSuchTest"};
        for (int i = 0; i < commands.length; i++) {
            try {
                engine().execute(new ExecutionContextImpl(new MapResolver()), commands[i]);
                fail(commands[i] + " executed");
            } catch (InvalidNameException expected) {
            }
        }
    }
}
