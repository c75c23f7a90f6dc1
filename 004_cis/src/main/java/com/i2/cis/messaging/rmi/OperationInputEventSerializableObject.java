/*
 * Carries an operation's input body along with the class name expected for its reply. The input
 * class and operation names go to the base class, and whether the output class is available is
 * worked out once, in the constructor.
 */
package com.i2.cis.messaging.rmi;

import com.i2.cis.transport.CISTransportUtil;

import java.util.HashMap;
import java.util.Map;

public class OperationInputEventSerializableObject extends
        OperationEventSerializableObject {

	static final long serialVersionUID = -2654020787911792651L;

	protected static Map outputClassMap = new HashMap() ;

	protected String outputClassName ;
	protected boolean outputClassAvailable ;

    public OperationInputEventSerializableObject(String inputClassName, String operationName, String outputClassName) {
        super(inputClassName, operationName) ;
        this.outputClassName = outputClassName ;
        // Checked only once, here, so isOutputClassAvailable reports the state at construction
        // time rather than at each call.
        this.outputClassAvailable = CISTransportUtil.isOutputClassAvailable(
        		this.outputClassName) ;
    }

	public String getOutputClassName() {
		return this.outputClassName ;
	}

	public boolean isOutputClassAvailable() {
	    return this.outputClassAvailable ;
	}

}
