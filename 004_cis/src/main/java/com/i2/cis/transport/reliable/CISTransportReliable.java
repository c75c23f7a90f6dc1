/*
 * Adds retries, in-doubt recovery and persisted status tracking around a ChannelSource, taking a
 * path from whether the source is an UnreliableChannelSource or a ReliableChannelSource. execute
 * sends persistent interactions to executeUnreliable or executeReliable and passes any other
 * interaction straight to the wrapped source. On the unreliable path, executeUnreliable and
 * resolveInteraction share the result and last fields, which is why execute and executeUnreliable
 * are synchronized. Each status change is bracketed by setStatusResolved(false) and then true, and
 * is usually followed by persistState. connect must run before execute so that the channel exists
 * and its ID is given to the connection.
 */
package com.i2.cis.transport.reliable;

import com.i2.cis.api.connector.CISConnectionSpec;
import com.i2.cis.api.connector.CISInteraction;
import com.i2.cis.api.connector.CISInteractionSpec;
import com.i2.cis.api.connector.CISRecord;
import com.i2.cis.api.connector.exceptions.ContainerException;
import com.i2.cis.api.connector.exceptions.InteractionException;
import com.i2.cis.api.delivery.CISPersistentInteraction;
import com.i2.cis.api.delivery.ExecuteStatus;
import com.i2.cis.api.delivery.InteractionStatus;
import com.i2.cis.connector.CISManagedConnection;
import com.i2.cis.operation.xml.BaseBinding;
import com.i2.cis.transport.CISTransport;
import com.i2.cis.util.BugException;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;

import javax.resource.ResourceException;
import javax.resource.spi.security.PasswordCredential;

/**
 * Wrapper for reliable transports
 */
public class CISTransportReliable implements CISTransport {
    /**
     * Used when the interaction spec gives a retry count of zero or less.
     */
    public static final int DEFAULT_NUM_RETRIES = 3;
    /**
     * In milliseconds, as passed to Thread.sleep, so 10 seconds between attempts when the spec
     * gives no positive interval.
     */
    public static final int DEFAULT_WAIT_INTERVAL = 10000;

    ChannelSource transport = null;
    static LogCategory LOG = new LogCategory(CISTransportReliable.class);
    String channelID = null;
    /**
     * result and last hold the outcome of the current unreliable execution. They are written by
     * both executeUnreliable and resolveInteraction and reset at the start of each
     * executeUnreliable call.
     */
    CISRecord result = null;
    ResourceException last = null;

    boolean unreliableChannel = false;
    boolean reliableChannel = false;

    /**
     * Both flags are fixed here. A source implementing both interfaces is handled as unreliable,
     * because that flag is tested first in execute and resolve.
     */
    public CISTransportReliable(ChannelSource transport) {
        this.transport = transport;
        unreliableChannel = transport instanceof UnreliableChannelSource;
        reliableChannel = transport instanceof ReliableChannelSource;
    }

    /**
     * Invokes the operation, and after a thrown exception marks the interaction in doubt and tries
     * to resolve it before invoking again. Example: with numRetries 0 and waitInterval 0,
     * maxRetries is 3 and the wait is 10 seconds. attempts counts only thrown attempts, from 0 up
     * to 3, so up to four invocations run.
     */
    public synchronized CISRecord executeUnreliable(CISPersistentInteraction inter,
                                                    CISConnectionSpec cSpec,
                                                    CISRecord input, BaseBinding binding)
            throws ResourceException {
        CISInteractionSpec iSpec = inter.getInteractionSpec();
        int maxRetries = DEFAULT_NUM_RETRIES;
        if (iSpec.getNumRetries() > 0)
            maxRetries = iSpec.getNumRetries();
        long waitInterval = iSpec.getWaitInterval();
        if (waitInterval <= 0)
            waitInterval = DEFAULT_WAIT_INTERVAL;
        int attempts = 0;
        boolean complete = false;
        result = null;
        last = null;
        UnreliableChannelSource rTransport = (UnreliableChannelSource) transport;
        while (attempts <= maxRetries && !complete) {
            try {
                LOG.debug("Invoking service operation");
                CISExecuteStatus status = rTransport.invoke(inter, input, binding);
                // The status is persisted before errors are examined, so a stored record exists
                // even when the call reports failure.
                setInteractionStatus(inter, status, true);
                if (status.hasErrors()) {
                    if (status.getLastError() != null)
                        last = status.getLastError();
                    else
                        last = new InteractionException("Execution failed: Error = " + status.getErrorMessage());
                    LOG.debug("Execution failed with errors");
                } else {
                    result = status.getResult();
                    LOG.debug("Execution succeeded.");
                }
                // A returned status ends the loop whether it reports success or errors; only a
                // thrown exception leads to a retry.
                complete = true;
            }
            catch (Exception e) {
                LOG.debug("Transport exception ", StringUtil.getStackTraceString(e));
                last = new InteractionException("Type: " + e.getClass().toString() + " Message: " + e.getMessage());
                // The in-doubt state is persisted before resolution starts, so it is recorded even
                // if resolving fails.
                setInDoubt(inter);
                // true means resolution reached SUCCESS or FAILED or ran out of polls. false means
                // the channel could not answer, so the invocation is retried.
                complete = resolveInteraction(inter, maxRetries, waitInterval);
                attempts++;
            }
            try {
                // There is no sleep once the loop is complete or after the last allowed attempt.
                if (!complete && attempts <= maxRetries)
                    Thread.sleep(waitInterval);
            } catch (InterruptedException e) {
            }
        }
        // A stored result wins over an error, and otherwise the last recorded error is thrown. A
        // success with a null result returns null only when the interaction status is SUCCESS.
        if (complete && (result != null))
            return result;
        else if (last != null)
            throw last;
        else if (attempts > maxRetries) {
            throw new InteractionException("Execution failed after " + maxRetries + " tries.");
        } else if (inter.getStatus() != InteractionStatus.STATUS_SUCCESS)
            throw new InteractionException("Execution not successful. Check interaction status for details");
        return null;
    }

