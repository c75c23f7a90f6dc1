/*
 * Returns an EJBSystemService object for a stateless bean, built by the inherited EJSHome from a
 * bean id with no primary key. Each catch branch sets createFail before rethrowing. The finally
 * block therefore calls createFailure only when creation did not succeed, never on a normal
 * return.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.ibm.ejs.container.BeanId;
import com.ibm.ejs.container.BeanO;
import com.ibm.ejs.container.CreateFailureException;
import com.ibm.ejs.container.EJSHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public class EJSStatelessEJBSystemServiceHomeHomeBean_4b2b5f4f extends EJSHome
{
    public EJSStatelessEJBSystemServiceHomeHomeBean_4b2b5f4f()
        throws RemoteException
    {
        super();
    }

    public EJBSystemService create()
        throws CreateException, RemoteException
    {
        BeanO beanO = null;
        Object createArgs = null;
        boolean createFail = false;
        try
        {
            BeanId beanId = new BeanId(this, null);
            return (EJBSystemService)super.createWrapper(beanId);
        } catch(CreateException ex) {
            createFail = true;
            throw ex;
        } catch(RemoteException ex) {
            createFail = true;
            throw ex;
        } catch(Throwable ex) {
            // Any other throwable becomes a CreateFailureException built from the original
            // throwable.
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
