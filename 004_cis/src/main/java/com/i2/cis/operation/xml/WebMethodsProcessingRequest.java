package com.i2.cis.operation.xml;

import COM.activesw.api.client.BrokerClient;
import COM.activesw.api.client.BrokerEvent;

import com.i2.cis.api.messaging.MessagingClient;
import com.i2.cis.api.messaging.MessagingEvent;
import com.i2.cis.api.messaging.MessagingException;
import com.i2.cis.api.operation.Operation;
import com.i2.cis.api.operation.Operation10;
import com.i2.cis.api.operation.Operation11;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.api.operation.OperationInitializer;
import com.i2.cis.messaging.wment.MessagingEventWebMethods;
import com.i2.cis.operation.container.BaseIntegrationContainer;
import com.i2.cis.operation.container.RequestProcessor;
import com.i2.cis.operation.wment.EnterpriseBinding;
import com.i2.cis.util.BugException;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.thread.ProcessingRequest;

import javax.security.auth.Subject;

/**
 * Processes an event received from an upstream system. If the event
 * is successfully processed a response is sent. If an error occurs later
 * on in the process then an error response is returned to the upstream
 * system.
 */
public class WebMethodsProcessingRequest extends ProcessingRequest {
	
	private static final LogCategory LOG = new LogCategory(WebMethodsProcessingRequest.class);
	static final LogCategory XML_LOG = new LogCategory(OperationServer.class.getName() + ":" + "EventXML");
	
	// the received event
	private MessagingEvent event;

	// binding information for the PortType which the received
	// messsage is associated with.
	private EnterpriseBinding binding;
	
	// represents a connection to the webMethods broker server
	private MessagingClient client;

	// represents the operation initialiser which is used to
	// initialise any beans which the Operation11 implements
	private OperationInitializer operationInitializer;
	
	// the server that created this request
	private BaseIntegrationContainer container;


	/**
	 * Constructs a Processing request representing the processing of the
	 * received event.
	 * @param operationServer the server that created this request
	 * @param event the Event that caused this request to be created
	 */
	public WebMethodsProcessingRequest(OperationServer operationServer, MessagingEvent event) {
		// The caller's binding, client and initializer are captured now, so later changes on the
		// server do not reach a request already built.
		this.container = operationServer;
		this.binding = operationServer.getEnterpriseBinding();
		this.client = operationServer.getClient();
		this.operationInitializer = operationServer.getOperationInitializer();
		this.event = event;
	}


