/*
 * Builds a webMethods Enterprise collaboration binding from the XML definition file, reading
 * everything once in the constructor and exposing it afterwards through getters. Connection
 * settings come from the config element: broker, host, logicalId, polling, threads, queue, order
 * and reconnect flags, client group, and optional SSL. An inner Operation is then built for each
 * operation element. Each one is resolved against the port type and picks up overrides from the
 * operationServer and intelligentAdapter elements. Every Operation is indexed by name. Those with
 * an input event are also keyed by event name, and the rest are sorted by handler type into
 * notification or push sets. Missing required settings throw SystemConfigurationException, while
 * unparsable numbers are only logged.
 */
package com.i2.cis.operation.wment;

import com.i2.cis.api.operation.Operation01;
import com.i2.cis.api.operation.OperationP1;
import com.i2.cis.jmx.util.ContextHelper;
import com.i2.cis.operation.xml.BaseBinding;
import com.i2.cis.operation.xml.MetadataBuilder;
import com.i2.cis.operation.xml.PortType;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.cis.util.jce.CryptographyException;
import com.i2.cis.util.jce.PasswordUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jdom.Element;

/**
 * EnterpriseBinding is a Collaboration binding definition implementation for
 * the webMethods Enterprise technology.
 * <p>
 * bindingType = "webMethodsEnterprise"
 *
 */

public class EnterpriseBinding extends BaseBinding {

    static final long serialVersionUID           = -7206970659023964575L;

    static final LogCategory LOG = new LogCategory(EnterpriseBinding.class);

    /**
     * Topic of the event that closes a session.
     */
    public static final String CLOSE_SESSION_TOPIC = "i2::cis::closeSession";
    
    /**
     * Property key for publishing replies.
     */
    public static final String CIS_PUBLISH_REPLIES = "CIS60_PUBLISH_REPLIES";

    /**
     * Default client group. The guaranteed-delivery flag is compared by equals, so it is only set
     * when the clientGroup attribute is present and equals this value; relying on the default
     * alone leaves supportsGuaranteedDelivery unchanged.
     */
    public static final String GUARANTEED_DELIVERY_CLIENT_GROUP = new String("i2");

    private String broker;
    private String host;
    private String logicalId;
    /**
     * The defaults below apply whenever the matching attribute is absent or empty.
     */
    private String clientGroup = EnterpriseBinding.GUARANTEED_DELIVERY_CLIENT_GROUP;
    private boolean sharedQueue = true;
    private boolean isSharedOrderNone = false;
    private boolean autoReconnect = false;
    private boolean durable = true;
    
    /**
     * Keyed by operation name and holding every Operation, including input-event ones.
     */
    private Map operations = new HashMap();
    /**
     * Keyed by the full input event name, which carries the "scope::" prefix when a scope was
     * configured.
     */
    private Map inputEventOperationBindings = new HashMap();
    /**
     * Operations without an input event whose handler is an Operation01.
     */
    private Set notificationOperations = new HashSet();
    /**
     * Operations without an input event whose handler is an OperationP1.
     */
    private Set pushOperations = new HashSet();
    
    /**
     * SSL settings, set only by readSSLConfig; transient, so Java serialization skips them.
     */
    private transient String certFilePassword;
    private transient String certificateFile;
    private transient String distinguishedName;
    private transient boolean encrypted = true;

    /**
     * Constructs an object instance from the given Collaboration definition file.
     * 
     * @param filename The name of the Collaboration definition file.
     */
    public EnterpriseBinding(String filename) {
        // Server-side binding with the default tag.
        this(filename, false);
    }

    /**
     * Constructs an object instance from the given Collaboration definition file.
     * 
     * @param filename The name of the Collaboration definition file.
     * @param isClient true if this and any dependent bindings are being
     * constructed on the client side of the implementation.
     */
    public EnterpriseBinding(String filename, boolean isClient) {
        // Uses "webMethodsEnterprise" as the binding type tag.
        this(filename, isClient, "webMethodsEnterprise");
    }
    
