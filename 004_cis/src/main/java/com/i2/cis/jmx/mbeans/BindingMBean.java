package com.i2.cis.jmx.mbeans;

import com.i2.cis.operation.xml.BaseBinding;

/**
 * Management interface of a running adapter's binding, registered as CIS:type=BindingMBean,portType=..,instanceID=..
 */
public interface BindingMBean
{
    BaseBinding getBinding();

    String getEnterpriseType();

    String getPortType();

    String getInstanceID();

    void setBinding(String bindingType, BaseBinding binding);
}
