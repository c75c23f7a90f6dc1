package com.i2.cis.operation.xml;

import com.i2.cis.api.operation.OperationException;
import com.i2.cis.operation.xml.metadata.beans.SegClassBytes;
import com.i2.cis.operation.xml.metadata.beans.SegMember;
import com.i2.cis.operation.xml.metadata.beans.SegType;
import com.i2.cis.util.ClassLoaderUtil;
import com.i2.cis.util.GeneralFailureException;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Given one or more requested types, this class determines which of those types are missing
 * from the destination MetadataTypes definition.  For the missing types, the class will request
 * type definitions from the remote server.<br><br>
 *
 * This class also contains logic for determining which of the types are assigned to a particular
 * custom Segment class name.  If the class is missing from the CISClassLoader of the current thread,
 * MetadataTypeLoader will request class definitions from the remote server and add the class to
 * the ClassLoader.
 */
public class MetadataTypeLoader
{
    /** Logging */
    private static final LogCategory LOG = new LogCategory(MetadataTypeLoader.class);

    /** Destination MetadataTypes for assigning types */
    private MetadataTypes destMetadataTypes;

    /** Destination CISClassLoader for loading classes */
    private CISClassLoader destClassLoader;

    /** Type Supplier */
    private SegTypeSupplier typeSupplier;

    /**
     * Constructs a MetadataTypeLoader instance
     *
     * @param destMetadataTypes the destination MetadataTypes for assigning types and modifying
     * the MetadataTypes of segments
     * @param typeSupplier the supplier of missing type definitions and classes
     */
    public MetadataTypeLoader(MetadataTypes destMetadataTypes, SegTypeSupplier typeSupplier)
    {
        this(destMetadataTypes, getCISContextClassLoader(), typeSupplier);
    }

    /**
     * Constructs a MetadataTypeLoader instance
     *
     * @param destMetadataTypes the destination MetadataTypes for assigning types and modifying
     * the MetadataTypes of segments
     * @param destClassLoader the destination CISClassLoader for loading classes
     * @param typeSupplier the supplier of missing type definitions and classes
     */
    public MetadataTypeLoader(MetadataTypes destMetadataTypes, CISClassLoader destClassLoader, SegTypeSupplier typeSupplier)
    {
        this.destMetadataTypes = destMetadataTypes;
        this.typeSupplier = typeSupplier;
        this.destClassLoader = destClassLoader;
    }

    /**
     * Loads the SegTypes for the specified type name
     *
     * @param typeName the name of the type
     *
     * @throws OperationException error retrieving the metadata from remote server
     */
    public void loadType(String typeName) throws OperationException
    {
        LOG.debug("Loading type:",typeName);
        List typeNames = new ArrayList(1);
        typeNames.add(typeName);
        loadTypes(typeNames);
    }

    /**
     * Loads the SegTypes for the specified collection of type names
     *
     * @param typeNames the collection of type name Strings
     *
     * @throws OperationException error retrieving the metadata from remote server
     */
    public void loadTypes(Collection typeNames) throws OperationException
    {
        LOG.debug("Loading types:",typeNames);

        // request missing types from the remote server
        List missingTypes = getMissingTypes(typeNames);

        LOG.debug("Missing types:",missingTypes);

        // Check for missing Classes
        Set missingClasses = new HashSet();
        for (Iterator it = missingTypes.iterator(); it.hasNext();)
        {
            SegType theType = (SegType) it.next();
            checkClass(theType.getClassName(),missingClasses);
        }
        if (!missingClasses.isEmpty())
        {
            LOG.debug("missing classes");
            loadClasses(missingClasses);
        }

        // build the types in the MetadataTypes
        MetadataUtil.buildTypes(destMetadataTypes, missingTypes);
    }

    /**
     * Loads the Classes for the specified class names
     *
     * @param classNames the class names
     *
     * @throws OperationException error retrieving the classes from remote server
     */
    public void loadClasses(Collection classNames) throws OperationException
    {
        // request classBytes for classes from the supplier
        Collection segClassBytes = typeSupplier.getSegClassBytes(classNames);

        // add the classes to the current classloader
        for (Iterator it = segClassBytes.iterator(); it.hasNext();)
        {
            SegClassBytes classBytes = (SegClassBytes) it.next();
            LOG.debug("loading classBytes for class:",classBytes.getName());
            destClassLoader.addClassBytes(classBytes.getName(), classBytes.getByteString());
        }
    }

    /**
     * Gets the missing types not defined in the destination MetadataTypes.  This method may
     * request additional missing types of member types for the requested types
     *
     * @param typeNames the requested type Strings
     *
     * @return List of SegType instances containing just the "missing" types from typeNames.
     *
     * @throws OperationException error retrieving the metadata from remote server
     */
    public List getMissingTypes(Collection typeNames) throws OperationException
    {
        List newTypes = new LinkedList();
        Set unknownTypes = new HashSet();

        // get types that are not defined locally - to be requested later
        for (Iterator it = typeNames.iterator(); it.hasNext();)
        {
            String typeName = (String) it.next();
            checkType(typeName, unknownTypes,null);
        }

        // request types from remote server that are not defined locally
        if (!unknownTypes.isEmpty())
        {
            LOG.debug("Requesting unknownTypes:",unknownTypes);
            requestTypes(newTypes, unknownTypes, unknownTypes);
        }
        else
        {
            LOG.debug("No unknown types");
        }
        return newTypes;
    }

