/*
 * Fetches segment type definitions and class bytes from a remote endpoint by invoking named
 * operations through a CISClient. Each call creates a client for portType with the stored
 * credentials and wraps the requested names in a SegNameList as the record body. It then invokes
 * the operation on instanceID and returns the list from the reply, or an empty list when the reply
 * or its list is null. The setters change which operation names later calls invoke. A
 * ResourceException is logged and rethrown as OperationException.
 */
package com.i2.cis.operation.xml;

import com.i2.cis.api.client.CISClient;
import com.i2.cis.api.client.CISClientFactory;
import com.i2.cis.api.connector.CISRecord;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.operation.xml.metadata.beans.SegClassBytesList;
import com.i2.cis.operation.xml.metadata.beans.SegNameList;
import com.i2.cis.operation.xml.metadata.beans.SegTypeList;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.resource.ResourceException;

/**
 * Use operations on a remote endpoint to fetch the data
 */
public class SegTypeSupplierRemote implements SegTypeSupplier
{
  private static final LogCategory LOG = new LogCategory(
    SegTypeSupplierRemote.class);

  /**
   * Default operation names; the setters replace them for every later call on this instance.
   */
  private String metadataTypesOperation = "getMetadataTypes";
  private String classBytesOperation = "getClassBytes";
  private String portType;
  private String instanceID;
  private String userName;
  private String password;

  public SegTypeSupplierRemote(String portType,String instanceID,String userName,
                               String password)
  {
    this.portType = portType;
    this.instanceID = instanceID;
    this.userName = userName;
    this.password = password;
  }

  /*
   * Specified the names of the operation to use when calling out for the
   * information.
   */
  public void setMetadataTypesOperation(String metadataTypesOperation)
  {
    this.metadataTypesOperation = metadataTypesOperation;
  }

  public void setClassBytesOperation(String classBytesOperation)
  {
    this.classBytesOperation = classBytesOperation;
  }

  public List getSegTypes(Collection typeNames) throws OperationException
  {
    try
    {
      // A client is created on each call; nothing is kept between calls.
      CISClient client =
        CISClientFactory.createClient(portType,userName,password);
      SegNameList names = new SegNameList();
      names.setNameAsList(asList(typeNames));
      CISRecord input = new CISRecord();
      input.setBody(names);
      CISRecord output = client.invoke(instanceID,metadataTypesOperation,input);
      // The cast assumes the operation replies with a SegTypeList body.
      SegTypeList results = (SegTypeList) output.getAsObject();
      if(results == null || results.getTypeAsList() == null)
      {
        LOG.debug("Operation:",metadataTypesOperation," returned null");
        // Returns an empty list when the remote operation gives no body, so callers such
        // as SegTypeSupplierLocal.addAll can add the result directly.
        return new ArrayList();
      }
      
      return results.getTypeAsList();
    }
    catch (ResourceException ex)
    {
      LOG.error("ResourceException invoking operation:",metadataTypesOperation," Msg:",ex.getMessage());
      // The full stack trace is written only when debug logging is enabled; the error line carries
      // just the message.
      if(LOG.isDebugEnabled())
      {
        LOG.debug("StackTrace\n",StringUtil.getStackTraceString(ex));
      }
      throw new OperationException(ex);
    }
  }

  public List getSegClassBytes(Collection classNames) throws OperationException
  {
    try
    {
      // Same request and reply handling as getSegTypes, but using the class-bytes operation and a
      // SegClassBytesList reply.
      CISClient client = CISClientFactory.createClient(portType,userName,password);
      SegNameList names = new SegNameList();
      names.setNameAsList(asList(classNames));
      CISRecord input = new CISRecord();
      input.setBody(names);
      CISRecord output = client.invoke(instanceID,classBytesOperation,input);
      SegClassBytesList results = (SegClassBytesList) output.getAsObject();
      if(results == null || results.getClassBytesAsList() == null)
      {
        LOG.debug("Operation:",classBytesOperation," returned null");
        return new ArrayList();
      }
      return results.getClassBytesAsList();
    }
    catch (ResourceException ex)
    {
      LOG.error("ResourceException invoking operation:",classBytesOperation," Msg:",ex.getMessage());
      if(LOG.isDebugEnabled())
      {
        LOG.debug("StackTrace\n",StringUtil.getStackTraceString(ex));
      }
      throw new OperationException(ex);
    }
  }

  /**
   * Copies any Collection into a new ArrayList in its iteration order, so callers may pass sets or
   * other collection types.
   */
  private static List asList(Collection c)
  {
    List l = new ArrayList(c.size());
    l.addAll(c);
    return l;
  }
}
