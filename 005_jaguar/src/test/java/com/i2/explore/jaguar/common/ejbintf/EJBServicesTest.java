/*
 * Runs against a live container. lookUp builds an InitialContext with the container's context
 * factory, logs in once and keeps the context and session in static fields that all tests share.
 * Each test then looks a home up by its bound name, casts it, calls create and invokes the remote
 * object. A lookup by a missing name fails with a NamingException, and a binding of the wrong type
 * fails the cast. No test logs the session out.
 */
package com.i2.explore.jaguar.common.ejbintf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.i2.explore.hkapi.HouseKeepingInfo;
import com.i2.explore.jaguar.common.alertejbintf.EJBAlertEngineControllerHome;
import com.i2.explore.jaguar.common.alertejbintf.EJBAlertMessengerHome;
import com.i2.explore.jaguar.common.dbdata.QueryOptions;
import com.i2.explore.jaguar.common.dbdata.UserGroupInfo;
import com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJBAlertHouseKeepingControllerHome;
import com.i2.explore.jaguar.common.housekeepingejbintf.alert.EJBAlertHouseKeepingHome;
import com.i2.explore.jaguar.common.pdgdata.Rule;
import com.i2.explore.jaguar.common.pdgejbintf.EJBPDG;
import com.i2.explore.jaguar.common.pdgejbintf.EJBPDGHome;
import com.i2.explore.jaguar.common.pyexecengineejbintf.EJBPyExecEngineHome;
import com.i2.explore.jaguar.common.timerejbintf.EJBTimerService;
import com.i2.explore.jaguar.common.timerejbintf.EJBTimerServiceHome;
import com.i2.explore.jaguar.server.ejbserverintf.EJBNotifierHome;
import com.i2.explore.xdapi.XDException;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job: a client looks up each service's home, creates the service and calls it, through the
 * generated home and remote wrappers and the container.
 */
public class EJBServicesTest
{
  private static Context context;
  /**
   * Passed as the first argument of every service call here that takes a session.
   */
  private static EJBSessionInfo session;

  @BeforeClass
  public static void lookUp() throws Exception
  {
    Hashtable env = new Hashtable();
    // The factory class named here must be loadable, or creating the InitialContext fails with a
    // NamingException.
    env.put(Context.INITIAL_CONTEXT_FACTORY, "com.ibm.ejs.container.EJSContextFactory");
    context = new InitialContext(env);
    // Logs in with null and false as the last two arguments. If this throws, JUnit fails every
    // test in the class.
    session = ((EJBAppConnectionHome) context.lookup("EJBAppConnectionHome")).create().login("admin", "admin", null, false);
  }

