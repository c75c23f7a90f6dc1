/*
 * Adapter script for push (P1) operations on the webMethods broker. Its properties are held in
 * bean-style getter/setter pairs whose names match the property names listed in
 * fillAdapterDescriptor. scriptInvoke takes an OperationEventMessaging and hands it to the owning
 * I2Adapter's handleOperationP1 only when the event topic equals replyEventName; otherwise it logs
 * and returns null.
 */
package com.i2.cis.operation.wment;

import COM.activesw.adapter.devkit.AdapterDescriptor;
import COM.activesw.adapter.devkit.AdapterDescriptorFiller;
import COM.activesw.adapter.devkit.AdapterException;
import COM.activesw.adapter.devkit.AdapterScriptAccess;
import COM.activesw.adapter.devkit.AdapterScriptLifecycle;
import COM.activesw.adapter.devkit.AdapterScriptP1;
import COM.activesw.adapter.devkit.AdapterTransaction;
import COM.activesw.api.client.BrokerEvent;
import COM.activesw.api.client.BrokerException;

import com.i2.cis.messaging.wment.MessagingEventWebMethods;
import com.i2.cis.operation.xml.OperationEventMessaging;
import com.i2.cis.util.LogCategory;

/**
 * The TemplateOperationP1 is an OperationP1 adapter script for the
 * webMethods broker that also fills in its adapter descriptor.
 * 
 */
 
public class TemplateOperationP1 implements AdapterScriptP1, AdapterDescriptorFiller, AdapterScriptLifecycle
{

    private String handlerClass;
    static final LogCategory LOG = new LogCategory(TemplateOperationP1.class);
    private String replyEventName;
    /**
     * The field-name, field-type and output arrays are stored as passed in, without copying.
     */
    private String[] replyEventFieldNames;
    private String[] replyEventFieldTypes;
    private String[] outputNames;
    private String[] outputTypes;
    private boolean[] useOutputField;
    private AdapterScriptAccess access;

    public void setHandlerClass(String val)
    {
		handlerClass = val;
    }
    public String getHandlerClass()
    {
		return handlerClass;
    }

    public void setReplyEventName(String event)
    {
		replyEventName = event;
	}

    public String getReplyEventName()
    {
		return replyEventName;
	}

    public void setReplyEventFieldNames(String[] names)
    {
		replyEventFieldNames = names;
	}

    public String[] getReplyEventFieldNames()
    {
		return replyEventFieldNames;
	}

    public void setReplyEventFieldTypes(String[] types)
    {
		replyEventFieldTypes = types;
	}

    public String[] getReplyEventFieldTypes()
    {
		return replyEventFieldTypes;
	}

    public void setOutputNames(String[] names)
    {
		outputNames = names;
	}

    public String[] getOutputNames()
    {
		return outputNames;
	}

    public void setOutputTypes(String[] types)
    {
		outputTypes = types;
	}

    public String[] getOutputTypes()
    {
		return outputTypes;
	}

    public void setUseOutputField(boolean use[])
    {
		useOutputField = use;
	}

    public boolean[] getUseOutputField()
    {
		return useOutputField;
	}

    /**
     * data must be an OperationEventMessaging wrapping a MessagingEventWebMethods, or the casts
     * throw ClassCastException.
     */
    public BrokerEvent scriptInvoke(AdapterScriptAccess access, AdapterTransaction trans, Object data)
        throws AdapterException, BrokerException
    {
       
        OperationEventMessaging operationEvent = (OperationEventMessaging)data;
        MessagingEventWebMethods pushMessageEvent = (MessagingEventWebMethods)operationEvent.getEvent();
        String pushTopicName = pushMessageEvent.getTopic();
        //  only forward the event if it matches our reply
		if ( pushTopicName.equals(replyEventName) )
		{
			// Uses the access passed to this call, which shadows the stored field.
			I2Adapter adapter = (I2Adapter)access.getAdapter();
			return adapter.handleOperationP1( this, operationEvent);
		}
		else
		{
			LOG.info ("In TemplateOperationP1.scriptInvoke():  pushTopicName " + pushTopicName + " is not the same as replyEventName " + replyEventName);
			// A null return means no reply event is produced for a non-matching topic.
			return null;    
		}
	}
    public void fillAdapterDescriptor(AdapterDescriptor desc)
        throws AdapterException
    {
        desc.setDisplayName("OperationP1");
        // Groups all seven properties under "Handler" for the descriptor.
        desc.createGroup("Handler", new String[] { "handlerClass", "replyEventName", "replyEventFieldNames", "replyEventFieldTypes", "useOutputField", "outputNames", "outputTypes"});
        desc.createFieldMap(new String[] { "replyEventFieldNames", "replyEventFieldTypes", "useOutputField", "outputNames", "outputTypes" }, false);
        desc.createTuple(new String[] { "replyEventFieldNames", "replyEventFieldTypes", "outputTypes" });
        desc.setMinStringLength("handlerClass", 1);
        desc.setMinStringLength("replyEventName", 1);
        // replyEventName gets its namespace with no dependencies, while the field names, field
        // types and outputTypes namespaces each depend on replyEventName.
        desc.setNamespace("replyEventName", "replyEventNames", null);
        desc.setNamespace("replyEventFieldNames", "replyEventFieldNames", new String[] { "replyEventName" });
        desc.setNamespace("replyEventFieldTypes", "replyEventFieldTypes", new String[] { "replyEventName" });
        desc.setNamespace("outputTypes", "outputTypes", new String[] { "replyEventName" });
        // outputNames depends on both replyEventFieldNames and outputTypes, and is tied to the
        // useOutputField flags.
        desc.setNamespace("outputNames", "outputFieldNames", new String[] { "replyEventFieldNames", "outputTypes" }, "useOutputField");
       
    }
    /**
     * Stored so getAdapterScriptAccess can return it later; scriptInvoke takes its own access
     * parameter instead.
     */
    public void setAdapterScriptAccess(AdapterScriptAccess access)
    {
        this.access = access;
    }
    public AdapterScriptAccess getAdapterScriptAccess()
    {
        return access;
    }

    /**
     * Reset and initialize are no-ops because the script has no state to prepare.
     */
    public void adapterScriptReset()
        throws BrokerException, AdapterException
    {
    }
    public void adapterScriptInitialize()
        throws BrokerException, AdapterException
    {
    }

}
