/*
 * Receives remote calls for an AdapterServiceImpl and runs them on that object. dispatch first
 * turns the incoming method hash or operation number into an index from 0 to 16. It then casts the
 * target to AdapterServiceImpl and reads any String arguments from the call. It releases the input
 * stream, invokes the matching method, and writes the return value to the result stream. Read and
 * write failures become UnmarshalException and MarshalException. getOperations hands out a copy of
 * the signature table, whose positions match the case numbers in dispatch.
 */
package com.i2.cis.jmx;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;
import java.util.Collection;

public final class AdapterServiceImpl_Skel implements Skeleton {
   /**
    * Position in this array equals the case number in dispatch, so index 0 is connect and index 16
    * is test. Entries run in method-name order, for example getWSDL comes before getWebServiceURL.
    * Inserting a signature shifts every later index, so the hash branches and the switch cases
    * must shift with it.
    */
   private static final Operation[] operations = new Operation[]{new Operation("void connect()"), new Operation("void disconnect()"), new Operation("java.lang.String getAdditionalAdapterInfoAsXML()"), new Operation("java.util.Collection getOperationInitializerProperties()"), new Operation("java.lang.String getOperationInitializerProperty(java.lang.String)"), new Operation("java.lang.String getSelectedBindingType()"), new Operation("java.lang.String getWSDL()"), new Operation("java.lang.String getWebServiceURL()"), new Operation("java.lang.String invokeWebServiceOperation(java.lang.String, java.lang.String, java.lang.String)"), new Operation("boolean isConnected()"), new Operation("boolean isWebServiceActive()"), new Operation("boolean isWebServiceEnabled()"), new Operation("void setOperationInitializerProperty(java.lang.String, java.lang.String)"), new Operation("void startWebService()"), new Operation("void stop()"), new Operation("void stopWebService()"), new Operation("boolean test()")};
   private static final long interfaceHash = -1584306820524802057L;

