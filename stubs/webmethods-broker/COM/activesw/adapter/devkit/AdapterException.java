/*
 * Stand-in of the broker adapter devkit API for this project (not the vendor's code): the
 * adapter host program is not rebuilt; these are the types that an adapter script such as
 * TemplateOperationP1 implements or is handed.
 * AdapterException is the checked error of an adapter or script.
 */
package COM.activesw.adapter.devkit;

public class AdapterException extends Exception
{
    public AdapterException(String message)
    {
        super(message);
    }
}