    /**
     * Constructs an object instance from the given Collaboration definition file.
     * 
     * @param filename The name of the Collaboration definition file.
     * @param isClient true if this and any dependent bindings are being
     * constructed on the client side of the implementation.
     * @param bindingTag The binding type tag. Not null.
     */
    public EnterpriseBinding(String filename, boolean isClient, String bindingTag) {
        // The reads below use bindingElement, metadata, portType, fileName, pollingInterval and
        // numThreads from the base class, so they rely on the superclass constructor running
        // first.
        super(filename, bindingTag, isClient);
        
        // read the root config element and it's contents.  No defaults.
        Element config = bindingElement.getChild("config", MetadataBuilder.CIS_NAMESPACE);
        // Broker is required; an empty or absent value aborts construction.
        broker = config.getAttributeValue("broker");
        if (StringUtil.isEmpty(broker)) {
            LOG.error("No broker name specified");
            throw new SystemConfigurationException("No broker name specified");
        } else {
            LOG.debug("Set broker to : ", broker);
        }
        
        host = config.getAttributeValue("host");
        if (StringUtil.isEmpty(host)) {
            LOG.error("No host name specified");
            throw new SystemConfigurationException("No host name specified");
        } else if ("localhost".equals(host)) {
            host = ContextHelper.getLocalMachineName();
        }
        LOG.debug("Set host to : ", host);
        
        Element client = config.getChild("client", MetadataBuilder.CIS_NAMESPACE);
        logicalId = client.getAttributeValue("logicalId");
        if (StringUtil.isEmpty(logicalId)) {
            LOG.error("No logicalId name specified");
            throw new SystemConfigurationException("No logicalId name specified");
        }
        LOG.debug("Set logicalId to : ", logicalId);
        // Optional override of the inherited pollingInterval; a value such as "abc" is logged and
        // the previous value is kept.
        String pollingIntervalVal = client.getAttributeValue("pollingInterval");
        if (!StringUtil.isEmpty(pollingIntervalVal)) {
            try {
                pollingInterval = Integer.parseInt(pollingIntervalVal);
                LOG.debug("Set polling interval : ", new Integer(pollingInterval));
            } catch (NumberFormatException e) {
                LOG.error("Parsing failure for pollingInterval", e);
            }
        }
        
        // read sharedQueue if it exists
        String sharedQueueVal = client.getAttributeValue("sharedQueue");
        if (!StringUtil.isEmpty(sharedQueueVal)) {
            // Boolean flags are converted with StringUtil.parseObject and only override the field
            // default when the attribute is non-empty.
            sharedQueue = ((Boolean)StringUtil.parseObject(sharedQueueVal,Boolean.class)).booleanValue();
            LOG.debug("Setting sharedQueue : ", sharedQueueVal);
        }

        // read sharedOrder if it exists
        String sharedOrderVal = client.getAttributeValue("sharedOrderNone");
        if (!StringUtil.isEmpty(sharedOrderVal)) {
            isSharedOrderNone = ((Boolean)StringUtil.parseObject(sharedOrderVal,Boolean.class)).booleanValue();
            LOG.debug("Setting isSharedOrderNone : ", sharedOrderVal);
        }
        
        // read autoReconnect if it exists
        String autoReconnectVal = client.getAttributeValue("autoReconnect");
        if (!StringUtil.isEmpty(autoReconnectVal)) {
            autoReconnect = ((Boolean)StringUtil.parseObject(autoReconnectVal,Boolean.class)).booleanValue();
            LOG.debug("Setting autoReconnect : ", autoReconnectVal);
        }

        // read numThreads if it exists
        String numThreadsVal = client.getAttributeValue("numThreads");
        // Example: "4" gives 4 threads, "0" or "-3" is reset to 1, and "x" is logged and leaves
        // numThreads unchanged.
        if (!StringUtil.isEmpty(numThreadsVal)) {
            try {
                numThreads = Integer.parseInt(numThreadsVal);
                LOG.debug("Set number of threads : ", new Integer(numThreadsVal));
                if (numThreads <= 0) {
                    numThreads = 1;
                    LOG.error("Number count must be > 0, resetting to 1");
                }
            } catch (NumberFormatException e) {
                LOG.error("Parsing failure for numThreads", e);
            }
        }
        
        // read clientGroup if it exists
        String clientGroupVal = client.getAttributeValue("clientGroup");
        if (!StringUtil.isEmpty(clientGroupVal)) {
            LOG.debug("Setting clientGroup : ", clientGroupVal);
            clientGroup = clientGroupVal;
            // Example: clientGroup="i2" sets supportsGuaranteedDelivery to true; any other group
            // stores the name but leaves the flag as it was.
            if (EnterpriseBinding.GUARANTEED_DELIVERY_CLIENT_GROUP.equals(clientGroup)) {
                supportsGuaranteedDelivery =  true;
            }
            LOG.debug("Supports Guaranteed Delivery? " + supportsGuaranteedDelivery);
        }

        // read the SSL properties if it exists
        Element ssl = config.getChild("SSL", MetadataBuilder.CIS_NAMESPACE);
        // The presence of the SSL element is what turns SSL on; readSSLConfig either sets
        // certificateFile or throws, which is what isSSLEnabled tests.
        if (ssl != null) {
            LOG.debug("WebMethods SSL is enabled");
            readSSLConfig(ssl);
        } else {
            LOG.debug("WebMethods SSL is disabled");
        }
        
        // read the optional operationServer element.
        Element operationServer = bindingElement.getChild("operationServer", MetadataBuilder.CIS_NAMESPACE);
        // The durable setting is read only from operationServer's own attribute and defaults to
        // true.
        if (operationServer != null) {
            String durableVal = operationServer.getAttributeValue("durable");
            if (!StringUtil.isEmpty(durableVal)) {
                durable = ((Boolean)StringUtil.parseObject(durableVal,Boolean.class)).booleanValue();
                LOG.debug("Setting durable :", durableVal);
            }
        }
        
        // read the intelligentAdapter element.
        Element intelligentAdapter = bindingElement.getChild("intelligentAdapter", MetadataBuilder.CIS_NAMESPACE);

        List operationList = bindingElement.getChildren("operation", MetadataBuilder.CIS_NAMESPACE );
        // Event definitions from the webMethodsEvents element under the metadata root, passed to
        // each Operation.
        List eventList = metadata.getRootElement().getChild("webMethodsEvents", MetadataBuilder.CIS_NAMESPACE).getChildren();
        Operation operation = null;
        
        // iterate over operation list.
        Iterator iterOperation = operationList.iterator();
        while (iterOperation.hasNext()) {
            // and build the operation object representing this operation
            operation = new Operation((Element)iterOperation.next(), operationServer, intelligentAdapter, eventList);

            // Operations are indexed by name first, so input-event operations can also be found by
            // name.
            String operationName = operation.getOperation().getName();
            // Index operation by name and if there is an input operation 
            // index by input event name
            operations.put(operationName, operation);
            if (operation.getInputEventName() != null) {
                LOG.debug("Adding input operation : ", operationName);
                inputEventOperationBindings.put(operation.getInputEventName(), operation);
                // Input-event operations skip the handler sorting, so they never land in the
                // notification or push sets.
                continue;
            }
            // Index the remaining operations by handler type
            com.i2.cis.api.operation.Operation handler = operation.getOperation().getHandler(null);
            if (handler != null) {
                if (handler instanceof Operation01) {
                    LOG.debug("Adding notification operation : ", operationName);
                    notificationOperations.add(operation);
                } else if (handler instanceof OperationP1) {
                    LOG.debug("Adding push operation : ", operationName);
                    pushOperations.add(operation);
                } else {
                    // Any handler type other than Operation01 or OperationP1 aborts the whole
                    // binding.
                    LOG.error("Unknown operation type :",operation.getOperation().getName());
                    throw new SystemConfigurationException("Unknown operation type :"+operationName);
                }
            }
        }
    }
    
