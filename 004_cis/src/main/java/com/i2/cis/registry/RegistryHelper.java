package com.i2.cis.registry;

import com.i2.cis.operation.xml.BaseBinding;
import com.i2.cis.operation.xml.PortType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.resource.cci.InteractionSpec;

/**
 * Builds the operation metadata of a binding for the registries.
 */
public class RegistryHelper {

    private RegistryHelper() {
    }

    /**
     * @return one {@link OperationInfo} per operation of the binding's port type: an operation with
     *         input and output is called SYNC_SEND_RECEIVE, one with input only SYNC_SEND, one with
     *         output only SYNC_RECEIVE
     */
    public static List getSupportedOperations(BaseBinding binding) {
        List result = new ArrayList();
        PortType portType = binding.getPortType();
        for (Iterator it = portType.getOperationNames().iterator(); it.hasNext();) {
            PortType.Operation op = portType.getOperation((String) it.next());
            int verb;
            if (op.getOutputType() == null) {
                verb = InteractionSpec.SYNC_SEND;
            } else if (op.getInputType() == null) {
                verb = InteractionSpec.SYNC_RECEIVE;
            } else {
                verb = InteractionSpec.SYNC_SEND_RECEIVE;
            }
            result.add(new OperationInfo(op.getName(), verb));
        }
        return result;
    }

    /**
     * @return the operation of that name in the list, or null
     */
    public static OperationInfo getOperation(List operations, String operationName) {
        for (Iterator it = operations.iterator(); it.hasNext();) {
            OperationInfo info = (OperationInfo) it.next();
            if (info.getOperationName().equals(operationName)) {
                return info;
            }
        }
        return null;
    }
}
