/*
 * Runs an integration container that receives XML events through a WebMethods messaging client and
 * hands them to the base container's thread pool. setupIntegrationContainer builds the client from
 * the stored EnterpriseBinding, subscribes to each input event topic and to a close-session topic,
 * and then registers this object as the listener. onMessage either closes a session or wraps the
 * event in a processing request for the pool. getPushContext and getPollManager provide outbound
 * paths that send through the same client. main starts a server from a config argument and blocks
 * until it is told to stop.
 */
package com.i2.cis.operation.xml;

import com.i2.cis.api.messaging.MessagingClient;
import com.i2.cis.api.messaging.MessagingEvent;
import com.i2.cis.api.messaging.MessagingException;
import com.i2.cis.api.messaging.MessagingListener;
import com.i2.cis.api.operation.PushContext;
import com.i2.cis.messaging.wment.MessagingClientWebMethods;
import com.i2.cis.messaging.wment.WebMethodsClientParams;
import com.i2.cis.operation.container.BaseIntegrationContainer;
import com.i2.cis.operation.container.ContainerInitializationException;
import com.i2.cis.operation.wment.EnterpriseBinding;
import com.i2.cis.util.CommandLineParser;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.Poller;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.cis.util.thread.ProcessingRequest;

import java.util.Iterator;
import java.util.Set;

/**
 * An XML over WebM ("XOW") integration container.
 */
public class OperationServer extends BaseIntegrationContainer implements MessagingListener
{
  static final LogCategory LOG = new LogCategory(OperationServer.class);
  static final LogCategory XML_LOG = new LogCategory("com.i2.cis.operation.xml.OperationServer:EventXML");

  /**
   * Stays null until setupIntegrationContainer runs; getPushContext, getLogicalId and close all
   * use it.
   */
  protected MessagingClient client;

  /**
   * Set by setConcreteBinding and read by setupIntegrationContainer for the client settings and
   * subscriptions.
   */
  protected EnterpriseBinding enterpriseBinding;

  /**
   * @param binding the enterprise binding
   */
  public OperationServer(EnterpriseBinding binding) throws ContainerInitializationException
  {
    super(binding, "operationServer", "WebMethods");

    startServices();
  }

  /**
   * Create a new OperationServer integration container.
   *
   * @param metadataFile the enterprise binding metadata file
   */
  public OperationServer(String metadataFile) throws ContainerInitializationException
  {
    // Starts services during construction, so the info line is logged only after that startup has
    // returned.
    this(metadataFile, true);

    LOG.info("Creating Operation Server for metadata : ", metadataFile);
  }

  /**
   * Passing false for startServices builds the container without starting services, leaving
   * startServices for the caller.
   */
  public OperationServer(String fileName, boolean startServices) throws ContainerInitializationException
  {
    super(new EnterpriseBinding(fileName), "operationServer", "WebMethods");

    if (startServices)
    {
      startServices();
    }
  }

  /**
   * Section that must be defined in concrete class to do the setup work of the
   * container after the base setup work.
   */
  public void setupIntegrationContainer() throws ContainerInitializationException
  {
    WebMethodsClientParams params = new WebMethodsClientParams();

    params.setPersistent(enterpriseBinding.isDurable());
    params.setSharedQueue(enterpriseBinding.isSharedQueue());
    params.setClassLoader(enterpriseBinding.getPortType().getBeanClassLoader());
    params.setSharedOrderNone(enterpriseBinding.isSharedOrderNone());
    params.setAutoReconnect(enterpriseBinding.isAutoReconnect());
    if (enterpriseBinding.isSSLEnabled())
    {
      params.setSSLCertificate(enterpriseBinding.getCertFile(),
                               enterpriseBinding.getCertFilePassword(),
                               enterpriseBinding.getDistinguishedName());
    }

    client = new MessagingClientWebMethods(enterpriseBinding.getBroker(),
                                           enterpriseBinding.getHost(),
                                           enterpriseBinding.getClientGroup(),
                                           enterpriseBinding.getLogicalId(),
                                           params);

    // subscribe to the appropriate events
    Set topics = enterpriseBinding.getInputEvents();

    Iterator it = topics.iterator();
    // Subscription failures are collected instead of stopping the loop, so every topic is tried;
    // with two failing topics, both messages end up concatenated in the single exception thrown
    // below.
    boolean error = false;
    StringBuffer errors = new StringBuffer();
    while (it.hasNext())
    {
      try {
        String topic = (String) it.next();
        client.subscribe(topic, enterpriseBinding.getInputEventOperationBinding(
            topic).getFilter());
      }
      catch (MessagingException ex) {
        error = true;
        errors.append(ex.getMessage());
      }
    }

    // this subscription is used for closing sessions.

    try {
      // Subscribes with a null filter. A failure here is only logged at debug level and does not
      // count toward the error flag.
      client.subscribe("i2::cis::closeSession", null);
    }
    catch( MessagingException e )
    {
      LOG.debug(e);
    }

    // The exception is thrown before setListener, so after any topic failure no listener is
    // registered.
    if (error)
    {
      throw new ContainerInitializationException(errors.toString());
    }

    // listen for incoming messages
    try
    {
      // The listener is registered last, after every subscription has been made.
      client.setListener(this);
    }
    catch (MessagingException e)
    {
      throw new ContainerInitializationException(e);
    }

  }

