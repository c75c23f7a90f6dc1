/*
 * Checks that TemplateOperationP1 returns a broker event only for an event whose type matches its
 * reply event name. The script runs inside an adapter built from an EnterpriseBinding32 and a
 * messaging client on a broker started for this test. Its reply event name and script access are
 * set before scriptInvoke is called. A matching push event must come back with its type and text
 * field, and an event of another type must give null.
 */
package com.i2.cis.operation.wment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import COM.activesw.adapter.devkit.AdapterScriptAccess;
import COM.activesw.adapter.devkit.AdapterTransaction;
import COM.activesw.api.client.BrokerEvent;

import com.i2.cis.api.messaging.MessagingEvent;
import com.i2.cis.messaging.wment.BrokerTestSupport;
import com.i2.cis.messaging.wment.MessagingClientWebMethods;
import com.i2.cis.operation.xml.OperationEventMessaging;

import org.junit.Test;

/**
 * The adapter script TemplateOperationP1 hands the events of its reply event to the OperationP1
 * handler of the adapter (conf/metadata/echo-ia.xml), and no other event.
 */
public class TemplateOperationP1Test {

    @Test
    public void forwardsItsEventToTheP1Handler() throws Exception {
        String host = BrokerTestSupport.startBroker();
        MessagingClientWebMethods client = new MessagingClientWebMethods("Broker #1", host, "i2", null, false, false, 1, null, false);
        EnterpriseBinding32 binding = new EnterpriseBinding32("004_cis/conf/metadata/echo-ia.xml", false);
        TemplateOperationP1 script = new TemplateOperationP1();
        // The test's two cases depend on this name: an event of this type yields a result, and an
        // event of another type yields null.
        script.setReplyEventName("i2::echo::EchoPush");
        AdapterScriptAccess access = new AdapterScriptAccess(new I2Adapter(binding, client));
        script.setAdapterScriptAccess(access);

        MessagingEvent pushed = client.createEvent("i2::echo::EchoPush");
        pushed.setBody("<EchoPush><text>pushed</text></EchoPush>");
        // The returned event's text field is "pushed", the text element of the pushed XML body, so
        // the body's elements become fields of the result.
        BrokerEvent result = script.scriptInvoke(access, new AdapterTransaction(), new OperationEventMessaging(pushed, "push"));
        assertEquals("i2::echo::EchoPush", result.getTypeName());
        assertEquals("pushed", result.getStringField("text"));

        MessagingEvent other = client.createEvent("i2::echo::EchoLog");
        assertNull(script.scriptInvoke(access, new AdapterTransaction(), new OperationEventMessaging(other, "push")));
        // The client is closed before the broker it is connected to is stopped.
        client.close();
        BrokerTestSupport.stopBroker();
    }
}
