/*
 * Connects the poller to the server's messaging client for outgoing messages. The poller gets a
 * context for each operation id from getArg and its interval from the base binding, then passes
 * each poll result to handle. handle publishes either a single OperationEventMessaging or an array
 * of events. Send and poll errors are logged, not rethrown.
 */
package com.i2.cis.operation.xml;

import com.i2.cis.api.messaging.MessagingEvent;
import com.i2.cis.api.messaging.MessagingException;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.Poller;

public class OperationServerPollManager implements Poller.PollManager
{
  private static final LogCategory LOG = new LogCategory(OperationServerPollManager.class);
  
  private OperationServer operationServer;
  
  public OperationServerPollManager( OperationServer operationServer )
  {
    this.operationServer = operationServer;
  }

  public void handle(Object obj, String id)
  {
    // A null result means the poll produced nothing to send.
    if ( obj == null )
    {
      // no results from poller
      return;
    }
    
    try
    { 
      // Any result that is not a single OperationEventMessaging is cast to OperationEvent[]. Each
      // element is unwrapped to its MessagingEvent and all of them go out in one send call; arrays
      // skip MessageLogger, while single events are logged through it.
      if ( ! (obj instanceof OperationEventMessaging) )
      {
        OperationEvent[] events = (OperationEvent[]) obj;
        MessagingEvent[] messages = new MessagingEvent[events.length];
        
        for ( int i=0; i<events.length; ++i )
        {
          messages[i] = ((OperationEventMessaging)events[i]).getEvent();
        }

        LOG.info("Publishing ", String.valueOf(events.length), " events: ", id);
        operationServer.getClient().send( messages );
      }
      else
      {
        LOG.info("Publishing event: ", id);
      
        MessageLogger.tryLogging(operationServer.getBaseBinding(), (OperationEvent)obj, false);
        
        operationServer.getClient().send( ((OperationEventMessaging)obj).getEvent() );
      }
    }
    catch (MessagingException e)
    {
      // Send failures are only logged, so the polled results are not resent by this method.
      LOG.error("Sending error after success poll for ", id, ": ", e.getMessage());
    }
  }

  public void handleError(Poller.PollException e, String id)
  {
    // Expects the PollException to carry an OperationException as its object.
    OperationException exc = (OperationException)e.getObject();
    
    LOG.error("Got Error from polling for outgoing message: ", id, ".", exc.getMessage());
  }

  public int getPollingInterval()
  {
    return operationServer.getBaseBinding().getPollingInterval();
  }

  public Object getArg( String id )
  {
    // Treats the poll id as an operation name; the context is built without an incoming event.
    return new OperationContextXMLServer( operationServer.getEnterpriseBinding().getOperation( id ), null, operationServer.getClient(), operationServer.getOperationInitializer() );
  }

}