	/**
	 * Processes the event, delivering it to the relevant operation handler.
	 * The event is always acknowledged once processing has finished.
	 */
	protected void process() throws MessagingException {
		EnterpriseBinding.Operation operationBinding = null;
		try {
			// A null binding means no operation of this port type takes the event's topic as
			// input.
			operationBinding = binding.getInputEventOperationBinding(event.getTopic());
			if (operationBinding == null) {
                // This cast assumes every event reaching this request comes from the webMethods
                // messaging layer; any other kind throws and lands in the error path below.
                MessagingEventWebMethods wmevent = (MessagingEventWebMethods) event;
                BrokerEvent be = wmevent.getEvent();
                BrokerClient bc = be.getClient();

				LOG.error("Unrecognized event with topic " + event.getTopic() + " received from client ID " + bc.getClientId() );
				try {
					// Failing to render the body is only logged, so the event is still
					// acknowledged and not redelivered.
					LOG.error("Message contents " + event.getBodyAsXML(true));
				} catch(MessagingException e) {
					LOG.warn(e);
				} catch(BugException e) {
					LOG.warn(e);
				}
                LOG.error("Sender details : " + bc.toString() );
				// Unknown events get no error reply, only an acknowledgement, which removes them
				// from the queue.
				client.acknowledgeEvent(event);
				return;
			}
			
			// The metadata type has to be set before the event is wrapped, so the wrapper reads
			// the body against the operation's input type.
			event.setMetadataType(operationBinding.getOperation().getInputType());
			OperationEventMessaging operationEvent;
			operationEvent = new OperationEventMessaging(event, operationBinding.getOperation().getName());

			// Retrieve the Authentication Service from the server and
			// check the authentication information in the event
			// if authentication is required.
			
			Subject subject = null;
			String authenticationToken = null;
			authenticationToken = operationEvent.getAuthenticationToken();
			// A missing or bad token is expected to throw here, before validation or any handler
			// runs.
			subject = RequestProcessor.verifyAuthenticationToken(container.getAdapterServiceMgr().getAuthenticationService(), authenticationToken, binding.requireSenderIdentity());

			binding.getSchemaValidator().validateInput(operationEvent);

			MessageLogger.tryLogging(binding, operationEvent, true);
    
			Operation handler = operationBinding.getOperation().getHandler(event.getSessionId());
			// A null handler fails both instanceof tests below, so the event is only acknowledged.
			if (handler == null) {
				LOG.debug("No handler for operation ", operationBinding.getOperation().getName(), ".  No action taken.");
			}

			OperationContextXMLServer context = new OperationContextXMLServer(operationBinding, operationEvent, client, operationInitializer);
			context.setSubject(subject);

			// Beans of the port type are loaded through its own class loader; this thread keeps
			// that loader after the request ends.
			Thread.currentThread().setContextClassLoader(binding.getPortType().getBeanClassLoader());
			if (handler instanceof Operation10) {
				Operation10 operation = (Operation10) handler;
				operation.execute(context, operationEvent);

				// An Operation10 returns nothing, so a plain ack is its only response, and only
				// when the binding asks for one.
				if (operationBinding.isAckRequired()) {
					client.sendAck(event);
				}
			}
			else if (handler instanceof Operation11) {
				Operation11 operation = (Operation11) handler;
				OperationEventMessaging result = (OperationEventMessaging) operation.execute(context, operationEvent);
				if (result == null) {
					LOG.error("Operation11 returned null OperationEvent.");
					client.sendErrorAck(event, "ERR", "Operation11 returned null OperationEvent.");


				} else {
					binding.getSchemaValidator().validateOutput(result);
					MessageLogger.tryLogging(binding, result, false);
					
					// Reply and publish are independent; with both set the same result goes out
					// twice, first as a direct reply, then as a send.
					if (operationBinding.getDeliverReply()) {
						LOG.info("Sending Reply Message: ", result.getTopic());
						client.sendReply(event, result.getEvent());
					}
					if (operationBinding.getPublishReply()) {
						LOG.info("Publishing Message: ", result.getTopic());
						// Copying the request's correlation id and session id lets the receiver
						// match the published result to its request.
						Integer tag = event.getCorrelationId();
						if (tag != null) {
							result.setCorrelationId(tag);
							LOG.debug("set tag: ", tag.toString());
						}

						String sessionID = event.getSessionId();
						if (sessionID != null) {
						    LOG.debug("Setting session id of response to : " + sessionID);
                            ((MessagingEventWebMethods) result.getEvent()).setSessionId(sessionID);
                        }                    

						client.send(result.getEvent());
					}
				}
			}
        } catch (Exception ex) {
        	LOG.error(LogCategory.getStackTraceString(ex));
        	try {
		    	// Failing to render the body aborts only this logging, not the error ack that
		    	// follows.
		    	LOG.error("An error occured when processing the message (Topic = ", event.getTopic(), ")\n.");
		    	XML_LOG.info("Message Body: ", event.getBodyAsXML(true));
        	} catch(MessagingException ex3) {}
        	try {
        		String errorCode = null;
        		if (ex instanceof OperationException) {
        			errorCode = ((OperationException)ex).getErrorCode();
        		}
        		if (errorCode == null) {
        			// An exception without its own code is reported with the generic code "ERR".
        			errorCode = "ERR";
        		}
        		LOG.debug("Sending ErrorAck");
        		client.sendErrorAck(event, errorCode, ex.getMessage());
        	} catch(MessagingException ex2) {
        		LOG.error(LogCategory.getStackTraceString(ex2));
        	}

		}
		// Reached on success and after errors, but not when acknowledgeEvent or sendErrorAck in
		// the unknown-topic path throws.
		client.acknowledgeEvent(event);
	}
}
