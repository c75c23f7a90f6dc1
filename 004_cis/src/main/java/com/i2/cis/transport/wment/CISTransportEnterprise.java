/*
 * Connects the CIS transport interface to a message broker. connect must run first: it gets a
 * broker client, builds the lookup maps and registers a listener that routes every incoming event.
 * Non-persistent connections borrow a client from a static pool keyed by broker, host and logical
 * ID, and persistent ones create their own client. execute turns a record into an event and sends
 * it in one of two ways. One is the client's blocking request. The other publishes the event and
 * waits on the interaction object until the listener swaps the reply into waitQueue. Replies with
 * no waiter are parked for resolve(), and pushed events are queued per operation for sync receive.
 */
package com.i2.cis.transport.wment;

import COM.activesw.api.client.BrokerEvent;
import COM.activesw.api.client.BrokerException;

import com.i2.cis.api.connector.CISConnectionSpec;
import com.i2.cis.api.connector.CISInteraction;
import com.i2.cis.api.connector.CISInteractionSpec;
import com.i2.cis.api.connector.CISRecord;
import com.i2.cis.api.connector.exceptions.ContainerException;
import com.i2.cis.api.connector.exceptions.InteractionException;
import com.i2.cis.api.connector.exceptions.NoSuchOperationException;
import com.i2.cis.api.delivery.CISPersistentConnection;
import com.i2.cis.api.delivery.CISPersistentInteraction;
import com.i2.cis.api.messaging.MessagingEvent;
import com.i2.cis.api.messaging.MessagingException;
import com.i2.cis.api.messaging.MessagingListener;
import com.i2.cis.connector.CISManagedConnection;
import com.i2.cis.connector.CISManagedConnectionFactory;
import com.i2.cis.jmx.AdapterService;
import com.i2.cis.jmx.connector.RemoteMBeanServer;
import com.i2.cis.jmx.util.CapabilityHelper;
import com.i2.cis.messaging.wment.AdapterErrorException;
import com.i2.cis.messaging.wment.MessagingClientWebMethods;
import com.i2.cis.messaging.wment.MessagingEventWebMethods;
import com.i2.cis.messaging.wment.TimeoutException;
import com.i2.cis.messaging.wment.WebMethodsClientParams;
import com.i2.cis.messaging.wment.WebMethodsClientPooledObjectFactory;
import com.i2.cis.operation.wment.EnterpriseBinding;
import com.i2.cis.operation.wment.EnterpriseBinding.Operation;
import com.i2.cis.operation.xml.BaseBinding;
import com.i2.cis.operation.xml.OperationEventMessaging;
import com.i2.cis.security.frontbus.AuthenticationToken;
import com.i2.cis.transport.CISTransport;
import com.i2.cis.transport.CISTransportUtil;
import com.i2.cis.transport.reliable.ReliableChannelSource;
import com.i2.cis.transport.reliable.Resolution;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.PropertiesUtil;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.cis.util.jce.CryptographyException;
import com.i2.cis.util.jce.PasswordUtil;
import com.i2.cis.util.object.ObjectPool;
import com.i2.cis.util.object.PooledObject;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.resource.ResourceException;
import javax.resource.cci.InteractionSpec;
import javax.resource.spi.security.PasswordCredential;
import javax.security.auth.RefreshFailedException;

