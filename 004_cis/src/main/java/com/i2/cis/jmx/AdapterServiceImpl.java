/*
 * Exposes one port type binding instance as an RMI-exported adapter service. It manages the
 * binding's operation initializer (connect, disconnect, and bean properties read and written as
 * strings), routes web service requests into the running integration container, builds the WSDL
 * and installs or removes the web service. The constructor picks the initializer and copies the
 * web service flag from an already registered adapter MBean. bindAdapterService must run before
 * remote clients can look the service up, and it starts a daemon thread that stops the adapter
 * once the local RMI port stops answering. Most state-changing methods synchronize on the
 * instance.
 */
package com.i2.cis.jmx;

import com.i2.cis.api.operation.OperationException;
import com.i2.cis.api.operation.OperationInitializer;
import com.i2.cis.api.operation.OperationInitializerBasic;
import com.i2.cis.jmx.commands.AdapterCommand;
import com.i2.cis.jmx.commands.AdapterCommandFactory;
import com.i2.cis.jmx.connector.RemoteMBeanServer;
import com.i2.cis.jmx.exceptions.AdapterException;
import com.i2.cis.jmx.exceptions.RegistrationException;
import com.i2.cis.jmx.mbeans.AdapterMBean;
import com.i2.cis.jmx.util.ContextHelper;
import com.i2.cis.jmx.util.ObjectNameHelper;
import com.i2.cis.jmx.util.StandardMBeanProxy;
import com.i2.cis.messaging.rmi.OperationInputEventSerializableObject;
import com.i2.cis.operation.container.BaseIntegrationContainer;
import com.i2.cis.operation.container.GlobalContainerContext;
import com.i2.cis.operation.container.IntegrationContainer;
import com.i2.cis.operation.local.LocalProcessingRequest;
import com.i2.cis.operation.rmi.OperationEventSerializable;
import com.i2.cis.operation.xml.AdapterMetaInfo;
import com.i2.cis.operation.xml.BaseBinding;
import com.i2.cis.operation.xml.PortType;
import com.i2.cis.transport.CISTransportUtil;
import com.i2.cis.util.ApplyStylesheet;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.Pair;
import com.i2.cis.util.ReflectionUtil;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.cis.util.XMLUtils;
import com.i2.cis.webservices.WSDLGenerationException;
import com.i2.cis.webservices.WebServiceException;
import com.i2.cis.webservices.WebServicesAdminClient;
import com.i2.cis.webservices.WebServicesConstants;
import com.i2.cis.webservices.util.WebServicesUtil;

import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.Socket;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.naming.Context;
import javax.xml.transform.TransformerException;
import javax.xml.transform.stream.StreamResult;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.DOMOutputter;

public class AdapterServiceImpl implements AdapterService  {

  // Lazily resolved class references
  static Class adapterServiceImplClass;
  static Class booleanClass;
  static Class byteClass;
  static Class characterClass;
  static Class doubleClass;
  static Class floatClass;
  static Class integerClass;
  static Class longClass;
  static Class shortClass;
  static Class stringClass;
  static Class operationInitializerBasicClass;
  static Class adapterMBeanClass;

  /**
   * Static initializers run in textual order, so adapterServiceImplClass is still null here and
   * the class is always resolved by name.
   */
  private static LogCategory LOG = new LogCategory(
                                      adapterServiceImplClass == null ?
                                      (adapterServiceImplClass  =
                                      classForName("com.i2.cis.jmx.AdapterServiceImpl")) :
                                          adapterServiceImplClass );

  /**
   * Holds the boxed primitive types plus String; getOperationInitializerProperties uses it to
   * accept non-primitive property types that can round-trip through strings.
   */
  private static Set wrapperClasses = new HashSet();

