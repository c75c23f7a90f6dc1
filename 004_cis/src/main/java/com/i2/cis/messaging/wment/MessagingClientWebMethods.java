/*
 * Adapts a webMethods Broker client to the MessagingClient interface. Constructors build one
 * BrokerClient from system properties or explicit parameters. Send, request, reply and
 * subscription calls cast the generic MessagingEvent to MessagingEventWebMethods and pass its
 * BrokerEvent to that client. Broker failures are rethrown as MessagingExceptionWebMethods during
 * messaging and as SystemConfigurationException during setup. Inbound events reach the
 * BrokerCallback method, which wraps them with the chosen class loader and hands them to the
 * listener stored as callback data. A subscription set and a topic-to-filter map let unsubscribe
 * reuse a filter, and close stops callbacks before disconnecting or destroying the client.
 */
package com.i2.cis.messaging.wment;

import COM.activesw.api.client.BrokerCallback;
import COM.activesw.api.client.BrokerClient;
import COM.activesw.api.client.BrokerConnectionDescriptor;
import COM.activesw.api.client.BrokerEvent;
import COM.activesw.api.client.BrokerException;
import COM.activesw.api.client.BrokerNoPermissionException;
import COM.activesw.api.client.BrokerTimeoutException;

import com.i2.cis.api.messaging.MessagingClient;
import com.i2.cis.api.messaging.MessagingEvent;
import com.i2.cis.api.messaging.MessagingException;
import com.i2.cis.api.messaging.MessagingListener;
import com.i2.cis.util.ClassLoaderUtil;
import com.i2.cis.util.GeneralFailureException;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * MessagingClient implementation for WebMethods Enterprise Broker.
 */
