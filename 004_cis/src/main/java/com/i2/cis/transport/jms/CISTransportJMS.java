/*
 * Connects CIS interactions to JMS queues and topics. connect picks a dedicated JMSClient when a
 * connection ID is present, or a pooled one shared across instances keyed by port type, instance
 * and user. execute routes each interaction by verb. Send-receive posts an ObjectMessage to the
 * operation's request queue and waits for a reply on its response queue, matched by correlation
 * ID. Receive reads from per-operation topic subscribers on one shared topic session. When
 * auto-acknowledge is off, replies and their receivers are kept in maps until acknowledge or
 * resolve uses them. Heartbeat text messages update lastHeartbeat, which test and execute check.
 */
package com.i2.cis.transport.jms;

import com.i2.cis.api.connector.CISConnection;
import com.i2.cis.api.connector.CISConnectionSpec;
import com.i2.cis.api.connector.CISInteraction;
import com.i2.cis.api.connector.CISInteractionSpec;
import com.i2.cis.api.connector.CISRecord;
import com.i2.cis.api.connector.exceptions.ContainerException;
import com.i2.cis.api.connector.exceptions.TimeoutException;
import com.i2.cis.api.delivery.CISPersistentConnection;
import com.i2.cis.api.delivery.CISPersistentInteraction;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.connector.CISManagedConnection;
import com.i2.cis.jmx.AdapterService;
import com.i2.cis.messaging.rmi.OperationInputEventSerializableObject;
import com.i2.cis.operation.jms.JMSBinding;
import com.i2.cis.operation.jms.JMSClient;
import com.i2.cis.operation.jms.JMSClientPoolFactory;
import com.i2.cis.operation.jms.JMSNames;
import com.i2.cis.operation.rmi.OperationEventSerializable;
import com.i2.cis.operation.xml.BaseBinding;
import com.i2.cis.operation.xml.PortType;
import com.i2.cis.operation.xml.PortType.Operation;
import com.i2.cis.security.frontbus.AuthenticationToken;
import com.i2.cis.transport.CISTransportUtil;
import com.i2.cis.transport.reliable.ReliableChannelSource;
import com.i2.cis.transport.reliable.Resolution;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.object.ObjectPool;
import com.i2.cis.util.object.PooledObject;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.resource.ResourceException;
import javax.resource.cci.InteractionSpec;
import javax.resource.spi.security.PasswordCredential;
import javax.security.auth.RefreshFailedException;

public class CISTransportJMS implements ReliableChannelSource, MessageListener {
	public static LogCategory LOG=new LogCategory(CISTransportJMS.class);
	/**
	 * test allows heartbeatInterval times this count in milliseconds since the last heartbeat; for
	 * example, an interval of 5000 gives 15000 ms before the adapter is reported down.
	 */
	public static final int NUM_MISSED_HEARTBEATS_BEFORE_ERROR=3;
	/**
	 * Set once by the constructor and nulled by close. Several methods take a BaseBinding
	 * parameter with the same name that shadows this field inside them.
	 */
	JMSBinding binding=null;
	JMSClient client=null;
	/**
	 * Topic session created lazily by createReceiver, unregisterReceiver or
	 * setupHeartbeatListener. Every topic subscriber and the heartbeat subscriber share it, so
	 * processSyncReceive locks on it while receiving.
	 */
	TopicSession session=null;
	/**
	 * Copied from the CIS connection in connect. It is the prefix of every correlation ID, the
	 * channel ID, and the value sent in the close message.
	 */
	String sessionID=null;
	/**
	 * Topic subscribers keyed by operation name; at most one per operation, since createReceiver
	 * checks this map before creating one.
	 */
	Map receivers=new HashMap();
	/**
	 * Counter for non-persistent correlation IDs, incremented under the lock on this; with
	 * sessionID "S" the IDs run "S1", "S2" and so on. close resets it to 0.
	 */
	int messageCount=0;
	/**
	 * 0 means no heartbeat seen yet, -1 means the adapter sent a shutdown notice, and any other
	 * value is the arrival time in milliseconds; execute rejects calls once it is negative.
	 */
	long lastHeartbeat=0;
	String connectionID=null;
	/**
	 * Static, so every instance in the JVM shares one pool per "portType:instanceID:userName" key;
	 * the synchronized map plus the block in initClient make the lookup and insert atomic.
	 */
	static Map connectionPools=Collections.synchronizedMap(new HashMap());
	/**
	 * Set only when the client comes from a pool; close uses a non-null pooledObject to return the
	 * client to the pool instead of shutting it down.
	 */
	ObjectPool pool=null;
	PooledObject pooledObject=null;
	TopicSubscriber heartbeatSubscriber=null;
	private AdapterService adapterService;

	/**
	 * Current authentication token
	 */
	protected AuthenticationToken authenticationToken=null;
	
