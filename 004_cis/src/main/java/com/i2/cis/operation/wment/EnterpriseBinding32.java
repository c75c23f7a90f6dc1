package com.i2.cis.operation.wment;

/**
 * The binding of an adapter that runs inside the agent on the 3.x message broker adapter
 * runtime: the binding element "webMethodsEnterprise31", read as an EnterpriseBinding.
 */
public class EnterpriseBinding32 extends EnterpriseBinding {

    /** The binding type tag of these adapters (AgentCommandFactory picks their command by it). */
    public static final String BINDING_TAG = "webMethodsEnterprise31";

    /**
     * @param filename the metadata file
     * @param isClient true if the binding is read on the client side
     */
    public EnterpriseBinding32(String filename, boolean isClient) {
        super(filename, isClient, BINDING_TAG);
    }
}
