/*
 * Connects to a remote RMIServer found through JNDI and carries CIS interactions over it. A send
 * or send-receive hands the request to a background InvokeThread and waits on a shared
 * InvokeResult for up to the execution timeout. A receive polls the eventMap once a second. That
 * map is filled by pushed events: registerReceiver opens a local server socket, and its
 * ServerThread starts one SocketThread per incoming connection, each queuing deserialized events
 * by operation name. connect must run first because it sets the server stub, session, token and
 * map; close raises stopPolling, unregisters the socket address and ends the remote session.
 */
package com.i2.cis.transport.rmi;

import com.i2.cis.api.connector.CISConnectionSpec;
import com.i2.cis.api.connector.CISInteraction;
import com.i2.cis.api.connector.CISInteractionSpec;
import com.i2.cis.api.connector.CISRecord;
import com.i2.cis.api.connector.exceptions.ContainerException;
import com.i2.cis.api.connector.exceptions.InteractionException;
import com.i2.cis.api.connector.exceptions.NoSuchOperationException;
import com.i2.cis.api.connector.exceptions.TimeoutException;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.connector.CISManagedConnection;
import com.i2.cis.jmx.util.ContextHelper;
import com.i2.cis.messaging.rmi.OperationInputEventSerializableObject;
import com.i2.cis.operation.rmi.OperationEventSerializable;
import com.i2.cis.operation.rmi.RMIBinding;
import com.i2.cis.operation.rmi.RMIServer;
import com.i2.cis.operation.xml.BaseBinding;
import com.i2.cis.operation.xml.PortType;
import com.i2.cis.security.frontbus.AuthenticationToken;
import com.i2.cis.transport.CISTransport;
import com.i2.cis.transport.CISTransportUtil;
import com.i2.cis.transport.SocketOperationEventQueue;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;

import java.io.ObjectInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.naming.Context;
import javax.resource.ResourceException;
import javax.resource.cci.InteractionSpec;
import javax.resource.spi.security.PasswordCredential;
import javax.security.auth.RefreshFailedException;

public class CISTransportRMI implements CISTransport
{
  static LogCategory LOG = new LogCategory(CISTransportRMI.class);

  /**
   * The binding this transport was built for; matchesBinding compares against it and test logs its
   * host and port.
   */
  private RMIBinding binding;
  /**
   * Remote stub set by connect; it stays null until then, which makes test return false.
   */
  private RMIServer server;
  /**
   * Maps an operation name to a LinkedList of received events in arrival order; all access
   * synchronizes on the map itself because socket threads add while execute removes.
   */
  protected Map eventMap;
  protected ServerSocket serverSocket;
  protected String sessionId;
  /**
   * Volatile because the server and socket threads read it on each loop pass while close writes it
   * from another thread.
   */
  protected volatile boolean stopPolling = false;
  /**
   * Refreshed before each send when no longer current; may be null, in which case no token is
   * attached.
   */
  protected AuthenticationToken authenticationToken;

  public CISTransportRMI(RMIBinding binding)
  {
    this.binding = binding;
  }

  /**
   * Looks up the server stub and caches the session and token from the managed connection; any
   * failure is logged and rethrown as a ResourceException carrying only the message.
   */
  public void connect(CISManagedConnection connectionContext_, PasswordCredential passCred) throws ResourceException
  {
    try
    {
      String host = binding.getHost();
      int port = binding.getPort();
      // The JNDI name depends on both the port type name and the instance ID, so separate
      // instances of one service resolve to separate servers.
      String jndiName = ContextHelper.getRMIServerName(binding.getPortType().getName(), binding.getInstanceID());
      Context ctx = ContextHelper.getRMIContext(host, port);
      server = (RMIServer)ctx.lookup(jndiName);
      sessionId = connectionContext_.getCISConnection().getSessionID();
      authenticationToken = connectionContext_.getAuthenticationToken();
      // A fresh map replaces any earlier one, so events queued before a repeated connect are
      // dropped.
      eventMap = new HashMap();

      LOG.debug("Got connection to host (", host, ") on port (", ((new StringBuffer()).append("").append(port).toString()), ")");
    }
    catch (Exception e)
    {
      LOG.error(LogCategory.getStackTraceString(e));
      throw new ResourceException(e.getMessage());
    }
  }
  
