/*
 * Stand-in of the integration server API for this project (not the vendor's code).
 * A service entry of the server's namespace: its name and its package. getValues() describes
 * it as an IData with "node_nsName" ("folder:name") and "node_pkg".
 */
package com.wm.lang.ns;

import com.wm.data.IData;
import com.wm.data.IDataUtil;

public abstract class NSService
{
    private NSName nsName;
    private String packageName;

    protected NSService(NSName nsName)
    {
        this.nsName = nsName;
    }

    public NSName getNSName()
    {
        return nsName;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }

    public IData getValues()
    {
        return IDataUtil.create(new Object[][] { { "node_nsName", nsName.toString() }, { "node_pkg", packageName } });
    }

    public String toString()
    {
        return nsName.toString();
    }
}
