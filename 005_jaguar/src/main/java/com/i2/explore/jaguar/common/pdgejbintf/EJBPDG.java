/*
 * Declares the remote calls for reading and saving components, formulas, rules and value
 * definitions, mostly as get and save pairs over the same key. Unlike the session-based services,
 * no call takes an EJBSessionInfo. Most calls are keyed by a scheme name, while the
 * value-definition pair is keyed by owner type, owner name and a rule-or-formula string. The test
 * saves a Rule and expects getRule with the same scheme and name to return that very object.
 */
package com.i2.explore.jaguar.common.pdgejbintf;

import com.i2.explore.jaguar.common.dbdata.LinkField;
import com.i2.explore.jaguar.common.pdgdata.Component;
import com.i2.explore.jaguar.common.pdgdata.Formula;
import com.i2.explore.jaguar.common.pdgdata.Rule;
import com.i2.explore.jaguar.common.pdgdata.ValueDefinition;
import com.i2.explore.xdapi.XDException;
import java.rmi.RemoteException;
import java.util.Vector;
import javax.ejb.EJBObject;

/**
 * Remote interface of the EJBPDG session bean, as its deployed wrapper implements it.
 */
public interface EJBPDG extends EJBObject
{
  /**
   * The field-tree, condition and filter calls are keyed by a ValueDefinition within the scheme
   * rather than by a name.
   */
  public LinkField getSnipOffFieldTree(String schemeName, ValueDefinition valueDefinition) throws RemoteException, XDException;

  public Component getComponent(String schemeName, String name) throws RemoteException, XDException;

  public Formula getFormula(String schemeName, String name) throws RemoteException, XDException;

  public Rule getRule(String schemeName, String name) throws RemoteException, XDException;

  public Vector getRuleComponents(String schemeName, String name) throws RemoteException, XDException;

  public Vector getValueBasedConditions(String schemeName, ValueDefinition valueDefinition) throws RemoteException, XDException;

  /**
   * Keyed by owner type, owner name and a rule-or-formula string instead of a scheme.
   * saveValueDefinitions takes the same three keys.
   */
  public Vector getValueDefinitions(String ownerType, String ownerName, String ruleOrFormula) throws RemoteException, XDException;

  public Vector getValueFilters(String schemeName, ValueDefinition valueDefinition) throws RemoteException, XDException;

  /**
   * Takes only the scheme name, so it names no single item.
   */
  public void refreshCache(String schemeName) throws RemoteException, XDException;

  public void saveComponent(String schemeName, String name, Component component) throws RemoteException, XDException;

  public void saveFormula(String schemeName, String name, Formula formula) throws RemoteException, XDException;

  public void saveRule(String schemeName, String name, Rule rule) throws RemoteException, XDException;

  /**
   * Saves the whole Vector of rule components for one rule name, the counterpart of
   * getRuleComponents.
   */
  public void saveRuleComponents(String schemeName, String ruleName, Vector rulecomponents) throws RemoteException, XDException;

  public void saveSnipOffFieldTree(String schemeName, ValueDefinition valueDefinition, LinkField linkField) throws RemoteException, XDException;

  public void saveValueBasedConditions(String schemeName, ValueDefinition upvd, Vector vbc) throws RemoteException, XDException;

  public void saveValueDefinitions(String ownerType, String ownerName, String ruleOrFormula, Vector upvd) throws RemoteException, XDException;

  public void saveValueFilters(String schemeName, ValueDefinition upvd, Vector vfl) throws RemoteException, XDException;
}