  public CISRecord execute(CISInteraction interaction_, CISConnectionSpec connectionSpec_, CISRecord input_, BaseBinding binding) throws ResourceException
  {
    CISInteractionSpec interactionSpec = interaction_.getInteractionSpec();
    // The binding argument must be an RMIBinding; its port type, not the field's, decides which
    // operations exist, while the call still goes to the server found in connect.
    RMIBinding clientBinding = (RMIBinding)binding;

    PortType.Operation operation = clientBinding.getPortType().getOperation(interactionSpec.getFunctionName());

    if (operation == null)
    {
      throw new NoSuchOperationException("No operation '" + interactionSpec.getFunctionName() + "' on portType '" + 
        clientBinding.getPortType().getName() + "'");
    }

    try
    {
      // SYNC_RECEIVE only takes events already pushed to this client and sends nothing to the
      // server.
      if (interactionSpec.getInteractionVerb() == InteractionSpec.SYNC_RECEIVE)
      {
        OperationEventSerializable result = null;
        long begin = System.currentTimeMillis();
        boolean once = false;
        long timeout = interactionSpec.getExecutionTimeout();
        // The loop polls at least once, and a timeout of -1 polls forever. With a timeout of 2500
        // ms it polls at about 0, 1000 and 2000 ms, sleeps once more, then exits at about 3000 ms
        // with no result.
        while ((once == false) || (timeout == -1) || ((System.currentTimeMillis() - begin) < timeout))
        {
          once = true;

          synchronized (eventMap)
          {
            LinkedList list = (LinkedList) eventMap.get(interactionSpec.getFunctionName());

            if ((list != null) && (list.size() > 0))
            {
              // Events are taken first in, first out per operation; break leaves the while loop at
              // once, skipping the sleep.
              result = (OperationEventSerializable) list.removeFirst();
              break;
            }
          }

          try
          {
            Thread.sleep(1000);
          }
          catch (InterruptedException e)
          {
            LOG.warn(e);
            throw new InteractionException("Thread was interrupted.", e);
          }
        }

        if (result != null)
        {
          Class outputClass = operation.getOutput();
          CISRecord output = new CISRecord();
          output.setObjectClass(outputClass);
          output.setMetadataType(operation.getOutputType());

          Object nativeObj = result.getBodyNative();
          // Branching on the runtime type makes the matching setBody overload run instead of the
          // Object one.
          if (nativeObj instanceof Map)
            output.setBody((Map)nativeObj);
          else if (nativeObj instanceof String)
            output.setBody((String)nativeObj);
          else
            output.setBody(nativeObj);
          return output;
        }
        else
        {
          // A null return, not an exception, signals an empty queue once the timeout has passed.
          return null; // no data in queue and timeout expired
        }
      }
      else if ((interactionSpec.getInteractionVerb() == InteractionSpec.SYNC_SEND_RECEIVE) || 
        (interactionSpec.getInteractionVerb() == InteractionSpec.SYNC_SEND))
      {
        // The event names the input and output class names so the server can build and type the
        // reply.
        OperationInputEventSerializableObject event = new OperationInputEventSerializableObject(operation.getInputClassName(),
          interactionSpec.getFunctionName(), operation.getOutputClassName());
        event.setType(operation.getInputType());
        event.setSessionId(interactionSpec.getSessionId());
        if (authenticationToken != null)
        {
          // If refresh fails the request is not sent; the RefreshFailedException is replaced by a
          // ResourceException.
          if (! (authenticationToken.isCurrent()))
          {
            try
            {
              authenticationToken.refresh();
            }
            catch (RefreshFailedException e)
            {
              throw new ResourceException("Failed to refresh authentication token");
            }
          }
          event.setAuthenticationToken(authenticationToken.getCanonicalRepresentation());
        }

        Object obj = input_.getRecord();
        if (obj instanceof Map)
          event.setBody((Map)obj);
        else if (obj instanceof String)
          event.setBody((String)obj);
        else
          event.setBody(obj);
        event.setType(null);

        try
        {
          // The remote call runs on its own thread so this thread can stop waiting after the
          // timeout even if invoke never returns.
          InvokeResult result = new InvokeResult();
          InvokeThread invokeThread = new InvokeThread(this, operation.getName(), event, result);

          invokeThread.start();

          synchronized (result)
          {
            int timeout = (int) interactionSpec.getExecutionTimeout();
            // the invoke thread may already have finished and notified before we got the lock
            if (!result.success && result.resourceException == null)
            {
              // -1 means wait until the invoke thread notifies; any other value is a limit in
              // milliseconds.
              if (timeout == -1)
                result.wait();
              else
                result.wait(timeout);
            }

            // Neither success nor an exception after the wait means the wait ran out, which is
            // reported as a TimeoutException.
            if (!result.success)
            {
              if (result.resourceException != null)
              {
                throw result.resourceException;
              }
              else // else timed out
              {
                throw new TimeoutException("Did not receive reply message within timeout.");
              }
            }

            // A successful invoke that returned no event, such as a plain send, yields null.
            if (result.outputEvent != null)
            {
              OperationEventSerializable outputEvent = result.outputEvent;
              Class outputClass = operation.getOutput();
              CISRecord output = new CISRecord();
              output.setObjectClass(outputClass);
              output.setMetadataType(operation.getOutputType());

              Object nativeObj = outputEvent.getBodyNative();
              if (nativeObj instanceof Map)
                output.setBody((Map)nativeObj);
              else if (nativeObj instanceof String)
                output.setBody((String)nativeObj);
              else
                output.setBody(nativeObj);

              return output;
            }
            else
              return null;
          }
        }
        catch (InterruptedException e)
        {
          throw new InteractionException("Thread was interrupted while waiting for reply.", e);
        }
      }
      else
      {
        // Verbs other than the three handled above are rejected here.
        throw new ResourceException("Failed to set InteractionVerb on InteractionSpec.");
      }
    }
    catch (OperationException e)
    {
      LOG.error(e);
      // OperationException is wrapped with its message added, so callers see an
      // InteractionException.
      throw new InteractionException("An error occured during execution " + e.getMessage(), e);
    }
  }