  static {
    // Each ternary fills its cached field on first use; classForName turns a missing class into
    // NoClassDefFoundError, which fails class initialization.
    wrapperClasses.add(booleanClass == null ?
                      (booleanClass = classForName("java.lang.Boolean")) :
                      booleanClass);
    wrapperClasses.add(byteClass == null?
                      (byteClass = classForName("java.lang.Byte")):
                      byteClass);
    wrapperClasses.add(characterClass == null?
                      (characterClass = classForName("java.lang.Character")):
                      characterClass);
    wrapperClasses.add(doubleClass == null?
                      (doubleClass = classForName("java.lang.Double")):
                      doubleClass);
    wrapperClasses.add(floatClass == null?
                      (floatClass = classForName("java.lang.Float")):
                      floatClass);
    wrapperClasses.add(integerClass == null?
                      (integerClass = classForName("java.lang.Integer")):
                      integerClass);
    wrapperClasses.add(longClass == null?
                      (longClass = classForName("java.lang.Long")):
                      longClass);
    wrapperClasses.add(shortClass == null?
                      (shortClass = classForName("java.lang.Short")):
                      shortClass);
    wrapperClasses.add(stringClass == null?
                      (stringClass = classForName("java.lang.String")):
                      stringClass);
  };


  /**
   * Source of the port type, instance ID, service name and metadata from which every name, key and
   * URL here is derived.
   */
  private BaseBinding          binding;
  /**
   * Selects the AdapterCommand that stop() obtains from the command factory.
   */
  private String               bindingType;
  /**
   * Target of all property reads and writes and of connect/disconnect; it comes from the port type
   * or falls back to a basic initializer.
   */
  private OperationInitializer initializer;
  /**
   * Cache of exposable property names, built on the first call and never rebuilt.
   */
  private List                 properties;
  /**
   * Guards bind and unbind so that each acts only when the state actually changes.
   */
  private boolean              bound;
  /**
   * Property descriptors are looked up on this class, not on the runtime class of the initializer.
   */
  private Class                initClass;

  /**
   * Generated WSDL text; stays null until a generation succeeds.
   */
  private String wsdl;
  /**
   * Name of the stylesheet parameter that carries the web service URL.
   */
  private static final String WS_URL_PARAM     = "ws-url";    
  private static final String WSDL_GEN_XSL     = "generateWSDL.xsl";
  /**
   * True only between a successful install and a successful uninstall.
   */
  private boolean webServiceActive;
  /**
   * Set only in the constructor; both startWebService and stopWebService do nothing while it is
   * false.
   */
  private boolean webServicesEnabled;
  /**
   * Key for fetching the running container from GlobalContainerContext; transient keeps it out of
   * Java serialization.
   */
  private transient Pair portTypeInstanceIDPair;
  /**
   * Created on each start and reused by stopWebService for the uninstall.
   */
  private WebServicesAdminClient wsClient;


  public AdapterServiceImpl(BaseBinding binding,RemoteMBeanServer remoteServer) throws RegistrationException {
    super();
    this.binding = binding;
    this.bindingType = binding.getConcreteBindingType();
    this.portTypeInstanceIDPair = new Pair(binding.getPortType().getName(),
                                          binding.getInstanceID());
    PortType  portType = binding.getPortType();
    this.initializer = portType.getInitializer();
    this.initClass = portType.getInitializerClass();
    // With no initializer from the port type, a basic one is created and connected at once;
    // initClass is switched too so introspection matches the object actually used.
    if (this.initializer == null) {
      this.initializer = new OperationInitializerBasic();
    try {
      this.initializer.connect();
    } catch (OperationException e) {
      // Ignored; the basic initializer is used either way
    }
      this.initClass = operationInitializerBasicClass == null ?
                       (operationInitializerBasicClass =  classForName("com.i2.cis.api.operation.OperationInitializerBasic")):
                        operationInitializerBasicClass ;
    }
    // The flag is copied from an adapter MBean already registered under the name built from port
    // type name and instance ID; if none is registered it stays false.
    try {
      ObjectName objectName = ObjectNameHelper.getAdapterMBeanObjectName(
                                binding.getPortType().getName(),binding.getInstanceID());
      if (remoteServer.isRegistered(objectName)) {
        AdapterMBean adapter = (AdapterMBean)StandardMBeanProxy.create(
            adapterMBeanClass == null ?
             (adapterMBeanClass = classForName("com.i2.cis.jmx.mbeans.AdapterMBean")):
              adapterMBeanClass,
            remoteServer,
            objectName);
        if (adapter.isWebServiceEnabled()) {
          this.webServicesEnabled = true;
        }
      }
    } catch (MalformedObjectNameException e) {
      throw new RegistrationException(e);
    }
  }