    /**
     * Reads the SSL element: the certificate file and its password are required, while DN and
     * encrypted are optional.
     */
    private void readSSLConfig(final Element ssl) {                
        certificateFile = ssl.getAttributeValue("certificateFile");
        if (StringUtil.isEmpty(certificateFile)) {
            throw new SystemConfigurationException("The webMethods certificate "
                        + "file name must be specified to enable SSL");
        }
        File certFile = new File(certificateFile);
        // Relative paths are resolved against the definition file's directory, not the working
        // directory. Example: with fileName conf/collab.xml and certificateFile certs/a.p12, the
        // result is the canonical path of <absolute conf>/certs/a.p12.
        if (!certFile.isAbsolute()) {
   
            try {
                //convert the relative to an absolute path
                 certificateFile = new File(new File(fileName).getAbsoluteFile().getParent() + File.separator + certificateFile).getCanonicalPath();
            } catch (IOException e) {
                throw new SystemConfigurationException("Unable to read certificate file "
   				+ certificateFile);
            }
        }

        LOG.debug("Setting certificateFile :", certificateFile);
        
        String encryptedPassword = ssl.getAttributeValue("encryptedPassword");
        String password = ssl.getAttributeValue("password");
        // encryptedPassword takes precedence over password; a decryption failure is wrapped as a
        // configuration error.
        if (!StringUtil.isEmpty(encryptedPassword)) {
            try {
                PasswordUtil pwdUtil = PasswordUtil.getInstance();
                certFilePassword = pwdUtil.decrypt(encryptedPassword);
            } catch (CryptographyException e) {
                throw new SystemConfigurationException("Unable to read password",e);
            }
        } else  if (!StringUtil.isEmpty(password)) {
            certFilePassword = password;
        } else {
            // At least one of the two password attributes must be present.
            throw new SystemConfigurationException("Attribute encryptedPassword or password missing. You must specify the password for the certificate file.");
        }

        distinguishedName = ssl.getAttributeValue("DN");
        if (LOG.isDebugEnabled() && !StringUtil.isEmpty(distinguishedName)) {
            LOG.debug("Setting DN :", distinguishedName);
        }

        String encryptedVal = ssl.getAttributeValue("encrypted");
        if (!StringUtil.isEmpty(encryptedVal)) {
            // Encryption defaults to true and only changes when the encrypted attribute is given.
            encrypted = ((Boolean)StringUtil.parseObject(encryptedVal,Boolean.class)).booleanValue();
        }
        LOG.debug("Encryption enabled : " + encrypted);
    }

