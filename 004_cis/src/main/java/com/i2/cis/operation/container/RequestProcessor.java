/*
 * Runs one incoming operation event as a template whose inputs and responses come from abstract
 * subclass hooks. process switches to the binding's bean class loader and verifies the sender's
 * token. It then resolves the named operation and its session handler, validates and logs the
 * input, and executes the handler. An Operation10 handler is answered with sendResponse10. An
 * Operation11 result is validated and logged before sendResponse11. Every failure is reported
 * through onError exactly once and then rethrown as an OperationException.
 */
package com.i2.cis.operation.container;

import com.i2.cis.api.messaging.MessagingException;
import com.i2.cis.api.operation.Operation;
import com.i2.cis.api.operation.Operation10;
import com.i2.cis.api.operation.Operation11;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.operation.rmi.OperationContextRMIServer;
import com.i2.cis.operation.rmi.OperationEventSerializable;
import com.i2.cis.operation.xml.BaseBinding;
import com.i2.cis.operation.xml.MessageLogger;
import com.i2.cis.operation.xml.PortType;
import com.i2.cis.security.frontbus.AuthenticationException;
import com.i2.cis.security.frontbus.AuthenticationService;
import com.i2.cis.security.frontbus.client.TokenVerifier;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.thread.ProcessingRequest;

import javax.security.auth.Subject;

public abstract class RequestProcessor extends ProcessingRequest
{
    /**
     * Cached Class used only to name the LOG category; assigned through classForName during static
     * initialisation.
     */
    static Class processorClass;
    public static LogCategory LOG = new LogCategory(
    		processorClass == null ? 
    				(processorClass = classForName("com.i2.cis.operation.container.RequestProcessor")) : 
    					processorClass);
    
