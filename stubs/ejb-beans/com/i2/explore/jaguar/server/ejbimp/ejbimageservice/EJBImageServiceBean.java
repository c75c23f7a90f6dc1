/*
 * Stand-in for the application server's EJBImageServiceBean session bean: image files in the image
 * area, a directory on this machine (system property ejb.image.dir, by default ejb-images under the
 * temporary directory); image names are paths below it.
 */
package com.i2.explore.jaguar.server.ejbimp.ejbimageservice;

import com.i2.explore.jaguar.common.dbdata.ImageData;
import com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo;
import com.i2.explore.xdapi.XDException;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.util.Vector;

public class EJBImageServiceBean
{
  private static File imageArea()
  {
    return new File(System.getProperty("ejb.image.dir", new File(System.getProperty("java.io.tmpdir"), "ejb-images").getPath()));
  }

  private static File imageFile(String imageName) throws XDException
  {
    if(imageName == null || imageName.length() == 0)
      throw new XDException("No image name");
    return new File(imageArea(), imageName);
  }

  public boolean checkImageFile(EJBSessionInfo sessionInfo, String imageName) throws RemoteException, XDException
  {
    return imageFile(imageName).isFile();
  }

  public boolean deleteImageFile(EJBSessionInfo sessionInfo, String imageName) throws RemoteException, XDException
  {
    return imageFile(imageName).isFile() && imageFile(imageName).delete();
  }

  public boolean renameImageFile(EJBSessionInfo sessionInfo, String imageFrom, String imageTo) throws RemoteException, XDException
  {
    File to = imageFile(imageTo);
    return imageFile(imageFrom).isFile() && !to.exists() && imageFile(imageFrom).renameTo(to);
  }

  public ImageData getImageFile(EJBSessionInfo sessionInfo, ImageData imageData) throws RemoteException, XDException
  {
    File file = imageFile(imageData.getName());
    try
    {
      return new ImageData(imageData.getName(), Files.readAllBytes(file.toPath()));
    }
    catch(IOException ex)
    {
      throw new XDException(ex, "Cannot read image " + imageData.getName());
    }
  }

  public ImageData putImageFile(EJBSessionInfo sessionInfo, ImageData imageData) throws RemoteException, XDException
  {
    File file = imageFile(imageData.getName());
    try
    {
      file.getParentFile().mkdirs();
      Files.write(file.toPath(), imageData.getData());
      return imageData;
    }
    catch(IOException ex)
    {
      throw new XDException(ex, "Cannot write image " + imageData.getName());
    }
  }

  public Vector getSubdirectories(EJBSessionInfo sessionInfo, String pathName) throws RemoteException, XDException
  {
    File dir = pathName == null || pathName.length() == 0 ? imageArea() : new File(imageArea(), pathName);
    Vector names = new Vector();
    File[] files = dir.listFiles();
    for(int i = 0; files != null && i < files.length; i++)
      if(files[i].isDirectory())
        names.addElement(files[i].getName());
    java.util.Collections.sort(names);
    return names;
  }
}
