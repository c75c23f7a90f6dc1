/*
 * Stand-in of the broker adapter devkit API for this project (not the vendor's code): the
 * adapter host program is not rebuilt; these are the types that an adapter script such as
 * TemplateOperationP1 implements or is handed.
 * AdapterDescriptorFiller is a script that describes its settings to the host.
 */
package COM.activesw.adapter.devkit;

public interface AdapterDescriptorFiller
{
    void fillAdapterDescriptor(AdapterDescriptor desc) throws AdapterException;
}
