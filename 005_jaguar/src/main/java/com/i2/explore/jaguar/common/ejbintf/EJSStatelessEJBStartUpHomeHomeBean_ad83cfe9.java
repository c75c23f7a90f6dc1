/*
 * Produces an EJBStartUp object for a stateless bean through the container's EJSHome. create()
 * asks the inherited createWrapper to wrap a bean id that has no key. The createFail flag lets the
 * single finally block tell the container about a failed create, whichever exception path was
 * taken.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.ibm.ejs.container.BeanId;
import com.ibm.ejs.container.BeanO;
import com.ibm.ejs.container.CreateFailureException;
import com.ibm.ejs.container.EJSHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public class EJSStatelessEJBStartUpHomeHomeBean_ad83cfe9 extends EJSHome
{
    public EJSStatelessEJBStartUpHomeHomeBean_ad83cfe9()
        throws RemoteException
    {
        super();
    }

    public EJBStartUp create()
        throws CreateException, RemoteException
    {
        BeanO beanO = null;
        Object createArgs = null;
        boolean createFail = false;
        try
        {
            BeanId beanId = new BeanId(this, null);
            return (EJBStartUp)super.createWrapper(beanId);
        } catch(CreateException ex) {
            createFail = true;
            throw ex;
        } catch(RemoteException ex) {
            createFail = true;
            throw ex;
        } catch(Throwable ex) {
            // Unexpected throwables, unchecked ones included, are wrapped in the container's
            // CreateFailureException.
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