public class CISTransportEnterprise implements CISTransport,
		ReliableChannelSource {
	static LogCategory LOG = new LogCategory(CISTransportEnterprise.class);

	/**
	 * These keys are read from the transport properties file, and SSL is applied in setSSLParams
	 * only when the certificate file key is present.
	 */
	private static final String CISTRANSPORT_PROPERY_FILE = "cistransport.properties";
	private static final String CERT_FILE_PROP = "ssl.client.webMethods.certificateFile";
	private static final String CERT_PASSWORD_PROP = "ssl.client.webMethods.password";
	private static final String CERT_DN = "ssl.client.webMethods.DN";
	private static final String CERT_ENCRYPTED_PASSWORD_PROP = "ssl.client.webMethods.encryptedPassword";
	private static final String ENCRYPTION_ENABLED_PROP = "ssl.client.webMethods.encrypted";
	public static final String POOL_ENTRY_EXPIRATION_TIME = "client.webmethods.poolEntryExpirationTimeInSec";
	/**
	 * The certificate settings are static, so every instance shares them. The static initializer
	 * loads them once, and certFilePassword may later be replaced by its decrypted value.
	 */
	private static String certFile;
	private static String certFilePassword;
	private static String certFileEncryptedPassword;
	private static String distinguishedName;

	/**
	 * This stays true unless the encryption key is present in the properties.
	 */
	private static boolean encryptionEnabled = true;

	/**
	 * Pools of non-persistent clients, keyed as broker:host or broker:host:logicalID and shared by
	 * all instances. Nothing in this class removes an entry.
	 */
	private static Map connectionPoolMap = Collections
			.synchronizedMap(new HashMap());

	// entry expiration time for the pooled object
	private static int expirationTimeinSec = 600;

	static {
		// This runs once at class load. A missing value gives 600. An unparsable value such as
		// "abc" throws NumberFormatException, which is caught, so 600 stays in place and only a
		// debug line is logged.
		Properties transportProperties = PropertiesUtil
				.loadProperties(CISTRANSPORT_PROPERY_FILE);
		try {
			expirationTimeinSec = new Integer(transportProperties.getProperty(
					CISTransportEnterprise.POOL_ENTRY_EXPIRATION_TIME, "600"))
					.intValue();
		} catch (Exception e) {
			LOG
					.debug("Unable to determine wm pool entry expiration time. Using default of 10 minutes.");
		}
		setProperties(transportProperties);
	}

	/**
	 * Absent keys leave the matching static fields null. encryptionEnabled changes only when its
	 * key exists, and Boolean parsing turns any text other than "true" (any case) into false.
	 */
	private static void setProperties(Properties transportProperties) {
		if (transportProperties != null) {
			certFile = transportProperties.getProperty(CERT_FILE_PROP);
			certFilePassword = transportProperties.getProperty(CERT_PASSWORD_PROP);
			certFileEncryptedPassword = transportProperties.getProperty(CERT_ENCRYPTED_PASSWORD_PROP);
			distinguishedName = transportProperties.getProperty(CERT_DN);

			if (transportProperties.getProperty(ENCRYPTION_ENABLED_PROP) != null) {
				encryptionEnabled = new Boolean(
						transportProperties.getProperty(ENCRYPTION_ENABLED_PROP))
						.booleanValue();
			}
		}
	}

	private EnterpriseBinding binding;

	/**
	 * Every send, subscribe and acknowledgement goes through this client. initClient assigns it,
	 * so it stays null until connect runs.
	 */
	private MessagingClientWebMethods client;

	/**
	 * This is non-null only when the client was borrowed from a pool. close checks it to choose
	 * between returning the client to the pool and closing it.
	 */
	private PooledObject pooledObject;

	/**
	 * Maps each operation name to a LinkedList of pushed events in arrival order.
	 * setupPushOperation creates the lists, and processSyncReceive takes events from the front.
	 */
	private Map eventQueue;
	/**
	 * Maps each correlation tag to the waiting interaction, which serves as the monitor. Once the
	 * listener has run, the tag maps to the reply event that replaced it.
	 */
	private Map waitQueue;
	/**
	 * Holds replies whose tag had no waiter, keyed by tag, until resolveInteraction takes them.
	 */
	private Map resolveQueue;
	/**
	 * Maps each output event name to the one operation name registered for push delivery.
	 */
	private Map eventOperationMap;
	/**
	 * Maps each output event name to the binding Operation that produces it. connect fills it from
	 * the binding.
	 */
	private Map outputEventOperationMap;
	private ObjectPool wmConnectionPool;
	private String sessionId;
	private AdapterService adapterSvc;
	protected AuthenticationToken authenticationToken = null;

	/**
	 * Taken from an adapter capability. It decides whether output subscriptions are filtered on
	 * the session id.
	 */
	private boolean serverSetsSessionId = true;

	/**
	 * Only persistent connections change this. When it is false, unAckedMessages holds the last
	 * reply for each interaction until it is acknowledged.
	 */
	private boolean autoAcknowledge = true;
	private Map unAckedMessages;

	/**
	 * Only the binding is stored here, and connect initialises everything else.
	 */
	public CISTransportEnterprise(EnterpriseBinding binding) {
		this.binding = binding;
	}

	/**
	 * The adapter status is checked before any client is made. Persistent connections always get a
	 * new client. Others share a pooled one, so for broker "B", host "h" and ID "7" the key is
	 * "B:h:7", and with no ID it is "B:h".
	 */
	private void initClient(CISManagedConnection connection)
			throws ResourceException {

		RemoteMBeanServer server = ((CISManagedConnectionFactory) connection
				.getManagedConnectionFactory()).getCISAgentContext().getMBeanServer();
		
		serverSetsSessionId = CapabilityHelper
				.hasCapability(server,
						"capability.adapter.operation_server_sets_event_session_id");

		CISTransportUtil.checkAdapterStatus(binding, connection);

		String broker = binding.getBroker();
		String host = binding.getHost();
		String logicalID = connection.getConnectionID();

		final WebMethodsClientParams params = new WebMethodsClientParams();
		// The client group name depends only on whether the connection is persistent.
		final String clientGroup = (connection.isPersistent() ? "i2"
				: "i2Transient");

		params.setPersistent(connection.isPersistent());
		params.setSharedQueue(false);
		params.setSharedOrderNone(false);

		try {
			// An SSL setup failure, such as a password that cannot be decrypted, is turned into a
			// configuration error.
			setSSLParams(params);
		} catch (ResourceException e) {
			throw new SystemConfigurationException(
					"An error occured when reading WM SSL info", e);
		}

		if (!connection.isPersistent()) {
			String key = broker + ":" + host;
			if (logicalID != null) {
				key = key + ":" + logicalID;
			}
			// containsKey then put runs under the map's lock, so only one pool is built per key.
			synchronized (connectionPoolMap) {
			if (connectionPoolMap.containsKey(key)) {
				wmConnectionPool = (ObjectPool) connectionPoolMap.get(key);
			} else {

				wmConnectionPool = new ObjectPool(
						new WebMethodsClientPooledObjectFactory(broker, host,
								clientGroup, logicalID, params), broker + "-"
								+ host + "-pool", expirationTimeinSec);
				connectionPoolMap.put(key, wmConnectionPool);
			}
			}

			// The pooled wrapper is kept as well as the client, because close must hand the
			// wrapper back to the same pool.
			pooledObject = wmConnectionPool.getPooledObject();
			this.client = (MessagingClientWebMethods) pooledObject.getObject();

		} else {
			this.client = new MessagingClientWebMethods(broker, host,
					clientGroup, logicalID, params);
		}

	}

	/**
	 * This lets the listener map an event topic back to its operation. Operations with an empty
	 * output event name are skipped, and when two share a name the one seen later wins.
	 */
	private void populateOutputEventMap() {
		outputEventOperationMap = new HashMap();
		Iterator it = binding.getOperations().values().iterator();
		while (it.hasNext()) {
			Operation operation = (Operation) it.next();
			if (!StringUtil.isEmpty(operation.getOutputEventName())) {
				outputEventOperationMap.put(operation.getOutputEventName(),
						operation);
			}
		}

	}

	/**
	 * The order matters here. The client and the three queues must exist before
	 * setupPersistentConnectionState fills eventQueue, and before the listener starts reading
	 * them.
	 */
	public void connect(CISManagedConnection connectionContext,
			PasswordCredential passCred) throws ResourceException {
		this.sessionId = connectionContext.getCISConnection().getSessionID();
		this.adapterSvc = connectionContext.getAdapterService();
		this.authenticationToken = connectionContext.getAuthenticationToken();
		String broker = binding.getBroker();
		String host = binding.getHost();
		initClient(connectionContext);

		this.eventQueue = Collections.synchronizedMap(new HashMap());
		this.waitQueue = Collections.synchronizedMap(new HashMap());
		this.resolveQueue = Collections.synchronizedMap(new HashMap());
		this.eventOperationMap = new HashMap();
		populateOutputEventMap();

		if (connectionContext.isPersistent()) {
			setupPersistentConnectionState(connectionContext);
		}

		try {
			// Error and ack replies, and replies for operations that have an input event, go to
			// the request path when they carry a correlation tag. Everything else is treated as a
			// pushed event. It is appended to the list of the operation subscribed to its topic,
			// or dropped if none is.
			client.setListener(new MessagingListener() {
				public void onMessage(final MessagingEvent event) {
					Integer tag = event.getCorrelationId();
					LOG.debug("got message.");
					BrokerEvent be = ((MessagingEventWebMethods) event)
							.getBrokerEvent();
					boolean isErrorOrAck = be.isErrorReply()
							|| be.isAckReply();
					Operation bindingOperation = (Operation) outputEventOperationMap
							.get(event.getTopic());
					// A topic that no operation outputs is ignored unless it is an error or ack
					// reply.
					if (bindingOperation == null && !isErrorOrAck) {
						LOG
								.warn("no operation found in binding for output event: "
										+ event.getTopic());
						return;
					} else if (isErrorOrAck
							|| !StringUtil.isEmpty(bindingOperation
									.getInputEventName())) {
						if (tag != null) {
							LOG.debug("tag: " + tag.toString());
							Object monitor = null;

							// put swaps the reply in for the waiter. If the previous value is
							// null, nobody waits on that tag, for example tag 42 after its wait
							// has ended, so the entry is undone and the reply is parked for
							// resolve(). Otherwise the previous value is the interaction used as
							// the monitor, and notify wakes getPublishReply.
							monitor = waitQueue.put(tag, event);
							if (monitor == null) {
								LOG.debug("monitor null");
								waitQueue.remove(tag);
								resolveQueue.put(tag, event);
							} else {
								synchronized (monitor) {
									monitor.notify();
									LOG.debug("notifying monitor");
								}
							}
							return;
						}
					}
					// Untagged error and ack replies also reach this point, and they are dropped
					// unless their topic has a push operation.
					String operation = (String) eventOperationMap.get(event
							.getTopic());
					if (operation == null) {
						return;
					}
					synchronized (eventQueue) {
						LinkedList list = (LinkedList) eventQueue.get(operation);
						list.add(event);
					}
				}
			});
		} catch (MessagingException e) {
			// The messaging failure is kept as the linked exception of the ResourceException.
			ResourceException ex = new ResourceException(
					"Error registering listener with MessagingClient");
			ex.setLinkedException(e);
			throw ex;
		}
		LOG.debug("Got MessagingClient to ", broker, "@", host);
	}

	/**
	 * Copies the acknowledge mode and rebuilds the local push state for each saved subscription
	 * through setupPushOperation. No subscribe call is made on the client here.
	 */
	private void setupPersistentConnectionState(
			CISManagedConnection connectionContext) throws ResourceException {
		CISPersistentConnection pc = (CISPersistentConnection) connectionContext
				.getCISConnection();
		autoAcknowledge = pc.isAutoAcknowledge();
		if (!autoAcknowledge) {
			unAckedMessages = new HashMap();
		}
		List subscriptions = pc.getSubscriptions();
		if (subscriptions != null) {
			Iterator i = subscriptions.iterator();
			while (i.hasNext()) {
				String operation = (String) i.next();
				setupPushOperation(this.binding, operation);
			}
		}

	}

	/**
	 * Does nothing unless a certificate file is configured. A plain password takes precedence. The
	 * encrypted one is decrypted only when the plain one is absent, and the result is stored
	 * statically so later connects skip decryption.
	 */
	private void setSSLParams(WebMethodsClientParams params)
			throws ResourceException {
		if (certFile != null) {
			LOG.debug("Client is using SSL. WebMethods certificate : "
					+ certFile);
			if (certFilePassword == null && certFileEncryptedPassword != null) {
				try {
					certFilePassword = PasswordUtil.getInstance().decrypt(
							certFileEncryptedPassword);
				} catch (CryptographyException e) {
					ResourceException re = new ResourceException(
							"Unable to decrypt encrypted password");
					re.setLinkedException(e);
					throw re;
				}
			}
			LOG.debug("DN is " + distinguishedName);
			params.setSSLCertificate(certFile, certFilePassword,
					distinguishedName);
			params.setSSLEncrypted(encryptionEnabled);
		}

	}

	/**
	 * Finds the operation by the spec's function name, then branches on the verb. SYNC_RECEIVE
	 * polls pushed events without building an event. SYNC_SEND_RECEIVE and SYNC_SEND both build an
	 * input event and share the same send path. Any other verb raises ResourceException.
	 */
	public CISRecord execute(CISInteraction interaction,
			CISConnectionSpec connectionSpec, CISRecord input,
			BaseBinding binding) throws ResourceException {

		try {
			CISInteractionSpec interactionSpec = interaction
					.getInteractionSpec();

			EnterpriseBinding clientBinding = (EnterpriseBinding) binding;
			Operation operation = clientBinding.getOperation(interactionSpec
					.getFunctionName());
			if (operation == null) {
				throw new NoSuchOperationException("No operation '"
						+ interactionSpec.getFunctionName() + "' on portType '"
						+ clientBinding.getPortType().getName()
						+ ", instanceID "
						+ clientBinding.getInstanceID() + "'");
			}
			if (InteractionSpec.SYNC_RECEIVE == interactionSpec
					.getInteractionVerb()) {
				return processSyncReceive(interaction, operation);
			}

			MessagingEventWebMethods event = createEvent(operation, input);
			// processSyncSendReceive later replaces this value with the connection's session id.
			event.setSessionId(interactionSpec.getSessionId());

			if (interactionSpec.getInteractionVerb() == InteractionSpec.SYNC_SEND_RECEIVE) {
				return processSyncSendReceive(interaction, operation, event, binding);
			}

			else if (interactionSpec.getInteractionVerb() == InteractionSpec.SYNC_SEND) {
				processSyncSend(operation, event, interaction, binding);
				return null;
			}

			throw new ResourceException("Unknown interaction verb "
					+ interactionSpec.getInteractionVerb());
		} catch (MessagingException e) {
			LOG.error(e);
			throw new InteractionException(e.getMessage(), e);
		}
	}

	/**
	 * Runs the full send-and-wait path and drops the reply, so SYNC_SEND still waits for a reply
	 * or a timeout.
	 */
	private void processSyncSend(Operation operation,
			MessagingEventWebMethods event, CISInteraction interaction, BaseBinding binding)
			throws InteractionException {
		processSyncSendReceive(interaction, operation, event, binding);
	}

	/**
	 * The connection session id and, when a token exists, a current token are placed on the event
	 * before sending. The blocking request is used only for a non-persistent interaction whose
	 * operation delivers replies directly. Every other case publishes and waits through
	 * getPublishReply.
	 */
	private CISRecord processSyncSendReceive(CISInteraction interaction,
			Operation operation, MessagingEventWebMethods event, BaseBinding binding)
			throws InteractionException {
		CISInteractionSpec interactionSpec = interaction.getInteractionSpec();
		event.setSessionId(sessionId);
		if (authenticationToken != null) {
			if (!authenticationToken.isCurrent()) {
				try {
					authenticationToken.refresh();
				} catch (RefreshFailedException e) {
					throw new InteractionException(
							"Failed to refresh authentication token");
				}
			}
			OperationEventMessaging.setAuthenticationToken(event, authenticationToken.getCanonicalRepresentation());
		}

		MessagingEvent replyEvent = null;
		
		try {
			if (!interaction.isPersistent() && operation.getDeliverReply()) {
				replyEvent = client.request(event,
						(int) interactionSpec.getExecutionTimeout(), ((EnterpriseBinding) binding).getLogicalId());
			} else {
				replyEvent = getPublishReply(operation, event, interaction);
			}
			markDelivered(interaction, event);
			return extractCISRecord(operation, replyEvent);
		} catch (TimeoutException e) {
			// mark delivered even if timed out
			markDelivered(interaction, event);
			throw new com.i2.cis.api.connector.exceptions.TimeoutException(e);
		} catch (AdapterErrorException e) {
			throw new ContainerException(e);
		} catch (MessagingException e) {
			throw new InteractionException(e);
		}
	}

	/**
	 * An ack reply has no body, so null is returned. Otherwise the record is typed by the
	 * operation's output class and metadata type, with the reply body as a map.
	 */
	private CISRecord extractCISRecord(Operation operation,
			MessagingEvent replyEvent) throws MessagingException {
		if (((MessagingEventWebMethods) replyEvent).getBrokerEvent()
				.isAckReply()) {
			return null;
		}
		Class jclass = operation.getOperation().getOutput();

		CISRecord output = new CISRecord();
		output.setObjectClass(jclass);
		output.setMetadataType(operation.getOperation().getOutputType());
		if (replyEvent != null) {
			output.setBody(replyEvent.getBodyAsMap());
		}

		return output;
	}

	/**
	 * Only persistent interactions are marked. The tag is stored as decimal text, for example 17
	 * becomes "17", so resolveInteraction can parse it back into the queue key.
	 */
	private void markDelivered(CISInteraction interaction,
			MessagingEventWebMethods event) {
		if (interaction.isPersistent()) {
			CISPersistentInteraction pi = (CISPersistentInteraction) interaction;
			Integer ci = event.getCorrelationId();
			pi.setCorrelationID(ci == null ? null : ci.toString());
			pi.setDelivered(true);
		}
	}

	/**
	 * Persistent interactions reuse their interaction id as the tag, so the same tag is found
	 * again through the stored correlation id. Other interactions get a new tag from the client.
	 */
	private MessagingEvent getPublishReply(Operation operation,
			MessagingEventWebMethods event, CISInteraction interaction)
			throws MessagingException, InteractionException {
		CISInteractionSpec interactionSpec = interaction.getInteractionSpec();
		int tagNum;
		if (interaction.isPersistent()) {
			tagNum = ((CISPersistentInteraction) interaction)
					.getInteractionID();
		} else {
			tagNum = client.makeCorrelationId();
		}
		// When replies are not delivered directly, each client subscribes once to the output
		// event. With the capability the subscription is filtered to this session, and without it
		// every event of that name arrives.
		if (!operation.getDeliverReply()) {
			String outputEventName = operation.getOutputEventName();
			if (!client.hasSubscription(outputEventName)) {
				event.setSessionId(sessionId);
				if (serverSetsSessionId) {
					client.subscribe(outputEventName, event
							.getSessionIdFilter());
					LOG.debug("subscribed: " + outputEventName + " Filter: "
							+ event.getSessionIdFilter());
				} else {
					LOG
							.debug("CIS Adapter not setting event session id. Not setting any subscription filters");
					client.subscribe(outputEventName);
				}
			}
		}

		event.setCorrelationId(tagNum);

		Object monitor = interaction;
		Integer tag = new Integer(tagNum);
		// The waiter is registered before sending, so even an immediate reply finds it.
		waitQueue.put(tag, monitor);
		MessagingEvent replyEvent;
		try {
			LOG.debug("sending");
			int timeout = (int) interactionSpec.getExecutionTimeout();
			try {
				// The send happens while holding the monitor. The listener's notify needs the same
				// lock, so it cannot run until wait releases it, and the wake-up is not lost.
				synchronized (monitor) {
					this.client.send(event, binding.getLogicalId());
					markDelivered(interaction, event);
					// -1 means wait without a timeout
					if (timeout == -1) {
						LOG.debug("wait");
						monitor.wait();
					} else {
						LOG.debug("wait");
						monitor.wait(timeout);
					}
				}
				LOG.debug("notified");

				// After an early wake or a timeout, for example wait(5000) with no reply, the
				// entry is still the interaction. The instanceof test turns that into a timeout
				// error.
				Object output = waitQueue.remove(tag);
				if (!(output instanceof MessagingEvent)) {
					throw new InteractionException(
							"Did not receive reply message within timeout.");
				}
				replyEvent = (MessagingEvent) output;
				processReplyEvent(replyEvent, interaction);

			} catch (InterruptedException e) {
				throw new InteractionException(
						"Thread was interrupted while waiting for reply.", e);
			}
		} finally {
			// Removing the tag here means a reply arriving after the wait has ended finds no
			// waiter, so the listener parks it in resolveQueue.
			waitQueue.remove(tag);
		}
		return replyEvent;
	}

	/**
	 * The reply is acknowledged or held first, even when it is an error. An Adapter::Error topic
	 * then becomes a ContainerException carrying the errorText field. If that field cannot be
	 * read, the BrokerException is wrapped instead.
	 */
	private void processReplyEvent(MessagingEvent replyEvent,
			CISInteraction interaction) throws MessagingException,
			ContainerException {
		MessagingEventWebMethods wmEvent = (MessagingEventWebMethods) replyEvent;
		setupReplyAck(interaction, replyEvent);

		if (wmEvent.getTopic().equalsIgnoreCase("Adapter::Error")) {
			try {
				throw new ContainerException(wmEvent.getBrokerEvent()
						.getStringField("errorText"));
			} catch (BrokerException e) {
				throw new ContainerException(e);
			}
		}
	}

	/**
	 * Non-persistent replies are never acknowledged here. Persistent ones are either acknowledged
	 * at once or held per interaction, replacing any earlier held reply for it.
	 */
	private void setupReplyAck(CISInteraction interaction,
			MessagingEvent replyEvent) throws MessagingException {
		if (interaction.isPersistent()) {
			if (this.autoAcknowledge) {
				this.client.acknowledgeEvent(replyEvent);
				((CISPersistentInteraction) interaction).setAcknowledged(true);
			} else {
				unAckedMessages.put(interaction, replyEvent);
			}
		}
	}

	/**
	 * The event is named after the operation's input event. The record goes through the Map,
	 * String or Object form of setBody according to its runtime type.
	 */
	private MessagingEventWebMethods createEvent(Operation operation,
			CISRecord input) throws MessagingException {

		MessagingEventWebMethods event = (MessagingEventWebMethods) client
				.createEvent(operation.getInputEventName());
		event.setMetadataType(operation.getOperation().getInputType());
		Object obj = input.getRecord();
		if (obj instanceof java.util.Map) {
			event.setBody((java.util.Map) obj);
		} else if (obj instanceof String) {
			event.setBody((String) obj);
		} else {
			event.setBody(obj);
		}
		return event;
	}

	/**
	 * Takes the oldest pushed event for the operation. The first pass always checks the list, so
	 * even a zero timeout looks once. With -1 it keeps polling until an event arrives. Otherwise,
	 * for example with timeout 200 begun at t=1000, the first check at or after t=1200 returns
	 * null.
	 */
	private CISRecord processSyncReceive(CISInteraction interaction,
			Operation operation) throws InteractionException {

		CISInteractionSpec interactionSpec = interaction.getInteractionSpec();
		long begin = System.currentTimeMillis();
		boolean once = false;
		long timeout = interactionSpec.getExecutionTimeout();

		while (true) {
			// -1 means poll without a timeout
			if (once
					&& timeout != -1L
					&& (System.currentTimeMillis() - begin) >= timeout) {
				return null;
			}
			once = true;
			synchronized (eventQueue) {
				// The list is looked up by the binding operation's name, which is the key
				// setupPushOperation used when it created it.
				LinkedList list = (LinkedList) eventQueue.get(operation
						.getOperation().getName());
				if (list != null && list.size() > 0) {
					MessagingEvent event = (MessagingEvent) list.removeFirst();
					Class jclass = operation.getOperation().getOutput();

					CISRecord output = new CISRecord();
					output.setObjectClass(jclass);
					output.setMetadataType(operation.getOperation()
							.getOutputType());
					try {
						output.setBody(event.getBodyAsMap());
						setupReplyAck(interaction, event);
					} catch (MessagingException e) {
						throw new InteractionException(
								"Error extracting event data", e);
					}
					return output;
				}
			}
		}
	}

	/**
	 * Persistent interactions take the same path as execute.
	 */
	public CISRecord invokeReliable(CISPersistentInteraction interaction,
			CISConnectionSpec spec, CISRecord input, BaseBinding binding)
			throws ResourceException {
		return execute(interaction, spec, input, binding);
	}

	/**
	 * Nothing to create, because connect has already set up the client.
	 */
	public void createChannel() throws ResourceException {
	}

	/**
	 * The session id from connect also serves as the channel id.
	 */
	public String getChannelID() {
		return sessionId;
	}

	/**
	 * Verbs other than these three return an unresolved Resolution.
	 */
	public Resolution resolve(CISPersistentInteraction interaction) {
		Resolution result = new Resolution();
		int verb = interaction.getInteractionVerb();
		switch (verb) {
		case InteractionSpec.SYNC_SEND_RECEIVE:
		case InteractionSpec.SYNC_SEND:
			resolveInteraction(interaction, result);
			break;
		case InteractionSpec.SYNC_RECEIVE:
			resolvePushOperation(interaction, result);
			break;
		}

		return result;
	}

	/**
	 * Only a reply held for manual acknowledgement can resolve a receive. With autoAcknowledge, or
	 * with no held reply, the result stays unresolved, and a messaging failure is logged.
	 */
	private void resolvePushOperation(CISPersistentInteraction interaction,
			Resolution result) {
		if (!autoAcknowledge) {
			MessagingEventWebMethods reply = (MessagingEventWebMethods) unAckedMessages
					.get(interaction);
			if (reply != null) {
				try {
					result.setResult(extractCISRecord(binding
							.getOperation(interaction.getInteractionSpec()
									.getFunctionName()), reply));

					result.setResolved(true);
				} catch (MessagingException e) {
					LOG.error("Messaging expection while resolving ", e);
				}
			}
		}
	}

	/**
	 * Uses the correlation id stored by markDelivered. A reply parked in resolveQueue is taken
	 * first and removed. Failing that, a reply held for acknowledgement is used. An unknown
	 * operation, no correlation id or no reply leaves the result unresolved.
	 */
	private void resolveInteraction(CISPersistentInteraction interaction,
			Resolution result) {
		Operation operation = binding.getOperation(interaction
				.getInteractionSpec().getFunctionName());
		if (operation == null) {
			return;
		}
		String correlationID = interaction.getCorrelationID();
		if (correlationID != null) {
			Integer tagNum = new Integer(Integer.parseInt(correlationID));
			MessagingEvent event = (MessagingEvent) resolveQueue
					.remove(tagNum);
			if (event != null) {
				resolveReply(event, interaction, result, operation);
			} else if (!autoAcknowledge) {
				event = (MessagingEvent) unAckedMessages.get(interaction);
				if (event != null) {
					resolveReply(event, interaction, result, operation);
				}
			}
		}
	}

	/**
	 * An adapter error still counts as resolved, with the error carried instead of a result. A
	 * messaging failure leaves the result unresolved.
	 */
	private void resolveReply(MessagingEvent event,
			CISPersistentInteraction interaction, Resolution result,
			Operation operation) {
		try {
			processReplyEvent(event, interaction);
			result.setResult(extractCISRecord(operation, event));
			result.setResolved(true);
		} catch (MessagingException e) {
			// left unresolved
		} catch (ContainerException e) {
			result.setError(e);
			result.setResolved(true);
		}
	}

	/**
	 * With autoAcknowledge nothing is held, so this does nothing. Otherwise the held reply is
	 * acknowledged and dropped, and an interaction with no held reply is skipped.
	 */
	public void acknowledge(CISPersistentInteraction interaction)
			throws ResourceException {
		if (!autoAcknowledge) {

			try {
				MessagingEventWebMethods reply = (MessagingEventWebMethods) unAckedMessages
						.get(interaction);
				if (reply != null) {
					client.acknowledgeEvent(reply);
					interaction.setAcknowledged(true);
					unAckedMessages.remove(interaction);
				}
			} catch (MessagingException e) {
				ResourceException ex = new ResourceException(
						"Error acknowledgeing message");
				ex.setLinkedException(e);
				throw ex;
			}
		}
	}

	/**
	 * Only the client subscription is dropped. The operation's eventQueue list and its
	 * eventOperationMap entry stay.
	 */
	public void unregisterReceiver(String operationName)
			throws ResourceException {
		try {
			this.client.unsubscribe(this.binding.getOperation(operationName)
					.getOutputEventName());
		} catch (MessagingException e) {
			ResourceException ex = new ResourceException(
					"Error unsubscribing from " + operationName);
			ex.setLinkedException(e);
			throw ex;
		}

	}

	/**
	 * Drops every subscription but keeps the client.
	 */
	public void destroy() throws ResourceException {
		client.unsubscribeAll();
	}

	/**
	 * Passes only when the client is connected and the adapter service call returns without a
	 * RemoteException. A null adapter service gives false.
	 */
	public boolean test() {
		if (client != null && client.isConnected()) {
			if (adapterSvc != null) {
				try {
					adapterSvc.isConnected();
					return true;
				} catch (RemoteException e) {
					return false;
				}
			}
		} else {
			return false;
		}
		return false;
	}

	/**
	 * Only host and broker are compared, so bindings that differ in logical ID or operations match
	 * the same transport.
	 */
	public boolean matchesBinding(BaseBinding binding) {
		if (!(binding instanceof EnterpriseBinding)) {
			return false;
		}
		EnterpriseBinding clientBinding = (EnterpriseBinding) binding;
		if ((StringUtil.compareTo(clientBinding.getHost(), this.binding
				.getHost()) == 0)
				&& (StringUtil.compareTo(clientBinding.getBroker(),
						this.binding.getBroker()) == 0)) {
			return true;
		}

		return false;
	}

	public BaseBinding getBinding() {
		return binding;
	}

	/**
	 * The local push state is set up before subscribing, so events that arrive right after
	 * subscribe already find their list and operation.
	 */
	public void registerReceiver(String operationName, BaseBinding binding)
			throws ResourceException {
		EnterpriseBinding clientBinding = (EnterpriseBinding) binding;
		String outputEvent = setupPushOperation(clientBinding, operationName);
		if (StringUtil.isEmpty(outputEvent)) {
			throw new ResourceException("Operation '" + operationName
					+ "' does not have any output");
		}
		try {
			this.client.subscribe(outputEvent);
		} catch (MessagingException e) {
			ResourceException ex = new ResourceException(
					"Couldn't subscribe to output event for this operation.");
			ex.setLinkedException(e);
			throw ex;
		}

	}

	/**
	 * Creates the event list only once per operation and maps the output event to it. Registering
	 * the same operation again is accepted, but a second operation claiming the same output event
	 * raises ResourceException.
	 */
	private String setupPushOperation(EnterpriseBinding clientBinding,
			String operationName) throws ResourceException {

		String outputEvent = clientBinding.getOperation(operationName)
				.getOutputEventName();
		synchronized (eventQueue) {
			Object obj = eventQueue.get(operationName);
			if (obj == null) {
				eventQueue.put(operationName, new LinkedList());
			}
		}

		synchronized (eventOperationMap) {
			String operation = (String) eventOperationMap.get(outputEvent);
			if (operation != null && !operationName.equals(operation)) {
				throw new ResourceException(
						"portType has more than one operation which outputs event "
								+ outputEvent, ". Please re-configure the server.");

			}
			eventOperationMap.put(outputEvent, operationName);
		}
		return outputEvent;
	}

	/**
	 * Sends a close-session event for this session. A pooled client is returned to its pool rather
	 * than closed, so other transports with the same key can reuse it.
	 */
	public void close() throws ResourceException {
		try {
			try {
			MessagingEventWebMethods event = (MessagingEventWebMethods) this.client
					.createEvent("i2::cis::closeSession");
			event.setSessionId(this.sessionId);
			this.client.send(event, this.binding.getLogicalId());
			} finally {
			if (eventQueue != null) {
				eventQueue.clear();
			}
			if (resolveQueue != null) {
				this.resolveQueue.clear();
			}
			if (unAckedMessages != null) {
				unAckedMessages.clear();
			}
			if (pooledObject != null) {
				this.wmConnectionPool.releaseObject(pooledObject);
			} else {
				this.client.close();
			}
			}
		} catch (MessagingException e) {
			// Messaging errors during close are logged only; the queues are cleared and the client
			// is released even if the send fails.
			LOG.debug(e);
		}
	}
}
