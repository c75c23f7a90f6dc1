package com.i2.cis.messaging.wment;

import com.i2.cis.api.messaging.MessagingException;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.object.ObjectPoolingException;
import com.i2.cis.util.object.PoolObjectFactory;
import com.i2.cis.util.object.PooledObject;

    /**
     * A <code>PoolObjectFactory</code> for instances of type <code>MessagingClientWebMethods</code>.
     */
    public class WebMethodsClientPooledObjectFactory implements PoolObjectFactory
      {
      /** Logger. */
      private static final LogCategory LOG = new LogCategory(WebMethodsClientPooledObjectFactory.class);
    
      /** The broker name, as in "Broker1@somepc1". */
      private String broker;
    
      /** The broker hostname and port -- "somepc1:6849". */
      private String brokerHost;
    
      /** The client group name for the <code>MessagingClientWebMethods</code>s. */
      private String clientGroup;
    
      /** The ID for the instances of <code>MessagingClientWebMethods</code>. */
      private String logicalID;
    
      /** The parameters for the instances of <code>MessagingClientWebMethods</code>. */
      private WebMethodsClientParams params;
      
        
    
      /** 
       * Creates a new WebMethodsClientPooledObjectFactory.
       * 
       * @param broker The broker name.
       * @param brokerHost The broker hostname and port.
       * @param clientGroup The client group associated with the <code>MessagingClientWebMethods</code>s.
       * @param logicalID The logical ID for the <code>MessagingClientWebMethods</code>s.
       * @param params The parameters for configuring all <code>MessagingClientWebMethods</code>s.
       */
      public WebMethodsClientPooledObjectFactory(
          String broker,
          String brokerHost,
          String clientGroup,
          String logicalID,
          WebMethodsClientParams params)
        {
        // Hold on to construction args.
        this.broker = broker;
        // Every client this factory creates shares these values, including the same params object,
        // so later changes to params reach clients made after them.
        this.brokerHost = brokerHost;
        this.clientGroup = clientGroup;
        this.logicalID = logicalID;
        this.params = params;
        }
    
    
    /**
     * Creates a new pooled object, containing a
     * <code>MessagingClientWebMethods</code>, if possible.
     */
    public PooledObject createObject()
      {
      // The client is built when the wrapper is created, so a failed connection surfaces from this
      // call.
      return new PooledObject()
        {
        /** The <code>MessagingClientWebMethods</code> maintained by this pooled object wrapper. */
        private MessagingClientWebMethods client =
          new MessagingClientWebMethods(broker, brokerHost, clientGroup, logicalID, params);
        
        /**
         * Gets the object's factory, so it can be deleted
         * or returned to the pool.
         */
        public PoolObjectFactory getPoolObjectFactory()
          {
          // Returning the outer factory lets the pool route delete and return calls back here.
          return WebMethodsClientPooledObjectFactory.this;
          }
    
        /**
         * Gets the underlying client.
         */
        public Object getObject()
          {
          return client;
          }
        };
      }
    
    
    /**
     * Checks whether the underlying object seems valid.
     */
    public boolean validateObject(
        PooledObject poolObject)
      {
      MessagingClientWebMethods client = (MessagingClientWebMethods)poolObject.getObject();
      // Validity means only a live connection; subscriptions and listeners are not checked.
      return client.isConnected();
      }
    
    
    /**
     * Deletes the pooled object, by closing and nullifying the
     * <code>MessagingClient</code> instance.  (It results in
     * the caller releasing their reference).
     */
    public void deleteObject(
        PooledObject pooledObject)
      {
      MessagingClientWebMethods client = (MessagingClientWebMethods)pooledObject.getObject();
      try
        {
        // A failed close is logged and dropped, so deletion never throws.
        client.close();
        // Nulling the local variable does not change the pooled object; it still holds the client.
        client = null;
        }
      catch (MessagingException ex)
        {
        LOG.warn("Unable to close webMethods client connection");
        }
      finally
        {
        // Nullify the reference.
        client = null;
        }
      }
      
    /**
     * Unsubscribes the pooled client from all topics and unregisters
     * its listener, so it can be reused.
     */

    public void returnObject(
        PooledObject pooledObject)
        throws ObjectPoolingException
      {
      MessagingClientWebMethods client = (MessagingClientWebMethods)pooledObject.getObject();
      // Subscriptions are cleared before the listener is removed, so a reused client starts with
      // no topics.
      client.unsubscribeAll();
      try
        {
        client.unregisterListener();
        }
      catch (MessagingException ex)
        {
        // A listener that cannot be removed is only logged; the client still goes back to the
        // pool.
        LOG.error("Unable to unregister listener", ex.getMessage());
        }
          
      }      
     
      
	  }
