package com.i2.cis.operation.xml;

import com.i2.cis.api.operation.OperationException;
import com.i2.cis.operation.xml.metadata.beans.SegClassBytes;
import com.i2.cis.operation.xml.metadata.beans.SegType;
import com.i2.cis.util.ClassLoaderUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.Pair;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This is an implementation of SegTyeSupplier that tries to generate
 * the SegType from the local metadata.  Only if a type is not found will
 * the parent be called.  If nothing is found in the parent, a exception
 * will be thrown.  If no parent is supplied it is assumed that it is the
 * final authority.
 *
 */
public class SegTypeSupplierLocal implements SegTypeSupplier
{
    /**
     * Types found locally are built here; only missing names are forwarded to the parent, in one
     * batched call.
     */
    private static final LogCategory LOG = new LogCategory(
      SegTypeSupplierLocal.class);

    private MetadataTypes metadataTypes;
    private SegTypeSupplier parent;
    private ClassLoader cl;

    public SegTypeSupplierLocal(MetadataTypes metadataTypes,
                                ClassLoader cl,
                                SegTypeSupplier parent)
    {
        this.parent = parent;
        this.metadataTypes = metadataTypes;
        this.cl = cl;
    }

    /**
     * Without a parent, this supplier is the final authority and any missing name throws.
     */
    public SegTypeSupplierLocal(MetadataTypes metadataTypes,
                                ClassLoader cl)
    {
        this.metadataTypes = metadataTypes;
        this.cl = cl;
    }

    /**
     * With no class loader, classes are resolved through ClassLoaderUtil relative to this class.
     */
    public SegTypeSupplierLocal(MetadataTypes metadataTypes)
    {
        this.metadataTypes = metadataTypes;
    }

    /**
     * Locally built types come first in the result, followed by whatever the parent returns for
     * the unknown names, so the order may differ from the input order.
     */
    public List getSegTypes(Collection typeNames) throws OperationException
    {
        LOG.debug("getSegTypes:",typeNames);
        List results = new LinkedList();
        List unknowns = null;
        for(Iterator it = typeNames.iterator(); it.hasNext();)
        {
            String name = (String) it.next();
            MetadataTypes.Type theType = metadataTypes.getType(name);
            if(theType != null)
            {
                SegType segType = MetadataUtil.buildSegType(theType);
                LOG.debug("built segType:",segType.getName());
                results.add(segType);
            }
            else
            {
              //Then we didn't find it here
              if(parent == null)
              {
                //we can't go any further.
                LOG.error("TypeNotFound:" + name);
                // Fails on the first missing name; types already built for earlier names are
                // discarded.
                throw new OperationException("TypeNotFound:" +name);
              }
              else
              {
                //We might find if in the parent, build up the list
                //to delegate
                if(unknowns == null)
                {
                  unknowns = new LinkedList();
                }
                LOG.debug("Cannot find type:",name," delegating to parent");
                unknowns.add(name);
              }
            }
          }

          if(unknowns != null)
          {
            //There are still things in the list, so
            //delegate up the line.
            results.addAll(parent.getSegTypes(unknowns));
          }
          return results;
      }

    public List getSegClassBytes(Collection classNames)
      throws OperationException
    {
        List results = new LinkedList();
        List unknowns = null;
        for(Iterator it = classNames.iterator(); it.hasNext();)
        {
            String className = (String) it.next();
            LOG.debug("getClassBytes:",className);
            try
            {
              Class c = null;

              if(cl != null)
              {
                // Passing true initializes the class as it is loaded.
                c = Class.forName(className,true,cl);
              }
              else
              {
                c = ClassLoaderUtil.forName(className, SegTypeSupplierLocal.class);
              }
              // One class name can yield several SegClassBytes entries, one for each name and
              // byte-string pair returned.
              List classBytes = ClassLoaderUtil.getCompleteClassBytes(c,true);
              Iterator itClassBytes = classBytes.iterator();
              while(itClassBytes.hasNext())
              {
                  Pair p = (Pair)itClassBytes.next();
                  SegClassBytes cb = new SegClassBytes();
                  cb.setName((String)p.first());
                  cb.setByteString((String)p.second());
                  results.add(cb);
              }

            }
            catch(ClassNotFoundException ex)
            {
              //if we can't find the clas here
              if(parent == null)
              {
                  LOG.error("GetClassBytes ClassNotFoundException for class:",
                    className);
                  throw new OperationException(ex);
              }
              else
              {
                if(unknowns == null)
                {
                  unknowns = new LinkedList();
                }
                LOG.debug("Cannot find class:",className," delegating to parent");
                unknowns.add(className);
              }
            }
          }
          // unknowns is only ever non-null when a parent exists, so parent is non-null here.
          if(unknowns != null)
          {
              //There are still things in the list, so
              //delegate up the line.
              //parent can't be null, unknowns will always be null.
              results.addAll(parent.getSegClassBytes(unknowns));
          }
          return results;
    }
}