    /**
     * @return the broker name
     */
    public String getBroker() {
        return broker;
    }

    /**
     * @return the broker host name
     */
    public String getHost() {
        return host;
    }

    /**
     * @return the logical ID of this broker client
     */
    public String getLogicalId() {
        return logicalId;
    }
    
    /**
     * Indicates we should get reliable notifications from the broker
     * for local subscribers on this adapter.  This is default behavior
     * for the webMethods adapter.
     * @return durable true for reliable notifications from broker
     */
    public boolean isDurable() {
        return durable;
    }
    
    /**
     * @return whether to use a shared queue for publishes and gets
     */
    public boolean isSharedQueue() {
        return sharedQueue;
    }

    /**
     * True only after readSSLConfig ran, that is, only when the config has an SSL element.
     */
    public boolean isSSLEnabled() {
        return certificateFile != null;
    }
    
    public String getCertFilePassword() {
        return certFilePassword;
    }
    
    public String getCertFile() {
        return certificateFile;
    }
    
    public String getDistinguishedName() {
        return distinguishedName;
    }
    
    public boolean isEncrypted() {
        return encrypted;
    }

    /**
     * @return whether to use a shared order 
     */
    public boolean isSharedOrderNone() {
        return isSharedOrderNone;
    }

    /**
     * @return whether to reconnect automatically
     */
    public boolean isAutoReconnect() {
        return autoReconnect;
    }

