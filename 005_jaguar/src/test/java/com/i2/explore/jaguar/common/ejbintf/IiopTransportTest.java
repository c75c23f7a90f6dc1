/*
 * Runs the RMI-IIOP stub and tie code against one ORB that is started once for the class and
 * shared through static fields. LoopbackDelegate stands in for the remote side of the
 * AppConnection stub. When it reports itself local, the stub calls the servant object in-process.
 * Otherwise the stub writes its arguments to a CDR stream, and invoke() reads them back, calls
 * login on the servant and writes a normal or exception reply. The tie tests call _invoke
 * directly, with argument streams and a Replies handler that records whether an exception reply
 * was made.
 */
package com.i2.explore.jaguar.common.ejbintf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.i2.explore.xdapi.XDException;
import com.ibm.ejs.container.EJSContainer;

import java.util.Properties;

import javax.ejb.RemoveException;
import javax.rmi.CORBA.Util;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.CORBA.Context;
import org.omg.CORBA.ContextList;
import org.omg.CORBA.ExceptionList;
import org.omg.CORBA.NVList;
import org.omg.CORBA.NamedValue;
import org.omg.CORBA.ORB;
import org.omg.CORBA.Request;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.CORBA.portable.ServantObject;

/**
 * Job: the RMI-IIOP pieces run on an ORB in this JVM: the AppConnection stub's colocated and remote
 * paths, and the dispatch of the image-service ties to the deployed wrappers.
 */
public class IiopTransportTest
{
  /**
   * LoopbackDelegate and Replies create every stream from this static ORB, so they work only after
   * startOrb has run.
   */
  private static ORB orb;
  private static EJSContainer container;

  @BeforeClass
  public static void startOrb() throws Exception
  {
    // gmbal, which the ORB uses, stops on a JDK 17 class unless told to skip such types
    System.setProperty("org.glassfish.gmbal.no.multipleUpperBoundsException", "true");
    Properties props = new Properties();
    // ORBClass picks the ORB implementation that ORB.init instantiates, instead of the platform
    // default.
    props.put("org.omg.CORBA.ORBClass", "com.sun.corba.ee.impl.orb.ORBImpl");
    props.put("org.omg.CORBA.ORBInitialHost", "127.0.0.1");
    // No command-line arguments are passed, so only the properties above configure the ORB.
    orb = ORB.init(new String[0], props);
    container = EJSContainer.getDefaultContainer();
  }

  @AfterClass
  public static void stopOrb()
  {
    // Releases the ORB's resources once all tests of the class have run.
    orb.destroy();
  }

  /** Loops the stub's requests back to the deployed AppConnection wrapper, in-process or as CDR streams. */
  static class LoopbackDelegate extends Delegate
  {
    /**
     * This value is what is_local answers, and so what Util.isLocal returns for the stub. When it
     * is true, a generated RMI-IIOP stub takes the colocated path through servant_preinvoke; when
     * false, it uses request and invoke.
     */
    private final boolean local;
    private final EJBAppConnection servant;
    /**
     * Written by request() and read by invoke(), so invoke() depends on request() having been
     * called first for the same call.
     */
    private String operation;

    LoopbackDelegate(boolean local, EJBAppConnection servant)
    {
      this.local = local;
      this.servant = servant;
    }

    public boolean is_local(org.omg.CORBA.Object self) { return local; }

    public ORB orb(org.omg.CORBA.Object self) { return orb; }

    /**
     * Hands back the same servant whatever the operation or expected type, so a colocated call
     * runs directly on the deployed wrapper.
     */
    public ServantObject servant_preinvoke(org.omg.CORBA.Object self, String op, Class expectedType)
    {
      ServantObject so = new ServantObject();
      so.servant = servant;
      return so;
    }

    public OutputStream request(org.omg.CORBA.Object self, String op, boolean responseExpected)
    {
      operation = op;
      return orb.create_output_stream();
    }

    public InputStream invoke(org.omg.CORBA.Object self, OutputStream request) throws ApplicationException
    {
      // The arguments must be read in the order and form the stub wrote them: three strings as
      // values, then a boolean, matching login's parameter order.
      org.omg.CORBA_2_3.portable.InputStream in = (org.omg.CORBA_2_3.portable.InputStream) request.create_input_stream();
      org.omg.CORBA_2_3.portable.OutputStream reply = (org.omg.CORBA_2_3.portable.OutputStream) orb.create_output_stream();
      // Only login is looped back; any other operation surfaces as a BAD_OPERATION system
      // exception.
      if(!operation.equals("login"))
        throw new org.omg.CORBA.BAD_OPERATION(operation);
      try
      {
        EJBSessionInfo session = servant.login((String) in.read_value(String.class), (String) in.read_value(String.class),
                                               (String) in.read_value(String.class), in.read_boolean());
        reply.write_value(session, EJBSessionInfo.class);
        return reply.create_input_stream();
      }
      catch(XDException ex)
      {
        // An exception reply carries the repository id as a string, then the exception value. The
        // stub reads the id from the ApplicationException to decide which exception type to
        // unmarshal and throw.
        reply.write_string("IDL:com/i2/explore/xdapi/XDEx:1.0");
        reply.write_value(ex, XDException.class);
        throw new ApplicationException("IDL:com/i2/explore/xdapi/XDEx:1.0", reply.create_input_stream());
      }
      catch(java.rmi.RemoteException ex)
      {
        // Any other remote failure reaches the stub as the UNKNOWN system exception, carrying only
        // its text.
        throw new org.omg.CORBA.UNKNOWN(ex.toString());
      }
    }

