/*
 * Creates a client-usable EJBShoppingCartService object for a stateless bean by delegating to the
 * inherited EJSHome. create() builds a bean id for this home and asks the container to wrap it. On
 * any failure it sets a flag, so the finally block reports the failure through createFailure
 * before the exception leaves.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.ibm.ejs.container.BeanId;
import com.ibm.ejs.container.BeanO;
import com.ibm.ejs.container.CreateFailureException;
import com.ibm.ejs.container.EJSHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public class EJSStatelessEJBShoppingCartServiceHomeHomeBean_65d24696 extends EJSHome
{
    public EJSStatelessEJBShoppingCartServiceHomeHomeBean_65d24696()
        throws RemoteException
    {
        super();
    }

    public EJBShoppingCartService create()
        throws CreateException, RemoteException
    {
        BeanO beanO = null;
        Object createArgs = null;
        boolean createFail = false;
        try
        {
            // A null key fits a stateless bean, whose instances carry no identity of their own.
            BeanId beanId = new BeanId(this, null);
            return (EJBShoppingCartService)super.createWrapper(beanId);
        } catch(CreateException ex) {
            createFail = true;
            throw ex;
        } catch(RemoteException ex) {
            createFail = true;
            throw ex;
        } catch(Throwable ex) {
            createFail = true;
            throw new CreateFailureException(ex);
        } finally {
            if(createFail)
            {
                super.createFailure(beanO);
            }
        }
    }
}
