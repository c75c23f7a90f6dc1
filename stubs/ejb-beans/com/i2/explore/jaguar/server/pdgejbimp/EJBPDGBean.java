/*
 * Stand-in for the application server's EJBPDGBean session bean: rules, formulas and components are
 * kept in memory per scheme and name. Other methods are not served.
 */
package com.i2.explore.jaguar.server.pdgejbimp;

import com.i2.explore.jaguar.common.dbdata.LinkField;
import com.i2.explore.jaguar.common.pdgdata.Component;
import com.i2.explore.jaguar.common.pdgdata.Formula;
import com.i2.explore.jaguar.common.pdgdata.Rule;
import com.i2.explore.jaguar.common.pdgdata.ValueDefinition;
import com.i2.explore.xdapi.XDException;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

public class EJBPDGBean
{
  /** "rule|formula|component:" + scheme + "/" + name -> object; shared by all instances of this JVM */
  private static final Hashtable _objects = new Hashtable();

  private static Object get(String kind, String schemeName, String name) throws XDException
  {
    Object o = _objects.get(kind + ":" + schemeName + "/" + name);
    if(o == null)
      throw new XDException("No " + kind + " " + name + " in scheme " + schemeName);
    return o;
  }

  public LinkField getSnipOffFieldTree(String schemeName, ValueDefinition valueDefinition) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("getSnipOffFieldTree is not served by this stand-in");
  }

  public Component getComponent(String schemeName, String name) throws RemoteException, XDException
  {
    return (Component) get("component", schemeName, name);
  }

  public Formula getFormula(String schemeName, String name) throws RemoteException, XDException
  {
    return (Formula) get("formula", schemeName, name);
  }

  public Rule getRule(String schemeName, String name) throws RemoteException, XDException
  {
    return (Rule) get("rule", schemeName, name);
  }

  public Vector getRuleComponents(String schemeName, String name) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("getRuleComponents is not served by this stand-in");
  }

  public Vector getValueBasedConditions(String schemeName, ValueDefinition valueDefinition) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("getValueBasedConditions is not served by this stand-in");
  }

  public Vector getValueDefinitions(String ownerType, String ownerName, String ruleOrFormula) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("getValueDefinitions is not served by this stand-in");
  }

  public Vector getValueFilters(String schemeName, ValueDefinition valueDefinition) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("getValueFilters is not served by this stand-in");
  }

  public void refreshCache(String schemeName) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("refreshCache is not served by this stand-in");
  }

  public void saveComponent(String schemeName, String name, Component component) throws RemoteException, XDException
  {
    _objects.put("component:" + schemeName + "/" + name, component);
  }

  public void saveFormula(String schemeName, String name, Formula formula) throws RemoteException, XDException
  {
    _objects.put("formula:" + schemeName + "/" + name, formula);
  }

  public void saveRule(String schemeName, String name, Rule rule) throws RemoteException, XDException
  {
    _objects.put("rule:" + schemeName + "/" + name, rule);
  }

  public void saveRuleComponents(String schemeName, String ruleName, Vector rulecomponents) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("saveRuleComponents is not served by this stand-in");
  }

  public void saveSnipOffFieldTree(String schemeName, ValueDefinition valueDefinition, LinkField linkField) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("saveSnipOffFieldTree is not served by this stand-in");
  }

  public void saveValueBasedConditions(String schemeName, ValueDefinition upvd, Vector vbc) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("saveValueBasedConditions is not served by this stand-in");
  }

  public void saveValueDefinitions(String ownerType, String ownerName, String ruleOrFormula, Vector upvd) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("saveValueDefinitions is not served by this stand-in");
  }

  public void saveValueFilters(String schemeName, ValueDefinition upvd, Vector vfl) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("saveValueFilters is not served by this stand-in");
  }
}