  /**
   * Exports this object before rebinding it so it is reachable over RMI; rebind replaces any
   * earlier entry under the same adapter service name.
   */
  public synchronized void bindAdapterService() throws Exception {
    if (!bound)  {

      UnicastRemoteObject.exportObject(this);
      Context ctx = ContextHelper.getLocalRMIContext(CISAgent.getRMIPort());
      String jndiName = ContextHelper.getAdapterServiceName(
                               binding.getPortType().getName(),
                               binding.getInstanceID());
      ctx.rebind(jndiName, this);
      bound = true;
      // Hack to monitor the RMI listener socket, if it gets closed
      // then self terminate
      SelfTerminator selfStop = new SelfTerminator(this);
      selfStop.setDaemon(true);
      selfStop.start();
      LOG.debug("Adapter service started successfully.");
    }
  }

  /**
   * Reverses binding: removes the name first, then unexports with force false, which per RMI does
   * not unexport while calls are pending or in progress; bound is cleared either way.
   */
  public synchronized void unbindAdapterService() throws Exception {
    if (bound)  {
      ContextHelper.getLocalRMIContext(CISAgent.getRMIPort()).
                     unbind(ContextHelper.getAdapterServiceName(
                     binding.getPortType().getName(),
                     binding.getInstanceID()));
      UnicastRemoteObject.unexportObject(this, false);

      bound = false;
      LOG.debug("Adapter service stopped successfully.");
    }
  }

  public synchronized boolean isBound() {
    return bound;
  }

  /**
   * Not synchronized, so the terminator thread can call it without waiting on this object's lock.
   */
  public void stop() throws AdapterException {
    LOG.debug("Stopping adapter.");
    AdapterCommand cmd = AdapterCommandFactory.getInstance().getCommand(bindingType);
    cmd.stop();
  }

  public synchronized boolean isConnected() {
    return this.initializer.isConnected();
  }

  /**
   * A second connect is rejected with AdapterException instead of reaching the initializer;
   * disconnect mirrors this. Synchronization makes the check and the call atomic against the other
   * synchronized methods.
   */
  public synchronized void connect() throws AdapterException, OperationException {
    if(isConnected()) {
      throw new AdapterException("Initializer already connected.");
    } else {
      this.initializer.connect();
    }
  }


  public synchronized void disconnect() throws AdapterException, OperationException {
    if(!isConnected()) {
      throw new AdapterException("Initializer already disconnected.");
    } else {
      this.initializer.disconnect();
    }
  }

  /**
   * Keeps only properties with both a getter and a setter whose type is primitive or in
   * wrapperClasses. Read-only or write-only ones are skipped silently; other types are logged and
   * skipped. For example, an int timeout with get/set is listed, a List property is warned about.
   * Later calls return the same list object.
   */
  public synchronized Collection getOperationInitializerProperties() {
    if (this.properties == null) {
      this.properties = new ArrayList();
      PropertyDescriptor props[] = ReflectionUtil.getPropertyDescriptors(this.initClass);
      for (int i = 0; i < props.length; i++) {
        Method readMethod = props[i].getReadMethod();
        if (readMethod == null || props[i].getWriteMethod() == null) {
          continue;
        } else if (readMethod.getReturnType().isPrimitive() ||
                   wrapperClasses.contains(readMethod.getReturnType())) {
          this.properties.add(props[i].getName());
        } else {
          LOG.warn(new StringBuffer().append("Only String and primitive types are supported. Skipping property ")
                  .append(props[i].getName()).toString());
        }
      }
    }
    return this.properties;
  }

