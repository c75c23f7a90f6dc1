/*
 * Stand-in of the broker adapter devkit API for this project (not the vendor's code): the
 * adapter host program is not rebuilt; these are the types that an adapter script such as
 * TemplateOperationP1 implements or is handed.
 * AdapterScriptAccess is what the host hands a script: the adapter that runs it.
 */
package COM.activesw.adapter.devkit;

public class AdapterScriptAccess
{
    private final Object adapter;

    public AdapterScriptAccess(Object adapter)
    {
        this.adapter = adapter;
    }

    /** The adapter that runs the script. */
    public Object getAdapter()
    {
        return adapter;
    }
}
