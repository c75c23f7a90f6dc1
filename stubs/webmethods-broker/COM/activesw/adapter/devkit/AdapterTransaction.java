/*
 * Stand-in of the broker adapter devkit API for this project (not the vendor's code): the
 * adapter host program is not rebuilt; these are the types that an adapter script such as
 * TemplateOperationP1 implements or is handed.
 * AdapterTransaction is the unit of work that the host passes to a script call; the stand-in
 * host has no transactions, so it carries nothing.
 */
package COM.activesw.adapter.devkit;

public class AdapterTransaction
{
    public AdapterTransaction()
    {
    }
}
