/*
 * Reply-side event typed by the output class name, which always reports that class as available.
 */
package com.i2.cis.messaging.rmi;

public class OperationOutputEventSerializableObject extends
        OperationEventSerializableObject {

    public OperationOutputEventSerializableObject(String outputClassName, String operationName) {
        super(outputClassName, operationName) ;
    }
    
    public boolean isOutputClassAvailable() {
        return true ;
    }

}
