/*
 * Creates an EJBUserService object for a stateless bean by asking the inherited EJSHome to wrap a
 * bean id for this home. The cast at the return assumes the container's wrapper implements
 * EJBUserService.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.ibm.ejs.container.BeanId;
import com.ibm.ejs.container.BeanO;
import com.ibm.ejs.container.CreateFailureException;
import com.ibm.ejs.container.EJSHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public class EJSStatelessEJBUserServiceHomeHomeBean_1534c1ef extends EJSHome
{
    public EJSStatelessEJBUserServiceHomeHomeBean_1534c1ef()
        throws RemoteException
    {
        super();
    }

    public EJBUserService create()
        throws CreateException, RemoteException
    {
        BeanO beanO = null;
        Object createArgs = null;
        boolean createFail = false;
        try
        {
            BeanId beanId = new BeanId(this, null);
            return (EJBUserService)super.createWrapper(beanId);
        } catch(CreateException ex) {
            // For every exception createFail is set first, so the finally block reports the failed
            // create to the container. Checked create and remote errors keep their type; all
            // others are wrapped.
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
