/*
 * Tests handler pieces, most run in process through LocalBinding on the Echo RMI metadata. The log
 * operation writes each message to a file in the directory its LogInitializer is given.
 * OperationMethodAdapterBase calls a named method on a target object. The jecho and jechoEx Jython
 * operations return their script's reply with non-ASCII text and an escaped ampersand intact. A
 * JythonOperation still works after its script raised an error.
 */
package com.i2.cis.operation.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.i2.cis.api.operation.OperationContext;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.messaging.rmi.OperationInputEventSerializableObject;
import com.i2.cis.operation.local.LocalBinding;
import com.i2.cis.util.FileUtil;

import java.io.File;

import org.junit.Test;

public class HandlerLibraryTest {

    @Test
    public void logHandlerWritesEachMessageThroughTheLogInitializer() throws Exception {
        LocalBinding binding = new LocalBinding("004_cis/conf/metadata/echo-rmi.xml");
        // Making a temporary file, deleting it and creating a directory of that name gives an
        // empty directory, so the file read below can only come from this test.
        File dir = File.createTempFile("echo-log", "");
        dir.delete();
        dir.mkdirs();
        ((LogInitializer) binding.getPortType().getInitializer()).setOutputDirectory(dir.getPath());
        OperationInputEventSerializableObject event = new OperationInputEventSerializableObject(null, "log", null);
        event.setBody("<EchoRequest><text>logged</text></EchoRequest>");
        binding.getContainer().invoke("log", event);
        // The first message is expected in 1-log.xml, a counter starting at 1 followed by the
        // operation name.
        String logged = FileUtil.readFile(new File(dir, "1-log.xml").getPath());
        assertTrue(logged, logged.indexOf("logged") != -1);
    }

    /**
     * Public and static, with a public method taking a context and an event, so the adapter can
     * call handle by name on an instance.
     */
    public static class Target {
        public Object handle(OperationContext context, OperationEvent event) throws OperationException {
            return "handled " + event.getOperationName();
        }
    }

    @Test
    public void methodAdapterCallsTheTargetMethod() throws Exception {
        // Created as an anonymous subclass; "handle" is the method called on the target, so
        // invoking operation "op" returns "handled op".
        OperationMethodAdapterBase adapter = new OperationMethodAdapterBase(new Target(), "handle") {
        };
        OperationEvent event = new OperationInputEventSerializableObject(null, "op", null);
        assertEquals("handled op", adapter.invokeOperation(null, event));
    }

    @Test
    public void jythonOperationsRunTheirScriptAndReturnItsReply() throws Exception {
        System.setProperty("cs.home", "004_cis");
        LocalBinding binding = new LocalBinding("004_cis/conf/metadata/echo-rmi.xml");
        String[] operations = {"jecho", "jechoEx"};
        for (int i = 0; i < operations.length; i++) {
            OperationInputEventSerializableObject event = new OperationInputEventSerializableObject(null, operations[i], null);
            // The umlaut, sharp s and escaped ampersand check that the reply keeps non-ASCII
            // characters and still escapes the ampersand.
            event.setBody("<EchoRequest><text>Gr\u00fc\u00dfe &amp; " + operations[i] + "</text></EchoRequest>");
            String reply = binding.getContainer().invoke(operations[i], event).getBodyAsXML();
            assertTrue(reply, reply.indexOf("Gr\u00fc\u00dfe &amp; " + operations[i]) != -1);
        }
    }

    @Test
    public void aFailedJythonCallDoesNotFailTheNextOne() throws Exception {
        File script = File.createTempFile("echo", ".py");
        // The script reads text from launcher.context, raises ValueError when it is 'fail', and
        // otherwise appends it to the reply buffer there.
        FileUtil.writeFile(script.getPath(), "text = launcher.context.text\n"
                + "if text == 'fail': raise ValueError(text)\n"
                + "launcher.context.reply.append(text)\n");
        JythonOperation operation = new JythonOperation() {
        };
        operation.setScript(script.getPath());
        operation.setContextVariable("text", "fail");
        operation.setContextVariable("reply", new StringBuffer());
        try {
            // The Python error comes out of run as an OperationException.
            operation.run();
            fail("the script raised an error");
        } catch (OperationException expected) {
        }
        StringBuffer reply = new StringBuffer();
        // The same operation object is reused; both context variables are replaced, so the new
        // buffer receives only this run's text.
        operation.setContextVariable("text", "again");
        operation.setContextVariable("reply", reply);
        operation.run();
        // The second run succeeds and appends only "again", so the failed run left nothing behind
        // that breaks later calls.
        assertEquals("again", reply.toString());
    }
}
