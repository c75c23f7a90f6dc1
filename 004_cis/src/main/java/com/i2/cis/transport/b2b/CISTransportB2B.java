/*
 * Sends CIS interactions to a B2B server through a com.wm client Context. connect builds the
 * server address from the binding and opens the Context. execute wraps the input record's XML in
 * an IData, invokes a flow service named after the operation in the binding's folder, and turns
 * the returned XML into a CISRecord for send-receive calls. The Context is shared state: connect
 * must run before execute, and close clears it, so a closed transport needs connect again before
 * reuse.
 */
package com.i2.cis.transport.b2b;

import com.i2.cis.api.connector.CISConnectionSpec;
import com.i2.cis.api.connector.CISInteraction;
import com.i2.cis.api.connector.CISInteractionSpec;
import com.i2.cis.api.connector.CISRecord;
import com.i2.cis.api.connector.exceptions.InteractionException;
import com.i2.cis.api.connector.exceptions.NoSuchOperationException;
import com.i2.cis.connector.CISManagedConnection;
import com.i2.cis.messaging.b2b.CISHeader;
import com.i2.cis.operation.b2b.B2BBinding;
import com.i2.cis.operation.xml.BaseBinding;
import com.i2.cis.operation.xml.PortType;
import com.i2.cis.transport.CISTransport;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.wm.app.b2b.client.Context;
import com.wm.app.b2b.client.ServiceException;
import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;

import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.cci.InteractionSpec;
import javax.resource.spi.security.PasswordCredential;

