package com.i2.cis.operation.jms;

/**
 * The names of the JMS destinations and message headers of a JMS binding.
 * <p>
 * Destinations are named <code>i2.cis.jms.&lt;portType&gt;[.&lt;instanceID&gt;].&lt;destination&gt;</code>
 * followed by <code>.Request</code>, <code>.Response</code> or <code>.Topic</code>; the heartbeat
 * topic is <code>i2.cis.jms.&lt;portType&gt;[.&lt;instanceID&gt;].Heartbeat</code>. The instance ID
 * is part of the names only when the metadata sets it. The destination of an operation depends
 * on the binding's destination map: <code>shared</code> (one for all operations),
 * <code>unique</code> (the operation name) or <code>custom</code> (the mapped name). These
 * "real" names are the provider's names; the JNDI names carry the binding's JNDI name prefix.
 */
public class JMSNames {

    /** Text of the heartbeat messages */
    public static final String HEARTBEAT = "HEARTBEAT";
    /** Text of the first heartbeat message of a container */
    public static final String START_MESSAGE = "START";
    /** Text of the last heartbeat message of a container */
    public static final String SHUTDOWN_MESSAGE = "SHUTDOWN";

    /** String property: the operation a message is for */
    public static final String JMS_HEADER_CIS_OPERATION_NAME = "CISOperationName";
    /** Boolean property of replies: true on success */
    public static final String JMS_HEADER_CIS_STATUS = "CISStatus";
    /** Boolean property of requests: sent by a CIS transport */
    public static final String JMS_HEADER_CIS_CLIENT_IS_CIS_TRANSPORT = "CISClientIsCISTransport";
    /** Boolean property of requests: the client accepts object bodies */
    public static final String JMS_HEADER_CIS_CLIENT_ACCEPTS_OBJECTS = "CISClientAcceptsObjects";
    /** String property of error replies to non-CIS clients */
    public static final String JMS_HEADER_CIS_ERROR_MESSAGE = "CISErrorMessage";
    /** String property: the session to close */
    public static final String JMS_HEADER_CCI_CLOSE = "CCIClose";

    private static final String SHARED_DESTINATION = "Shared";
    private static final String REQUEST_SUFFIX = "Request";
    private static final String RESPONSE_SUFFIX = "Response";
    private static final String TOPIC_SUFFIX = "Topic";
    private static final String HEARTBEAT_SUFFIX = "Heartbeat";

    private JMSBinding binding;
    private String instanceID;
    private String realNameBase;

    public JMSNames(JMSBinding binding) {
        this.binding = binding;
        this.instanceID = binding.bindingHasInstanceID() ? binding.getInstanceID() : null;
        StringBuffer base = new StringBuffer()
            .append(JMSBinding.CONNECTION_FACTORY_NAME_PREFIX)
            .append(JMSBinding.JNDI_NAME_SEPARATOR)
            .append(binding.getPortType().getName());
        if (instanceID != null) {
            base.append(JMSBinding.JNDI_NAME_SEPARATOR).append(instanceID);
        }
        this.realNameBase = base.toString();
    }

    /**
     * @return the instance ID that is part of the names, or null
     */
    public String getInstanceID() {
        return instanceID;
    }

    /**
     * @return the name of the destination of the operation, by the binding's destination map
     */
    public String lookupName(String operationName) {
        String type = binding.getDestinationMappingType();
        if (JMSBinding.JMS_DESTINATION_UNIQUE.equals(type)) {
            return operationName;
        }
        if (JMSBinding.JMS_DESTINATION_CUSTOM.equals(type)) {
            String destination = binding.getDestinationMap() != null
                ? (String) binding.getDestinationMap().get(operationName) : null;
            return destination != null ? destination : operationName;
        }
        return SHARED_DESTINATION;
    }

    private String realName(String operationName, String suffix) {
        return new StringBuffer(realNameBase)
            .append(JMSBinding.JNDI_NAME_SEPARATOR).append(lookupName(operationName))
            .append(JMSBinding.JNDI_NAME_SEPARATOR).append(suffix).toString();
    }

    private String jndiName(String realName) {
        return binding.getJNDINamePrefix() + realName;
    }

    public String getRequestQueueRealName(String operationName) {
        return realName(operationName, REQUEST_SUFFIX);
    }

    public String getResponseQueueRealName(String operationName) {
        return realName(operationName, RESPONSE_SUFFIX);
    }

    public String getTopicRealName(String operationName) {
        return realName(operationName, TOPIC_SUFFIX);
    }

    public String getHeartbeatTopicRealName() {
        return realNameBase + JMSBinding.JNDI_NAME_SEPARATOR + HEARTBEAT_SUFFIX;
    }

    public String getRequestQueueName(String operationName) {
        return jndiName(getRequestQueueRealName(operationName));
    }

    public String getResponseQueueName(String operationName) {
        return jndiName(getResponseQueueRealName(operationName));
    }

    public String getTopicName(String operationName) {
        return jndiName(getTopicRealName(operationName));
    }

    public String getHeartbeatTopic() {
        return jndiName(getHeartbeatTopicRealName());
    }
}
