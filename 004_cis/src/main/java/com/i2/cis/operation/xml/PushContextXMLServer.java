/*
 * Provides a push context that lets operation code send events out through the messaging client on
 * its own initiative and create empty output events for named operations. It extends
 * OperationContextXMLServer and uses the client and event held there, together with its own
 * EnterpriseBinding for lookups, validation and logging.
 */
package com.i2.cis.operation.xml;

import com.i2.cis.api.messaging.MessagingClient;
import com.i2.cis.api.messaging.MessagingException;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.api.operation.OperationInitializer;
import com.i2.cis.api.operation.PushContext;
import com.i2.cis.operation.wment.EnterpriseBinding;
import com.i2.cis.util.BugException;
import com.i2.cis.util.LogCategory;

public class PushContextXMLServer extends OperationContextXMLServer implements PushContext
{
  private static final LogCategory LOG = new LogCategory(PushContextXMLServer.class);

  private EnterpriseBinding enterpriseBinding;

  public PushContextXMLServer(
      EnterpriseBinding enterpriseBinding,
      EnterpriseBinding.Operation operation,
      OperationEvent event,
      MessagingClient client,
      OperationInitializer operationInitializer
    )
  {
    super(operation, event, client, operationInitializer);
    this.enterpriseBinding = enterpriseBinding;
  }

  /**
   * push an operationevent out
   */
  public void push(OperationEvent event) throws OperationException
  {
    // Sets the thread's context class loader to the binding's bean loader before validation and
    // sending; it is not restored afterwards.
    Thread.currentThread().setContextClassLoader( enterpriseBinding.getPortType().getBeanClassLoader() );

    try
    {
      // Validation runs first, so an event is logged and sent only after validateOutput returns.
      enterpriseBinding.getSchemaValidator().validateOutput( event );

      MessageLogger.tryLogging( enterpriseBinding, event, false );

      LOG.info("Publishing: ", event.getTopic());
      // The event must be an OperationEventMessaging. A MessagingException from send is wrapped in
      // an OperationException.
      client.send( ((OperationEventMessaging)event).getEvent() );
    }
    catch( MessagingException e )
    {
      throw new OperationException( "MessagingException: ", e );
    }
  }

  /**
   * return an empty output message for the specified operation
   * @param operationName name of the operation whose output event is created
   */
  public OperationEvent createOutputEvent( String operationName ) throws OperationException
  {
    try
    {
      EnterpriseBinding.Operation outputOperation = enterpriseBinding.getOperation( operationName );

      // An unknown operation name raises BugException rather than OperationException.
      if( outputOperation == null )
      {
        throw new BugException( new StringBuffer("No operation named: ").append( operationName ).toString() );
      }

      // Creates the messaging event under the operation's output event name, wraps it with the
      // operation name, and tags it with the operation's output metadata type.
      OperationEventMessaging ret = new OperationEventMessaging( client.createEvent( outputOperation.getOutputEventName() ), operationName );

      ret.getEvent().setMetadataType( outputOperation.getOperation().getOutputType() );

      // The correlation id is copied only when an incoming event exists and has one;
      // OperationServer.getPushContext passes a null event, so outputs created through that path
      // carry no correlation id.
      Integer tag = null;
      if (event != null)
      {
        tag = event.getCorrelationId();
      }
      if (tag != null)
      {
        ret.setCorrelationId(tag);
      }

      return ret;
    }
    catch( MessagingException e )
    {
      throw new OperationException( "MessagingException: ", e );
    }
  }

}