	/**
	 * Indicates whether interactions should be auto acknowledged
	 */
	boolean autoAcknowledge=true;
	/**
	 * Used only when autoAcknowledge is false. Client-acknowledged replies and their open
	 * receivers then stay in one session that outlives each call, so they can still be
	 * acknowledged later. close releases it.
	 */
	QueueSession sharedSession=null;
	
	/**
	 * A map used to hold messages of interactions created by the enclosing connection
	 * that have yet to be acknowledged. Used to provide access to interaction responses
	 * in the case of reliability.
	 */
	HashMap unAckedMessages=new HashMap();
	/**
	 * The open receivers of those messages, closed once their message is acknowledged.
	 */
	HashMap unAckedReceivers=new HashMap();
	
	/**
	 * Only stores the binding; connect must run before execute or any receiver call, because those
	 * use the client it sets up.
	 */
	public CISTransportJMS(JMSBinding binding) {
		this.binding=binding;
	}
	
	/**
	 * Checks the adapter's status before anything else. The pool key joins port type name,
	 * instance ID and user name, for example "Orders:2:bob", so identical bindings share one pool.
	 */
	private void initClient(CISManagedConnection connection,String clientID)
		throws ResourceException{
		CISTransportUtil.checkAdapterStatus(binding,connection);
		String key=new StringBuffer().
			append(binding.getPortType().getName()).
			append(":").
			append(binding.getInstanceID()).
			append(":").
			append(binding.getUserName()).toString();
		
		//if we have a client id, we have to dedicate that connection to this
		//JMS Transport instance
		if(clientID!=null) {
			// A client ID needs its own connection, so this client is never pooled and pool stays
			// null.
			client=new JMSClient(binding);
		}
		//volatile clients are pooled
		else {
			//try to get a client from the pool
			synchronized(connectionPools) {
			pool=(ObjectPool)connectionPools.get(key);
			if(pool==null) {
				pool=new ObjectPool(
					new JMSClientPoolFactory(binding),
					new StringBuffer().append(key).append("-Pool").toString(), 
					600);
				connectionPools.put(key,pool);
				
			}
			}
			// Taken outside the lock on connectionPools, so threads only serialize while looking
			// up or creating the pool itself.
			pooledObject=pool.getPooledObject();
			client=(JMSClient)pooledObject.getObject();
		}
		
	}
	
	
	/**
	 * autoAcknowledge is settled before any session exists, because getAckMode and
	 * initQueueSession read it when sessions are created. The connection ID is passed as the
	 * client ID, so a non-null ID always gives a dedicated client.
	 */
	public void connect(CISManagedConnection connectionContext,
			PasswordCredential passCred) throws ResourceException {
		connectionID=connectionContext.getConnectionID();
		adapterService=connectionContext.getAdapterService();
		CISConnection connection=connectionContext.getCISConnection();
		if(connection instanceof CISPersistentConnection) {
			autoAcknowledge=((CISPersistentConnection)connection).
				isAutoAcknowledge();
		}
		sessionID=connection.getSessionID();
		authenticationToken=connectionContext.getAuthenticationToken();
		//JMS clients must identify themselves by Connection
		//if we are using this transport as a ConnectionProvider
		initClient(connectionContext,connectionID);
		// A pooled client may already be connected from earlier use, so connectAsTransport runs
		// only when it is not.
		if(!client.isConnected()) {
			client.connectAsTransport(connectionID);
		}
	}

	public CISRecord execute(CISInteraction interaction,
			CISConnectionSpec connectionSpec, CISRecord input, BaseBinding binding)
	throws ResourceException {
		// A negative lastHeartbeat is set only by onMessage on a shutdown notice, so every later
		// call on this instance fails here.
		if(lastHeartbeat<0)
			throw new ResourceException("Adapter has shut down. This connection is no longer valid.");
	
		switch(interaction.getInteractionSpec().getInteractionVerb()) {
		case InteractionSpec.SYNC_SEND: 
			processSyncSend(interaction,connectionSpec,input,binding);
			return null;
		case InteractionSpec.SYNC_SEND_RECEIVE: 
			return processSyncSendReceive(interaction,connectionSpec,input,binding);
		case InteractionSpec.SYNC_RECEIVE:
			return processSyncReceive(interaction,connectionSpec,input,binding);
		default:
			throw new ResourceException("Unknown Interaction type");
		}
	}
	
