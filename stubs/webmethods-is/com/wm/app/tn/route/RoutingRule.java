/*
 * Stand-in of the trading-network API for this project (not the vendor's code).
 * A processing rule: which document types it takes and the service it hands them to,
 * synchronously or not, with the response message to give.
 */
package com.wm.app.tn.route;

public class RoutingRule
{
    private String name;
    private String[] docTypeIds = new String[0];
    private String serviceName;
    private String mode;
    private String responseMessage;

    public RoutingRule()
    {
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setDocTypeIds(String[] docTypeIds)
    {
        this.docTypeIds = docTypeIds;
    }

    public void setServiceName(String serviceName)
    {
        this.serviceName = serviceName;
    }

    /** "synchronous" or "asynchronous". */
    public void setMode(String mode)
    {
        this.mode = mode;
    }

    public void setResponseMessage(String responseMessage)
    {
        this.responseMessage = responseMessage;
    }

    public String toString()
    {
        return "RoutingRule " + name + " " + java.util.Arrays.asList(docTypeIds) + " -> " + serviceName + " (" + mode + ", response " + responseMessage + ")";
    }
}