  protected void setConcreteBinding(BaseBinding binding)
  {
    this.enterpriseBinding = (EnterpriseBinding) binding;
  }

  /**
   * get a context we can use for pushing operations
   */
  public PushContext getPushContext()
  {
    return new PushContextXMLServer(enterpriseBinding, null, null, client, operationInitializer);
  }


  /**
   * Called when the server queue receives a message
   */
  public void onMessage(MessagingEvent event)
  {
    // if we get a closeSession method, we close the session

    if( event.getTopic().equals("i2::cis::closeSession") )
    {
      // Close-session events are handled right here on the calling thread and acknowledged here; a
      // failed acknowledgement is logged as a warning, not thrown. Other events are not
      // acknowledged in this method.
      doCloseSession( event.getSessionId() );
      try
      {
        client.acknowledgeEvent(event);
      }
      catch( MessagingException e )
      {
        LOG.warn(e);
      }
    }
    else
    {
      WebMethodsProcessingRequest request = new WebMethodsProcessingRequest(this, event);

      handleRequest(request);
    }
  }

  public void handleRequest(ProcessingRequest request)
  {
    // The request is queued first, and then the pool is signalled that a worker is available.
    addRequestToThreadPool(request);

    threadPool.workerAvailable(true);
  }

  /**
   * Get the messaging client.
   */
  public MessagingClient getClient()
  {
    return client;
  }

  /**
   * Get the PollManager.
   */
  public Poller.PollManager getPollManager()
  {
    // Returns a new poll manager on each call, wrapping this server.
    return new OperationServerPollManager(this);
  }

  /**
   * Get the logical id.
   */
  public String getLogicalId()
  {
    return client.getLogicalId();
  }

  public EnterpriseBinding getEnterpriseBinding()
  {
    return enterpriseBinding;
  }

  public void close()
  {
    // super.close runs before client.close. If super.close throws, client.close is not reached,
    // and the exception is only logged.
    try {
      super.close();
      client.close();
    }
    catch (Exception ex) {
      // this prevents the exception from being rethrown on a shutdown
      LOG.error(ex);
    }
  }

  public static void main(String[] args) throws Exception
  {
    CommandLineParser cmd = new CommandLineParser(args);
    // Help output does not stop execution; startup continues with whatever config was given.
    if (cmd.hasArg("?") || cmd.hasArg("h") || cmd.hasArg("help"))
    {
      System.out.println("Arguments:\nconfig - The metadata file to use for this " +
                         "daemon.");
    }

    String configFile = cmd.get("config");

    OperationServer server = null;

    // A missing config throws SystemConfigurationException. An initialization failure logs the
    // stack trace and exits with status -1.
    if (!StringUtil.isEmpty(configFile))
    {
      try
      {
        server = new OperationServer(configFile);
      }
      catch (ContainerInitializationException e)
      {
        LOG.error(LogCategory.getStackTraceString(e));

        System.exit( -1);
      }

      // now wait until we're told it's kosher to stop
      server.waitForStop();
    }
    else
    {
      throw new SystemConfigurationException("metadata file not specified");
    }

  }

}
