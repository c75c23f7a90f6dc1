/*
 * Runs the command-line entry points of the RMI, broker and B2B bindings on the sample metadata
 * files. It then builds two of those bindings directly and checks values they read: the echo
 * operation's input event name, the B2B folder name, and the six operations of the B2B port type.
 */
package com.i2.cis.operation.xml;

import static org.junit.Assert.assertEquals;

import com.i2.cis.operation.b2b.B2BBinding;
import com.i2.cis.operation.rmi.RMIBinding;
import com.i2.cis.operation.wment.EnterpriseBinding;

import org.junit.Test;

public class BindingMainsTest {

    @Test
    public void bindingMainsParseTheirSampleMetadata() {
        RMIBinding.main(new String[] {"004_cis/conf/metadata/echo-rmi.xml"});
        EnterpriseBinding.main(new String[] {"004_cis/conf/metadata/echo-wm.xml"});
        B2BBinding.main(new String[] {"004_cis/conf/metadata/echo-b2b.xml"});
        EnterpriseBinding enterprise = new EnterpriseBinding("004_cis/conf/metadata/echo-wm.xml");
        assertEquals("i2::echo::EchoRequest", enterprise.getOperation("echo").getInputEventName());
        B2BBinding b2b = new B2BBinding("004_cis/conf/metadata/echo-b2b.xml");
        assertEquals("cis.echo", b2b.getFolderName());
        assertEquals(6, b2b.getPortType().getOperations().size());
    }
}
