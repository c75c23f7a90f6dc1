package com.i2.cis.operation.xml;

import com.i2.cis.api.operation.OperationException;

import java.util.Collection;
import java.util.List;

/**
 * Supplies metadata types (as SegType beans) and the class bytes of their classes.
 */
public interface SegTypeSupplier {

    /**
     * @return a List of SegType for the given type names
     */
    public List getSegTypes(Collection typeNames) throws OperationException;

    /**
     * @return a List of SegClassBytes for the given class names
     */
    public List getSegClassBytes(Collection classNames) throws OperationException;
}
