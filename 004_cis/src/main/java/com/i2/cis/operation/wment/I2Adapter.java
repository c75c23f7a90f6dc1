package com.i2.cis.operation.wment;

import COM.activesw.adapter.devkit.AdapterException;
import COM.activesw.api.client.BrokerEvent;
import COM.activesw.api.client.BrokerException;

import com.i2.cis.api.messaging.MessagingClient;
import com.i2.cis.api.operation.Operation;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.api.operation.OperationP1;
import com.i2.cis.messaging.wment.MessagingEventWebMethods;
import com.i2.cis.operation.xml.OperationContextXMLServer;
import com.i2.cis.operation.xml.OperationEventMessaging;
import com.i2.cis.util.LogCategory;

import java.util.Iterator;

/**
 * The intelligent adapter of a port type on the message broker: the adapter runtime hands it to
 * its adapter scripts (see TemplateOperationP1), and it runs their events through the handlers
 * of the port type's operations.
 */
public class I2Adapter {

    static final LogCategory LOG = new LogCategory(I2Adapter.class);

    private EnterpriseBinding binding;
    private MessagingClient client;

    /**
     * @param binding the adapter's binding
     * @param client the adapter's broker client
     */
    public I2Adapter(EnterpriseBinding binding, MessagingClient client) {
        this.binding = binding;
        this.client = client;
    }

    public EnterpriseBinding getBinding() {
        return binding;
    }

    /**
     * Runs the event of an OperationP1 script through the handler of the push operation that
     * publishes the script's reply event.
     *
     * @return the broker event of the handler's result, null if the handler returns none
     */
    public BrokerEvent handleOperationP1(TemplateOperationP1 script, OperationEventMessaging event)
        throws AdapterException, BrokerException {
        EnterpriseBinding.Operation operation = null;
        Iterator it = binding.getPushOperations().iterator();
        while (it.hasNext()) {
            EnterpriseBinding.Operation op = (EnterpriseBinding.Operation) it.next();
            if (script.getReplyEventName().equals(op.getOutputEventName())) {
                operation = op;
            }
        }
        if (operation == null) {
            throw new AdapterException("No OperationP1 operation publishes " + script.getReplyEventName());
        }
        Operation handler = operation.getOperation().getHandler(event.getSessionId());
        LOG.debug("Running OperationP1 ", operation.getOperation().getName());
        OperationContextXMLServer context = new OperationContextXMLServer(operation, event, client,
            binding.getPortType().getInitializer());
        try {
            OperationEvent result = ((OperationP1) handler).execute(context, event);
            if (result == null) {
                return null;
            }
            return ((MessagingEventWebMethods) ((OperationEventMessaging) result).getEvent()).getEvent();
        } catch (OperationException e) {
            LOG.error(LogCategory.getStackTraceString(e));
            throw new AdapterException(e.getMessage());
        }
    }
}
