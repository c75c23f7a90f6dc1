/*
 * Turns the tradingNetworks section of a binding's metadata into per-operation settings for
 * Trading Networks. The constructor locates that section and calls initCustomizations, which
 * parses the optional defaultOperationConfig into defaultConfig and each operationConfig into
 * operationConfigs, keyed by operation name. Every get* lookup resolves one field at a time: the
 * operation's own value if set, else the default's, else null. So an operation that configures
 * only mode still inherits serviceName from the default. If the section is absent, every lookup
 * returns null.
 */
package com.i2.cis.operation.b2b;

import com.i2.cis.operation.xml.MetadataBuilder;
import com.i2.cis.util.Pair;
import com.wm.app.b2b.client.ServiceException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Element;

public class TNBinding extends B2BBinding{
  public static String SYNC = "synchronous";
  public static String ASYNC = "asynchronous";
  
  protected HashMap operationConfigs = new HashMap(); // keyed by operation name, values of class OperationConfig
  protected Element tnBindingRoot = null;
  protected OperationConfig defaultConfig = null;

  public TNBinding(String metaDataFileName, boolean isClient) throws ServiceException{
    super(metaDataFileName, isClient);
    concreteBindingType = "tradingNetworks";
    tnBindingRoot =	bindingElement.getChild("tradingNetworks", MetadataBuilder.CIS_NAMESPACE);
	initCustomizations();
  }
  
  /**
   * Replaces both query vectors on each call. A docTypeQuery with a value child becomes an
   * identifying (query, value) Pair; one without becomes an existential query string. If every
   * entry is identifying, existentialQueries ends up an empty Vector rather than null, so
   * getExistentialQueries returns that empty Vector and does not fall back to the default.
   */
  private void setDocTypeQuery(List docTypeQueryElements, OperationConfig config){
	  config.identifyingQueries = new Vector();
	  config.existentialQueries = new Vector();
	  Iterator i = docTypeQueryElements.iterator();
	  while( i.hasNext() ){
		  Element docTypeQuery = (Element)i.next();
			String value = docTypeQuery.getChildTextTrim("value", MetadataBuilder.CIS_NAMESPACE);
			String query = docTypeQuery.getChildTextTrim("query", MetadataBuilder.CIS_NAMESPACE);
			if(value != null){ //identifying query
				config.identifyingQueries.addElement(new Pair(query, value));
		  }else{ // existential query
			 config.existentialQueries.addElement(query);
		  }
	  }
  }
  
  /**
   * Copies only the attributes and children that are present onto config, so unset fields stay
   * null and can fall back to the default. A null element is a no-op. getChildTextTrim returns
   * null for a missing child, but an empty child yields "", which is non-null and overrides the
   * default.
   */
  private void setConfig(Element configElement, OperationConfig config) throws ServiceException{
	  if(configElement != null){
			String operationName = configElement.getAttributeValue("operationName");
			if(operationName != null){
				config.operationName = operationName;
			}
			String mode = configElement.getAttributeValue("mode");
			if(mode != null){				
				// The comparison is exact and case-sensitive, so "Synchronous" is rejected and the
				// whole binding construction fails with ServiceException.
				if(!mode.equals(SYNC) && !mode.equals(ASYNC)){
					throw new ServiceException("Illegal value for mode: " + mode + ". Only " + SYNC + " ," + 
							ASYNC + " are permitted.");
				}
				config.mode = mode;
			}
		  List docTypeQueryElements = configElement.getChildren("docTypeQuery", MetadataBuilder.CIS_NAMESPACE);
		  // Only when at least one docTypeQuery exists are the vectors created; otherwise they
		  // stay null and the default's queries apply.
		  if(docTypeQueryElements.size() > 0){
			  setDocTypeQuery(docTypeQueryElements, config);
		  }
		  String senderIdQuery = configElement.getChildTextTrim("senderIDQuery", MetadataBuilder.CIS_NAMESPACE);
		  if(senderIdQuery != null){
			  config.senderIdQuery = senderIdQuery;
		  }
		  String receiverIdQuery = configElement.getChildTextTrim("receiverIDQuery", MetadataBuilder.CIS_NAMESPACE);
		  if(receiverIdQuery != null){  
			  config.receiverIdQuery = receiverIdQuery;
		  }
		  String conversationIdQuery = configElement.getChildTextTrim("conversationIDQuery", MetadataBuilder.CIS_NAMESPACE);
		  if(conversationIdQuery != null){
			  config.conversationIdQuery = conversationIdQuery;
		  }
		  String serviceName = configElement.getChildTextTrim("serviceName", MetadataBuilder.CIS_NAMESPACE);
		  if(serviceName != null){
			  config.serviceName = serviceName;
		  }
		  String responseMessage = configElement.getChildTextTrim("responseMessage", MetadataBuilder.CIS_NAMESPACE);
		  if(responseMessage != null){
			  config.responseMessage = responseMessage;
		  }
	  }
  }
  
