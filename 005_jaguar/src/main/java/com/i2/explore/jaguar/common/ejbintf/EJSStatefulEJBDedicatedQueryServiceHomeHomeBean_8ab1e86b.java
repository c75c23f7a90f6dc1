/*
 * Creates a stateful query-service session. A new bean holder is obtained from the container, and
 * the bean's ejbCreate runs between preEjbCreate and postCreate. postCreate returns the
 * client-facing EJBQueryService. Any failure sets the cr flag, so the finally block calls
 * createFailure instead of completing the creation.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.server.ejbimp.EJBSessionBeanAdapter;
import com.i2.explore.jaguar.server.ejbimp.ejbqueryservice.EJBQueryServiceBean;
import com.ibm.ejs.container.BeanO;
import com.ibm.ejs.container.CreateFailureException;
import com.ibm.ejs.container.EJSHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public class EJSStatefulEJBDedicatedQueryServiceHomeHomeBean_8ab1e86b
  extends EJSHome
{
  public EJSStatefulEJBDedicatedQueryServiceHomeHomeBean_8ab1e86b()
    throws RemoteException
  {
  }
  
  public EJBQueryService create()
    throws CreateException, RemoteException
  {
    BeanO beanO = null;
    Object spareBeanO = null;
    // cr becomes 1 only inside a catch block, which marks the creation as failed for the finally
    // block.
    int cr = 0;
    boolean postCreate = false;
    try
    {
      beanO = super.createBeanO();
      EJBSessionBeanAdapter bean = (EJBQueryServiceBean)beanO.getEnterpriseBean();
      
      // Records whether preEjbCreate reported success; afterPostCreateCompletion is run only when
      // this is true and nothing failed.
      postCreate = super.preEjbCreate(beanO);
      bean.ejbCreate();
      
      EJBQueryService service = (EJBQueryService)super.postCreate(beanO);
      return service;
    }
    catch (CreateException e)
    {
      cr = 1;
      throw e;
    }
    catch (RemoteException e)
    {
      cr = 1;
      throw e;
    }
    catch (Throwable e)
    {
      cr = 1;
      // Exceptions that are neither CreateException nor RemoteException are wrapped in
      // CreateFailureException, so callers see only create-related failures.
      throw new CreateFailureException(e);
    }
    finally
    {
      if ((postCreate) && (cr == 0)) {
        super.afterPostCreateCompletion(beanO);
      }
      // On failure the bean holder is handed to createFailure so the container can discard it.
      if (cr != 0) {
        super.createFailure(beanO);
      }
    }
  }
}
