/*
 * Stand-in of the trading-network API for this project (not the vendor's code).
 * A document type of the trading network: id, name and description.
 */
package com.wm.app.tn.doc;

public class BizDocType
{
    private String id;
    private String name;
    private String description;

    public BizDocType()
    {
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name) throws BizDocTypeException
    {
        if (name == null || name.trim().length() == 0)
        {
            throw new BizDocTypeException("A document type needs a name");
        }
        this.name = name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String toString()
    {
        return getClass().getName() + " " + name + " (" + id + ")";
    }
}