  public synchronized String getOperationInitializerProperty(String property) throws AdapterException {
    try {
      String result = null;
      // Takes the first element of the returned array; a null value gives a null result and any
      // failure, such as an unknown property, becomes AdapterException.
      Object value = ReflectionUtil.getBeanProperties(this.initializer, property)[0];
      if (value != null) {
        result = value.toString();
      }
      return result;
    } catch (Exception e) {
      throw new AdapterException(new StringBuffer().append("Unable to get initializer property ")
                                   .append(property).toString(), e);
    }
  }

  /**
   * Looks the property up on initClass, parses the string into its declared type, then invokes the
   * setter on the initializer. Any failure in parsing or invocation, including a missing setter,
   * is rethrown as AdapterException.
   */
  public synchronized void setOperationInitializerProperty(String property, String value) throws AdapterException {
    LOG.debug(new StringBuffer().append("Setting property ").append(property).append(" to ").append(value).toString());
    PropertyDescriptor prop = ReflectionUtil.getPropertyDescriptor(this.initClass, property);
    if (prop ==  null) {
      throw new AdapterException(new StringBuffer().append("No such property ").append(property).toString());
    }
    try {
      Object obj = StringUtil.parseObject(value, prop.getPropertyType());
      prop.getWriteMethod().invoke(this.initializer, new Object[] {obj});
    } catch (Exception e) {
      throw new AdapterException(new StringBuffer().append("Unable to set property ")
                                    .append(property).toString(), e);
    }
    LOG.debug("Property set successfully.");
  }

  public synchronized String getSelectedBindingType() {
    return this.bindingType;
  } 

  /**
   * Only initializers implementing AdapterMetaInfo supply extra XML; for any other the result is
   * null.
   */
  public String getAdditionalAdapterInfoAsXML() throws RemoteException {
    if(this.initializer instanceof AdapterMetaInfo) {
      LOG.debug("Initializer implements AdapterMetaInfo.\n");
      return ((AdapterMetaInfo)this.initializer).fetchMetaInfoAsXML();
    } else {
      return null;
    }
  }

  /**
   * Returns true without touching any state.
   */
  public boolean test() {
    return true;
  }

  /**
   * Order matters: the session ID request is answered without a container; close session is done
   * directly on the container; undefined operations are rejected; everything else is wrapped with
   * the session ID and body, queued on the container's thread pool, and the calling thread blocks
   * until processed. A null response yields null.
   */
  public String invokeWebServiceOperation(String operationName, String reqXML,String sessionID) throws RemoteException,OperationException{
    String resXML = null;

    if (WebServicesConstants.OP_GET_SESSION_ID.getValue().equals(operationName)) {
      resXML = this.getSessionID();
      return resXML;
    }

    // Get the running container
    BaseIntegrationContainer self = (BaseIntegrationContainer)GlobalContainerContext
                                            .getContainer(this.portTypeInstanceIDPair);

    // Implement close session separately instead of posting through the container
    if (WebServicesConstants.OP_CLOSE_SESSION.getValue().equals(operationName)) {
      this.closeSession(self,reqXML);
      return null;
    }

    PortType.Operation op = binding.getPortType().getOperation(operationName);
    if (op == null) {  // Reject operations not defined on the port type
      throw new OperationException("Operation name " + operationName + " is not defined.");
    }

    // Create an input event serializable and set the session ID and the data
    OperationInputEventSerializableObject input = new OperationInputEventSerializableObject(
                                                            op.getInputClassName(),
                                                            op.getName(),"");
    input.setSessionId(sessionID);
    input.setBody(reqXML);

    LocalProcessingRequest request = new LocalProcessingRequest(self,input);

    // Submit the request and wait for the response. If there is an exception in the request, handle
    // it by sending the appropriate exception.
    self.addRequestToThreadPool(request);
    // Blocks the RMI calling thread until a pool thread has finished the request.
    request.waitProcessed();
    Exception ex = request.getException();
    if(ex != null) {
      if(ex instanceof OperationException) {
        OperationException oe = (OperationException)ex;
        // When a cause exists its stack trace is logged and only the message is rethrown; an
        // OperationException without a cause is rethrown unchanged; any other exception is logged
        // and converted.
        if(oe.cause() != null) {
          LOG.error(LogCategory.getStackTraceString(oe.cause()));
          throw new OperationException(oe.getMessage());
        } else {
          throw oe;
        }
      } else {
        LOG.error(LogCategory.getStackTraceString(ex));
        throw new OperationException(ex.getMessage());
      }
    } else {
      OperationEventSerializable response = request.getResponse();
      if (response != null) {
        resXML = response.getBodyAsXML();
      }
    }
    // Return the response body as XML.
    return resXML;
  }

