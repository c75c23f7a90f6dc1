/*
 * Declares the unit lookups a client makes with a session. Single units are fetched by long id,
 * and getFormula takes a pair of ids. The list calls return raw Vectors, and getTargetUnits is
 * keyed by one unit id. The test expects getUnits to return an empty Vector.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.uom.FormulaData;
import com.i2.explore.jaguar.common.uom.UomInfo;
import com.i2.explore.xdapi.XDException;
import java.rmi.RemoteException;
import java.util.Vector;
import javax.ejb.EJBObject;

/**
 * Remote interface of the EJBUnitService session bean, as its deployed wrapper implements it.
 */
public interface EJBUnitService extends EJBObject
{
  public FormulaData getFormula(EJBSessionInfo info, long firstId, long secondId) throws XDException, RemoteException;

  public UomInfo getUnit(EJBSessionInfo info, long unitId) throws XDException, RemoteException;

  public Vector getFormulas(EJBSessionInfo info) throws XDException, RemoteException;

  public Vector getTargetUnits(EJBSessionInfo info, long unitId) throws XDException, RemoteException;

  public Vector getUnitConversions(EJBSessionInfo info) throws XDException, RemoteException;

  public Vector getUnits(EJBSessionInfo info) throws XDException, RemoteException;
}
