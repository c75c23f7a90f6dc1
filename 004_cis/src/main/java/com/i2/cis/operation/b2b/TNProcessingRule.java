package com.i2.cis.operation.b2b;

import com.wm.app.tn.route.RoutingRule;

/**
 * The trading networks processing rule of an operation: it hands the operation's document types
 * to the operation's service (by default the operation's flow service), in the binding's mode.
 */
public class TNProcessingRule {

    public static final String RULE_NAME_SUFFIX = "ProcessingRule";

    private String name;
    private RoutingRule rule;

    /**
     * @param binding the trading networks binding
     * @param operationName the operation
     * @param docTypeIds the ids of the document types the rule takes
     */
    public TNProcessingRule(TNBinding binding, String operationName, String[] docTypeIds) {
        // For example, port type "Order" with operation "create" gives "Order_createProcessingRule".
        name = binding.getPortType().getName() + "_" + operationName + RULE_NAME_SUFFIX;
        String serviceName = binding.getServiceName(operationName);
        if (serviceName == null) {
            serviceName = binding.getFolderName() + ":" + operationName + FlowService.FLOW_SERVICE_SUFFIX;
        }
        rule = new RoutingRule();
        rule.setName(name);
        rule.setDocTypeIds(docTypeIds);
        rule.setServiceName(serviceName);
        rule.setMode(binding.getMode(operationName));
        rule.setResponseMessage(binding.getResponseMessage(operationName));
    }

    public String getName() {
        return name;
    }

    /**
     * @return the rule as trading networks takes it (a RoutingRule)
     */
    public Object getRule() {
        return rule;
    }
}