  @Test
  public void everyServiceWithAHomeWrapperIsCreatedAndCalled() throws Exception
  {
    // Confirms that the shared session belongs to the user who logged in.
    assertEquals("admin", session.getUserName());
    ((EJBAlertEngineControllerHome) context.lookup("EJBAlertEngineControllerHome")).create().handleAlert("<alert/>");
    ((EJBAlertMessengerHome) context.lookup("EJBAlertMessengerHome")).create().sendXMLAlert("<alert/>");
    ((EJBAlertHouseKeepingHome) context.lookup("EJBAlertHouseKeepingHome")).create().startHouseKeeping(new HouseKeepingInfo());
    ((EJBAlertHouseKeepingControllerHome) context.lookup("EJBAlertHouseKeepingControllerHome")).create().doHouseKeeping(null);
    assertEquals("S_ROT_CLASS", ((EJBClassBrowserServiceHome) context.lookup("EJBClassBrowserServiceHome")).create().getRootTable(session).getName());
    // Two different binding names are cast to the same EJBQueryServiceHome type, so both must
    // expose that interface and return the same count of two.
    assertEquals(2, ((EJBQueryServiceHome) context.lookup("EJBQueryServiceHome")).create().getNoteTypes(session).size());
    assertEquals(2, ((EJBQueryServiceHome) context.lookup("EJBDedicatedQueryServiceHome")).create().getNoteTypes(session).size());
    // Checks only that the transaction id is positive, not its value.
    assertTrue(((EJBEditServiceHome) context.lookup("EJBEditServiceHome")).create().getTransactionId(session) > 0);
    assertTrue(((EJBExpressionServiceHome) context.lookup("EJBExpressionServiceHome")).create().getAllExpressions(session, "RESISTOR").isEmpty());
    // A file name that should not exist must be reported as absent.
    assertFalse(((EJBImageServiceHome) context.lookup("EJBImageServiceHome")).create().checkImageFile(session, "no-such-image.gif"));
    // The synopsis of the created note must echo the text passed in.
    assertEquals("a note", ((EJBMMEditServiceHome) context.lookup("EJBMMEditServiceHome")).create().createNewNote(session, 101, "a note", "text", 1).getSynopsis());
    EJBManagerService manager = ((EJBManagerServiceHome) context.lookup("EJBManagerServiceHome")).create();
    // A write followed by a read on the same remote object: 45 is set, and 45 must come back.
    manager.setGlobalDefaultSessionTimeOut(45);
    assertEquals(45, manager.getGlobalDefaultSessionTimeOut());
    assertTrue(((EJBNotifierHome) context.lookup("EJBNotifierHome")).create().responseTimedOut(1));
    EJBPDG pdg = ((EJBPDGHome) context.lookup("EJBPDGHome")).create();
    Rule rule = new Rule();
    pdg.saveRule("scheme", "rule", rule);
    // assertSame, not assertEquals: the service must hand back the very Rule object that was
    // saved, which holds only if no copy is made between the two calls.
    assertSame(rule, pdg.getRule("scheme", "rule"));
    Hashtable vars = new Hashtable();
    vars.put("x", Integer.valueOf(2));
    // With x bound to 2, the expression x * 21 evaluates to 42, which getValue must return as an
    // object equal to Integer.valueOf(42).
    assertEquals(Integer.valueOf(42), ((EJBPyExecEngineHome) context.lookup("EJBPyExecEngineHome")).create().evaluate(vars, "x * 21").getValue());
    EJBShoppingCartService carts = ((EJBShoppingCartServiceHome) context.lookup("EJBShoppingCartServiceHome")).create();
    carts.createNewCart(session, "cart");
    // A cart created under the session must appear among that session's cart names.
    assertTrue(carts.getShoppingCartNames(session).contains("cart"));
    EJBStartUp startUp = ((EJBStartUpHome) context.lookup("EJBStartUpHome")).create();
    // Uses the JVM temporary directory as the product path, and stop is called right after in the
    // same test.
    startUp.startUp(System.getProperty("java.io.tmpdir"));
    startUp.stop();
    EJBTimerService timer = ((EJBTimerServiceHome) context.lookup("EJBTimerServiceHome")).create();
    timer.startTimerService("alerts");
    // Starting a timer under a name must add that name as a key of the run-status table.
    assertTrue(timer.getTimerServiceRunStatusTable().containsKey("alerts"));
    // The unit list is expected to be empty, and the admin user is expected to have id 11.
    assertTrue(((EJBUnitServiceHome) context.lookup("EJBUnitServiceHome")).create().getUnits(session).isEmpty());
    assertEquals(11, ((EJBUserServiceHome) context.lookup("EJBUserServiceHome")).create().getUserInfo(session, "admin").getId());
  }

  @Test
  public void organizerAndSystemServicesAreCreatedAndCalled() throws Exception
  {
    // The items must be exactly these two names in this order, because List.equals compares
    // element by element.
    assertEquals(Arrays.asList("All resistors", "Precision resistors"),
                 ((EJBOrganizerServiceHome) context.lookup("EJBOrganizerServiceHome")).create().getOrganizerItems(session, "Public", "Query", 0));
    EJBSystemService system = ((EJBSystemServiceHome) context.lookup("EJBSystemServiceHome")).create();
    // A group the session's user belongs to is accepted. The call that follows, with another
    // group, must throw.
    system.setActiveGroup(session, new UserGroupInfo(21, "Administrators"));
    try
    {
      system.setActiveGroup(session, new UserGroupInfo(22, "Buyers"));
      // Reached only if setActiveGroup did not throw.
      fail();
    }
    catch(XDException ex)
    {
      // The message names both the user and the rejected group.
      assertEquals("admin is not a member of user group Buyers", ex.getMessage());
    }
  }

  @Test
  public void applicationExceptionsPassUnchangedAndUncheckedOnesBecomeRemoteExceptions() throws Exception
  {
    // A wrong password must reach the client as the XDException itself with its message, not
    // wrapped in a RemoteException.
    try
    {
      ((EJBAppConnectionHome) context.lookup("EJBAppConnectionHome")).create().login("admin", "wrong", null, false);
      fail();
    }
    catch(XDException ex)
    {
      assertEquals("Invalid user or password", ex.getMessage());
    }
    try
    {
      ((EJBQueryServiceHome) context.lookup("EJBQueryServiceHome")).create().executeSql(session, "db", "SELECT 1", 0, 1, new QueryOptions());
      fail();
    }
    catch(RemoteException ex)
    {
      // An unsupported operation inside the bean reaches the client as a RemoteException whose
      // cause is the UnsupportedOperationException the call raised.
      assertTrue(ex.getCause() instanceof UnsupportedOperationException);
    }
  }
}