	/**
	 * Creates the operation's subscriber on first use. It waits up to the interaction's timeout
	 * for a TextMessage and converts it to a record. It returns null when nothing arrives in time.
	 * For persistent interactions the message is recorded for acknowledgement.
	 */
	private CISRecord processSyncReceive(CISInteraction interaction,
			CISConnectionSpec connectionSpec, CISRecord input, BaseBinding binding)
	throws ResourceException {
		String operationName=interaction.getInteractionSpec().getFunctionName();
		Operation operation=binding.getPortType().getOperation(operationName);
		TopicSubscriber subscriber=getSubscriber(operationName,binding);
		if(subscriber!=null) {
			try {
				long timeout=interaction.getInteractionSpec().getExecutionTimeout();
				Message message=null;
				// A JMS session must not be used by more than one thread at a time, and all
				// subscribers share it, so receives are serialized on it.
				synchronized(session) {
					message=recieveMessage(subscriber, timeout);
				}
				if(message==null) {
					return null;
				}
				if(!(message instanceof TextMessage)) {
					throw new ResourceException(new StringBuffer().
						append("Unexpected message type: expected TextMessage found ").
						append(message.getClass().getName()).toString());
				}
				CISRecord result= extractCISRecord(operation, message);
				if(interaction.isPersistent()) {
					updateAckInfo((CISPersistentInteraction)interaction,message);
				}
				return result;
			}
			catch(JMSException e) {
				throwResourceException(new StringBuffer().
					append("JMS Error receiving message: Linked exception message = ").
					append(e.getMessage()).
					toString(),e);
				// Never reached, because throwResourceException always throws; it only satisfies
				// the method's return requirement.
				return null;
			}
		}
		return null;
	}

	/**
	 * A timeout of zero or less blocks until a message comes. Otherwise it polls with
	 * receiveNoWait and sleeps between polls for the remaining time, capped at 10 seconds and at
	 * least 1 ms. With a 25000 ms timeout the sleeps are about 10000, 10000 and 5000 ms. An
	 * interrupt during sleep ends the wait with null.
	 */
	private Message recieveMessage(TopicSubscriber subscriber, long timeout)
			throws JMSException {
		if(timeout<=0)
			return subscriber.receive();
		Message result=subscriber.receiveNoWait();
		if(result==null) {
			long startTime=System.currentTimeMillis();
			long sleepInterval=10*1000;
			do {
				try {
					Thread.sleep(Math.max(1,Math.min(sleepInterval,
						timeout-(System.currentTimeMillis()-startTime))));
				} catch (InterruptedException e) {
					return null;
				}
				result=subscriber.receiveNoWait();
			}
			while(result==null &&
				(System.currentTimeMillis()-startTime)<timeout);
			return result;
		}
		return result;
	}

	/**
	 * Looks up the cached subscriber first; createReceiver checks the map again and also adds the
	 * new subscriber to it.
	 */
	private TopicSubscriber getSubscriber(String operationName, BaseBinding binding) throws ResourceException {
		TopicSubscriber subscriber=(TopicSubscriber)receivers.get(operationName);
		if(subscriber==null) {
			subscriber=createReceiver(operationName,binding);
		}
		return subscriber;
	}

