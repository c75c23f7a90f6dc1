package com.i2.cis.api.connector;

import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.cci.ResourceWarning;
import javax.resource.cci.Connection;
import javax.resource.cci.Interaction;
import javax.resource.cci.InteractionSpec;
import javax.resource.cci.Record;

/**
 * An interaction on a CIS connection: executes one operation through the connection's
 * transport.
 */
public class CISInteraction implements Interaction {

    /**
     * The spec of the last execute.
     */
    protected CISInteractionSpec spec = null;

    /**
     * The connection this interaction runs on.
     */
    protected CISConnection connection = null;

    public CISInteraction(CISConnection connection) {
        this.connection = connection;
    }

    /**
     * Executes the operation named by the spec, which must be a CISInteractionSpec, with a
     * CISRecord as input.
     *
     * @return the output record, or null when the operation gives none
     */
    public Record execute(InteractionSpec ispec, Record input) throws ResourceException {
        this.spec = (CISInteractionSpec) ispec;
        return connection.execute(this, input);
    }

    /**
     * Executes the operation and copies the body of the result into output, which must be a
     * CISRecord.
     */
    public boolean execute(InteractionSpec ispec, Record input, Record output) throws ResourceException {
        if (!(output instanceof CISRecord)) {
            throw new NotSupportedException("The output record must be a CISRecord");
        }
        CISRecord result = (CISRecord) execute(ispec, input);
        if (result == null) {
            return false;
        }
        ((CISRecord) output).setBody(result.getRecord());
        return true;
    }

    public CISInteractionSpec getInteractionSpec() {
        return spec;
    }

    public boolean isPersistent() {
        return false;
    }

    public void close() {
    }

    public Connection getConnection() {
        return connection;
    }

    public ResourceWarning getWarnings() throws ResourceException {
        return null;
    }

    public void clearWarnings() throws ResourceException {
    }
}
