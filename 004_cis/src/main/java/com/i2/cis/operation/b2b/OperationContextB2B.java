package com.i2.cis.operation.b2b;

import com.i2.cis.api.operation.OperationContext;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.api.operation.OperationInitializer;
import com.i2.cis.operation.container.BaseOperationContext;
import com.i2.cis.operation.xml.PortType;

import java.util.Map;

/**
 * Operation context is functional object that encapsulates transport. It is used to provide abstraction from transports.<p>
 * OperationContext has method to create and initialize OperationEvent.
 */
public class OperationContextB2B extends BaseOperationContext implements OperationContext {

  private String replyTopic;
  private PortType portType;
  private Class replyEventClass;

  /**
   * The reply topic becomes the operation name of every event this context creates, and
   * replyEventClass is the class the event body is converted to when read as an object.
   */
  public OperationContextB2B(String replyTopic, PortType portType, Class replyEventClass) {
    this.replyTopic = replyTopic;
    this.portType = portType;
    this.replyEventClass = replyEventClass;
  }

  /**
   * get OperationInitializer class (from port type)
   * 
   * @return OperationInitializer class
   */
  public OperationInitializer getOperationInitializer() {
    // Requires a non-null port type; a null one passed to the constructor fails here, not at
    // construction.
    return portType.getInitializer();
  }

  /**
   * Create operation event.
   * 
   * @return operation event
   */
  public OperationEvent createEvent() throws OperationException {
    return new OperationEventB2B(replyTopic, replyEventClass);
  }

  /**
   * Initilize Operation Event with initilizer dependent object.
   * 
   * @param object
   * @return operation event
   */
  public OperationEvent createEventFromObject(Object object) throws OperationException {
    // Each call builds a fresh event, so callers never share a body between events.
    OperationEvent event = createEvent();
    // The event's setBody dispatches on the runtime type, so a String here is still parsed as XML
    // and any other non-Map object is converted to a map.
    event.setBody(object);
    return event;
  }

  /**
   * Does initialize Operation Event with initilizer dependent string representation of object.
   * 
   * @param xml
   * @return operation event
   */
  public OperationEvent createEventFromXML(String xml) throws OperationException {
    OperationEvent event = createEvent();
    event.setBody(xml);
    return event;
  }

  /**
   * Does initialize Operation Event with map of fields.
   * 
   * @param map
   * @return operation event
   */
  public OperationEvent createEventFromMap(Map map) throws OperationException {
    OperationEvent event = createEvent();
    event.setBody(map);
    return event;
  }

  /**
   * Make rpc. Not supported by this context; always returns null.
   * 
   * @param message
   * @param timeout
   * @return null
   */
  public OperationEvent request(OperationEvent message, int timeout) throws OperationException {
    // Returns null without sending anything; callers must check for null rather than expect a
    // reply or an exception.
    return null;
  }

  /**
   * Create operation event for a topic. Not supported by this context; always returns null.
   * 
   * @return null
   */
  public OperationEvent createEvent(String topic) throws OperationException {
    return null;
  }

}
