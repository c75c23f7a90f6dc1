/*
 * Stand-in for the application server's EJBStartUpBean session bean: it checks and keeps the product
 * directory; there is no server product to start behind it.
 */
package com.i2.explore.jaguar.server.ejbimp.ejbstartup;

import com.i2.explore.xdapi.XDException;
import java.io.File;
import java.rmi.RemoteException;

public class EJBStartUpBean
{
  private static String _productPath;

  public void startUp(String fs_product_path) throws RemoteException, XDException
  {
    if(fs_product_path == null || !new File(fs_product_path).isDirectory())
      throw new XDException("No product directory " + fs_product_path);
    _productPath = fs_product_path;
  }

  public void stop() throws RemoteException, XDException
  {
    if(_productPath == null)
      throw new XDException("The server has not been started");
    _productPath = null;
  }
}