	/**
	 * Sends the input as an ObjectMessage to the operation's request queue, then waits on the
	 * response queue for the reply with the same correlation ID. Missing operation or queues fail
	 * before anything is sent. A missing reply ends in TimeoutException, and an error reply ends
	 * in ContainerException.
	 */
	private CISRecord processSyncSendReceive(CISInteraction interaction,
			CISConnectionSpec connectionSpec, CISRecord input, BaseBinding bBinding)
	throws ResourceException {
		String operationName=interaction.getInteractionSpec().getFunctionName();
		Operation operation=
			bBinding.getPortType().getOperation(operationName);
		if(operation==null) {
			throw new ResourceException(new StringBuffer().
				append("No operation called ").
				append(operationName).
				append(" defined for PortType ").
				append(bBinding.getPortType().getName()).toString());
		}
		CISPersistentInteraction pi=null;
		if(interaction.isPersistent())
			pi=(CISPersistentInteraction) interaction;
		client.getQueueConnection();
		QueueSession session=null;
		Queue requestQueue=
			client.getRequestQueue(operationName);
		if(requestQueue==null) {
			throw new ResourceException(new StringBuffer().
				append("Could not find request queue for operation ").
				append(operationName).toString());
		}
		Queue responseQueue=client.getResponseQueue(operationName);
		if(responseQueue==null) {
			throw new ResourceException(new StringBuffer().
				append("Could not find response queue for operation ").
				append(operationName).toString());
		}
		Message message=null;
		String messageID=null;
		boolean clientAcceptsObjects=false;
		// The flag tells the server whether this JVM can load the output class; it stays false
		// when the operation declares no output class.
		if(operation.getOutputClassName()!=null) {
			clientAcceptsObjects=
				CISTransportUtil.isOutputClassAvailable(operation.getOutputClassName());
			
		}
		try {
			String correlationID=null;
			QueueReceiver receiver=null;
			try {
				// In auto-acknowledge mode this is a new session that the finally block closes;
				// otherwise it is sharedSession, which stays open.
				session=initQueueSession();
				message=
					session.createObjectMessage(
						createOperationEvent(operation,interaction.getInteractionSpec(),input));
					int deliveryMode=DeliveryMode.NON_PERSISTENT;
					if(pi!=null) {
						// Persistent correlation IDs are sessionID plus interaction ID and are
						// stored on the interaction, so resolve can rebuild the same reply
						// selector later; these requests are also sent PERSISTENT.
						correlationID=
							new StringBuffer().
								append(sessionID).
								append(pi.getInteractionID()).
								toString();
						pi.setCorrelationID(correlationID);
						deliveryMode=DeliveryMode.PERSISTENT;
					}
					else {	
						synchronized (this) {
							correlationID=
								new StringBuffer().
									append(sessionID).
									append(++messageCount).toString();
						}
					}
					// The correlation ID goes on the request and into the reply receiver's
					// selector, so each receiver only gets the reply to its own request.
					message.setJMSCorrelationID(correlationID);
					message.setStringProperty(JMSNames.JMS_HEADER_CIS_OPERATION_NAME, operationName);
					message.setBooleanProperty(JMSNames.JMS_HEADER_CIS_CLIENT_IS_CIS_TRANSPORT,true);
					message.setBooleanProperty(JMSNames.JMS_HEADER_CIS_CLIENT_ACCEPTS_OBJECTS, clientAcceptsObjects);
					QueueSender sender= session.createSender(requestQueue);
					// For correlation ID "S7" the selector is JMSCorrelationID='S7'.
					receiver=session.createReceiver(responseQueue,
							new StringBuffer().
								append("JMSCorrelationID='").
								append(correlationID).
								append("'").
								toString());
					// Delivery mode is given explicitly, while priority and time-to-live keep the
					// sender's defaults.
					sender.send(message,deliveryMode,sender.getPriority(),sender.getTimeToLive());
					sender.close();
					// JMS assigns the message ID during send, so it is read only afterwards.
					messageID=message.getJMSMessageID();
					if(pi!=null) {
						// Set only after send returned, so a failed send leaves the interaction
						// undelivered.
						pi.setDelivered(true);
					}
					LOG.debug(new StringBuffer().
						append("Message ID= ").
						append(messageID).
						append(" CorrelationID = ").
						append(correlationID).
						append(" sent. Waiting for response on queue ").
						append(responseQueue.getQueueName()).
						append("....").
						toString());
			}
			catch(JMSException e) {
				// This always throws, so the receive step below runs only when receiver was
				// created.
				throwResourceException("Error sending message: ", e);
			}
			try {
				long timeout=interaction.getInteractionSpec().getExecutionTimeout();
				// A receive timeout of 0 blocks until a reply arrives.
				Message reply=
					receiver.receive((timeout<=0)?0:timeout);
				// an unacknowledged reply is acknowledged through its open receiver
				if(autoAcknowledge || reply==null)
					receiver.close();
				else if(pi!=null)
					unAckedReceivers.put(pi,receiver);
				if(reply==null) {
					throw new TimeoutException("Response timed out");
				}
				LOG.debug(new StringBuffer().
						append("Response message received. MessageID = ").
						append(reply.getJMSMessageID()).
						append(" CorrelationID= ").
						append(reply.getJMSCorrelationID()).
						toString());
				// Passing no Resolution only converts the reply or throws for an error status.
				CISRecord result= processReply(reply, operation,null);
				if(pi!=null) {
					updateAckInfo((CISPersistentInteraction)interaction,reply);
				}
				return result;
			}
			catch(JMSException e) {
				throwResourceException("Error recieving response ", e);
				return null;
			}
		}
		finally { 
			// Only per-call sessions are closed; in client-acknowledge mode the shared session
			// must stay open, or the kept reply could no longer be acknowledged.
			try {
				if(session!=null) {
					if(autoAcknowledge)
						session.close();
				}
			} catch (JMSException e) {
				LOG.debug(new StringBuffer().
					append("Exception closing session ").
					append(StringUtil.getStackTraceString(e)).toString());
			}
		}
	}
	
	/**
	 * If auto-acknowledge is off, adds the message to the list of unacknowledged messages keyed
	 * by the interaction indicated in the <code>pi</code> parameter. If auto-acknowledge
	 * is on, sets the acknowledged property of the interaction to <code>true</code>.
	 * @param pi The interaction that sent the message
	 * @param reply The message that was received
	 */
	private void updateAckInfo(CISPersistentInteraction pi,Message reply) {
		if(!autoAcknowledge) {
			unAckedMessages.put(pi,reply);
		}
		else {
			pi.setAcknowledged(true);
		}
		
	}
	
	/**
	 * Returns the JMS session acknowledgement mode for this JMS Transport
	 * @return AUTO_ACKNOWLEDGE if auto-acknowledge is on, CLIENT_ACKNOWLEDGE otherwise
	 */
	private int getAckMode() {
		return autoAcknowledge?Session.AUTO_ACKNOWLEDGE:Session.CLIENT_ACKNOWLEDGE;
	}
	
