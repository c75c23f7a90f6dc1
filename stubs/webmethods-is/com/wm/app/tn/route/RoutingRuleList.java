/*
 * Stand-in of the trading-network API for this project (not the vendor's code).
 * The ordered processing rules of the trading network.
 */
package com.wm.app.tn.route;

import java.util.ArrayList;
import java.util.List;

public class RoutingRuleList
{
    private final List rules = new ArrayList();

    public RoutingRuleList()
    {
    }

    public int size()
    {
        return rules.size();
    }

    public RoutingRule getRule(int index)
    {
        return (RoutingRule) rules.get(index);
    }

    public void remove(int index)
    {
        rules.remove(index);
    }

    public void add(RoutingRule rule)
    {
        rules.add(rule);
    }

    public String toString()
    {
        return rules.toString();
    }
}
