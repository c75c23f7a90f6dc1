/*
 * Stand-in of the broker adapter devkit API for this project (not the vendor's code): the
 * adapter host program is not rebuilt; these are the types that an adapter script such as
 * TemplateOperationP1 implements or is handed.
 * AdapterDescriptor records how a script describes its bean properties (display name, groups,
 * field maps, tuples, minimum lengths, value namespaces), for the host's configuration screens.
 */
package COM.activesw.adapter.devkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdapterDescriptor
{
    private String displayName;
    private final Map groups = new LinkedHashMap();
    private final List fieldMaps = new ArrayList();
    private final List tuples = new ArrayList();
    private final Map minStringLengths = new LinkedHashMap();
    private final Map namespaces = new LinkedHashMap();

    public AdapterDescriptor()
    {
    }

    public void setDisplayName(String name)
    {
        displayName = name;
    }

    public void createGroup(String groupName, String[] properties) throws AdapterException
    {
        if (groups.containsKey(groupName))
        {
            throw new AdapterException("Group '" + groupName + "' exists");
        }
        groups.put(groupName, properties);
    }

    public void createFieldMap(String[] properties, boolean fixed) throws AdapterException
    {
        checkKnown(properties);
        fieldMaps.add(new Object[] { properties, Boolean.valueOf(fixed) });
    }

    public void createTuple(String[] properties) throws AdapterException
    {
        checkKnown(properties);
        tuples.add(properties);
    }

    public void setMinStringLength(String property, int length) throws AdapterException
    {
        checkKnown(new String[] { property });
        minStringLengths.put(property, new Integer(length));
    }

    public void setNamespace(String property, String namespace, String[] dependsOn) throws AdapterException
    {
        setNamespace(property, namespace, dependsOn, null);
    }

    public void setNamespace(String property, String namespace, String[] dependsOn, String enabledBy) throws AdapterException
    {
        checkKnown(new String[] { property });
        namespaces.put(property, new Object[] { namespace, dependsOn, enabledBy });
    }

    public String toString()
    {
        return "AdapterDescriptor '" + displayName + "' groups " + groups.keySet() + ", namespaces " + namespaces.keySet();
    }

    /** A property must belong to a group before it is described further. */
    private void checkKnown(String[] properties) throws AdapterException
    {
        for (int i = 0; i < properties.length; i++)
        {
            boolean found = false;
            for (java.util.Iterator it = groups.values().iterator(); it.hasNext() && !found;)
            {
                found = java.util.Arrays.asList((String[]) it.next()).contains(properties[i]);
            }
            if (!found)
            {
                throw new AdapterException("Property '" + properties[i] + "' is in no group");
            }
        }
    }
}