	/**
	 * Processes a received reply for a Request/Response style operation. Converts the JMS
	 * message to a CISRecord, sets the <code>resolution</code> parameter (if given) to resolved
	 * with that record and returns the CISRecord. If the message indicates an error (i.e. the
	 * property JMSNames.JMS_HEADER_CIS_STATUS is false), it throws a ContainerException
	 * and the <code>resolution</code> parameter is unchanged.
	 * @param reply
	 * @param operation
	 * @param resolution
	 * @throws ContainerException
	 */
	private CISRecord processReply(Message reply, Operation operation,Resolution resolution)
		throws ResourceException,JMSException {
		if(reply instanceof ObjectMessage) {
			boolean ok=reply.getBooleanProperty(JMSNames.JMS_HEADER_CIS_STATUS);
			if(ok) {
				CISRecord result=extractCISRecord(operation, reply);
				if(resolution!=null) {
					resolution.setResult(result);
					resolution.setResolved(true);
				}
				return result;
			}
			else {
				ContainerException ex=null;
				try {
					// The payload of an error reply is cast to Exception and wrapped as the cause.
					ex= new ContainerException(
							(Exception)((ObjectMessage)reply).getObject()
						);
				}
				catch(JMSException e) {
					LOG.debug(new StringBuffer().
							append("Exception ").
							append(e).
							append(" thrown while trying to extract container exception: ").
							append(StringUtil.getStackTraceString(e)).
							toString());
					ex=new ContainerException("Operation execution failed at container - could not extract error message due to local JMS exception: ", e);
				}
				throw ex;
			}
		}
		else {
			throw new ResourceException("Unrecognized response structure. Expected an Object message.");
		}
	}

	/**
	 * Returns null when the operation has no output type, so one-way operations yield no record.
	 * An ObjectMessage body is handed to the setBody overload that matches its runtime type. A
	 * TextMessage body is its text, and any other message type gives a record with no body.
	 */
	private CISRecord extractCISRecord(Operation operation, Message reply)
			throws JMSException {
		if(operation.getOutputType()==null)
			return null;
		Class jclass=
			operation.getOutput();
		CISRecord output=
			new CISRecord();
		output.setObjectClass(jclass);
		output.setMetadataType(operation.getOutputType());
		if(reply instanceof ObjectMessage) {

			OperationEventSerializable outputEvent=
				(OperationEventSerializable)((ObjectMessage)reply).getObject();
			Object nativeObj=outputEvent.getBodyNative();
			if(nativeObj instanceof Map) {
				output.setBody((Map)nativeObj);
			}
			else if(nativeObj instanceof String) {
				output.setBody((String)nativeObj);
			}
			else {
				output.setBody(nativeObj);
			}
		}
		else if(reply instanceof TextMessage) {
			output.setBody(((TextMessage)reply).getText());
		}
		return output;
	}

	/**
	 * Always throws, wrapping e as the linked exception, so code after a call to it never runs.
	 */
	private void throwResourceException(String s,Exception e) throws ResourceException {
		ResourceException r=new ResourceException(s);
		r.setLinkedException(e);
		throw r;
	}

	/**
	 * Builds the serializable request from the operation's class names and function name. It
	 * refreshes a stale authentication token before adding its canonical form, and copies the
	 * input record's body. A failed refresh becomes a ResourceException without the cause.
	 */
	private OperationEventSerializable createOperationEvent(
		Operation operation, CISInteractionSpec interactionSpec,
			CISRecord input) throws ResourceException {
		OperationInputEventSerializableObject event=
			new OperationInputEventSerializableObject(
				operation.getInputClassName(), 
				interactionSpec.getFunctionName(), 
				operation.getOutputClassName());
		event.setType(operation.getInputType());
		event.setSessionId(interactionSpec.getSessionId());
		if(authenticationToken!=null) {
			if(!authenticationToken.isCurrent()) { 
				try {
					authenticationToken.refresh();
				} catch (RefreshFailedException e) {
					throw new ResourceException("Failed to refresh authentication token");
				}
			}
			event.setAuthenticationToken(
				authenticationToken.getCanonicalRepresentation());
		}
		// Branching on the runtime type picks the matching setBody overload, so a Map or String
		// body is not passed as a plain Object.
		Object obj=input.getRecord();
		try {
			if(obj instanceof Map) {
				event.setBody((Map)obj);
			}
			else if(obj instanceof String) {
				event.setBody((String)obj);
			}
			else {
				event.setBody(obj);
			}
		} catch (OperationException e) {
			throwResourceException("Error creating input Operation event",e);
		}
		// The type set from the operation's input type is cleared after the body is set, so the
		// event is sent with a null type.
		event.setType(null);
		return event;
	}

