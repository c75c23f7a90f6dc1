/*
 * Stand-in for the application server's EJBUnitServiceBean session bean: the in-memory catalog
 * defines no units of measure, so the lists are empty. Other methods are not served.
 */
package com.i2.explore.jaguar.server.ejbimp.ejbunitservice;

import com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo;
import com.i2.explore.jaguar.common.uom.FormulaData;
import com.i2.explore.jaguar.common.uom.UomInfo;
import com.i2.explore.xdapi.XDException;
import java.rmi.RemoteException;
import java.util.Vector;

public class EJBUnitServiceBean
{
  public FormulaData getFormula(EJBSessionInfo info, long firstId, long secondId) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getFormula is not served by this stand-in");
  }

  public UomInfo getUnit(EJBSessionInfo info, long unitId) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getUnit is not served by this stand-in");
  }

  public Vector getFormulas(EJBSessionInfo info) throws XDException, RemoteException
  {
    return new Vector();
  }

  public Vector getTargetUnits(EJBSessionInfo info, long unitId) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getTargetUnits is not served by this stand-in");
  }

  public Vector getUnitConversions(EJBSessionInfo info) throws XDException, RemoteException
  {
    return new Vector();
  }

  public Vector getUnits(EJBSessionInfo info) throws XDException, RemoteException
  {
    return new Vector();
  }
}
