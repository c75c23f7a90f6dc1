/*
 * Runs operation events in-process: invoke wraps the event in a LocalProcessingRequest, hands it
 * to the inherited thread pool, blocks until a worker has processed it, then returns the handler's
 * response or turns the recorded failure into an OperationException.
 */
package com.i2.cis.operation.local;

import com.i2.cis.api.operation.OperationException;
import com.i2.cis.api.operation.PushContext;
import com.i2.cis.operation.container.BaseIntegrationContainer;
import com.i2.cis.operation.container.ContainerInitializationException;
import com.i2.cis.operation.rmi.OperationEventSerializable;
import com.i2.cis.operation.xml.BaseBinding;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.Poller;
import com.i2.cis.util.thread.ProcessingRequest;

public class LocalContainer
extends BaseIntegrationContainer {

    private static final LogCategory LOG = new LogCategory(LocalContainer.class);

    public LocalContainer(final BaseBinding binding) {
        super(binding, "RMI","Local");
    }

    public void setupIntegrationContainer() throws ContainerInitializationException {
    }

    protected void setConcreteBinding(final BaseBinding binding) {
        this.binding = binding;
    }

    public OperationEventSerializable invoke(String operationName,final OperationEventSerializable event)
    throws OperationException {
        LocalProcessingRequest request = new LocalProcessingRequest(this,event);
        handleRequest(request);
        Exception ex = request.getException();
        if (ex != null) {
            if (ex instanceof OperationException) {
                OperationException oe = (OperationException) ex;
                // When the failure carries a cause, the cause's stack trace is logged here and a
                // new exception holding only the message is thrown, so the cause is not passed
                // back to the caller.
                if (oe.cause() != null) {
                    LOG.error(LogCategory.getStackTraceString(oe.cause()));
                    throw new OperationException(oe.getMessage());
                } else {
                    throw oe;
                }
            } else {
                LOG.error(LogCategory.getStackTraceString(ex));
                throw new OperationException(ex.getMessage());
            }
        } else {
        // Null when the handler was an Operation10, because that branch of process leaves the
        // response unset.
        return (OperationEventSerializable)request.getResponse();
        }
    }
    
    public void handleRequest(final ProcessingRequest request) {
       // waitProcessed returns only after a pool worker has run the request, so invoke can read
       // the exception and response right after this call.
       addRequestToThreadPool(request);
       request.waitProcessed();         
    }   

	/**
	 * This container supplies neither a push context nor a poll manager.
	 */
	public PushContext getPushContext() {
		return null;
	}

	public Poller.PollManager getPollManager() {
		return null;
	}

}
