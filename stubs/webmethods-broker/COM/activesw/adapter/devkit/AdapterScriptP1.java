/*
 * Stand-in of the broker adapter devkit API for this project (not the vendor's code): the
 * adapter host program is not rebuilt; these are the types that an adapter script such as
 * TemplateOperationP1 implements or is handed.
 * AdapterScriptP1 is a script that takes an event and may give back a reply event.
 */
package COM.activesw.adapter.devkit;

import COM.activesw.api.client.BrokerEvent;
import COM.activesw.api.client.BrokerException;

public interface AdapterScriptP1
{
    BrokerEvent scriptInvoke(AdapterScriptAccess access, AdapterTransaction trans, Object data)
        throws AdapterException, BrokerException;
}
