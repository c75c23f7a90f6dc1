package com.i2.cis.psr.frontbus;

import com.i2.cis.api.connector.CISConnection;
import com.i2.cis.api.connector.CISConnectionFactory;
import com.i2.cis.api.connector.CISConnectionSpec;
import com.i2.cis.api.connector.CISInteraction;
import com.i2.cis.api.connector.CISInteractionSpec;
import com.i2.cis.api.connector.CISRecord;
import com.i2.cis.util.LogCategory;

import javax.resource.ResourceException;

/**
 * MessageSender is a convenience wrapper for the CIS Connector interface
 * for issuing requests to a CIS Server and received a response. The wrapper
 * hides most of the connection and interaction details of the underlying
 * CIS API. Reasonable defaults are used for most values.
 */
public class MessageSender
{
    private static final LogCategory LOG = new LogCategory(MessageSender.class);
    
    /**
     * In the unit the connector expects; the benchmark passes -1 instead of this default.
     */
    private static final int DEFAULT_TIMEOUT = 15000;

    private int timeout;
    private CISConnection connection;
    
    /**
     * Creates a new MessageSender for the specified port type. A default
     * timeout time is used to wait for reply messages and no user name or
     * password is set.
     */
    public MessageSender(String portType) throws ResourceException
    {
        this(DEFAULT_TIMEOUT, portType, null, null);
    }

    /**
     * Creates a new MessageSender.
     * @param timeout the timeout time to wait for reply messages.
     */
    public MessageSender(int timeout, String portType) throws ResourceException
    {
        this(timeout, portType, null, null);
    }

    public MessageSender(int timeout, String portType, String userName, String password) throws ResourceException
    {
        this.timeout = timeout;

        CISConnectionFactory factory = new CISConnectionFactory();
        CISConnectionSpec cSpec = new CISConnectionSpec();
        cSpec.setPortType(portType);
        cSpec.setUserName(userName);
        cSpec.setPassword(password);
        // The connection is opened once here and reused for every interaction until close.
        connection = (CISConnection) factory.getConnection(cSpec);
    }
    public CISRecord createCISRecord(String operation, String data) throws ResourceException
    {
        CISRecord record = connection.getInputRecord(operation);
        record.setBody( data );
        return record;
    }
    public CISRecord createCISRecord(String operation, Object data) throws ResourceException
    {
        CISRecord record = connection.getInputRecord(operation);
        record.setBody( data );
        return record;
    }
    /**
     * Create a CIS Record representing the message text passed in. This is a
     * useful short-cut for converting a serialized object into a proper
     * CISRecord object for passing to sendRequest().
     * @param data the bytes to use for constructing the message
     * @return a newly created CIS Record instance with proper metadata and a
     *         body based on the input.
     */
    public CISRecord createCISRecord(String operation, byte[] data) throws ResourceException

    {

        // Uses the platform default charset to turn bytes into text.
        return createCISRecord(operation, new String(data));

    }

    /**
     * Create a new CIS Interaction on the connection. The operation argument
     * is not used.
     * @param operation the name of the operation to interact with
     * @return a new CISInteraction object which can be used for execute an
     *         operation.
     */
    public CISInteraction createCISInteraction(String operation) throws ResourceException
    {
        return (CISInteraction) connection.createInteraction();
    }
    public CISRecord sendRequest(String operation, CISRecord request)
			throws ResourceException {
        CISInteractionSpec iSpec = new CISInteractionSpec();
        iSpec.setFunctionName( operation );
        // Timeout and verb are set on a fresh spec each call, so concurrent calls on one sender do
        // not share spec state.
        iSpec.setExecutionTimeout(timeout);
        // synchronous send and receive
        iSpec.setInteractionVerb( 1 );
		
		CISInteraction interaction = (CISInteraction) connection.createInteraction();
		return (CISRecord) interaction.execute(iSpec, request);
	}
    
    public void sendRequestNoReply(String operation, CISRecord request)
            throws ResourceException
    {
        CISInteractionSpec iSpec = new CISInteractionSpec();
        iSpec.setFunctionName( operation );
        iSpec.setExecutionTimeout(timeout);
        // synchronous send without reply
        iSpec.setInteractionVerb( 0 );

        CISInteraction interaction = (CISInteraction) connection.createInteraction();
        interaction.execute(iSpec, request);
    }
    
    
    /**
     * Sends the request specified and waits until a response is returned or
     * until the request times out.
     * @param operation the name of the operation to invoke
     * @param data the data to send in the body of the message
     * @return the response to the request
     */
    public CISRecord sendRequest(String operation, byte[] data)
            throws ResourceException
    {
        return sendRequest(operation, new String(data));
    }
    public CISRecord sendRequest(String operation, String data)
            throws ResourceException
    {
        CISRecord record = connection.getInputRecord(operation);
        record.setBody(data);
        return sendRequest(operation, record);
    }
    
    public void close() throws ResourceException
    {
        connection.close();
    }
}
