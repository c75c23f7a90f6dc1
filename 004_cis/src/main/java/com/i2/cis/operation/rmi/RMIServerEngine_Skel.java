/*
 * Serves incoming RMI calls for an RMIServerEngine by turning each call into one of five server
 * methods. dispatch first resolves the operation number, either from a method hash or by checking
 * the interface hash. It then reads the arguments from the call's input stream and releases that
 * stream. Next it invokes the server, opens the result stream and writes any return value. The
 * operation order and hashes must match RMIServerEngine_Stub index for index, because the stub
 * writes arguments in the same order that this class reads them.
 */
package com.i2.cis.operation.rmi;

import com.i2.cis.operation.util.OperationEventQueue;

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

public final class RMIServerEngine_Skel implements Skeleton
{
    /**
     * Same value as the stub's interfaceHash; it is compared only on the numbered-operation path,
     * where any difference raises SkeletonMismatchException before the call's streams are touched.
     */
    private static final long interfaceHash = 4628302423443823842L;
    
    /**
     * Array position is the operation number: index 0 is closeSession through index 4
     * unregisterReceivers, matching the switch cases below and the indices the stub passes to
     * newCall, so reordering entries would route calls to the wrong method.
     */
    private static final Operation[] operations = new Operation[]
        {
            new Operation("void closeSession(java.lang.String)"),
            new Operation("com.i2.cis.operation.rmi.OperationEventSerializable invoke(java.lang.String, " +
                          "com.i2.cis.operation.rmi.OperationEventSerializable)"),
            new Operation("void registerReceiver(java.lang.String, " +
                          "com.i2.cis.operation.util.OperationEventQueue)"),
            new Operation("boolean test()"),
            new Operation("void unregisterReceivers(java.lang.String)")
        };
    
    // javadoc inherited from Skeleton
    public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash)
        throws Exception
    {
        // a negative operation number means the method is identified by its method hash
        if (opnum < 0)
        {
            // Each constant is the hash the stub passes to ref.invoke for the same method; for
            // example, the stub's closeSession sends 930471724808981778L, which resolves here to
            // opnum 0.
            if (hash == 930471724808981778L)
            {
                opnum = 0;
            }
            else if (hash == 1794869795865886330L)
            {
                opnum = 1;
            }
            else if (hash == 2647903510614851128L)
            {
                opnum = 2;
            }
            else if (hash == 8634747010235926763L)
            {
                opnum = 3;
            }
            else if (hash == 6569397053918584693L)
            {
                opnum = 4;
            }
            else
            {
                // An unrecognised hash is rejected before any argument is read.
                throw new UnmarshalException("invalid method hash");
            }
        }
        else
        {
            // On this path the caller supplied the operation number directly, so only the
            // interface hash is checked.
            if (hash != interfaceHash)
            {
                throw new SkeletonMismatchException("interface hash mismatch");
            }
        }
        
        // The remote object must be an RMIServerEngine; any other type fails with
        // ClassCastException before any argument is read.
        RMIServerEngine server = (RMIServerEngine) obj;
        switch (opnum)
        {
            case 0: // closeSession(String)
            {
                String $param_String_1;
                try
                {
                    ObjectInput in = theCall.getInputStream();
                    // Arguments are read in the exact order the stub writes them.
                    $param_String_1 = (String) in.readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally
                {
                    // Runs even when reading fails, so the input stream is released before
                    // getResultStream is requested.
                    theCall.releaseInputStream();
                }
                // Exceptions thrown by the server method are not caught here and propagate out of
                // dispatch.
                server.closeSession($param_String_1);
                try
                {
                    // Opening the result stream with true marks a normal return; void methods
                    // write nothing further.
                    theCall.getResultStream(true);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            
            case 1: // invoke(String, OperationEventSerializable)
            {
                String $param_String_1;
                OperationEventSerializable $param_OperationEventSerializable_2;
                try
                {
                    ObjectInput in = theCall.getInputStream();
                    $param_String_1 = (String) in.readObject();
                    $param_OperationEventSerializable_2 = (OperationEventSerializable) in.readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally
                {
                    theCall.releaseInputStream();
                }
                OperationEventSerializable $result_0 = server.invoke($param_String_1,
                                                                     $param_OperationEventSerializable_2);
                try
                {
                    ObjectOutput out = theCall.getResultStream(true);
                    // The single returned object is written with writeObject, matching the stub's
                    // readObject.
                    out.writeObject($result_0);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            
            case 2: // registerReceiver(String, OperationEventQueue)
            {
                String $param_String_1;
                OperationEventQueue $param_OperationEventQueue_2;
                try
                {
                    ObjectInput in = theCall.getInputStream();
                    $param_String_1 = (String) in.readObject();
                    $param_OperationEventQueue_2 = (OperationEventQueue) in.readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally
                {
                    theCall.releaseInputStream();
                }
                server.registerReceiver($param_String_1, $param_OperationEventQueue_2);
                try
                {
                    theCall.getResultStream(true);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            
            case 3: // test()
            {
                // test takes no arguments, so the input stream is released without reading
                // anything.
                theCall.releaseInputStream();
                boolean $result_0 = server.test();
                try
                {
                    ObjectOutput out = theCall.getResultStream(true);
                    // Written as a primitive, so the stub must read it with readBoolean rather
                    // than readObject.
                    out.writeBoolean($result_0);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            
            case 4: // unregisterReceivers(String)
            {
                String $param_String_1;
                try
                {
                    ObjectInput in = theCall.getInputStream();
                    $param_String_1 = (String) in.readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally
                {
                    theCall.releaseInputStream();
                }
                server.unregisterReceivers($param_String_1);
                try
                {
                    theCall.getResultStream(true);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            
            default:
                // Reached when a numbered call carries an opnum outside 0 to 4.
                throw new UnmarshalException("invalid method number");
        }
    }
    
    // javadoc inherited from Skeleton
    public Operation[] getOperations()
    {
        // Returns a copy of the array, so callers cannot reorder or replace entries in the shared
        // static table that defines operation numbers.
        return (Operation[]) operations.clone();
    }
}