    /**
     * @return the client group for guaranteed delivery
     */
    public String getClientGroup() {
        return clientGroup;
    }

    /**
     * @param name The name of the operation to get.
     * @return The Operation or null if name is not an
     * Operation in this binding.
     */
    public Operation getOperation(String name) {
        // Returns null for an unknown name.
        return (Operation)operations.get(name);
    }
    
    public Set getInputEvents() {
        // A key-set view backed by the input-event map, holding full event names.
        return inputEventOperationBindings.keySet();
    }
    
    public Map getOperations() {
        // Returns the internal map itself, not a copy.
        return operations;
    }
    
    public Operation getInputEventOperationBinding(String incomingEvent)
    {
        // The key must be the full event name, e.g. "orders::Created" when a scope was set.
        return (Operation)inputEventOperationBindings.get(incomingEvent);
    }
    
    public Set getNotificationOperations() {
        return notificationOperations;
    }
    
    public Set getPushOperations() {
        return pushOperations;
    }

    /**
     * Loads the binding from the file named by the first argument.
     */
    public static void main(String args[])
    {
        // Expects the definition file path as the first argument.
        new EnterpriseBinding( args[0]);
    }

    /**
     * The object representing an operation for the webMethods technology.
     * 
     */
    public class  Operation implements Serializable {
        static final long serialVersionUID = 5806398039645277721L;
        private PortType.Operation operation;
        private String inputEventName;
        private String outputEventName;
        private String filter;
        /**
         * The reply defaults equal replyType "deliver": deliver the reply but do not publish it.
         */
        private boolean ackRequired = true;
        private boolean publishReply = false;
        private boolean deliverReply = true;
        /**
         * Per-operation polling interval, starting from the binding-wide value.
         */
        private int IAPollingInterval;

