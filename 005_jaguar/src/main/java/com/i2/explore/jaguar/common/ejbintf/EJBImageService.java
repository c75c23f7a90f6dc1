/*
 * Remote interface for the image area. Images are addressed by path text: check, delete and rename
 * report a boolean, reading and writing exchange ImageData, and getSubdirectories lists
 * directories under a path.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.dbdata.ImageData;
import com.i2.explore.xdapi.XDException;
import java.rmi.RemoteException;
import java.util.Vector;
import javax.ejb.EJBObject;

/**
 * Remote interface of the EJBImageService session bean, as its deployed wrapper implements it.
 */
public interface EJBImageService extends EJBObject
{
  /**
   * checkImageFile, deleteImageFile and renameImageFile report their outcome only as a boolean,
   * apart from the declared exceptions.
   */
  public boolean checkImageFile(EJBSessionInfo sessionInfo, String imageName) throws RemoteException, XDException;

  public boolean deleteImageFile(EJBSessionInfo sessionInfo, String imageName) throws RemoteException, XDException;

  public boolean renameImageFile(EJBSessionInfo sessionInfo, String imageFrom, String imageTo) throws RemoteException, XDException;

  /**
   * Both getImageFile and putImageFile pass an ImageData in and get one back, so the name travels
   * with the contents in each direction.
   */
  public ImageData getImageFile(EJBSessionInfo sessionInfo, ImageData imageData) throws RemoteException, XDException;

  public ImageData putImageFile(EJBSessionInfo sessionInfo, ImageData imageData) throws RemoteException, XDException;

  /**
   * Takes a path name and returns a Vector; the element type is not fixed by this signature.
   */
  public Vector getSubdirectories(EJBSessionInfo sessionInfo, String pathName) throws RemoteException, XDException;
}