  /**
   * Parses the request XML and passes the root's session ID child text to the container; parse
   * errors become OperationException, and a missing child passes null as the ID.
   */
  private void closeSession(IntegrationContainer self,String reqXML)
                                throws OperationException {
    SAXBuilder builder = XMLUtils.createSAXBuilder();

    Document doc = null;
    try {
      doc = builder.build(new StringReader(reqXML));
    } catch (JDOMException e) {
      throw new OperationException(e);
    } catch (IOException e) {
      throw new OperationException(e);
    }
    Element root = doc.getRootElement();
    String sid = root.getChildText(WebServicesConstants.SESSION_ID.getValue());
    self.doCloseSession(sid);
  }

  /**
   * Wraps a freshly generated ID in the session ID element between the root open and close tags;
   * with element name E and ID abc the middle part is <E>abc</E>.
   */
  private String getSessionID() {
    String sid = CISTransportUtil.generateSessionId();
    String sessionElem = WebServicesConstants.SESSION_ID.getValue();
    return new StringBuffer().append(WebServicesConstants.CIS_ROOT_OPENTAG.getValue())
                  .append("<").append(sessionElem).append(">")
                  .append(sid).append("</").append(sessionElem).append(">")
                  .append(WebServicesConstants.CIS_ROOT_CLOSETAG.getValue()).toString();
  }

  /**
   * Converts the binding metadata to DOM and transforms it with the stylesheet, passing the web
   * service URL as a parameter. The result is cached; on failure the cache stays null, so the next
   * call tries again.
   */
  public synchronized String getWSDL() 
    throws RemoteException, WSDLGenerationException {
    if (this.wsdl == null) {
      Document document = this.binding.getMetadata();
      StringWriter writer = new StringWriter();
      StreamResult streamResult = new StreamResult(writer);
      String wsURL = this.getWebServiceURL();
      Map params = new HashMap();
      params.put(WS_URL_PARAM, wsURL);
      try {
        ApplyStylesheet.transform(new DOMOutputter().output(document),
                                  WSDL_GEN_XSL,streamResult,params,
                                  new ApplyStylesheet.GenericURIResolver());
      } catch (TransformerException e) {
          throw new WSDLGenerationException("Unable to generate WSDL :" + e.getMessage(),e);
      } catch (JDOMException e) {
          throw new WSDLGenerationException("Unable to generate WSDL :" + e.getMessage(),e);
      }
      this.wsdl = writer.toString();
    }
    return this.wsdl;
  }

  /**
   * The URL is derived from service name, port type name and instance ID only.
   */
  public String getWebServiceURL() throws SystemConfigurationException {
    return WebServicesUtil.getWebServiceURL(
                 this.binding.getServiceName(),
                 this.binding.getPortType().getName(),
                 this.binding.getInstanceID());
  }