    /**
     * Calls the reliable channel once, without retries, and maps the outcome onto the interaction
     * status. Success gives SUCCESS and a ContainerException gives FAILED. Any other
     * ResourceException gives UNDELIVERABLE if wasDelivered is false, else INDOUBT. These locals
     * shadow the fields, so this path leaves the shared state alone.
     */
    protected CISRecord executeReliable(CISPersistentInteraction inter,
                                        CISConnectionSpec cSpec,
                                        CISRecord input, BaseBinding binding)
            throws ResourceException {
        ReliableChannelSource rTransport = (ReliableChannelSource) transport;
        CISRecord result = null;
        ResourceException last = null;
        try {
            result = rTransport.invokeReliable(inter, cSpec, input, binding);
            inter.setStatus(InteractionStatus.STATUS_SUCCESS);
            inter.setStatusResolved(true);
        } catch (ContainerException e) {           // Exception dispatching
            inter.setStatus(InteractionStatus.STATUS_FAILED);
            inter.setLastError(e);
            inter.setStatusResolved(true);
            last = e;
        } catch (ResourceException e) {            // Exception executing or communicating
            if (!inter.wasDelivered()) {
                inter.setStatus(InteractionStatus.STATUS_UNDELIVERABLE);
                inter.setStatusResolved(true);
            } else {
                inter.setStatus(InteractionStatus.STATUS_INDOUBT);
                inter.setStatusResolved(true);
            }
            last = e;
        }
        // State is persisted before any exception is rethrown, so the stored status matches what
        // the caller sees.
        persistInteraction(inter);
        if (last != null)
            throw last;
        return result;
    }

    /**
     * Only persistent interactions get delivery tracking. If the source is neither kind of
     * channel, a BugException is raised.
     */
    public synchronized CISRecord execute(CISInteraction inter,
                                          CISConnectionSpec cSpec,
                                          CISRecord input, BaseBinding binding)
            throws ResourceException {
        if (inter instanceof CISPersistentInteraction) {
            if (unreliableChannel) {
                return executeUnreliable((CISPersistentInteraction) inter, cSpec, input, binding);
            } else if (reliableChannel) {
                return executeReliable((CISPersistentInteraction) inter, cSpec, input, binding);
            } else {
                throw new BugException("Cannot resolve the type of channel to use.");
            }
        } else
            return transport.execute(inter, cSpec, input, binding);
    }

    /**
     * Polls resolve up to maxTries times, sleeping waitInterval between polls while the channel
     * reports any status other than SUCCESS, FAILED or UNRESOLVED. Example: maxTries 3 gives polls
     * at attempts 0, 1 and 2. At attempt 3 it stores the last status as detail and returns true
     * without setting result or last.
     */
    private boolean resolveInteraction(CISPersistentInteraction inter, int maxTries, long waitInterval) {
        LOG.debug("Attempting to resolve interaction...");
        CISExecuteStatus status = null;
        int attempts = 0;
        while (true) {
            if (attempts >= maxTries) {
                inter.setStatusDetail(status);
                return true;
            }
            // null means the channel threw. Like UNRESOLVED, it returns false so that
            // executeUnreliable retries the invocation.
            if ((status = resolve(inter)) == null)
                return false;
            int result = status.getStatus();
            if (result == ExecuteStatus.STATUS_UNRESOLVED) {
                return false;
            }
            if (result == ExecuteStatus.STATUS_SUCCESS || result == ExecuteStatus.STATUS_FAILED)
                break;
            try {
                Thread.sleep(waitInterval);
            } catch (InterruptedException e) {
            }
            attempts++;
        }
        LOG.debug("Interaction resolved - execution completed");
        setInteractionStatus(inter, status, true);
        // Sets the shared fields that executeUnreliable reads after its loop.
        if (status.hasErrors()) {
            if (status.getLastError() != null)
                last = status.getLastError();
            else
                last = new ResourceException("Execution failed: Error = " + status.getErrorMessage());
        } else
            result = status.getResult();
        return true;
    }