  /**
   * True only for an RMIBinding with the same port type name whose instance ID is empty or equal
   * to this binding's; an empty ID acts as a wildcard. For example, port type "X" with no ID
   * matches a transport bound to X on any instance.
   */
  public boolean matchesBinding(BaseBinding b)
  {
    if (! (b instanceof RMIBinding))
    {
      return false;
    }

    RMIBinding clientBinding = (RMIBinding)b;

    if ((StringUtil.compareTo(clientBinding.getPortType().getName(), binding.getPortType().getName()) == 0) &&
      ((StringUtil.isEmpty(clientBinding.getInstanceID())) ||
      (StringUtil.compareTo(clientBinding.getInstanceID(), binding.getInstanceID()) == 0)))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  public BaseBinding getBinding()
  {
    return binding;
  }

  public boolean test()
  {
    try
    {   
      // Before connect there is no stub, so the transport reports itself unusable instead of
      // failing.
      if (server != null)
      {
        return server.test();
      }
      else
      {
        return false;
      }
    }
    catch (Throwable t)
    {
      LOG.debug("RMITransport test failed on ", binding.getPortType(), "@", 
        ((new StringBuffer()).append(binding.getHost()).append(":").append(binding.getPort()).toString()), StringUtil.getStackTraceString(t));
      return false;
    }
  }

  /**
   * stopPolling is set first so the server and socket threads leave their loops. Closing the
   * server socket also makes a blocked accept throw, which ends ServerThread.
   */
  public void close() throws ResourceException
  {
    try
    {
      stopPolling = true;
      if (serverSocket != null)
      {
        // The receiver key must be built exactly as registerReceiver built it: the local machine
        // name, a colon and the local port.
        server.unregisterReceivers(CISTransportUtil.getLocalMachineName()+":"+serverSocket.getLocalPort());
        serverSocket.close();
      }
      
      try
      {
        // A RemoteException here is only logged, so a server that is already gone does not stop
        // close from succeeding.
        server.closeSession(sessionId);
      }
      catch (RemoteException e)
      {
        LOG.info(e);
      }
      catch (NoSuchMethodException e)
      {
        // ignored
      }
    }
    catch (Exception e)
    {
      LOG.error(e);
      ResourceException ex = new ResourceException(e.getMessage());
      throw ex;
    }
  }

  /**
   * Synchronized so that concurrent first registrations create only one server socket and one
   * ServerThread.
   */
  public synchronized void registerReceiver(String operationName, BaseBinding binding) throws ResourceException
  {
    try
    {
      PortType.Operation operation = binding.getPortType().getOperation(operationName);
      if(operation == null)
      {
        throw new NoSuchOperationException(operationName + " is not an operation on this service.");
      }

      if (serverSocket == null)
      {
        // Port 0 lets the system choose a free port; the chosen port is read back with
        // getLocalPort for registration.
        serverSocket = new ServerSocket(0);
        (new ServerThread(this)).start();
      }

      // The server is told which host, port and output class to push events to; every operation on
      // this transport shares the one socket.
      server.registerReceiver(operationName, new SocketOperationEventQueue(CISTransportUtil.getLocalMachineName(),
        serverSocket.getLocalPort(), operation.getOutputClassName()));
    }
    catch (Exception e)
    {
      LOG.error(LogCategory.getStackTraceString(e));
      ResourceException ex = new ResourceException(e.getMessage());
      throw ex;
    }
  }

  /**
   * Reads serialized OperationEvents from one accepted connection and queues each under its
   * operation name.
   */
  private static class SocketThread extends Thread
  {
    private final CISTransportRMI transport;

    private Socket socket;

    public SocketThread(CISTransportRMI transport, Socket socket)
    {
      this.transport = transport;
      this.socket = socket;
    }

    public void run()
    {
      try
      {
        ObjectInputStream stream = new ObjectInputStream(socket.getInputStream());
        LOG.debug("Start polling socket.");

        while (!(transport.stopPolling))
        {
          // readObject blocks until the next event arrives, so stopPolling is only checked between
          // events.
          OperationEvent event = (OperationEvent)stream.readObject();

          if (event != null)
          {
            LOG.debug("Got event: ", event.getBodyAsXML());

            synchronized (transport.eventMap)
            {
              LinkedList list = (LinkedList)transport.eventMap.get(event.getOperationName());

              // The queue for an operation is created lazily on its first event.
              if (list == null)
              {
                list = new LinkedList();
                transport.eventMap.put(event.getOperationName(), list);
              }

              list.add(event);
            }
          }
        }
      }
      catch (Exception e)
      {
        LOG.error(e);
      }
      finally
      {
        try
        {
          socket.close();
        }
        catch (Exception e)
        {
          LOG.debug("Failed to close socket.");
        }
      }
    }
  }

  /**
   * Accepts connections on the transport's server socket and starts one SocketThread per
   * connection until stopPolling is set or accept fails.
   */
  private static class ServerThread extends Thread
  {
    private final CISTransportRMI transport;

    private ServerThread(CISTransportRMI transport)
    {
      this.transport = transport;
    }

    public void run()
    {
      try
      {
        while (!(transport.stopPolling))
        {
          Socket socket = transport.serverSocket.accept();

          (new SocketThread(transport, socket)).start();
        }
      }
      catch (Exception e)
      {
        LOG.error(e);
      }
    }
  }

  /**
   * Hand-off object between execute and InvokeThread. success is set only on a normal return,
   * resourceException only on a caught failure, and neither when the wait ran out.
   */
  private class InvokeResult
  {
    public boolean success;
    public OperationEventSerializable outputEvent;
    public ResourceException resourceException;

    public InvokeResult()
    {
      success = false;
      outputEvent = null;
      resourceException = null;
    }
  }

  /**
   * Performs one blocking remote invoke and reports the outcome through InvokeResult, turning each
   * failure into a ResourceException subtype.
   */
  private static class InvokeThread extends Thread
  {
    private final CISTransportRMI transport;

    private String operationName;
    private OperationInputEventSerializableObject event;
    private InvokeResult result;

    public InvokeThread(CISTransportRMI transport, String operationName, 
      OperationInputEventSerializableObject event, InvokeResult result)
    {
      this.transport = transport;
      this.operationName = operationName;
      this.event = event;
      this.result = result;
    }

    public void run()
    {
      try
      {
        // success is set only after outputEvent is assigned, so a true success always comes with
        // the returned event, which may be null.
        result.outputEvent = transport.server.invoke(operationName, event);
        result.success = true;
      }
      catch (RemoteException e)
      {
        LOG.error(e);
        result.resourceException = new ResourceException(e.getMessage());
        result.resourceException.setLinkedException(e);
      }
      catch (OperationException e)
      {
        LOG.error(e);
        // Operation failures become ContainerException, keeping the original as the cause.
        result.resourceException = new ContainerException(e.getMessage(), e);
      }
      catch (RuntimeException e)
      {
        LOG.error(e);
        result.resourceException = new ResourceException(e.getMessage());
        result.resourceException.setLinkedException(e);
      }

      // Notifying while holding the lock pairs with execute's wait; execute checks the fields
      // first in case this runs before it waits.
      synchronized (result)
      {
        result.notify();
      }
    }
  }
}