	/**
	 * Runs the full send-receive path, so it still waits for a reply and throws on timeout or
	 * error; execute drops the record and returns null.
	 */
	private void processSyncSend(CISInteraction interaction,
			CISConnectionSpec connectionSpec, CISRecord input, BaseBinding binding) 
			throws ResourceException {
		processSyncSendReceive(interaction, connectionSpec, input, binding);
	}
	
	
	/**
	 * Reliability comes from execute itself, which checks isPersistent on the interaction to set
	 * correlation IDs, delivery mode and acknowledgement data.
	 */
	public CISRecord invokeReliable(CISPersistentInteraction interaction,
			CISConnectionSpec spec, CISRecord input, BaseBinding binding)
		throws ResourceException {
		return execute(interaction,spec,input,binding);
	}

	public void createChannel() throws ResourceException {
		//NOT USED
	}

	public String getChannelID() {
		return sessionID; 
	}

	/**
	 * Acknowledged interactions come back unresolved at once. For receive interactions only
	 * replies still held in memory count. Otherwise it uses the in-memory reply, or polls the
	 * response queue once with the stored correlation ID. An error reply yields a resolved result
	 * that carries the ContainerException.
	 */
	public Resolution resolve(CISPersistentInteraction interaction) 
		throws ResourceException {
		Resolution result=new Resolution();
		String operationName=interaction.getFunctionName();
		if(interaction.getAcknowledged()) {
			result.setResolved(false);
			return result;
		}
		if(interaction.getInteractionSpec().getInteractionVerb()==InteractionSpec.SYNC_RECEIVE) {
			return resolvePushOperation(interaction,result,operationName);
		}
		else {
			String correlationID=interaction.getCorrelationID();
			if(correlationID!=null) {
				Queue responseQueue=
					client.getResponseQueue(operationName);
				if(responseQueue!=null) {
					QueueReceiver receiver=null;
					QueueSession session=null;
					try {
						Message reply=null;
						//see if we have the unacknowledged message
						reply=(Message)unAckedMessages.get(interaction);
						//no
						if(reply==null) {
							session=initQueueSession();
							receiver=session.createReceiver(responseQueue,
								new StringBuffer().
										append("JMSCorrelationID='").
										append(correlationID).
										append("'").
										toString());
							reply=receiver.receiveNoWait();
							// A reply that is not auto-acknowledged keeps its receiver open and
							// mapped to the interaction until acknowledge closes it.
							if(autoAcknowledge || reply==null)
								receiver.close();
							else
								unAckedReceivers.put(interaction,receiver);
						}
						if(reply!=null) {
							processReply(reply, 
								binding.getPortType().getOperation(operationName),result);
							// Runs only when processReply did not throw, so error replies are
							// never stored or acknowledged here.
							updateAckInfo(interaction,reply);
						}
					}
					catch(JMSException e) {
						throwResourceException("JMSException resolving interaction",e);
					}
					catch(ContainerException ex) {
						result.setError(ex);
						result.setResolved(true);
					}
					finally {
						try {
							if(session!=null && autoAcknowledge)
								session.close();
						} catch (JMSException e) {
							LOG.debug(new StringBuffer().
								append("Exception closing session ").
								append(StringUtil.getStackTraceString(e)).toString());
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Only messages kept in unAckedMessages can resolve a receive interaction, so one held by an
	 * earlier session stays unresolved here.
	 */
	private Resolution resolvePushOperation(
			CISPersistentInteraction interaction, Resolution result,
			String operationName)  throws ResourceException{
		Message reply=(Message)unAckedMessages.get(interaction);
		if(reply==null) { //not in memory
			result.setResolved(false);
		}
		else { //in memory
			Operation operation=binding.getPortType().getOperation(operationName);
			try {
				result.setResult(extractCISRecord(operation, reply));
				result.setResolved(true);
			} catch (JMSException e) {
				throwResourceException("JMS Error extracting data from message",e);
			}
		}
		return result;
	}

	/**
	 * Auto-acknowledge gets a new session per call. Client-acknowledge reuses sharedSession,
	 * created lazily, so every unacknowledged message lives in one session.
	 */
	private QueueSession initQueueSession() throws JMSException {
		QueueSession session=null;
		if(!autoAcknowledge) {
			if(sharedSession==null) {
				sharedSession=client.getQueueConnection().createQueueSession(false,getAckMode());
			}				
			session=sharedSession;
		}
		else {
			session=client.getQueueConnection().createQueueSession(false, getAckMode());
		}
		return session;
	}

	/**
	 * Acknowledges the JMS message first. Only after that succeeds is the interaction marked,
	 * persisted and removed from both maps, and its receiver closed. In CLIENT_ACKNOWLEDGE mode,
	 * Message.acknowledge acknowledges every message consumed so far in that session, and here
	 * that is the shared session.
	 */
	public void acknowledge(CISPersistentInteraction interaction)
			throws ResourceException {
		if(interaction.getAcknowledged())
			throw new ResourceException("Interaction has already been acknowledged");
		Message m=(Message)unAckedMessages.get(interaction);
		if(m!=null) {
			try {
				acknowledge(interaction,m);
				interaction.setAcknowledged(true);
				interaction.persistState();
				unAckedMessages.remove(interaction);
				QueueReceiver receiver=(QueueReceiver)unAckedReceivers.remove(interaction);
				if(receiver!=null)
					receiver.close();
			} catch (JMSException e) {
				throwResourceException("JMSException acknowledging message ",e);
			}
		}
		else {
			// Only replies received through this instance are in the map, so earlier sessions'
			// interactions cannot be acknowledged.
			throw new ResourceException("No message to acknowledge. Cannot acknowledge interactions created in previous sessions");
		}
	}

	public boolean matchesBinding(BaseBinding binding) {
		return binding instanceof JMSBinding;
	}

	public BaseBinding getBinding() {
		return binding;
	}

	/**
	 * Creates and caches the operation's topic subscriber ahead of the first receive.
	 */
	public void registerReceiver(String operationName, BaseBinding binding) throws ResourceException {
		getSubscriber(operationName,binding);
	}
	
	/**
	 * The selector passes only messages whose operation name header equals operationName, for
	 * example "...='shipOrder'". With a connection ID the subscriber is durable and named after
	 * the operation, which is the name unregisterReceiver later unsubscribes. noLocal is true in
	 * both cases.
	 */
	private TopicSubscriber createReceiver(String operationName, BaseBinding binding)
		throws ResourceException {
		try {
			if(session==null) {
				initTopicSession();
			}
			TopicSubscriber receiver=
				(TopicSubscriber)receivers.get(operationName);
			//create a receiver only if none is active yet
			if(receiver==null) {
				String messageSelector=
					new StringBuffer().
					append(JMSNames.JMS_HEADER_CIS_OPERATION_NAME).
					append("='").
					append(operationName).
					append("'").toString();
				
				Topic topic=client.getTopic(operationName);
				if(topic==null) {
					throw new ResourceException(new StringBuffer().
							append("Could not locate JMS topic for operation ").
							append(operationName).toString());	
				}
				if(connectionID!=null)
					receiver=
						session.createDurableSubscriber( topic, operationName , messageSelector , true );
				else
					receiver=
						session.createSubscriber(topic, messageSelector, true);
				receivers.put(operationName,receiver);
			}
			return receiver;
		}
		catch(JMSException e) {
			throwResourceException(
					new StringBuffer().
					append("JMS error while registering receiver: Linked exception message ").
					append(e.getMessage()).
					toString(),e);
			return null;
		}
	}

	/**
	 * The topic session's acknowledge mode follows autoAcknowledge, like getAckMode.
	 */
	private void initTopicSession() throws JMSException {
		TopicConnection connection=client.getTopicConnection();
		if(autoAcknowledge)
			session=connection.createTopicSession(false,TopicSession.AUTO_ACKNOWLEDGE);
		else
			session=connection.createTopicSession(false,TopicSession.CLIENT_ACKNOWLEDGE);
	}

	/**
	 * Tells the server this session is ending with an empty ObjectMessage whose close property
	 * holds sessionID. It uses its own short auto-acknowledge session and does nothing when no
	 * server communication queue is configured.
	 */
	private void sendCloseMessage() throws JMSException {
		Queue serverCommQueue=
			client.getServerCommunicationQueue();
		if(serverCommQueue!=null) {
			QueueSession session=
				client.getQueueConnection().createQueueSession(false,Session.AUTO_ACKNOWLEDGE);
			ObjectMessage message=session.createObjectMessage();
			message.setStringProperty(JMSNames.JMS_HEADER_CCI_CLOSE, sessionID);
			message.setObject(null);
			QueueSender sender=session.createSender(serverCommQueue);
			sender.send(message);
			sender.close();
			session.close();
		}
	}
	
	/**
	 * Tears down in order: close message, pending messages, subscribers, topic session, shared
	 * session, then the client. Fields are nulled, so the instance cannot be reused. A JMS failure
	 * after the close message is only logged and skips the remaining steps.
	 */
	public void close() {
		try {
			try {
				sendCloseMessage();
			}
			catch(JMSException ignore) {
				LOG.debug(new StringBuffer().
					append("JMS Error sending close message: ").
					append(StringUtil.getStackTraceString(ignore)).
					toString());
			}
			unAckedMessages.clear();
			unAckedMessages=null;
			if(receivers!=null) {
				Iterator i=receivers.values().iterator();
				while(i.hasNext()) {
					TopicSubscriber subscriber=(TopicSubscriber)i.next();
					subscriber.close();
				}
				receivers.clear();
				receivers=null;
			}
			if(session!=null) {
				session.close();
				session=null;
			}
			if(sharedSession!=null) {
				sharedSession.close();
				sharedSession=null;
			}
			if(client!=null) {
				if(pooledObject!=null) {
					// Pooled clients go back to the pool still connected; only dedicated clients
					// are shut down.
					pool.releaseObject(pooledObject);
					pooledObject=null;
				}
				else
					client.shutDown();
				client=null;
			}
			binding=null;
			session=null;
			messageCount=0;
		}
		catch(JMSException e) {
			LOG.debug(new StringBuffer().
				append("JMS Error closing connection ").
				append(StringUtil.getStackTraceString(e)).
				toString());
		}
	}
	
	/**
	 * Acknowledges through the JMS message itself, which only has an effect in a
	 * client-acknowledge session.
	 */
	private void acknowledge(CISPersistentInteraction interaction, Message m) throws JMSException {
		m.acknowledge();
		interaction.setAcknowledged(true);
	}

	/**
	 * Creates the topic session if needed, because a durable subscription left by an earlier
	 * connection can be removed by name even when this instance never opened a subscriber for it.
	 */
	public void unregisterReceiver(String operationName) throws ResourceException {
		if(session==null) {
			try {
				initTopicSession();
			} catch (JMSException e) {
				throwResourceException("JMSException creating session", e);
			}
		}
		try {
			TopicSubscriber subscriber=
				(TopicSubscriber)receivers.remove(operationName);
			// JMS requires a durable subscriber to be closed before its subscription is
			// unsubscribed.
			if(subscriber!=null) {
				subscriber.close();
			}
			
			session.unsubscribe(operationName);
		}
		catch(JMSException ex) {
			throwResourceException(new StringBuffer().
					append("Error unsubscribing to operation ").
					append(operationName).toString(),ex);
		}
	}

	/**
	 * Unregisters every operation that has no input, since those are the ones with topic
	 * subscribers. The operation set holds map entries whose values are the operations.
	 */
	public void destroy() throws ResourceException {
		PortType pt=binding.getPortType();
		Set operations=pt.getOperations();
		Iterator i= operations.iterator();
		while(i.hasNext()) {
			Map.Entry entry=(Map.Entry)i.next();
			Operation operation=(Operation)entry.getValue();
			if(operation.getInput()==null) {
				try {
					unregisterReceiver(operation.getName());	
				} catch (ResourceException ignore) {
					//ignored so the remaining receivers are still unregistered
				}
			}
		}
	}

	/**
	 * Reuses the shared topic session, creating it with the current acknowledge mode if absent.
	 * The heartbeat subscriber is registered once, with this object as its listener.
	 */
	private void setupHeartbeatListener() throws JMSException, ResourceException {
		if(session==null) {
			TopicConnection conn=client.getTopicConnection();
			this.session=conn.createTopicSession(false, getAckMode());
		}
		if(heartbeatSubscriber==null) {
			heartbeatSubscriber=session.createSubscriber(client.getHeartbeatTopic());
			heartbeatSubscriber.setMessageListener(this);
		}
	}

	/**
	 * Returns false without an adapter service or when the remote check fails, and true when
	 * heartbeats are off. On the first call it installs the listener and waits up to three
	 * intervals for onMessage to notify. It then reports whether the last heartbeat falls within
	 * that window. With interval 5000, one 12000 ms old passes and one 16000 ms old fails. A -1 or
	 * a still-zero value always fails.
	 */
	public boolean test() {
		if(adapterService==null)
			return false;
		
		try {
			adapterService.isConnected();
		}
		catch(RemoteException e) {
			return false;
		}
		if(binding.getHeartbeatInterval()<=0)
			return true;
		long timeout=binding.getHeartbeatInterval()*NUM_MISSED_HEARTBEATS_BEFORE_ERROR;
		if(lastHeartbeat==0) {
			try {
				setupHeartbeatListener();
				synchronized(this) {
					this.wait(timeout);
				}
			} catch (Exception e) {
				return false;
			}
		}
		synchronized(this) {
			return (System.currentTimeMillis()-lastHeartbeat)<=timeout;
		}
	} 
	
	/**
	 * Each message is cast to TextMessage. The shutdown text sets -1, and any other text records
	 * the time. notify wakes a thread blocked in test, even when reading the text fails.
	 */
	public void onMessage(Message message) {
		synchronized(this) {
			try {
				if(!JMSNames.SHUTDOWN_MESSAGE.equals(((TextMessage)message).getText()))
					lastHeartbeat=System.currentTimeMillis();
				else {
					LOG.info("Recieved shutdown notfication from adapter.");
					lastHeartbeat=-1;
				}
					
			} catch (JMSException ignore) {}
			this.notify();
		}
		LOG.debug("Received heartbeat from ",binding.getPortType().getName(), "Instance ",
				new StringBuffer().append(binding.getInstanceID()).append(" @").append(lastHeartbeat).toString());
	}
	
	
}
