/*
 * Server-side RMI skeleton that reads the arguments of an incoming call, passes them to
 * RemoteInstanceIDChooserImpl.getNextInstanceID and writes back the returned ID. It accepts both
 * numbered calls checked against the interface hash and hash-based calls with a negative operation
 * number.
 */
package com.i2.cis.registry;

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

public final class RemoteInstanceIDChooserImpl_Skel implements Skeleton {

    private static final long interfaceHash = -437776565206615157L;

    private static final Operation[] operations = {
            new Operation("java.lang.String getNextInstanceID(java.lang.String, java.lang.String, int)")};
    
    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash) throws Exception {
        // A negative opnum means the caller named the method by hash rather than by number, so
        // that hash must match the only operation before it is mapped to index 0.
        if (opnum < 0) {
            if (hash != 7205759546592823660L) {
                throw new UnmarshalException("invalid method hash");
            }
            opnum = 0;
        } else {
            if (hash != interfaceHash) {
                throw new SkeletonMismatchException("interface hash mismatch");
            }
        }

        RemoteInstanceIDChooserImpl server = (RemoteInstanceIDChooserImpl) remote;

        switch (opnum) {
        case 0:
            String portType;
            String serverName;
            int agentPort;
            try {
                ObjectInput inputStream = call.getInputStream();
                // Arguments are read in signature order: two objects, then a raw int.
                portType = (String) inputStream.readObject();
                serverName = (String) inputStream.readObject();
                agentPort = inputStream.readInt();
            } catch (IOException ioexception) {
                throw new UnmarshalException("error unmarshalling arguments", ioexception);
            } catch (ClassNotFoundException classnotfoundexception) {
                throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
            } finally {
                // The input stream is released before the server method runs and before the result
                // stream is requested.
                call.releaseInputStream();
            }
            String result = server.getNextInstanceID(portType, serverName, agentPort);
            try {
                // true marks a normal return; an exception from getNextInstanceID leaves dispatch
                // before this point.
                ObjectOutput outputStream = call.getResultStream(true);
                outputStream.writeObject(result);
            } catch (IOException ioexception) {
                {
                    throw new MarshalException("error marshalling return", ioexception);
                }
            }
            break;

        default:
            throw new UnmarshalException("invalid method number");
        }
    }

    public Operation[] getOperations() {
        // A copy is returned so callers cannot alter the shared static array.
        return ((Operation[]) operations.clone());
    }
    
}