  private void initCustomizations() throws ServiceException{
    if(tnBindingRoot != null){
    	// initialize default config	
		Element defaultConfigElement =  tnBindingRoot.getChild("defaultOperationConfig", MetadataBuilder.CIS_NAMESPACE);
    	if(defaultConfigElement != null){  
    		// Must be assigned before any lookup runs, since each getter consults defaultConfig at
    		// call time.
    		defaultConfig = new OperationConfig();
    		setConfig(defaultConfigElement, defaultConfig);
    	}
		// now read operation specific configurations
		List operations = tnBindingRoot.getChildren("operationConfig", MetadataBuilder.CIS_NAMESPACE);
		Iterator i = operations.iterator();
		while(i.hasNext()){
			customizeOperation((Element)i.next());
		}
		return;
    }
  }
  
  /**
   * A later operationConfig with the same operationName replaces the earlier one in the map. A
   * missing name fails because there is no key to store it under.
   */
  private void customizeOperation(Element e)  throws ServiceException{
	  OperationConfig config = new OperationConfig();
	  setConfig(e, config);
  	  if(config.operationName == null){
  		  throw new ServiceException("Configuration of an operation requires a non-null operation name");
  	  }
	  operationConfigs.put(config.operationName, config);
  }
    
  /**
   * For example, with no entry for "submit" and a default holding identifying queries, the
   * default's Vector itself is returned, not a copy.
   */
  public Vector getIdentifyingQueries(String operationName){
	  OperationConfig config = (OperationConfig)operationConfigs.get(operationName);
	  if(config != null && config.identifyingQueries != null){
		  return config.identifyingQueries;
	  }else if(defaultConfig != null && defaultConfig.identifyingQueries != null){
		  return defaultConfig.identifyingQueries;
	  }
	  return null;
  }
  
  public Vector getExistentialQueries(String operationName){
	  OperationConfig config = (OperationConfig)operationConfigs.get(operationName);
	  if(config != null && config.existentialQueries != null){
		  return config.existentialQueries;
	  }else if(defaultConfig != null && defaultConfig.existentialQueries != null){
		  return defaultConfig.existentialQueries;
	  }
	  return null;
  }

  public String getSenderIdQuery(String operationName){
		  OperationConfig config = (OperationConfig)operationConfigs.get(operationName);
		  if(config != null && config.senderIdQuery != null){
			  return config.senderIdQuery;
		  }else if(defaultConfig != null && defaultConfig.senderIdQuery != null){
			  return defaultConfig.senderIdQuery;
		  }
		  return null;
		  }

  public String getReceiverIdQuery(String operationName){
	  OperationConfig config = (OperationConfig)operationConfigs.get(operationName);
	  if(config != null && config.receiverIdQuery != null){
		  return config.receiverIdQuery;
	  }else if(defaultConfig != null && defaultConfig.receiverIdQuery != null){
		  return defaultConfig.receiverIdQuery;
	  }
	  return null;
	  }
  
  public String getConversationIdQuery(String operationName){
	  OperationConfig config = (OperationConfig)operationConfigs.get(operationName);
	  if(config != null && config.conversationIdQuery != null){
		  return config.conversationIdQuery;
	  }else if(defaultConfig != null && defaultConfig.conversationIdQuery != null){
		  return defaultConfig.conversationIdQuery;
	  }
	  return null;
  }

  public String getResponseMessage(String operationName){
	  OperationConfig config = (OperationConfig)operationConfigs.get(operationName);
	  if(config != null && config.responseMessage != null){
		  return config.responseMessage;
	  }else if(defaultConfig != null && defaultConfig.responseMessage  != null){
		  return defaultConfig.responseMessage;
	  }
	  return null;
  }

  public String getServiceName(String operationName){
	  OperationConfig config = (OperationConfig)operationConfigs.get(operationName);
	  if(config != null && config.serviceName != null){
		  return config.serviceName;
	  }else if(defaultConfig != null && defaultConfig.serviceName  != null){
		  return defaultConfig.serviceName;
	  }
	  return null;
  }

  
  public String getMode(String operationName){
	  OperationConfig config = (OperationConfig)operationConfigs.get(operationName);
	  if(config != null && config.mode != null){
		  return config.mode;
	  }else if(defaultConfig != null && defaultConfig.mode  != null){
		  return defaultConfig.mode;
	  }
	  return null;
  }
  
  
  /**
   * Inner holder in which a null field means "not configured", which is what lets the lookups fall
   * back field by field.
   */
  public class OperationConfig{
	  public String  mode = null;
	  public String  operationName = null;
	  public Vector identifyingQueries = null;
	  public Vector existentialQueries = null;
	  public String responseMessage = null;
	  public String senderIdQuery = null;
	  public String receiverIdQuery = null;	  
	  public String conversationIdQuery = null;	  
	  public String serviceName = null;	  
  }

}
