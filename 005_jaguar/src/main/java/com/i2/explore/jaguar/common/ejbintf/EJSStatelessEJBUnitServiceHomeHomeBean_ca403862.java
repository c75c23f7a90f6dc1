/*
 * Supplies an EJBUnitService object for a stateless bean via the container base class EJSHome.
 * create() wraps a bean id made from this home and a null key, and casts the container's wrapper
 * to the service interface. Failures are flagged, reported through createFailure in finally, then
 * rethrown.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.ibm.ejs.container.BeanId;
import com.ibm.ejs.container.BeanO;
import com.ibm.ejs.container.CreateFailureException;
import com.ibm.ejs.container.EJSHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public class EJSStatelessEJBUnitServiceHomeHomeBean_ca403862 extends EJSHome
{
    public EJSStatelessEJBUnitServiceHomeHomeBean_ca403862()
        throws RemoteException
    {
        super();
    }

    public EJBUnitService create()
        throws CreateException, RemoteException
    {
        BeanO beanO = null;
        Object createArgs = null;
        boolean createFail = false;
        try
        {
            BeanId beanId = new BeanId(this, null);
            return (EJBUnitService)super.createWrapper(beanId);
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
            // createFail is true here only when a catch branch ran; a successful return leaves it
            // false.
            if(createFail)
            {
                super.createFailure(beanO);
            }
        }
    }
}
