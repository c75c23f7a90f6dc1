package com.i2.explore.jaguar.common.ejbintf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.i2.explore.jaguar.common.dbdata.LinkField;
import com.i2.explore.xdapi.XDException;
import com.ibm.ejs.container.EJSContainer;

import java.rmi.NoSuchObjectException;

import org.junit.Test;

/**
 * Job: the stateful query-service home makes a bean instance per create (createBeanO, ejbCreate,
 * postCreate), and the calls of each session object reach its own instance until it is removed.
 */
public class StatefulQueryServiceTest
{
  @Test
  public void eachSessionObjectKeepsItsOwnBeanInstance() throws Exception
  {
    EJSContainer container = EJSContainer.getDefaultContainer();
    EJBSessionInfo session = ((EJBAppConnectionHome) container.lookup("EJBAppConnectionHome")).create().login("jdoe", "jdoe", null, false);
    EJBQueryServiceHome home = (EJBQueryServiceHome) container.lookup("EJBDedicatedQueryServiceHome");
    EJBQueryService first = home.create();
    EJBQueryService second = home.create();
    LinkField tree = first.getPropPreferredFieldTree(session, "RESISTOR", null);

    assertEquals(3, first.executeQuery(session, "RESISTOR", tree, 0, 1, null, 0).getTotalCount());
    assertEquals(2, first.fetchPage(session, "RESISTOR", 1, 2, null, 0).rowsize());
    try
    {
      second.fetchPage(session, "RESISTOR", 1, 2, null, 0);
      fail();
    }
    catch(XDException ex)
    {
    }
    first.remove();
    try
    {
      first.getNoteTypes(session);
      fail();
    }
    catch(NoSuchObjectException ex)
    {
    }
  }
}