	protected void process() throws OperationException
	{
        try
        {
	        BaseIntegrationContainer container = getIntegrationContainer();
	        BaseBinding binding = container.getBaseBinding();
	        if (binding == null)
	        {
	        	throw new OperationException("Expected non-null base binding");
	        }

	        // set up context class loader for the bean classes contained in this binding
	        ClassLoader bindingCL = binding.getPortType().getBeanClassLoader();
        	// Set before any bean work so that validation, logging and the handler can load the
        	// binding's bean classes through the thread's context class loader.
        	Thread.currentThread().setContextClassLoader( bindingCL );
        
	        // dispatch operation
	        OperationEventSerializable request = getOperationEvent();
	        if (request == null)
	        {
	        	throw new OperationException("Cannot process null Operation Event");
	        }
	        	        
	        // verify identity of sender
	        String authenticationToken = request.getAuthenticationToken();
	        // Identity is checked before the operation is looked up, so an unauthenticated sender
	        // is rejected even for an unknown operation.
	        Subject subject = verifyAuthenticationToken( 
	        									container.getAdapterServiceMgr().getAuthenticationService(), 
	        									authenticationToken, 
	        									binding.requireSenderIdentity() );
	        
	        String operationName = request.getOperationName();
	        if (operationName == null)
	        {
	        	throw new OperationException("Operation event cannot have null operation name");
	        }

	        // ASSERT: operation name should be defined for the port
	        PortType.Operation operation = binding.getPortType().getOperation(operationName);
 	        if (operation == null)
	        {
	        	String errMsg = "no operation defined for operation name: " + operationName;
	        	LOG.error(errMsg);
	        	throw new OperationException(errMsg);
	        }
	        
	        // determine the expected class for the input
	        if (request.getClassName() == null) {
	        	request.setClassName( operation.getInputClassName() );
	        }
	        request.setType(operation.getInputType());
        	
	        // get the operation context; or create one if it does not exist
	        BaseOperationContext context = getOperationContext();
	        // A context supplied by the subclass is reused; otherwise a new RMI server context is
	        // built from the port type and the operation with its output.
	        if (context == null) {
				context = new OperationContextRMIServer(binding.getPortType(),	operation.getOutput(), operation);
	        }
			context.setSubject(subject);

			// get the handler for the operation
			Operation handler = operation.getHandler(request.getSessionId());

			// validate the input before invoking the operation
			try {
				// Input is validated before it is logged or executed, so invalid messages are
				// never recorded or handled; a MessagingException is rewrapped with its cause.
				binding.getSchemaValidator().validateInput(request);
				
			} catch (MessagingException e) {
				throw (new OperationException(e.getMessage(), e));
			}

			// record the message
			MessageLogger.tryLogging(binding, request, true);	// if there's an exception, let it thru
			
	        // Operation10 handlers return nothing, so the response hook is called without a
	        // payload; Operation11 handlers must return an event.
	        if (handler instanceof Operation10) {
	        	Operation10 operation10 = (Operation10) handler;
	        	operation10.execute(context, request);
	        	sendResponse10();	        			        	
	        	
	        } else if (handler instanceof Operation11) {
	        	Operation11 operation11 = (Operation11) handler;
	        	OperationEventSerializable result = 
	        		(OperationEventSerializable) operation11.execute(context, request);
        		if (result == null) {
        			throw new OperationException("Operation11 returned null OperationEvent.");
        		} else {
        			try {
            			binding.getSchemaValidator().validateOutput(result);
            			
            		} catch (MessagingException e) {
            			throw new OperationException("Messaging Exception :", e);
            		}

            		// record the message
            		MessageLogger.tryLogging(binding, result, false);
            		// send the response to the caller            		
    	        	sendResponse11( result );
        		}
        		
	        } else {
	        	String errMsg = "handler for operation (" + operationName + 
	        		") must implement either Operation10 or Operation11";
	        	LOG.error(errMsg);
	        	throw new OperationException(errMsg);
	        }
        }
        catch (OperationException e)
        {
        	onError(e);
        	throw e;
        }
        catch (Exception e)
        {
        	OperationException ex = new OperationException("Unexpected exception while proceessing operation (nested exception enclosed)", e);
            onError(ex);
            throw ex;
        }
        catch (Throwable e)
        {
        	OperationException ex = new OperationException("Unexpected error while proceessing operation: " + StringUtil.getStackTraceString(e));
            onError(ex);
            throw ex;
        }			        		     
	}

	/**
	 * A non-null token is verified, and a verification failure always throws. A null token, or a
	 * verifier result of null, gives a null Subject, which is an error only when
	 * requireSenderIdentity is true. For example, a null token with requireSenderIdentity false
	 * returns null and processing continues anonymously.
	 */
	public static Subject verifyAuthenticationToken( AuthenticationService authSvc, String authenticationToken, boolean requireSenderIdentity ) 
		throws OperationException {
		
        Subject subject = null;
        if (authenticationToken != null) 
        {
        	try {
				subject = TokenVerifier.verifyToken(authSvc, authenticationToken);
				
			} catch (AuthenticationException e) {	
				throw (new OperationException("Unable to verify sender identity. AuthenticationException: ", e));
			}
        }
        if (subject == null && requireSenderIdentity) { 
            throw (new OperationException("Unable to verify sender identity. Binding requires authenticated user"));       
        }
        return subject;
	}

	/**
	 * Hooks a concrete processor supplies: where the container, event and optional context come
	 * from, how replies are sent, and how failures are reported.
	 */
	protected abstract BaseIntegrationContainer getIntegrationContainer() throws OperationException;
	protected abstract OperationEventSerializable getOperationEvent() throws OperationException;
	protected abstract BaseOperationContext getOperationContext() throws OperationException;
	
	protected abstract void sendResponse10() throws OperationException;
	protected abstract void sendResponse11( OperationEventSerializable response ) throws OperationException;
	protected abstract void onError(Exception e);

	/**
	 * Turns the checked ClassNotFoundException into an Error so it can be used inside the static
	 * LOG initialiser.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