   public void dispatch(Remote remote, RemoteCall call, int opnum, long hash) throws Exception {
      // A negative operation number means the method is identified by its hash
      if (opnum < 0) {
         // Each known hash is turned into one fixed index: this value gives 0, which is "void
         // connect()" in operations and case 0 below.
         if (hash == -8663404940870220521L) {
            opnum = 0;
         } else if (hash == 306233591116227310L) {
            opnum = 1;
         } else if (hash == 1061532617147547550L) {
            opnum = 2;
         } else if (hash == 4132451552493239139L) {
            opnum = 3;
         } else if (hash == -6749458900121644975L) {
            opnum = 4;
         } else if (hash == 1744958284466060865L) {
            opnum = 5;
         } else if (hash == -4941466501795337783L) {
            opnum = 6;
         } else if (hash == -2059796199314985663L) {
            opnum = 7;
         } else if (hash == 3395999525635906386L) {
            opnum = 8;
         } else if (hash == -6715212809260116089L) {
            opnum = 9;
         } else if (hash == -3885167209072633278L) {
            opnum = 10;
         } else if (hash == -9145202050209009802L) {
            opnum = 11;
         } else if (hash == 182618032703710878L) {
            opnum = 12;
         } else if (hash == -758604563821361103L) {
            opnum = 13;
         } else if (hash == -2856118408655404442L) {
            opnum = 14;
         } else if (hash == -2850542842083163077L) {
            opnum = 15;
         } else {
            // The last known hash is tested on its own, so any hash that matched none of the
            // branches above throws here before opnum could be set to 16.
            if (hash != 8634747010235926763L) {
               throw new UnmarshalException("invalid method hash");
            }

            opnum = 16;
         }
      } else if (hash != -1584306820524802057L) {
         throw new SkeletonMismatchException("interface hash mismatch");
      }

      // A target of any other class throws ClassCastException here, before any argument is read.
      AdapterServiceImpl impl = (AdapterServiceImpl)remote;
      // These locals are shared by all cases; each case assigns the ones it uses before reading
      // them.
      ObjectInput in;
      String arg0;
      String arg1;
      String arg2;
      String result;
      Collection properties;
      switch(opnum) {
      case 0:
         // No-argument methods release the input stream straight away. An exception thrown by the
         // impl call then leaves dispatch without a result stream being opened.
         call.releaseInputStream();
         impl.connect();

         try {
            // Void methods still open the result stream with the success flag true, which marks a
            // normal return even though nothing is written.
            call.getResultStream(true);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 1:
         call.releaseInputStream();
         impl.disconnect();

         try {
            call.getResultStream(true);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 2:
         call.releaseInputStream();
         result = impl.getAdditionalAdapterInfoAsXML();

         try {
            ObjectOutput out = call.getResultStream(true);
            out.writeObject(result);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 3:
         call.releaseInputStream();
         properties = impl.getOperationInitializerProperties();

         try {
            ObjectOutput out = call.getResultStream(true);
            out.writeObject(properties);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 4:
         // The finally block releases the input stream whether reading succeeds or fails. Both
         // IOException and ClassNotFoundException are wrapped in the same UnmarshalException. A
         // non-String argument throws ClassCastException, which is not wrapped.
         try {
            in = call.getInputStream();
            arg0 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         // Arguments are fully read and the input released before the method runs, so a slow impl
         // call does not hold the input stream.
         result = impl.getOperationInitializerProperty(arg0);

         try {
            ObjectOutput out = call.getResultStream(true);
            out.writeObject(result);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 5:
         call.releaseInputStream();
         result = impl.getSelectedBindingType();

         try {
            ObjectOutput out = call.getResultStream(true);
            out.writeObject(result);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 6:
         call.releaseInputStream();
         result = impl.getWSDL();

         try {
            ObjectOutput out = call.getResultStream(true);
            out.writeObject(result);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 7:
         call.releaseInputStream();
         result = impl.getWebServiceURL();

         try {
            ObjectOutput out = call.getResultStream(true);
            out.writeObject(result);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 8:
         // The three strings are read in parameter order, so arg0, arg1 and arg2 must arrive in
         // the order the caller wrote them.
         try {
            in = call.getInputStream();
            arg0 = (String)in.readObject();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         result = impl.invokeWebServiceOperation(arg0, arg1, arg2);

         try {
            ObjectOutput out = call.getResultStream(true);
            out.writeObject(result);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 9:
         call.releaseInputStream();
         boolean connected = impl.isConnected();

         try {
            ObjectOutput out = call.getResultStream(true);
            // Boolean results are written as primitives with writeBoolean, not as objects, so the
            // reader must use the matching primitive read.
            out.writeBoolean(connected);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 10:
         call.releaseInputStream();
         boolean webServiceActive = impl.isWebServiceActive();

         try {
            ObjectOutput out = call.getResultStream(true);
            out.writeBoolean(webServiceActive);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 11:
         call.releaseInputStream();
         boolean webServiceEnabled = impl.isWebServiceEnabled();

         try {
            ObjectOutput out = call.getResultStream(true);
            out.writeBoolean(webServiceEnabled);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 12:
         // Both values are read before either is used, so a failure on the second argument means
         // setOperationInitializerProperty is never called.
         try {
            in = call.getInputStream();
            arg0 = (String)in.readObject();
            arg1 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         impl.setOperationInitializerProperty(arg0, arg1);

         try {
            call.getResultStream(true);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 13:
         call.releaseInputStream();
         impl.startWebService();

         try {
            call.getResultStream(true);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 14:
         call.releaseInputStream();
         impl.stop();

         try {
            call.getResultStream(true);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 15:
         call.releaseInputStream();
         impl.stopWebService();

         try {
            call.getResultStream(true);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 16:
         call.releaseInputStream();
         boolean testResult = impl.test();

         try {
            ObjectOutput out = call.getResultStream(true);
            out.writeBoolean(testResult);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      default:
         // Reached only through the non-negative path with a number outside 0 to 16, since every
         // hash match sets a value in that range.
         throw new UnmarshalException("invalid method number");
      }

   }

   public Operation[] getOperations() {
      try {
         // Returns a fresh array so callers cannot replace entries in the shared static table; the
         // Operation objects inside are still shared.
         return (Operation[])operations.clone();
      } catch (Throwable thrown) {
         // rethrow always throws, so control never returns from it; the throw keyword is there
         // only to satisfy reachability checks.
         throw rethrow(thrown);
      }
   }

   // Rethrows any throwable without the compiler requiring it to be declared
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is erased, so this cast checks nothing at run time and the original throwable propagates
      // unchanged.
      throw (T)thrown;
   }
}
