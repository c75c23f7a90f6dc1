/*
 * Executes one remote invocation on a pool worker thread. It first checks the request's
 * authentication token against the authentication service from the server's adapter service
 * manager, and puts the resulting Subject on the operation context. It then resolves the
 * operation, validates and logs the input, and dispatches to the handler for the request's
 * session. An Operation11 result is validated, may get a Map body, is logged, and is broadcast
 * through RMIServerEngine.sendEvent before being kept as the response. Any failure is thrown from
 * process so that RMIServerEngine.invoke can rethrow it to the remote caller.
 */
package com.i2.cis.operation.rmi;

import com.i2.cis.api.messaging.MessagingException;
import com.i2.cis.api.operation.Operation;
import com.i2.cis.api.operation.Operation10;
import com.i2.cis.api.operation.Operation11;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.operation.container.RequestProcessor;
import com.i2.cis.operation.xml.BaseBinding;
import com.i2.cis.operation.xml.MessageLogger;
import com.i2.cis.operation.xml.PortType;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.thread.ProcessingRequest;

import javax.security.auth.Subject;

public class RMIProcessingRequest extends ProcessingRequest {
    
    private static final LogCategory LOG = new LogCategory(RMIProcessingRequest.class);

    private RMIServerEngine container;
    private BaseBinding binding;
    private String operationName;
    
    private OperationEventSerializable request;
    private OperationEventSerializable response;
    
    
    public RMIProcessingRequest(RMIServerEngine rmiServer, OperationEventSerializable event) {
        this.container = rmiServer;
        // The binding and operation name are captured at construction, so process works on the
        // values present when the request was queued.
        this.binding = container.getRMIBinding();
        this.request = event;
        this.operationName = request.getOperationName();
    }
    
    protected void process() throws OperationException  {
        LOG.info("Operation ", operationName, " invoked.");


        Thread.currentThread().setContextClassLoader(binding.getPortType().getBeanClassLoader());

        String authenticationToken = request.getAuthenticationToken();
        // The token is checked before the operation is looked up; the binding's
        // requireSenderIdentity setting is passed along to the check.
        Subject subject = RequestProcessor.verifyAuthenticationToken(container.getAdapterServiceMgr().getAuthenticationService(),authenticationToken,binding.requireSenderIdentity());
        PortType.Operation operation = binding.getPortType().getOperation(operationName);
        if (operation == null) {
            String errMsg = new StringBuffer("No operation defined for operation name: ").append(operationName).toString();
            LOG.error(errMsg);
            throw new OperationException(errMsg);
        }

        if (request.getClassName() == null) {
            request.setClassName(operation.getInputClassName());
        }
        request.setType(operation.getInputType());
        OperationContextRMIServer context = new OperationContextRMIServer(binding.getPortType(), operation.getOutput(), operation);
        // Handlers receive the verified Subject through the context, which is the only place this
        // request makes it available.
        context.setSubject(subject);

        Operation handler = (Operation)operation.getHandler(request.getSessionId());

        try {
            binding.getSchemaValidator().validateInput(request);
        } catch (MessagingException e) {
            // The cause is kept here; RMIServerEngine.invoke logs it and sends only the message to
            // the client.
            throw new OperationException(e.getMessage(), e);
        }

        MessageLogger.tryLogging(binding, request, true);

        if (handler instanceof Operation10) {
            Operation10 operation10 = (Operation10) handler;
            operation10.execute(context,request);
            // Operation10 is one-way: no event is broadcast and the remote caller gets null.
            response = null;
        } else if (handler instanceof Operation11) {
            Operation11 operation11 = (Operation11) handler;
            OperationEventSerializable result = (OperationEventSerializable) operation11.execute(context,request);
            if (result == null) {
                // An Operation11 handler must return an event; null is reported as an error
                // instead of being sent on.
                throw new OperationException("Operation11 returned null OperationEvent.");
            }
            try {
                binding.getSchemaValidator().validateOutput(result);
            } catch (MessagingException e) {
                throw new OperationException("Messaging Exception :", e);
            }
            if (!request.isOutputClassAvailable()) {

                LOG.debug("Sending reply request as XML");

                // The output class is not available on the
                // client, so send the body as a Map.
                result.setBody(result.getBodyAsMap());
            }
            MessageLogger.tryLogging(binding, result, false);
            // Registered receivers get the result before its type is cleared and before it goes
            // back to the caller, whose Map-or-native body choice was already made above.
            container.sendEvent(result);
            result.setType(null);
            response = result;
        } else {
            String errMsg = new StringBuffer()
                                .append("Handler for operation (")
                                .append(operationName)
                                .append(") must implement either Operation10 or Operation11")
                                .toString();
            LOG.error(errMsg);
            throw new OperationException(errMsg);
        }
    }
    
    public OperationEventSerializable getRequest() {
        return request;
    }
    
    public OperationEventSerializable getResponse() {
        return response;
    }
   
}
