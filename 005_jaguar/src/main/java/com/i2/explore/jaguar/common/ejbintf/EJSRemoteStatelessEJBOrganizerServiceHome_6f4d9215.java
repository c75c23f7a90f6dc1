/*
 * Exposes the organizer-service operations to remote callers by routing each call through the EJB
 * container to an EJBOrganizerServiceBean instance. Every business method follows one fixed
 * sequence: obtain an EJSDeployedSupport record, ask the container's preInvoke for the bean under
 * a method index, call the same-named bean method with the caller's arguments unchanged, then run
 * postInvoke with that same index and hand the record back. An XDException from this sequence is
 * recorded as a checked exception and rethrown as is, while other Throwables are recorded as
 * unchecked and wrapped in a RemoteException. The methods share only the inherited container
 * field, and each call uses its own record.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.dbdata.AliasVariableInfo;
import com.i2.explore.jaguar.common.dbdata.CommandInfo;
import com.i2.explore.jaguar.common.dbdata.DashboardLayoutInfo;
import com.i2.explore.jaguar.common.dbdata.ExportInfo;
import com.i2.explore.jaguar.common.dbdata.OperationInfo;
import com.i2.explore.jaguar.common.dbdata.OrganizerItemInfo;
import com.i2.explore.jaguar.common.dbdata.PatternHeaderInfo;
import com.i2.explore.jaguar.common.dbdata.ScriptInfo;
import com.i2.explore.jaguar.common.dbdata.TableView;
import com.i2.explore.jaguar.server.ejbimp.ejborganizerservice.EJBOrganizerServiceBean;
import com.i2.explore.xdapi.XDException;
import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;
import com.ibm.ejs.container.EJSWrapperBase;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Takes the container field used by every method from EJSWrapper and implements
 * EJBOrganizerService with nineteen business methods. Their method indexes run from 0 to 18 in the
 * order the methods appear here, and each index is used by exactly one method.
 */
