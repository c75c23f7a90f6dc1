/*
 * Stand-in of the broker adapter devkit API for this project (not the vendor's code): the
 * adapter host program is not rebuilt; these are the types that an adapter script such as
 * TemplateOperationP1 implements or is handed.
 * AdapterScriptLifecycle is a script that the host initializes, resets and gives its access.
 */
package COM.activesw.adapter.devkit;

import COM.activesw.api.client.BrokerException;

public interface AdapterScriptLifecycle
{
    void setAdapterScriptAccess(AdapterScriptAccess access);

    AdapterScriptAccess getAdapterScriptAccess();

    void adapterScriptReset() throws BrokerException, AdapterException;

    void adapterScriptInitialize() throws BrokerException, AdapterException;
}