    public void releaseReply(org.omg.CORBA.Object self, InputStream in) { }

    /**
     * The remaining Delegate methods are not reached by these tests and return fixed answers.
     */
    public org.omg.CORBA.Object get_interface_def(org.omg.CORBA.Object self) { return null; }
    public org.omg.CORBA.Object duplicate(org.omg.CORBA.Object self) { return self; }
    public void release(org.omg.CORBA.Object self) { }
    public boolean is_a(org.omg.CORBA.Object self, String id) { return false; }
    public boolean non_existent(org.omg.CORBA.Object self) { return false; }
    public boolean is_equivalent(org.omg.CORBA.Object self, org.omg.CORBA.Object other) { return self == other; }
    public int hash(org.omg.CORBA.Object self, int max) { return 0; }
    public Request request(org.omg.CORBA.Object self, String op) { return null; }
    public Request create_request(org.omg.CORBA.Object self, Context ctx, String op, NVList args, NamedValue result) { return null; }
    public Request create_request(org.omg.CORBA.Object self, Context ctx, String op, NVList args, NamedValue result,
                                  ExceptionList exceptions, ContextList contexts) { return null; }
  }

  /** Collects the reply the tie writes. */
  static class Replies implements ResponseHandler
  {
    /**
     * Set by createExceptionReply and never reset, so once a tie has written an exception reply
     * through this handler it stays true.
     */
    boolean exception;

    public OutputStream createReply() { return orb.create_output_stream(); }

    public OutputStream createExceptionReply()
    {
      exception = true;
      return orb.create_output_stream();
    }
  }

  @Test
  public void appConnectionStubLogsInOnColocatedAndRemotePaths() throws Exception
  {
    // One wrapper instance serves both stubs, so the two paths are checked against the same bean.
    EJBAppConnection servant = ((EJBAppConnectionHome) container.lookup("EJBAppConnectionHome")).create();
    // Pass 0 exercises the colocated path and pass 1 the marshalled path.
    for(int i = 0; i < 2; i++)
    {
      _EJBAppConnection_Stub stub = new _EJBAppConnection_Stub();
      stub._set_delegate(new LoopbackDelegate(i == 0, servant));
      assertEquals(i == 0, Util.isLocal(stub));
      assertEquals("asmith", stub.login("asmith", "asmith", "default", false).getUserName());
      try
      {
        // A wrong password must raise XDException on both paths. On the marshalled path it arrives
        // through the ApplicationException reply written in invoke().
        stub.login("asmith", "wrong", "default", false);
        fail();
      }
      catch(XDException ex)
      {
        // The server's message must survive the trip, whether the exception was thrown directly or
        // written and read back as a value.
        assertEquals("Invalid user or password", ex.getMessage());
      }
    }
  }

  @Test
  public void imageServiceTiesDispatchToTheWrappers() throws Exception
  {
    EJSRemoteStatelessEJBImageServiceHomeHome_1885c23c home =
      (EJSRemoteStatelessEJBImageServiceHomeHome_1885c23c) container.lookup("EJBImageServiceHome");
    // The checkImageFile operation takes a session as its first argument, so a real login is made
    // first.
    EJBSessionInfo session = ((EJBAppConnectionHome) container.lookup("EJBAppConnectionHome")).create().login("admin", "admin", null, false);

    _EJSRemoteStatelessEJBImageServiceHome_1885c23c_Tie tie = new _EJSRemoteStatelessEJBImageServiceHome_1885c23c_Tie();
    // The tie dispatches to a fresh bean object obtained from the home.
    tie.setTarget((java.rmi.Remote) home.create());
    org.omg.CORBA_2_3.portable.OutputStream args = (org.omg.CORBA_2_3.portable.OutputStream) orb.create_output_stream();
    // Arguments are written in the order the tie reads them: session, then file name.
    args.write_value(session, EJBSessionInfo.class);
    args.write_value("no-such-image.gif", String.class);
    Replies replies = new Replies();
    OutputStream reply = tie._invoke("checkImageFile", args.create_input_stream(), replies);
    // A file that does not exist is reported as false in the normal reply.
    assertEquals(false, reply.create_input_stream().read_boolean());

    _EJSRemoteStatelessEJBImageServiceHomeHome_1885c23c_Tie homeTie = new _EJSRemoteStatelessEJBImageServiceHomeHome_1885c23c_Tie();
    // This tie's target is the home itself, so home operations such as remove can be dispatched.
    homeTie.setTarget(home);
    args = (org.omg.CORBA_2_3.portable.OutputStream) orb.create_output_stream();
    // remove(Object) takes its argument as an Any, so the key is written with Util.writeAny.
    Util.writeAny(args, "key");
    org.omg.CORBA_2_3.portable.InputStream in =
      (org.omg.CORBA_2_3.portable.InputStream) homeTie._invoke("remove__java_lang_Object", args.create_input_stream(), replies).create_input_stream();
    // Removing by key fails on this home, so the tie must have written an exception reply.
    assertTrue(replies.exception);
    // The exception reply begins with the RemoveException repository id, followed by the exception
    // value.
    assertEquals("IDL:javax/ejb/RemoveEx:1.0", in.read_string());
    assertTrue(in.read_value(RemoveException.class) instanceof RemoveException);
  }
}
