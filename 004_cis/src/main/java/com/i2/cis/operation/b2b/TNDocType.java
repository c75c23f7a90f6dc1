/*
 * Builds a Trading Networks XML document type for one service operation, entirely inside the
 * constructor. The type is named from the service and operation, and its recognition queries come
 * from the binding's per-operation or default configuration. When no identifying queries are
 * configured, fixed queries on the document's Operation and Service elements are used instead.
 * Sender, receiver and conversation envelope queries are set only when configured. Any
 * BizDocTypeException is rethrown wrapped in GeneralFailureException.
 */
package com.i2.cis.operation.b2b;

import com.i2.cis.util.GeneralFailureException;
import com.i2.cis.util.Pair;
import com.wm.app.tn.doc.BizDocType;
import com.wm.app.tn.doc.BizDocTypeException;
import com.wm.app.tn.doc.XMLDocType;

import java.util.Vector;

public class TNDocType {
	public final static String DOCTYPE_NAME_SUFFIX = "DocType";

	private XMLDocType xmlDocType = null;
	private String operationName = null;
	private String serviceName = null;
	private String docTypeName = null;
	
	public TNDocType(TNBinding binding, String serviceName, String operationName){
		this.serviceName = serviceName;
		this.operationName = operationName;
		// For example, service "Orders" and operation "submit" give "Orders_submitDocType".
		docTypeName = serviceName + "_" + operationName + DOCTYPE_NAME_SUFFIX;
		createDocType(binding);
	}

	private void setQueries(TNBinding binding) throws BizDocTypeException{
		// now set queries. If in config file not specified set default queries
		String[] queries = null;
		String[] values = null;
		Vector id = binding.getIdentifyingQueries(operationName);
		// Each Pair is split into parallel arrays by index, so queries[i] is matched against
		// values[i].
		if(id != null){ /* there are identifying queries in config file*/
			queries = new String[id.size()];
			values = new String[id.size()];
			for(int i = 0; i < id.size(); i++){
				Pair p = (Pair)id.elementAt(i);
				queries[i] = (String)p.first();
				values[i] = (String)p.second();
			}
		}else{ // use default
			// The default identifies a document by requiring its first Operation and Service
			// elements to equal this operation's and service's names.
			queries = new String[]{"/i2Document[0]/Operation[0]", "/i2Document[0]/Service[0]"};
			values = new String[]{operationName, serviceName};
		}
		xmlDocType.setIdentifyingQueries(queries, values);
		Vector ex = binding.getExistentialQueries(operationName);
		if(ex != null){
			String[] q = new String[ex.size()];
			ex.toArray(q);
			xmlDocType.setIdentifyingQueries(q);
		}
		// now set envelope queries
		String senderIdQuery = binding.getSenderIdQuery(operationName);
		if(senderIdQuery != null){
			xmlDocType.setEnvelopeQuery("SenderID", senderIdQuery, -1, null);
		}
		String receiverIdQuery = binding.getReceiverIdQuery(operationName);
		if(receiverIdQuery != null){
			xmlDocType.setEnvelopeQuery("ReceiverID", receiverIdQuery, -1, null);
		}
		String conversationIdQuery = binding.getConversationIdQuery(operationName);
		if(conversationIdQuery != null){
			xmlDocType.setEnvelopeQuery("ConversationID", conversationIdQuery, -1, null);
		}
	}
	
	private  void createDocType(TNBinding binding){
        try {
        	xmlDocType = new XMLDocType();
        	// no id is assigned here
        	xmlDocType.setId(null);
        	xmlDocType.setName(docTypeName);
        	xmlDocType.setDescription("document type for i2 service " + serviceName + ":"  + operationName);
        	setQueries(binding);
        } catch (BizDocTypeException e) {
        	// Wrapped because the constructor does not declare the checked BizDocTypeException, so
        	// callers see an unchecked failure.
        	throw new GeneralFailureException(e);
        }
	}

	public BizDocType getDocType(){
		return xmlDocType;
	}
	
	public String getName(){
		return docTypeName;
	}
	
	public String getOperationName(){
		return operationName;
	}	
}