        /**
         * The operation name must exist in the port type, or construction fails.
         */
        Operation(Element operationElement, Element operationServer, Element intelligentAdapter, List eventList) {
            String operationName = operationElement.getAttributeValue("name");
            LOG.debug("Constructing operation binding : ", operationName);
            operation = portType.getOperation(operationName);
            if (operation == null) {
                throw new SystemConfigurationException("Operation '" + operationName
                    + "' not found in portType definition");
            }

            // An input element supplies the input event name, which marks this as an input-event
            // operation, and an optional filter.
            Element inputElement = operationElement.getChild("input", MetadataBuilder.CIS_NAMESPACE);
            if (inputElement != null) {
                inputEventName = getEventName(inputElement, eventList);
                LOG.debug("Setting input event : ", inputEventName);
                filter = inputElement.getAttributeValue("filter");
                LOG.debug("Setting filter : ", filter);
            }
            Element outputElement = operationElement.getChild("output", MetadataBuilder.CIS_NAMESPACE);
            if (outputElement != null) {
                outputEventName = getEventName(outputElement, eventList);
                LOG.debug("Setting output event :", outputEventName);
            }
            
            // read the optional operationServer portion of the config
            deliverLoop:
            if (operationServer != null) {
                List operationList = operationServer.getChildren("operation", MetadataBuilder.CIS_NAMESPACE );
                Iterator iterOperation = operationList.iterator();
                while (iterOperation.hasNext()) {
                    Element opServerOperation = (Element)iterOperation.next();
                    if (operationName.equals(opServerOperation.getAttributeValue("name"))) {
                        Element opServerInput = opServerOperation.getChild("input", MetadataBuilder.CIS_NAMESPACE);
                        if (opServerInput != null) {
                            // retryOnFailure is accepted but only produces warnings.
                            String retryOnFailureVal = opServerInput.getAttributeValue("retryOnFailure");
                            if (!StringUtil.isEmpty(retryOnFailureVal)) {
                                LOG.warn("Message retry is not supported");
                                LOG.warn("Attribute retryOnFailure ignored");
                            }
                        }
                        Element opServerOutput = opServerOperation.getChild("output", MetadataBuilder.CIS_NAMESPACE);
                        if (opServerOutput != null) {
                            String replyType = opServerOutput.getAttributeValue("replyType");
                            if (!StringUtil.isEmpty(replyType)) {
                                LOG.debug("Setting replyType :", replyType);
                                // Mapping: "deliver" delivers only, "publishAndDeliver" does both,
                                // and "publish" publishes only; any other value is logged and the
                                // defaults stay.
                                if (replyType.equals("deliver")) {
                                    publishReply = false;
                                    deliverReply = true;                                    
                                } else if (replyType.equals("publishAndDeliver")) {
                                    deliverReply = true;
                                    publishReply = true;
                                } else if (replyType.equals("publish")) {
                                    publishReply = true;
                                    deliverReply = false;
                                } else {
                                    LOG.error("Parsing failure for operation '", operationName, 
                                        "', replyType attribute should be 'publish', 'deliver or 'false'");
                                }
                            }
                        }
                        break deliverLoop;
                    }
                }
            }  
            
            // set polling interval from config, with possible overrides.
            IAPollingInterval = pollingInterval;
            
            // read the optional intelligentAdapter config info
            iaLoop:
            if (intelligentAdapter != null) {
                List operationList = intelligentAdapter.getChildren("operation", MetadataBuilder.CIS_NAMESPACE );
                Iterator iterOperation = operationList.iterator();
                while (iterOperation.hasNext()) {
                    Element iaOperation = (Element)iterOperation.next();
                    if (operationName.equals(iaOperation.getAttributeValue("name"))) {
                        String pollingIntervalVal = iaOperation.getAttributeValue("pollingInterval");
                        if (!StringUtil.isEmpty(pollingIntervalVal)) {
                            try {
                                // Example: with a binding-wide interval of 30, "10" gives 10,
                                // while "x" is logged and 30 stays.
                                IAPollingInterval = Integer.parseInt(pollingIntervalVal);
                                LOG.debug("Setting pollingInterval : ", pollingIntervalVal);
                            } catch (NumberFormatException e) {
                                LOG.error("Parsing failure for operation '", operationName,
                                    "'. Failed to parse retry-interval as integer: ",e);
                            }
                        }
                        break iaLoop;
                    }
                }
            }
        }
        
        public PortType.Operation getOperation() {
            return operation;
        }
        
        public String getInputEventName() {
            return inputEventName;
        }
        
        public String getOutputEventName() {
            return outputEventName;
        }
        
        public String getFilter() {
            return filter;
        }
        
        public boolean isAckRequired() {
            return ackRequired;
        }
        
        public boolean getPublishReply() {
            return publishReply;
        }

        public boolean getDeliverReply() {
            return deliverReply;
        }

        public int getIAPollingInterval() {
            return IAPollingInterval;
        }
        
        /**
         * The event attribute is required, and an optional scope is prefixed with "::". Example:
         * scope "orders" and event "Created" give "orders::Created".
         */
        private String getEventName(Element operationChild, List eventList) {
            String eventName = operationChild.getAttributeValue("event");
            if (StringUtil.isEmpty(eventName)) {
                throw new SystemConfigurationException("Event attributes are required "
                        + "for webMethods operation bindings");
            }
            
            String eventScope = operationChild.getAttributeValue("scope");
            if (!StringUtil.isEmpty(eventScope)) 
                return eventScope + "::" + eventName;
            else
                return eventName;
        }        
    }
}