    /**
     * Returns the resolved record, or null when the interaction is still unresolved, has failed,
     * the channel threw, or the channel kind is unknown.
     */
    public CISRecord resolve(String channelID, CISPersistentInteraction inter) throws ResourceException {
        if (unreliableChannel) {
            return resolveUnreliable(inter);
        } else if (reliableChannel) {
            return resolveReliable(inter);
        } else
            return null;
    }

    /**
     * The resolved flag stays false when the channel reports the interaction as unresolved or
     * throws. A resolved error is stored on the interaction and yields null.
     */
    private CISRecord resolveReliable(CISPersistentInteraction inter) {
        Resolution result = null;

        try {
            inter.setStatusResolved(false);
            result = ((ReliableChannelSource) transport).resolve(inter);
            if (!result.isResolved())
                return null;
            else if (result.getError() != null) {
                inter.setStatus(InteractionStatus.STATUS_FAILED);
                inter.setLastError(result.getError());
                inter.setStatusResolved(true);
                return null;
            } else {
                inter.setStatus(InteractionStatus.STATUS_SUCCESS);
                inter.setStatusResolved(true);
                return result.getResult();
            }
        } catch (ResourceException e) {
            return null;
        }
    }

    /**
     * Updates the interaction status without persisting it, unlike the execute path.
     */
    private CISRecord resolveUnreliable(CISInteraction inter) {
        CISPersistentInteraction interact = (CISPersistentInteraction) inter;
        CISExecuteStatus status = resolve(interact);
        // resolve returns null when the channel failed
        if (status == null)
            return null;
        setInteractionStatus(interact, status, false);
        return status.getResult();
    }

    /**
     * Any exception from the channel becomes null, which callers read as a failed channel rather
     * than as an outcome.
     */
    private CISExecuteStatus resolve(CISPersistentInteraction inter) {
        try {
            return ((UnreliableChannelSource) transport).resolve(inter);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Failures are rethrown as Error, which is not an Exception, so the catch (Exception) in
     * executeUnreliable does not absorb them and they propagate out of execute.
     */
    private void persistInteraction(CISPersistentInteraction interaction) {
        try {
            interaction.persistState();
        }
        catch (Exception e) {
            LOG.warn("Error persisting interaction state", StringUtil.getStackTraceString(e));
            throw new Error(new StringBuffer().append("Reliable transport error: ").append(e.getMessage()).toString());
        }
    }

    private void setInDoubt(CISPersistentInteraction inter) {
        inter.setStatusResolved(false);
        inter.setStatus(InteractionStatus.STATUS_INDOUBT);
        inter.setStatusResolved(true);
        persistInteraction(inter);
    }

    /**
     * SUCCESS and FAILED map directly, and every other value, including UNRESOLVED, becomes
     * INDOUBT. The full status is kept as detail.
     */
    private void setInteractionStatus(CISPersistentInteraction inter, CISExecuteStatus value, boolean updateDb) {
        inter.setStatusResolved(false);
        switch (value.getStatus()) {
            case ExecuteStatus.STATUS_SUCCESS:
                inter.setStatus(InteractionStatus.STATUS_SUCCESS);
                break;
            case ExecuteStatus.STATUS_FAILED:
                inter.setStatus(InteractionStatus.STATUS_FAILED);
                break;
            default:
                inter.setStatus(InteractionStatus.STATUS_INDOUBT);
        }
        inter.setStatusDetail(value);
        inter.setStatusResolved(true);
        if (updateDb) {
            persistInteraction(inter);
        }
    }

    /**
     * The order matters: connect, then createChannel, then read the ID. A null ID aborts before
     * the connection context is changed.
     */
    public final void connect(CISManagedConnection connectionContext,
                              PasswordCredential passCred)
            throws ResourceException {
        transport.connect(connectionContext, passCred);
        transport.createChannel();
        channelID = transport.getChannelID();

        if (channelID == null) {
            throw new ResourceException("Null channelID. Could not create reliable channel for transport");
        }
        connectionContext.setChannelID(channelID);
    }

    public boolean matchesBinding(BaseBinding binding) {
        return transport.matchesBinding(binding);
    }

    public BaseBinding getBinding() {
        return transport.getBinding();
    }

    public void registerReceiver(String operationName, BaseBinding binding)
            throws ResourceException {
        transport.registerReceiver(operationName, binding);
    }

    public void close() throws ResourceException {
        transport.close();
    }

    public boolean test() {
        return transport.test();
    }

    /**
     * acknowledge, unregisterReceiver and destroy do nothing for an unreliable channel.
     */
    public void acknowledge(CISPersistentInteraction inter) throws ResourceException {
        if (reliableChannel)
            ((ReliableChannelSource) transport).acknowledge(inter);
    }

    public void unregisterReceiver(String operationName) throws ResourceException {
        if (reliableChannel)
            ((ReliableChannelSource) transport).unregisterReceiver(operationName);
    }

    public void destroy() throws ResourceException {
        if (reliableChannel)
            ((ReliableChannelSource) transport).destroy();
    }
}