public class CISTransportB2B
    implements CISTransport
{
    /**
     * Logger for this class; on first use the ternary stores the Class in the shared ownClass
     * cache through loadClass, which turns a missing class into NoClassDefFoundError.
     */
    private static final LogCategory LOG =
        new LogCategory(CISTransportB2B.ownClass == null
                            ? (CISTransportB2B.ownClass = loadClass(
                                   "com.i2.cis.transport.b2b.CISTransportB2B"))
                            : CISTransportB2B.ownClass);
    /**
     * Binding given at construction; its server and port drive connect, and its package and folder
     * names decide matchesBinding.
     */
    private B2BBinding   binding;
    /**
     * Client session created by connect and set to null by close; while it is null, test returns
     * false.
     */
    private Context      context;
    /**
     * Folder name copied from the binding at construction; every service that execute invokes is
     * resolved inside this folder.
     */
    private String       folderPath;

    public CISTransportB2B(B2BBinding binding)
    {
        this.binding = binding;
        folderPath   = binding.getFolderName();
    }

	public void connect(CISManagedConnection connectionContext, PasswordCredential passCred) throws ResourceException
	{
        try
        {
            // Appends the port only when it is non-empty, so server "host" with port "5555" gives
            // "host:5555", and an empty port leaves just "host".
            String server = binding.getServer() + (StringUtil.isEmpty(binding.getPort()) ? "" : (":" + binding.getPort()));
    
            // Each connect builds a new Context, replacing any earlier one held in the field.
            context = new Context();
            
            // With credentials, the char[] password is copied into a String for the client call;
            // without them, connect receives only the server address.
            if (passCred != null)
                context.connect(server, passCred.getUserName(), new String(passCred.getPassword()));
            else
                context.connect(server);
        }
        catch (ServiceException ex)
        {
            LOG.error("Error connecting to B2B server: ", ex);
            // Rethrows as the connector API's ResourceException, keeping the ServiceException as
            // the linked exception so callers can still reach the cause.
            ResourceException rex = new ResourceException(ex.getMessage());
            rex.setLinkedException(ex);
            throw rex;
        }
	}
    
    /**
     * The port type comes from the binding parameter, not the field, and that parameter must be a
     * B2BBinding or the cast throws ClassCastException. A record is returned only for
     * SYNC_SEND_RECEIVE; SYNC_SEND still invokes the service but returns null.
     */
    public CISRecord execute(CISInteraction interaction, CISConnectionSpec connectionSpec, CISRecord input, BaseBinding binding)
        throws ResourceException
    {
        try
        {
            CISInteractionSpec interactionSpec = interaction.getInteractionSpec();
            B2BBinding clientBinding = (B2BBinding)binding;
            // Looks the operation up by the interaction's function name; an unknown name gives
            // null and is rejected before any remote call.
            PortType.Operation operation = clientBinding.getPortType().getOperation(interactionSpec.getFunctionName());
            
            if (operation == null)
            {
                throw new NoSuchOperationException("No operation '" + interactionSpec.getFunctionName() + "' on portType '" +
                                                   clientBinding.getPortType().getName() + ", instanceID " + clientBinding.getInstanceID() + "'");
            }
                
            // SYNC_RECEIVE is refused before anything is sent, whereas an unrecognised verb is
            // only rejected after the service has run.
            if (interactionSpec.getInteractionVerb() == InteractionSpec.SYNC_RECEIVE)
            {
                throw new NotSupportedException("SYNC_RECEIVE not currently supported.");
            }
    
            IData iData = IDataFactory.create();
            IDataCursor inputCursor = iData.getCursor();
            // The whole input record travels as XML under the single key $xmldata.
            inputCursor.insertAfter("$xmldata", input.getAsXML());
            inputCursor.destroy();
            
            // Attaches a CIS header to the same IData, so the session id travels with the payload.
            CISHeader cisHeader = CISHeader.create(iData);
            cisHeader.setSessionId(interactionSpec.getSessionId());
            
            // The service name is the function name plus "FlowService": function "getOrder"
            // invokes "getOrderFlowService" in folderPath.
            IData iDataOutput = context.invoke(folderPath, interactionSpec.getFunctionName() + "FlowService", iData);
            
            IDataCursor cursor = iDataOutput.getCursor();
            // Reads the reply from the key built as the function name plus "OutputXML", for
            // example "getOrderOutputXML"; the value found there is cast to String.
            cursor.first(interactionSpec.getFunctionName() + "OutputXML");
            
            String xmlOutput = (String)cursor.getValue();
            cursor.destroy();
            
            if (interactionSpec.getInteractionVerb() == InteractionSpec.SYNC_SEND_RECEIVE)
            {
                // The operation's declared output class tells the new record which type its XML
                // body represents.
                Class outputClass = operation.getOutput();
                
                CISRecord output = new CISRecord();
                output.setObjectClass(outputClass);
                output.setBody(xmlOutput);
                    
                return output;
            }
            else if (interactionSpec.getInteractionVerb() != InteractionSpec.SYNC_SEND)
            {
                // Only verbs other than SYNC_SEND and SYNC_SEND_RECEIVE reach this point, and the
                // remote call has already been made by then.
                throw new ResourceException("Unknown interaction verb " + interactionSpec.getInteractionVerb());
            }
        }
        catch (ServiceException ex)
        {
            LOG.error("Error invoking service: ", ex);
            // A ServiceException is logged and rewrapped as InteractionException; the
            // ResourceExceptions thrown above pass through unchanged.
            throw new InteractionException(ex.getMessage(), ex);
        }
        
        // Reached only for SYNC_SEND: the reply has been read but is discarded.
        return null;
    }
    
    /**
     * Matches only another B2BBinding whose package name and folder name both compare equal
     * through StringUtil.compareTo. Server and port are not compared, so two bindings that differ
     * only in server or port still match.
     */
    public boolean matchesBinding(BaseBinding binding)
    {
        if (!(binding instanceof B2BBinding))
            return false;
        
        B2BBinding clientBinding = (B2BBinding)binding;
        
        if ((StringUtil.compareTo(clientBinding.getPackageName(), this.binding.getPackageName()) == 0) &&
            (StringUtil.compareTo(clientBinding.getFolderName(),  this.binding.getFolderName())  == 0))
        {
            return true;
        } 
        else
            return false;
    }
    
    public boolean test()
    {
        try
        {
            // Reports connected only when connect has created a Context and the client says it is
            // still connected. Any Throwable is logged at debug level with the port type and
            // counts as a failed test.
            return ((context != null) ? context.isConnected() : false);
        }
        catch (Throwable e)
        {
            LOG.debug("B2BTransport test failed on ", binding.getPortType(), StringUtil.getStackTraceString(e));
            return false;
        }
    }
    
    public BaseBinding getBinding()
    {
        return binding;
    }
    
    public void registerReceiver(String operationName, BaseBinding binding)
        throws ResourceException
    {
        // Receiving not supported for b2b.
    }
    
    public void close()
        throws ResourceException
    {
        // Disconnects and then drops the Context, so test reports false afterwards and connect
        // must run again before execute.
        context.disconnect();
        context = null;
        LOG.debug("Closed connection to B2B server.");
    }

    // Resolves a class by name, used to lazily cache Class objects.
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    /**
     * Cache for this class's Class object, filled once by the LOG initialiser.
     */
    static Class ownClass;
}