public class EJSRemoteStatelessEJBOrganizerServiceHome_6f4d9215
  extends EJSWrapper
  implements EJBOrganizerService
{
  /**
   * Does nothing beyond the implicit EJSWrapper constructor; the throws clause lets a
   * RemoteException reach whoever creates the wrapper.
   */
  public EJSRemoteStatelessEJBOrganizerServiceHome_6f4d9215()
    throws RemoteException
  {}
  
  /**
   * Gets a per-call record from the container, passing this wrapper; every business method calls
   * this first and pairs it with putDeployedSupport.
   */
  public EJSDeployedSupport getDeployedSupport()
  {
    return container.getEJSDeployedSupport(this);
  }
  
  /**
   * Hands a record from getDeployedSupport back to the container; the business methods call it in
   * an inner finally so it runs even when postInvoke throws.
   */
  public void putDeployedSupport(EJSDeployedSupport paramEJSDeployedSupport)
  {
    container.putEJSDeployedSupport(paramEJSDeployedSupport);
  }
  




  /**
   * Fetches alias variable info for a session and a long key through the bean under method index
   * 0, returning the bean's result untouched.
   */
  public AliasVariableInfo getAliasVariableInfo(EJBSessionInfo paramEJBSessionInfo, long paramLong)
    throws XDException, RemoteException
  {
    // Obtained before the try so the finally block can see it; if this call itself throws, none of
    // preInvoke, postInvoke or putDeployedSupport runs.
    EJSDeployedSupport localEJSDeployedSupport = getDeployedSupport();
    

    // Stays null unless the bean call returns normally.
    AliasVariableInfo localAliasVariableInfo = null;
    try
    {
      // preInvoke receives this wrapper, the method index and the record, and its result is cast
      // to EJBOrganizerServiceBean before the call; index 0 must match the index given to
      // postInvoke below so both calls name the same method.
      localAliasVariableInfo = ((EJBOrganizerServiceBean)container.preInvoke(this, 0, localEJSDeployedSupport)).getAliasVariableInfo(paramEJBSessionInfo, paramLong);
    }
    catch (XDException localXDException)
    {
      // Marking the record with a checked exception before rethrowing lets the XDException reach
      // the caller with its own type rather than wrapped.
      localEJSDeployedSupport.setCheckedException(localXDException);
      throw localXDException;
    }
    catch (RemoteException localRemoteException)
    {
      localEJSDeployedSupport.setUncheckedException(localRemoteException);
    }
    catch (Throwable localThrowable1)
    {
      // Catches everything else, such as a runtime exception or error from preInvoke or the bean,
      // and records it as unchecked before wrapping.
      localEJSDeployedSupport.setUncheckedException(localThrowable1);
      // Wrapping gives the caller the RemoteException the interface declares, with the original as
      // its cause; the message text is the same in every method.
      throw new RemoteException("bean method raised unchecked exception", localThrowable1);
    }
    finally
    {
      // The nested try runs postInvoke first and putDeployedSupport in its own finally, so the
      // record is handed back even if postInvoke throws.
      try
      {
        // Runs on every exit path with the same index and the same record preInvoke saw, which by
        // now carries any exception recorded above.
        container.postInvoke(this, 0, localEJSDeployedSupport);
      }
      finally
      {
        putDeployedSupport(localEJSDeployedSupport);
      }
    }
    // Returns the bean's value as is, including null.
    return localAliasVariableInfo;
  }
  




  /**
   * Forwards the session, a CommandInfo and an int to the bean's commitCommandInfoToDB under index
   * 1, returning the CommandInfo the bean gives back rather than the argument.
   */
  public CommandInfo commitCommandInfoToDB(EJBSessionInfo paramEJBSessionInfo, CommandInfo paramCommandInfo, int paramInt)
    throws XDException, RemoteException
  {
    EJSDeployedSupport localEJSDeployedSupport = getDeployedSupport();
    

    CommandInfo localCommandInfo = null;
    try
    {
      // Index 1 appears here and again in postInvoke below; changing one without the other splits
      // the pair.
      localCommandInfo = ((EJBOrganizerServiceBean)container.preInvoke(this, 1, localEJSDeployedSupport)).commitCommandInfoToDB(paramEJBSessionInfo, paramCommandInfo, paramInt);
    }
    catch (XDException localXDException)
    {
      localEJSDeployedSupport.setCheckedException(localXDException);
      throw localXDException;
    }
    catch (RemoteException localRemoteException)
    {
      localEJSDeployedSupport.setUncheckedException(localRemoteException);
    }
    catch (Throwable localThrowable1)
    {
      localEJSDeployedSupport.setUncheckedException(localThrowable1);
      // For example, if the bean throws an IllegalStateException here, the caller sees a
      // RemoteException whose cause is that exception, and postInvoke still runs with index 1
      // before the record is handed back.
      throw new RemoteException("bean method raised unchecked exception", localThrowable1);
    }
    finally
    {
      try
      {
        container.postInvoke(this, 1, localEJSDeployedSupport);
      }
      finally
      {
        putDeployedSupport(localEJSDeployedSupport);
      }
    }
    return localCommandInfo;
  }
  




  /**
   * Reads a CommandInfo for a session and a long key through the bean under index 2.
   */
  public CommandInfo getCommandInfo(EJBSessionInfo paramEJBSessionInfo, long paramLong)
    throws XDException, RemoteException
  {
    EJSDeployedSupport localEJSDeployedSupport = getDeployedSupport();
    

    CommandInfo localCommandInfo = null;
    try
    {
      // The bean instance comes from preInvoke on every call, so the wrapper itself holds no
      // reference to a bean between calls.
      localCommandInfo = ((EJBOrganizerServiceBean)container.preInvoke(this, 2, localEJSDeployedSupport)).getCommandInfo(paramEJBSessionInfo, paramLong);
    }
    catch (XDException localXDException)
    {
      localEJSDeployedSupport.setCheckedException(localXDException);
      throw localXDException;
    }
    catch (RemoteException localRemoteException)
    {
      localEJSDeployedSupport.setUncheckedException(localRemoteException);
    }
    catch (Throwable localThrowable1)
    {
      localEJSDeployedSupport.setUncheckedException(localThrowable1);
      throw new RemoteException("bean method raised unchecked exception", localThrowable1);
    }
    finally
    {
      try
      {
        // Same index 2 as the preInvoke above.
        container.postInvoke(this, 2, localEJSDeployedSupport);
      }
      finally
      {
        putDeployedSupport(localEJSDeployedSupport);
      }
    }
    return localCommandInfo;
  }
  




  /**
   * Forwards the session, a DashboardLayoutInfo and an int to the bean under index 3 and returns
   * the bean's DashboardLayoutInfo.
   */
  public DashboardLayoutInfo commitDashboardLayoutInfoToDB(EJBSessionInfo paramEJBSessionInfo, DashboardLayoutInfo paramDashboardLayoutInfo, int paramInt)
    throws XDException, RemoteException
  {
    EJSDeployedSupport localEJSDeployedSupport = getDeployedSupport();
    

    DashboardLayoutInfo localDashboardLayoutInfo = null;
    try
    {
      localDashboardLayoutInfo = ((EJBOrganizerServiceBean)container.preInvoke(this, 3, localEJSDeployedSupport)).commitDashboardLayoutInfoToDB(paramEJBSessionInfo, paramDashboardLayoutInfo, paramInt);
    }
    catch (XDException localXDException)
    {
      // If the bean throws an XDException, the record is marked checked, postInvoke with index 3
      // and putDeployedSupport still run in the finally, and only then does the caller receive the
      // same XDException.
      localEJSDeployedSupport.setCheckedException(localXDException);
      throw localXDException;
    }
    catch (RemoteException localRemoteException)
    {
      localEJSDeployedSupport.setUncheckedException(localRemoteException);
    }
    catch (Throwable localThrowable1)
    {
      localEJSDeployedSupport.setUncheckedException(localThrowable1);
      throw new RemoteException("bean method raised unchecked exception", localThrowable1);
    }
    finally
    {
      try
      {
        container.postInvoke(this, 3, localEJSDeployedSupport);
      }
      finally
      {
        putDeployedSupport(localEJSDeployedSupport);
      }
    }
    return localDashboardLayoutInfo;
  }
  




  /**
   * Reads a DashboardLayoutInfo for a session and a long key through the bean under index 4.
   */
  public DashboardLayoutInfo getDashboardLayoutInfo(EJBSessionInfo paramEJBSessionInfo, long paramLong)
    throws XDException, RemoteException
  {
    EJSDeployedSupport localEJSDeployedSupport = getDeployedSupport();
    

    DashboardLayoutInfo localDashboardLayoutInfo = null;
    try
    {
      localDashboardLayoutInfo = ((EJBOrganizerServiceBean)container.preInvoke(this, 4, localEJSDeployedSupport)).getDashboardLayoutInfo(paramEJBSessionInfo, paramLong);
    }
    catch (XDException localXDException)
    {
      localEJSDeployedSupport.setCheckedException(localXDException);
      throw localXDException;
    }
    catch (RemoteException localRemoteException)
    {
      localEJSDeployedSupport.setUncheckedException(localRemoteException);
    }
    catch (Throwable localThrowable1)
    {
      localEJSDeployedSupport.setUncheckedException(localThrowable1);
      throw new RemoteException("bean method raised unchecked exception", localThrowable1);
    }
    finally
    {
      try
      {
        // Paired with the index 4 preInvoke; the record is handed back only after this call
        // completes or throws.
        container.postInvoke(this, 4, localEJSDeployedSupport);
      }
      finally
      {
        putDeployedSupport(localEJSDeployedSupport);
      }
    }
    return localDashboardLayoutInfo;
  }
  




  /**
   * Forwards the session, an ExportInfo and an int to the bean under index 5 and returns the
   * bean's ExportInfo.
   */
  public ExportInfo commitExportInfoToDB(EJBSessionInfo paramEJBSessionInfo, ExportInfo paramExportInfo, int paramInt)
    throws XDException, RemoteException
  {
    EJSDeployedSupport localEJSDeployedSupport = getDeployedSupport();
    

    ExportInfo localExportInfo = null;
    try
    {
      localExportInfo = ((EJBOrganizerServiceBean)container.preInvoke(this, 5, localEJSDeployedSupport)).commitExportInfoToDB(paramEJBSessionInfo, paramExportInfo, paramInt);
    }
    catch (XDException localXDException)
    {
      localEJSDeployedSupport.setCheckedException(localXDException);
      throw localXDException;
    }
    catch (RemoteException localRemoteException)
    {
      localEJSDeployedSupport.setUncheckedException(localRemoteException);
    }
    catch (Throwable localThrowable1)
    {
      localEJSDeployedSupport.setUncheckedException(localThrowable1);
      // A failure inside preInvoke itself also lands here, since the cast and bean call sit in the
      // same try; postInvoke with index 5 still runs.
      throw new RemoteException("bean method raised unchecked exception", localThrowable1);
    }
    finally
    {
      try
      {
        container.postInvoke(this, 5, localEJSDeployedSupport);
      }
      finally
      {
        putDeployedSupport(localEJSDeployedSupport);
      }
    }
    return localExportInfo;
  }
  




  /**
   * Reads an ExportInfo for a session and a long key through the bean under index 6.
   */
  public ExportInfo getExportInfo(EJBSessionInfo paramEJBSessionInfo, long paramLong)
    throws XDException, RemoteException
  {
    EJSDeployedSupport localEJSDeployedSupport = getDeployedSupport();
    

    ExportInfo localExportInfo = null;
    try
    {
      // Index 6 must stay distinct from the other methods' indexes and equal to the one in
      // postInvoke below.
      localExportInfo = ((EJBOrganizerServiceBean)container.preInvoke(this, 6, localEJSDeployedSupport)).getExportInfo(paramEJBSessionInfo, paramLong);
    }
    catch (XDException localXDException)
    {
      localEJSDeployedSupport.setCheckedException(localXDException);
      throw localXDException;
    }
    catch (RemoteException localRemoteException)
    {
      localEJSDeployedSupport.setUncheckedException(localRemoteException);
    }
    catch (Throwable localThrowable1)
    {
      localEJSDeployedSupport.setUncheckedException(localThrowable1);
      throw new RemoteException("bean method raised unchecked exception", localThrowable1);
    }
    finally
    {
      try
      {
        container.postInvoke(this, 6, localEJSDeployedSupport);
      }
      finally
      {
        putDeployedSupport(localEJSDeployedSupport);
      }
    }
    return localExportInfo;
  }
  




  /**
   * Forwards the session, an OperationInfo and an int to the bean under index 7 and returns the
   * bean's OperationInfo.
   */
  public OperationInfo commitOperationInfoToDB(EJBSessionInfo paramEJBSessionInfo, OperationInfo paramOperationInfo, int paramInt)
    throws XDException, RemoteException
  {
    EJSDeployedSupport localEJSDeployedSupport = getDeployedSupport();
    

    OperationInfo localOperationInfo = null;
    try
    {
      localOperationInfo = ((EJBOrganizerServiceBean)container.preInvoke(this, 7, localEJSDeployedSupport)).commitOperationInfoToDB(paramEJBSessionInfo, paramOperationInfo, paramInt);
    }
    catch (XDException localXDException)
    {
      localEJSDeployedSupport.setCheckedException(localXDException);
      throw localXDException;
    }
    catch (RemoteException localRemoteException)
    {
      localEJSDeployedSupport.setUncheckedException(localRemoteException);
    }
    catch (Throwable localThrowable1)
    {
      localEJSDeployedSupport.setUncheckedException(localThrowable1);
      throw new RemoteException("bean method raised unchecked exception", localThrowable1);
    }
    finally
    {
      try
      {
        // Runs after the bean returns or fails, with index 7, before the record goes back to the
        // container.
        container.postInvoke(this, 7, localEJSDeployedSupport);
      }
      finally
      {
        putDeployedSupport(localEJSDeployedSupport);
      }
    }
    return localOperationInfo;
  }
  




  /**
   * Reads an OperationInfo for a session and a long key through the bean under index 8.
   */
  public OperationInfo getOperationInfo(EJBSessionInfo paramEJBSessionInfo, long paramLong)
    throws XDException, RemoteException
  {
    EJSDeployedSupport localEJSDeployedSupport = getDeployedSupport();
    

    OperationInfo localOperationInfo = null;
    try
    {
      // Arguments pass to the bean in the order received; the wrapper neither checks nor changes
      // them, so a null session reaches the bean as null.
      localOperationInfo = ((EJBOrganizerServiceBean)container.preInvoke(this, 8, localEJSDeployedSupport)).getOperationInfo(paramEJBSessionInfo, paramLong);
    }
    catch (XDException localXDException)
    {
      localEJSDeployedSupport.setCheckedException(localXDException);
      throw localXDException;
    }
    catch (RemoteException localRemoteException)
    {
      localEJSDeployedSupport.setUncheckedException(localRemoteException);
    }
    catch (Throwable localThrowable1)
    {
      localEJSDeployedSupport.setUncheckedException(localThrowable1);
      throw new RemoteException("bean method raised unchecked exception", localThrowable1);
    }
    finally
    {
      try
      {
        container.postInvoke(this, 8, localEJSDeployedSupport);
      }
      finally
      {
        putDeployedSupport(localEJSDeployedSupport);
      }
    }
    return localOperationInfo;
  }
  




  /**
   * Forwards the session, an OrganizerItemInfo and an int to the bean's commitOrganizerItemToDB
   * under index 9 and returns the bean's OrganizerItemInfo.
   */
  public OrganizerItemInfo commitOrganizerItemToDB(EJBSessionInfo paramEJBSessionInfo, OrganizerItemInfo paramOrganizerItemInfo, int paramInt)
    throws XDException, RemoteException
  {
    EJSDeployedSupport localEJSDeployedSupport = getDeployedSupport();
    

    OrganizerItemInfo localOrganizerItemInfo = null;
    try
    {
      localOrganizerItemInfo = ((EJBOrganizerServiceBean)container.preInvoke(this, 9, localEJSDeployedSupport)).commitOrganizerItemToDB(paramEJBSessionInfo, paramOrganizerItemInfo, paramInt);
    }
    catch (XDException localXDException)
    {
      localEJSDeployedSupport.setCheckedException(localXDException);
      throw localXDException;
    }
    catch (RemoteException localRemoteException)
    {
      localEJSDeployedSupport.setUncheckedException(localRemoteException);
    }
    catch (Throwable localThrowable1)
    {
      localEJSDeployedSupport.setUncheckedException(localThrowable1);
      throw new RemoteException("bean method raised unchecked exception", localThrowable1);
    }
    finally
    {
      try
      {
        // Index 9 again, ending the call begun by the preInvoke above.
        container.postInvoke(this, 9, localEJSDeployedSupport);
      }
      finally
      {
        putDeployedSupport(localEJSDeployedSupport);
      }
    }
    return localOrganizerItemInfo;
  }
  




  /**
   * Reads one OrganizerItemInfo for a session and a long key through the bean's getOrganizerItem
   * under index 10.
   */
  public OrganizerItemInfo getOrganizerItem(EJBSessionInfo paramEJBSessionInfo, long paramLong)
    throws XDException, RemoteException
  {
    EJSDeployedSupport localEJSDeployedSupport = getDeployedSupport();
    

    OrganizerItemInfo localOrganizerItemInfo = null;
    try
    {
      localOrganizerItemInfo = ((EJBOrganizerServiceBean)container.preInvoke(this, 10, localEJSDeployedSupport)).getOrganizerItem(paramEJBSessionInfo, paramLong);
    }
    catch (XDException localXDException)
    {
      localEJSDeployedSupport.setCheckedException(localXDException);
      throw localXDException;
    }
    catch (RemoteException localRemoteException)
    {
      localEJSDeployedSupport.setUncheckedException(localRemoteException);
    }
    catch (Throwable localThrowable1)
    {
      localEJSDeployedSupport.setUncheckedException(localThrowable1);
      throw new RemoteException("bean method raised unchecked exception", localThrowable1);
    }
    finally
    {
      try
      {
        container.postInvoke(this, 10, localEJSDeployedSupport);
      }
      finally
      {
        putDeployedSupport(localEJSDeployedSupport);
      }
    }
    return localOrganizerItemInfo;
  }
  




  /**
   * Takes only the session and reads the root OrganizerItemInfo through the bean under index 11;
   * it is the one method here with no key or data argument.
   */
  public OrganizerItemInfo getRootOrganizerItem(EJBSessionInfo paramEJBSessionInfo)
    throws XDException, RemoteException
  {
    EJSDeployedSupport localEJSDeployedSupport = getDeployedSupport();
    

    OrganizerItemInfo localOrganizerItemInfo = null;
    try
    {
      // Index 11 pairs with postInvoke below; the bean's result is stored only if the call returns
      // normally.
      localOrganizerItemInfo = ((EJBOrganizerServiceBean)container.preInvoke(this, 11, localEJSDeployedSupport)).getRootOrganizerItem(paramEJBSessionInfo);
    }
    catch (XDException localXDException)
    {
      localEJSDeployedSupport.setCheckedException(localXDException);
      throw localXDException;
    }
    catch (RemoteException localRemoteException)
    {
      localEJSDeployedSupport.setUncheckedException(localRemoteException);
    }
    catch (Throwable localThrowable1)
    {
      localEJSDeployedSupport.setUncheckedException(localThrowable1);
      throw new RemoteException("bean method raised unchecked exception", localThrowable1);
    }
    finally
    {
      try
      {
        container.postInvoke(this, 11, localEJSDeployedSupport);
      }
      finally
      {
        putDeployedSupport(localEJSDeployedSupport);
      }
    }
    return localOrganizerItemInfo;
  }
  




  /**
   * Returns a PatternHeaderInfo for a session and a long key, read through the bean's
   * getPatternInfo under index 12.
   */
  public PatternHeaderInfo getPatternInfo(EJBSessionInfo paramEJBSessionInfo, long paramLong)
    throws XDException, RemoteException
  {
    EJSDeployedSupport localEJSDeployedSupport = getDeployedSupport();
    

    PatternHeaderInfo localPatternHeaderInfo = null;
    try
    {
      localPatternHeaderInfo = ((EJBOrganizerServiceBean)container.preInvoke(this, 12, localEJSDeployedSupport)).getPatternInfo(paramEJBSessionInfo, paramLong);
    }
    catch (XDException localXDException)
    {
      localEJSDeployedSupport.setCheckedException(localXDException);
      throw localXDException;
    }
    catch (RemoteException localRemoteException)
    {
      localEJSDeployedSupport.setUncheckedException(localRemoteException);
    }
    catch (Throwable localThrowable1)
    {
      localEJSDeployedSupport.setUncheckedException(localThrowable1);
      throw new RemoteException("bean method raised unchecked exception", localThrowable1);
    }
    finally
    {
      try
      {
        // Same index 12 as the preInvoke above.
        container.postInvoke(this, 12, localEJSDeployedSupport);
      }
      finally
      {
        putDeployedSupport(localEJSDeployedSupport);
      }
    }
    return localPatternHeaderInfo;
  }
  




  /**
   * Forwards the session, a ScriptInfo, an int and a Vector to the bean under index 13; it is the
   * only commit method taking a fourth argument, passed on as received.
   */
  public ScriptInfo commitScriptInfoToDB(EJBSessionInfo paramEJBSessionInfo, ScriptInfo paramScriptInfo, int paramInt, Vector paramVector)
    throws XDException, RemoteException
  {
    EJSDeployedSupport localEJSDeployedSupport = getDeployedSupport();
    

    ScriptInfo localScriptInfo = null;
    try
    {
      localScriptInfo = ((EJBOrganizerServiceBean)container.preInvoke(this, 13, localEJSDeployedSupport)).commitScriptInfoToDB(paramEJBSessionInfo, paramScriptInfo, paramInt, paramVector);
    }
    catch (XDException localXDException)
    {
      localEJSDeployedSupport.setCheckedException(localXDException);
      throw localXDException;
    }
    catch (RemoteException localRemoteException)
    {
      localEJSDeployedSupport.setUncheckedException(localRemoteException);
    }
    catch (Throwable localThrowable1)
    {
      localEJSDeployedSupport.setUncheckedException(localThrowable1);
      // Any non-XDException failure, including one raised while the bean processes the Vector,
      // reaches the caller only as a RemoteException with that cause.
      throw new RemoteException("bean method raised unchecked exception", localThrowable1);
    }
    finally
    {
      try
      {
        container.postInvoke(this, 13, localEJSDeployedSupport);
      }
      finally
      {
        putDeployedSupport(localEJSDeployedSupport);
      }
    }
    return localScriptInfo;
  }
  




  /**
   * Reads a ScriptInfo for a session and a long key through the bean under index 14.
   */
  public ScriptInfo getScriptInfo(EJBSessionInfo paramEJBSessionInfo, long paramLong)
    throws XDException, RemoteException
  {
    EJSDeployedSupport localEJSDeployedSupport = getDeployedSupport();
    

    ScriptInfo localScriptInfo = null;
    try
    {
      localScriptInfo = ((EJBOrganizerServiceBean)container.preInvoke(this, 14, localEJSDeployedSupport)).getScriptInfo(paramEJBSessionInfo, paramLong);
    }
    catch (XDException localXDException)
    {
      localEJSDeployedSupport.setCheckedException(localXDException);
      throw localXDException;
    }
    catch (RemoteException localRemoteException)
    {
      localEJSDeployedSupport.setUncheckedException(localRemoteException);
    }
    catch (Throwable localThrowable1)
    {
      localEJSDeployedSupport.setUncheckedException(localThrowable1);
      throw new RemoteException("bean method raised unchecked exception", localThrowable1);
    }
    finally
    {
      try
      {
        // Index 14, matching the preInvoke above; after it, the inner finally hands the record
        // back.
        container.postInvoke(this, 14, localEJSDeployedSupport);
      }
      finally
      {
        putDeployedSupport(localEJSDeployedSupport);
      }
    }
    return localScriptInfo;
  }
  




  /**
   * Returns a TableView for a session and a long key, read through the bean's getConfigurationInfo
   * under index 15.
   */
  public TableView getConfigurationInfo(EJBSessionInfo paramEJBSessionInfo, long paramLong)
    throws XDException, RemoteException
  {
    EJSDeployedSupport localEJSDeployedSupport = getDeployedSupport();
    

    TableView localTableView = null;
    try
    {
      // The cast to EJBOrganizerServiceBean means preInvoke must return that bean type; any other
      // type raises ClassCastException, which the Throwable branch wraps in RemoteException.
      localTableView = ((EJBOrganizerServiceBean)container.preInvoke(this, 15, localEJSDeployedSupport)).getConfigurationInfo(paramEJBSessionInfo, paramLong);
    }
    catch (XDException localXDException)
    {
      localEJSDeployedSupport.setCheckedException(localXDException);
      throw localXDException;
    }
    catch (RemoteException localRemoteException)
    {
      localEJSDeployedSupport.setUncheckedException(localRemoteException);
    }
    catch (Throwable localThrowable1)
    {
      localEJSDeployedSupport.setUncheckedException(localThrowable1);
      throw new RemoteException("bean method raised unchecked exception", localThrowable1);
    }
    finally
    {
      try
      {
        container.postInvoke(this, 15, localEJSDeployedSupport);
      }
      finally
      {
        putDeployedSupport(localEJSDeployedSupport);
      }
    }
    return localTableView;
  }
  





  /**
   * Forwards the session, two strings and an int to the bean's getOrganizerItems under index 16
   * and returns its untyped Vector, whose element type this wrapper does not check.
   */
  public Vector getOrganizerItems(EJBSessionInfo paramEJBSessionInfo, String paramString1, String paramString2, int paramInt)
    throws XDException, RemoteException
  {
    EJSDeployedSupport localEJSDeployedSupport = getDeployedSupport();
    

    Vector localVector = null;
    try
    {
      localVector = ((EJBOrganizerServiceBean)container.preInvoke(this, 16, localEJSDeployedSupport)).getOrganizerItems(paramEJBSessionInfo, paramString1, paramString2, paramInt);
    }
    catch (XDException localXDException)
    {
      localEJSDeployedSupport.setCheckedException(localXDException);
      throw localXDException;
    }
    catch (RemoteException localRemoteException)
    {
      localEJSDeployedSupport.setUncheckedException(localRemoteException);
    }
    catch (Throwable localThrowable1)
    {
      localEJSDeployedSupport.setUncheckedException(localThrowable1);
      throw new RemoteException("bean method raised unchecked exception", localThrowable1);
    }
    finally
    {
      try
      {
        // Index 16, paired with the preInvoke above.
        container.postInvoke(this, 16, localEJSDeployedSupport);
      }
      finally
      {
        putDeployedSupport(localEJSDeployedSupport);
      }
    }
    return localVector;
  }
  




  /**
   * Reads a Vector of script texts for a session and a long key through the bean under index 17,
   * returned as the bean gave it.
   */
  public Vector getScriptTexts(EJBSessionInfo paramEJBSessionInfo, long paramLong)
    throws XDException, RemoteException
  {
    EJSDeployedSupport localEJSDeployedSupport = getDeployedSupport();
    

    Vector localVector = null;
    try
    {
      localVector = ((EJBOrganizerServiceBean)container.preInvoke(this, 17, localEJSDeployedSupport)).getScriptTexts(paramEJBSessionInfo, paramLong);
    }
    catch (XDException localXDException)
    {
      localEJSDeployedSupport.setCheckedException(localXDException);
      throw localXDException;
    }
    catch (RemoteException localRemoteException)
    {
      localEJSDeployedSupport.setUncheckedException(localRemoteException);
    }
    catch (Throwable localThrowable1)
    {
      localEJSDeployedSupport.setUncheckedException(localThrowable1);
      throw new RemoteException("bean method raised unchecked exception", localThrowable1);
    }
    finally
    {
      try
      {
        // Same index 17 as the preInvoke above.
        container.postInvoke(this, 17, localEJSDeployedSupport);
      }
      finally
      {
        putDeployedSupport(localEJSDeployedSupport);
      }
    }
    return localVector;
  }
  




  /**
   * Forwards the session and two strings to the bean's getToolItems under index 18, the highest
   * index in the wrapper, and returns the bean's Vector.
   */
  public Vector getToolItems(EJBSessionInfo paramEJBSessionInfo, String paramString1, String paramString2)
    throws XDException, RemoteException
  {
    EJSDeployedSupport localEJSDeployedSupport = getDeployedSupport();
    

    Vector localVector = null;
    try
    {
      // Index 18 must also appear in the postInvoke below; a new method would need an index not
      // yet used here.
      localVector = ((EJBOrganizerServiceBean)container.preInvoke(this, 18, localEJSDeployedSupport)).getToolItems(paramEJBSessionInfo, paramString1, paramString2);
    }
    catch (XDException localXDException)
    {
      localEJSDeployedSupport.setCheckedException(localXDException);
      throw localXDException;
    }
    catch (RemoteException localRemoteException)
    {
      localEJSDeployedSupport.setUncheckedException(localRemoteException);
    }
    catch (Throwable localThrowable1)
    {
      localEJSDeployedSupport.setUncheckedException(localThrowable1);
      throw new RemoteException("bean method raised unchecked exception", localThrowable1);
    }
    finally
    {
      try
      {
        // Ends the index 18 call on every path; the record is handed back in the inner finally
        // even if this throws.
        container.postInvoke(this, 18, localEJSDeployedSupport);
      }
      finally
      {
        putDeployedSupport(localEJSDeployedSupport);
      }
    }
    return localVector;
  }
}