public class MessagingClientWebMethods
        implements
        MessagingClient,
        BrokerCallback {

    private static LogCategory LOG = new LogCategory( MessagingClientWebMethods.class );

    private BrokerClient brokerClient;
    /**
     * True once threadedCallbacks(true) has been switched on; setListener, unregisterListener,
     * request and finalize all read it so callbacks are enabled or disabled only once per
     * transition.
     */
    private boolean      callbacksActive = false;
    /**
     * Copied from the params in createBrokerClient; close uses it to choose disconnect
     * (persistent) over destroy. The no-argument constructor never sets it, so such clients are
     * destroyed on close.
     */
    private boolean      persistent      = false;
    /**
     * Topic names subscribed through this object, added only after the broker accepted the
     * subscription.
     */
    private Set          subscriptions   = new HashSet();
    /**
     * Maps each topic to the filter last used to subscribe it, so unsubscribe(topic) can cancel
     * with the same filter; a second subscribe on the same topic overwrites the earlier filter.
     */
    private Map          filters         = new HashMap();
    /**
     * Default loader for wrapping received events, replaced in createBrokerClient only when the
     * params carry a non-null loader.
     */
    private ClassLoader  classLoader     = ClassLoaderUtil.getContextClassLoader( MessagingClientWebMethods.class );

    public MessagingClientWebMethods() {
        super();
        // Broker settings come from system properties: host defaults to "localhost", broker name
        // to null and client group to "i2".
        String brokerHost = System.getProperty( "webmethods.host", "localhost" );
        String brokerName = System.getProperty( "webmethods.broker", null );
        String clientGroup = System.getProperty( "webmethods.client_group", "i2" );

        try {
            // Connects with a null client id and a null connection descriptor, so none of the
            // shared-queue, SSL or reconnect handling in createBrokerClient applies here.
            brokerClient = new BrokerClient( brokerHost, brokerName, null, clientGroup, "Test", null );
        } catch ( BrokerException ex ) {
            LOG.error( ex );
            throw new SystemConfigurationException( ex );
        }

    }

    public MessagingClientWebMethods( String id, boolean isPersistent, boolean isSharedQueue, int numThreads ) {
        String brokerHost = System.getProperty( "webmethods.host", "localhost" );
        String brokerName = System.getProperty( "webmethods.broker", null );
        String clientGroup = System.getProperty( "webmethods.client_group", "i2" );
        WebMethodsClientParams params = new WebMethodsClientParams();
        params.setPersistent( isPersistent );
        params.setSharedQueue( isSharedQueue );
        // A null loader leaves the field's context-loader default in place, because
        // createBrokerClient only overrides it when non-null.
        params.setClassLoader( null );
        params.setSharedOrderNone( false );
        params.setAutoReconnect( false );
        createBrokerClient( brokerName, brokerHost, clientGroup, id, params );
    }

    public MessagingClientWebMethods( String brokerName, String hostname, String clientGroup, String id,
            boolean isPersistent, boolean isSharedQueue, int numThreads, ClassLoader classLoader,
            boolean isSharedOrderNone ) {
        WebMethodsClientParams params = new WebMethodsClientParams();
        params.setPersistent( isPersistent );
        params.setSharedQueue( isSharedQueue );
        params.setClassLoader( classLoader );
        params.setSharedOrderNone( isSharedOrderNone );
        params.setAutoReconnect( false );
        createBrokerClient( brokerName, hostname, clientGroup, id, params );

    }

    /**
     * Same as the previous constructor except that automatic reconnect comes from the caller
     * instead of being forced off.
     */
    public MessagingClientWebMethods( String brokerName, String hostname, String clientGroup, String id,
            boolean isPersistent, boolean isSharedQueue, int numThreads, ClassLoader classLoader,
            boolean isSharedOrderNone, boolean isAutoReconnect ) {
        WebMethodsClientParams params = new WebMethodsClientParams();
        params.setPersistent( isPersistent );
        params.setSharedQueue( isSharedQueue );
        params.setClassLoader( classLoader );
        params.setSharedOrderNone( isSharedOrderNone );
        params.setAutoReconnect( isAutoReconnect );
        createBrokerClient( brokerName, hostname, clientGroup, id, params );

    }

    /**
     * Takes a fully prepared params object, which is also the path that can carry SSL certificate
     * settings into createBrokerClient.
     */
    public MessagingClientWebMethods( String brokerName, String hostname, String clientGroup, String id,
            WebMethodsClientParams params ) {

        createBrokerClient( brokerName, hostname, clientGroup, id, params );
    }

    /**
     * Records persistence, builds a connection descriptor from the params, connects or reconnects
     * the client, and for shared queues verifies the client really is shared-state. Any
     * BrokerException is logged in full and becomes a SystemConfigurationException.
     */
    private void createBrokerClient( String brokerName, String hostname, String clientGroup, String id,
            WebMethodsClientParams params ) {

        try {
            persistent = params.isPersistent();
            // Set up the BrokerConnectionDescriptor
            BrokerConnectionDescriptor desc = new BrokerConnectionDescriptor();
            desc.setAutomaticReconnect( params.isAutoReconnect() );
            if ( params.isSharedQueue() ) {
                desc.setStateShare( true );
            }
            if ( params.isSharedOrderNone() ) {
                // Only a warning: "None" ordering is still applied to the descriptor even when the
                // queue is not shared.
                if ( !params.isSharedQueue() ) {
                    LOG.warn( "The property sharedQueue must be set to true when isSharedOrderNone is true" );
                }
                desc.setSharedEventOrdering( "None" ); // set order none
            }

            if ( params.getClassLoader() != null ) {
                classLoader = params.getClassLoader();
            }
            // SSL is configured only when a certificate file name is present; the encryption flag
            // is set in the same step.
            if ( !StringUtil.isEmpty( params.getSSLCertificateFile() ) ) {
                desc.setSSLCertificate( params.getSSLCertificateFile(), params.getSSLPassword(), params
                        .getSSLDistinguishedName() );
                desc.setSSLEncrypted( params.getSSLEncrypted() );
            }

            // With an empty id a fresh client is created with an empty application name; otherwise
            // newOrReconnect uses the id as both client id and application name, so a later run
            // with the same id attaches to the same broker client.
            if ( StringUtil.isEmpty( id ) ) {
                brokerClient = new BrokerClient( hostname, brokerName, id, clientGroup, "", desc );
            } else {
                brokerClient = BrokerClient.newOrReconnect( hostname, brokerName, id, clientGroup, id, desc );
            }

            if ( params.isSharedQueue() ) {
                try { // Need this to be a shared state client
                    // Passing -1 as the share limit is the check for shared-state support: a
                    // BrokerNoPermissionException here is reported as the client not being
                    // shared-state, and the connection is closed before throwing so setup does not
                    // leave it open.
                    brokerClient.setStateShareLimit( -1 );
                } catch ( BrokerNoPermissionException e )
                {
                    StringBuffer err = new StringBuffer( 100 );
                    err.append( "\nThe client '" + id + "' is not a shared state client.\n" );
                    err.append( "To fix the problem :\n" );
                    err
                            .append( "\t1. Add the attribute sharedQueue=\"false\" to the 'client' element in your bindings file OR\n" );
                    err
                            .append( "\t2. Delete the client from your Webmethods Broker and run the application again.\n" );
                    try {
                        brokerClient.disconnect();
                    } catch ( BrokerException de ) {
                        LOG.error( de );
                    }
                    throw new SystemConfigurationException( err.toString() );
                }
            }
        } catch ( BrokerException ex ) {
            // toCompleteString is logged, rather than the exception itself, to capture the
            // broker's full error detail.
            LOG.error( ex.toCompleteString() );
            throw new SystemConfigurationException( ex );
        }
    }

    /**
     * The broker-side client id; sendErrorAck falls back to "unknown" when it is empty.
     */
    public String getLogicalId() {
        return ( brokerClient.getClientId() );
    }

    /**
     * Publishes to every subscriber of the event type. A message not created by this adapter fails
     * the cast with ClassCastException, not MessagingException.
     */
    public void send( MessagingEvent message )
            throws MessagingException {

        try {
            MessagingEventWebMethods webMethodsMessage = (MessagingEventWebMethods) message;
            brokerClient.publish( webMethodsMessage.getBrokerEvent() );
        } catch ( BrokerException ex ) {
            LOG.error( ex );
            throw new MessagingExceptionWebMethods( ex );
        }
    }

    public void send( MessagingEvent[] messages )
            throws MessagingException {

        // All messages are converted before publishing, so a cast failure stops the batch before
        // anything is sent; the batch then goes out in one publish call.
        BrokerEvent[] events = new BrokerEvent[messages.length];
        for ( int i = 0; i < messages.length; i++ ) {
            MessagingEventWebMethods webMethodsMessage = (MessagingEventWebMethods) messages[i];
            events[i] = webMethodsMessage.getBrokerEvent();
        }

        try {
            brokerClient.publish( events );
        } catch ( BrokerException ex ) {
            LOG.error( ex );
            throw new MessagingExceptionWebMethods( ex );
        }
    }

    /**
     * Delivers to the single client whose id is destinationId instead of publishing to
     * subscribers.
     */
    public void send( MessagingEvent message, String destinationId )
            throws MessagingException {

        try {
            MessagingEventWebMethods webMethodsMessage = (MessagingEventWebMethods) message;
            brokerClient.deliver( destinationId, webMethodsMessage.getBrokerEvent() );
        } catch ( BrokerException ex ) {
            LOG.error( ex );
            throw new MessagingExceptionWebMethods( ex );
        }
    }

    public void sendAck( MessagingEvent request )
            throws MessagingException {

        try {
            MessagingEventWebMethods webMethodsMessage = (MessagingEventWebMethods) request;
            // Acknowledges a request back to its sender; unlike send, broker failures here are
            // rethrown without logging.
            brokerClient.deliverAckReplyEvent( webMethodsMessage.getBrokerEvent(), 0 );
        } catch ( BrokerException ex ) {
            throw new MessagingExceptionWebMethods( ex );
        }
    }

    public void sendReply( MessagingEvent requestEvent, MessagingEvent event )
            throws MessagingException {
        try {
            MessagingEventWebMethods requestMessage = (MessagingEventWebMethods) requestEvent;
            MessagingEventWebMethods message = (MessagingEventWebMethods) event;
            brokerClient.deliverReplyEvent( requestMessage.getBrokerEvent(), message.getBrokerEvent() );
        } catch ( BrokerException ex ) {
            throw new MessagingExceptionWebMethods( ex );
        }
    }

    public void sendErrorAck( MessagingEvent request, String errorCode, String errorDesc )
            throws MessagingException {
        // Nulls become empty strings so every string field of the error events is set.
        errorCode = ( errorCode == null ) ? "" : errorCode;
        errorDesc = ( errorDesc == null ) ? "" : errorDesc;
        try {
            MessagingEventWebMethods webMethodsMessage = (MessagingEventWebMethods) request;
            // Two events are sent in order: an "Adapter::error" reply delivered to the requester,
            // then an "Adapter::errorNotify" published to subscribers. If the reply fails, the
            // notification is never published.
            BrokerEvent error = new BrokerEvent( brokerClient, "Adapter::error" );
            error.setStringField( "adapterType", StringUtil.isEmpty( getLogicalId() ) ? "unknown" : getLogicalId() );
            error.setStringField( "errorCategory", errorCode );
            error.setStringField( "errorText", errorDesc );
            brokerClient.deliverErrorReplyEvent( webMethodsMessage.getBrokerEvent(), error );

            // simultaneously send an error notification
            error = new BrokerEvent( brokerClient, "Adapter::errorNotify" );
            error.setStringField( "adapterType", StringUtil.isEmpty( getLogicalId() ) ? "unknown" : getLogicalId() );
            error.setStringField( "errorCategory", errorCode );
            error.setStringField( "errorText", errorDesc );
            brokerClient.publish( error );

        } catch ( BrokerException ex ) {
            throw new MessagingExceptionWebMethods( ex );
        }
    }

    public MessagingEvent request( MessagingEvent event, int timeout )
            throws MessagingException {

        return request( event, timeout, null );
    }

    /**
     * Blocks for one reply. An empty destinationId publishes the request; otherwise it is
     * delivered to that client. Timeouts become TimeoutException, an "Adapter::error" reply
     * becomes AdapterErrorException, and any other reply is wrapped with this client's class
     * loader.
     */
    public MessagingEvent request( MessagingEvent event, int timeout, String destinationId )
            throws MessagingException {

        try {

            // When no listener is active, one that ignores every message is registered, which also
            // turns threaded callbacks on before the request is sent.
            if ( !callbacksActive ) {
                try {
                    setListener( new MessagingListener() {
                    	public void onMessage( MessagingEvent message ) { }
                    } );
                } catch ( MessagingException e ) {
                    LOG.error( e );
                    throw new SystemConfigurationException( e );
                }
            }

            MessagingEventWebMethods webMethodsMessage = (MessagingEventWebMethods) event;
            LOG.debug( "Publishing request: " , event.getTopic() );
            BrokerEvent[] events = null;
            if ( !StringUtil.isEmpty( destinationId ) ) {
                events = brokerClient.deliverRequestAndWait( destinationId, webMethodsMessage.getBrokerEvent(), timeout );
            } else {
                events = brokerClient.publishRequestAndWait( webMethodsMessage.getBrokerEvent(), timeout );
            }

            // A request must yield at most one reply; two or more are rejected, not silently
            // reduced to the first.
            if ( events.length > 1 ) {
                throw new MessagingException( "Received multiple reply messages." );
            }
            LOG.debug( "Received reply: " , events[0].getTypeName() );
            // Such replies are what sendErrorAck produces on the responding side; its errorText
            // and errorCategory fields become the exception's message and code.
            if ( events[0].getTypeName().equals( "Adapter::error" ) ) {
                throw new AdapterErrorException( events[0].getStringField( "errorText" ), events[0]
                        .getStringField( "errorCategory" ) );
            }
            return ( new MessagingEventWebMethods( events[0], classLoader ) );
        } catch ( BrokerTimeoutException e ) {
            throw new TimeoutException( e );
        } catch ( BrokerException ex ) {
            throw new MessagingExceptionWebMethods( ex );
        }
    }

    /**
     * The listener travels as callback data and handleBrokerEvent casts it back. Threaded
     * callbacks are switched on only on the first call; later calls just register the new
     * listener.
     */
    public void setListener( MessagingListener listener )
            throws MessagingException {

        try {
            brokerClient.registerCallback( this, listener );
            if ( !callbacksActive ) {
                callbacksActive = true;
                brokerClient.threadedCallbacks( true );
            }
        } catch ( BrokerException ex ) {
            LOG.error( ex );
            throw new MessagingExceptionWebMethods( ex );
        }
    }

    public void unregisterListener()
            throws MessagingException {
        // Does nothing when callbacks were never activated, so calling it twice is harmless.
        if ( callbacksActive ) {
            try {
                brokerClient.cancelCallbacks();
                brokerClient.threadedCallbacks( false );
                callbacksActive = false;
            } catch ( BrokerException e ) {
                LOG.error( e );
                throw new MessagingExceptionWebMethods( e );
            }
        }
    }

    public void subscribe( String topic )
            throws MessagingException {

        subscribe( topic, null );
    }

    /**
     * The broker subscription is created first; the local set and filter map change only if that
     * succeeds. A null filter is stored as is.
     */
    public void subscribe( String topic, String filter )
            throws MessagingException {

        try {
            LOG.debug( "Subscribing to '" , topic , "' with filter: " , filter );
            brokerClient.newSubscription( topic, filter );
            subscriptions.add( topic );
            filters.put( topic, filter );
        } catch ( BrokerException ex ) {
            LOG.error( ex );
            throw new MessagingExceptionWebMethods( ex );
        }
    }

    public void unsubscribe( String topic )
            throws MessagingException {
        // Reuses the filter recorded at subscribe time; a topic never subscribed here yields a
        // null filter.
        unsubscribe( topic, (String) filters.get( topic ) );
    }

    public void unsubscribe( String topic, String filter )
            throws MessagingException {

        try {
            brokerClient.cancelSubscription( topic, filter );
            subscriptions.remove( topic );
            filters.remove( topic );
        } catch ( BrokerException ex ) {
            LOG.error( ex );
            throw new MessagingExceptionWebMethods( ex );
        }
    }

    public void unsubscribeAll() {
        Set subs = getSubscriptions();
        // The set is copied to an array first because unsubscribe removes entries from that same
        // set during the loop, which would break direct iteration.
        String topics[] = (String[])subs.toArray( new String[subs.size()] );
        for ( int i=0 ; i < topics.length ; i++ )
        {
        	String topic = topics[i];
        	try
        	{
        		unsubscribe( topic );
        	}
        	catch ( MessagingException nonFatal )
        	{
        		// A failed topic is logged and the loop continues, so one bad topic does not stop
        		// removal of the rest.
        		LOG.warn( "Unable to remove subscriptions " , nonFatal.getMessage() );
        	}
        }
    }


    public MessagingEvent createEvent( String topicName )
            throws MessagingException {

        try {
            // The new event is bound to this client's broker connection and to the current class
            // loader.
            return ( new MessagingEventWebMethods( brokerClient, topicName, classLoader ) );
        } catch ( BrokerException ex ) {
            LOG.error( ex );
            throw new MessagingExceptionWebMethods( ex );
        }
    }

    public void close()
            throws MessagingException {

        try {
            // Only the local subscription set is emptied; no cancelSubscription call is made and
            // the filter map is left as it was.
            subscriptions.clear();
            unregisterListener();

            if ( persistent ) {
                brokerClient.disconnect();
            } else {
                brokerClient.destroy();
            }
        } catch ( BrokerException ex ) {
            LOG.error( ex );
            throw new MessagingExceptionWebMethods( ex );
        }
    }

    /**
     * Clears the queue
     *
     * @throws MessagingException if the broker fails to clear the queue
     */
    public void clearQueue()
            throws MessagingException {

        try {
            brokerClient.clearQueue();
        } catch ( BrokerException e ) {
            throw new MessagingExceptionWebMethods( e );
        }
    }

    // WebMethods callback
    public boolean handleBrokerEvent( BrokerClient client, BrokerEvent event, Object data ) {

        // Events arriving without a listener in the callback data are dropped. Both paths return
        // false.
        MessagingListener listener = (MessagingListener) data;
        if ( listener == null ) {
            return ( false );
        }

        listener.onMessage( new MessagingEventWebMethods( event, classLoader ) );
        return ( false );
    }

    /**
     * Explicitly acknowledges the event with the broker using its receipt sequence number.
     * Broker errors are only logged.
     */
    public void acknowledgeEvent( MessagingEvent event )
            throws MessagingException {

        MessagingEventWebMethods messagingEvent = (MessagingEventWebMethods) event;
        BrokerEvent brokerEvent = messagingEvent.getBrokerEvent();
        // A receipt sequence number of zero is skipped, so no acknowledge call is made for such
        // events.
        long recvSeqn = 0;

        try {
            recvSeqn = brokerEvent.getReceiptSequenceNumber();
            if ( recvSeqn != 0 ) {
                brokerClient.acknowledge( recvSeqn );
            }
        } catch ( BrokerException ex ) {
            LOG.error( ex );
        }
    }

    /**
     * If callbacks are still active at collection time, only the threaded-callback mode is turned
     * off; the client is neither closed nor disconnected here.
     */
    protected void finalize() {
        if ( callbacksActive ) {
            callbacksActive = false;
            try {
                brokerClient.threadedCallbacks( false );
            } catch ( BrokerException ex ) {
                LOG.error( ex );
            }
        }
    }

    /**
     * Fetches the named infoset of an event type. Failures are logged with their stack trace and
     * rethrown as GeneralFailureException instead of MessagingException.
     */
    public BrokerEvent getEventInfoset( String eventName, String infosetName ){
        BrokerEvent event=null;
        try {
            event = brokerClient.getEventTypeInfoset( eventName, infosetName );
            return event;
        }
        catch ( BrokerException e )
        {
            // print the error
            LOG.error( e );
            if ( event != null ) {
                LOG.error( new StringBuffer().append("Event: ").append(event.toString()).toString());
            }
            LOG.error( LogCategory.getStackTraceString( e ) );
            throw new GeneralFailureException( e );
        }
    }

    public boolean isConnected() {
        // Also false when construction never assigned a client.
        if ( brokerClient != null && brokerClient.isConnected() ) {
            return true;
        }else{
            return false;
        }
    }

    public List getCanSubscribeTopics()
    		throws MessagingException
    {
        List topics = null;
        try {
            // Arrays.asList returns a fixed-size list backed by the broker's array, so callers
            // cannot add or remove topics from it.
            topics = Arrays.asList( brokerClient.getCanSubscribeNames() );
            return topics;
        }
        catch ( BrokerException e )
        {
            LOG.error( e );
            throw new MessagingExceptionWebMethods( e );
        }
    }

    /**
     * The broker-generated tag is returned directly as the correlation id.
     */
    public int makeCorrelationId() {
        return brokerClient.makeTag();
    }

    public Set getSubscriptions() {
        // Returns the live set, so callers see later subscribe and unsubscribe changes and can
        // alter it; unsubscribeAll copies it for this reason.
        return subscriptions;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public BrokerClient getBrokerClient()
    {
        return (brokerClient);
    }

    /**
     * Specifies whether the specified topic has been subscribed to.
     *
     * @param topic the topic to check
     * @return true, if the topic is subscribed
     */
    public boolean hasSubscription( String topic )
            throws MessagingException {

        // Answers from the local set only, so topics subscribed outside this object, or cleared by
        // close, are reported as not subscribed.
        return subscriptions.contains( topic );
    }
}