    /**
     * Request types from the remote server for the specified requestedTypes and recursively request
     * any missing types for member types
     *
     * @param newTypes the list of lookup missing types
     * @param unknownTypes the list of known missing types
     * @param requestedTypes the most recently requested types
     *
     * @throws OperationException error retrieving the metadata from remote server
     */
    private void requestTypes(List newTypes, Set unknownTypes, Collection requestedTypes) throws OperationException
    {
        LOG.debug("requestTypes: requestedTypes:",requestedTypes," unknownTypes:",unknownTypes);
        Collection metadata = typeSupplier.getSegTypes(requestedTypes);

        newTypes.addAll(metadata);

        // look for nested unknown types
        Set additionalUnknowns = new HashSet();
        for (Iterator it = metadata.iterator(); it.hasNext();)
        {
            SegType newType = (SegType) it.next();
            LOG.debug("Checking members for unknown Types for type:",newType.getName());

            List members = newType.getMemberAsList();
            if (members != null)
            {
                for (Iterator itMember = members.iterator(); itMember.hasNext();)
                {
                    SegMember newMember = (SegMember) itMember.next();
                    LOG.debug("Checking member :", newMember.getName());
                    checkType(newMember.getTypeName(), additionalUnknowns, unknownTypes);
                }
            }
        }

        // recursively request types as needed
        if (!additionalUnknowns.isEmpty())
        {
            unknownTypes.addAll(additionalUnknowns);
            requestTypes(newTypes, unknownTypes, additionalUnknowns);
        }
    }

    /**
     * Checks if the specified type is missing (or unknown) from the MetadataTypes<br>
     * <b>This method will prepend ':' to the typeName if no NamespaceKey is specified</b><br>
     * If the Type is missing, it is added to the appropriate unknownTypes set - for later request<br>
     * If the Type is already unknown, the type will be skipped.
     *
     * @param typeName the type name
     * @param unknownTypes the local set of unknownTypes for this request
     * @param previouslyDiscovered the set of global 'previouslyDiscovered' unknownTypes
     */
    private void checkType(String typeName, Set unknownTypes,Set previouslyDiscovered)
    {
        // Guarantee typeName contains a namespace key
        if (typeName.indexOf(":") == -1)
        {
            typeName = ":" + typeName;
        }

        // check if type is already known to be unknown
        if (unknownTypes.contains(typeName))
        {
            LOG.debug("Unknown type already identified - no need to re-load:",typeName);
            return;
        }
        if ((previouslyDiscovered != null) && (previouslyDiscovered.contains(typeName)))
        {
            LOG.debug("Unknown type previously discovered - no need to re-load:",typeName);
            return;
        }

        // check if type is defined in namespace
        MetadataTypes.Type type = destMetadataTypes.getType(typeName);

        // add type to unknownTypes list if not already defined
        if (type == null)
        {
            if (MetadataTypes.isPrimitiveType(typeName))
            {
                LOG.debug("Type isPrimitive:",typeName);
                return;
            }
            LOG.debug("Metadata type is not defined locally - requesting from remote server:",typeName);
            unknownTypes.add(typeName);
        }
        else
        {
            LOG.debug("Type already exists in MetadataTypes:",typeName);
        }
    }

    /**
     * Checks if the specified Class is missing (or unknown) from the local ClassLoader<br>
     * If the Class is missing, it is added to the appropriate unknownClass set<br>
     *
     * @param className the Class name
     * @param unknownClasses the local set of unknown classes for this request
     */
    private void checkClass(String className,Set unknownClasses)
    {
        if (StringUtil.isEmpty(className))
            return;

        try
        {
            destClassLoader.loadClass(className);
        }
        catch (ClassNotFoundException ex)
        {
            LOG.debug("Class is not defined locally - requesting from remote server:",className);
            unknownClasses.add(className);
        }
    }

    /**
     * Determines which ClassLoader to put new classes in (via the current ContextClassLoader -
     * replacing it if necessary).  This method will create a new CISClassLoader if the current
     * ContextClassLoader is null or not a CISClassLoader.
     *
     * @return the destination CISClassLoader for loading classes
     */
    private static CISClassLoader getCISContextClassLoader()
    {
        ClassLoader cl = ClassLoaderUtil.getContextClassLoader(MetadataTypeLoader.class);

        CISClassLoader mycl = null;
        if (cl instanceof CISClassLoader)
        {
            LOG.debug("ContextClassLoader is a CISClassLoader");
            return (CISClassLoader)cl;
        }
        else
        {
            LOG.debug("creating new CISClassLoader - setting as context ClassLoader");
            ClassLoader parentCL = cl;
            if (parentCL == null)
            {
                parentCL = ClassLoaderUtil.getClassLoader(MetadataTypeLoader.class);
                if (parentCL == null)
                {
                    parentCL = MetadataTypeLoader.class.getClassLoader();
                    if (parentCL == null)
                    {
                        throw new GeneralFailureException("Cannot obtain a parent classloader");
                    }
                }
            }

            // use the parent CL if it is a CIS CL
            if (parentCL instanceof CISClassLoader)
                return (CISClassLoader)parentCL;

            mycl = new CISClassLoader((List)null, (cl != null ? cl : parentCL));
            Thread.currentThread().setContextClassLoader(mycl);
            return mycl;
        }
    }
}
