/*
 * Tests how metadata is loaded and used: MetadataBuilder resolving imports, MetadataTypes and
 * PortType reading the built document, SchemaValidator checking input bodies, and the
 * MetadataTypes command-line dump. Each test builds its own document from files under 004_cis, so
 * the tests share no state.
 */
package com.i2.cis.operation.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.i2.cis.api.messaging.MessagingException;
import com.i2.cis.messaging.rmi.OperationInputEventSerializableObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.jdom.Document;
import org.jdom.Element;
import org.junit.Test;

public class MetadataTest {

    @Test
    public void importMergesTypesAndAppendsPortTypes() {
        Document doc = MetadataBuilder.build("004_cis/src/test/resources/metadata/import-main.xml");
        Element root = doc.getRootElement();
        // The imported port type is appended beside the main one, giving two portType children.
        // Types are merged into the single types element, three in all, so a type from the import,
        // such as Second, is found by MetadataTypes.
        assertEquals(2, root.getChildren("portType", MetadataBuilder.CIS_NAMESPACE).size());
        assertEquals(3, root.getChild("types", MetadataBuilder.CIS_NAMESPACE)
                            .getChildren("type", MetadataBuilder.CIS_NAMESPACE).size());
        MetadataTypes types = new MetadataTypes(doc);
        assertNotNull(types.getType("Second"));
        assertEquals("One", new PortType(doc, null, true).getName());
    }

    @Test
    public void schemaValidatorRefusesMessageThatBreaksItsSchema() throws Exception {
        File file = new File("004_cis/conf/metadata/echo-rmi.xml");
        Document doc = MetadataBuilder.build(file);
        PortType portType = new PortType(doc, null, true);
        Element binding = doc.getRootElement().getChild("bindings", MetadataBuilder.CIS_NAMESPACE)
                             .getChild("RMI", MetadataBuilder.CIS_NAMESPACE);
        SchemaValidator validator = new SchemaValidator(binding, file, portType.getMetadataTypes(),
                                                        portType.getOperationsMap());
        OperationInputEventSerializableObject event = new OperationInputEventSerializableObject(null, "echo", null);
        event.setBody("<EchoRequest><text>ping</text></EchoRequest>");
        // A body with a text element passes. The second body has only a count element, which the
        // RMI binding's schema refuses, so validateInput must throw MessagingException.
        validator.validateInput(event);
        event.setBody("<EchoRequest><count>1</count></EchoRequest>");
        try {
            validator.validateInput(event);
            fail("invalid message accepted");
        } catch (MessagingException expected) {
        }
    }

    @Test
    public void metadataTypesMainDumpsTypesAndMembers() {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Autoflush makes each printed line reach the buffer. The finally block puts the real
        // System.out back even if main throws.
        System.setOut(new PrintStream(buf, true));
        try {
            MetadataTypes.main(new String[] {"004_cis/conf/metadata/echo-rmi.xml", "EchoReply"});
        } finally {
            System.setOut(out);
        }
        String dump = buf.toString();
        // The type argument was EchoReply, yet the dump names EchoRequest and the member count, so
        // it lists more than the named type.
        assertTrue(dump, dump.indexOf("EchoRequest") != -1);
        assertTrue(dump, dump.indexOf("count") != -1);
    }
}