  /**
   * Acts only when enabled and not yet active; on failure the error is logged and rethrown,
   * leaving the service inactive.
   */
  public synchronized void startWebService() throws WebServiceException {
    if (this.webServicesEnabled && !this.webServiceActive) {
      LOG.debug("Enabling WebServices..");
      try {
        this.wsClient = new WebServicesAdminClient();
        this.wsClient.installWebServiceForAdapter(this.binding.getServiceName(),
                                                  this.binding.getPortType().getName(),
                                                  this.binding.getInstanceID());
        this.webServiceActive = true;
      } catch (WebServiceException e) {
        LOG.error("Unable to install WebServices",e);
        LOG.error(LogCategory.getStackTraceString(e));
        throw e;
      }
    }
  }

  /**
   * Acts only when enabled and active; active is cleared only after the uninstall succeeds.
   */
  public synchronized void stopWebService() throws WebServiceException {
    if (this.webServicesEnabled && this.webServiceActive) {
      LOG.debug("Stopping WebServices..");
      try {
        if (this.wsClient != null) {
          this.wsClient.uninstallWebServiceForAdapter(this.binding.getServiceName(),
                                                      this.binding.getPortType().getName(),
                                                      this.binding.getInstanceID());
          this.webServiceActive = false;
        }
      } catch (WebServiceException e) {
        LOG.error("Unable to stop WebServices ", e);
        LOG.error(LogCategory.getStackTraceString(e));
        throw e;
      }
    }
  }

  public boolean isWebServiceEnabled() {
    return this.webServicesEnabled;
  }


  public boolean isWebServiceActive() {
    return this.webServiceActive;
  }

  /**
   * Converts the checked ClassNotFoundException into an Error so lookups can sit in field
   * initializers and the static block.
   */
  static Class classForName(String className){
    try {
      return Class.forName(className);
    } catch ( ClassNotFoundException e ) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Watches the agent's RMI port and stops the adapter once it no longer accepts connections. The
   * thread name is the port type's string form, the instance ID and a fixed suffix.
   */
  static class SelfTerminator extends Thread {
    private final AdapterServiceImpl adapter;

    public SelfTerminator(AdapterServiceImpl adapter) {
        super(new StringBuffer().append(adapter.binding.getPortType())
                .append("-")
                .append(adapter.binding.getInstanceID())
                .append("-SelfTerminator").toString());
      this.adapter = adapter;
    }
    /**
     * Connects to the local RMI port, reads until end of stream, sleeps one second, closes and
     * reconnects. The loop ends only when interrupted during the sleep or when an IOException
     * occurs, for example a refused connection once the port stops listening; either way the
     * finally block stops the adapter.
     */
    public void run() {
      boolean done = false;
      try {
        while (!done) {
          Socket sock = new Socket( "localhost", CISAgent.getRMIPort() );
          try {
          InputStream is = sock.getInputStream();
          while ( is.read() != -1 ) {;};
          LOG.info("CISAgent stream returned end-of-file");

          try {
              Thread.sleep(1000);
          } catch (InterruptedException ex) {
              LOG.info("Interruptted - setting done = true");
              done = true;
          }
          } finally {
            // Closing in finally frees the socket even when the sleep was interrupted.
            sock.close();
          }
          LOG.info("Closing socket - trying again.....");
        }
      } catch ( IOException e ) {
        LOG.info("IOException received from CISAgent socket:",e.getClass().getName(),
            " Msg:",e.getMessage());
      } finally {
        // Stop the adapter
        try {
          // Stop failures are swallowed so the thread ends quietly.
          this.adapter.stop();
        } catch (AdapterException ignore) {
          // Ignore since we are trying to stop the adapter due to some exception
        }
      }
    }
  }
}
