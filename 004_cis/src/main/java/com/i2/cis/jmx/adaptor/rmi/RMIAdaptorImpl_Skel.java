/*
 * Routes incoming RMI calls for a remote MBean server to the matching method of RMIAdaptorImpl,
 * turning each request into a local JMX call and writing its answer back onto the call. dispatch
 * first settles the operation number, taking it directly or looking it up from a method hash. For
 * that operation it reads the arguments from the call's input stream in a fixed order and releases
 * the input. It then invokes the server object and writes any return value to the result stream.
 * The static operations table lists the twenty method signatures in the same index order the
 * switch uses, and getOperations hands out a copy of it, while dispatch keeps nothing between
 * calls.
 */
package com.i2.cis.jmx.adaptor.rmi;

import com.i2.cis.jmx.connector.RemoteMBeanServer;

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
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanInfo;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.QueryExp;

/**
 * Implements the Skeleton contract for RMIAdaptorImpl; apart from its two static tables it has no
 * fields, so the operation numbering below is the same for every instance.
 */
public final class RMIAdaptorImpl_Skel implements Skeleton {
    /**
     * Indexed by operation number 0 to 19; the length must equal the number of switch cases, and
     * entry i must describe the server method that case i calls.
     */
    private static final Operation[] operations = new Operation[20];
    /**
     * Interface hash a caller presents along with a non-negative operation number; dispatch tests
     * against the same value written out as a literal, so the two must stay equal.
     */
    private static final long interfaceHash = -5738680246942287158L;

    /**
     * Nothing to set up; everything dispatch needs arrives in its arguments.
     */
    public RMIAdaptorImpl_Skel() {
        super();
    }

    /**
     * obj is the target, call carries the serialized arguments and receives the reply, and opnum
     * with hash identify the method. Only stream failures are wrapped, as UnmarshalException for
     * arguments and MarshalException for the reply; exceptions thrown by the server method, and
     * ClassCastException from an argument of the wrong type, leave dispatch as they are.
     */
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash) throws Exception {
        // A negative operation number means the call is identified by its method hash
        if (opnum < 0) {
            // Each known method hash maps to one operation number. Example: a call with opnum -1
            // whose hash equals the value tested on the line for 4 leaves this chain with opnum 4
            // and reaches the getAttribute case. The numbers must line up with the operations
            // table and the switch.
            if (hash == -7360614118430494563L) opnum = 0;
            else if (hash == -2492717635587988707L) opnum = 1;
            else if (hash == 3610539940275463274L) opnum = 2;
            else if (hash == -1935813891928601151L) opnum = 3;
            else if (hash == -4328545079311516219L) opnum = 4;
            else if (hash == -1339030121734381123L) opnum = 5;
            else if (hash == -8353033044113668180L) opnum = 6;
            else if (hash == -8711295705526060124L) opnum = 7;
            else if (hash == 3242680704292914065L) opnum = 8;
            else if (hash == 9086993577903682056L) opnum = 9;
            else if (hash == 262409328737475861L) opnum = 10;
            else if (hash == 4929733317032488605L) opnum = 11;
            else if (hash == 9128409447983366868L) opnum = 12;
            else if (hash == 7945132848729715466L) opnum = 13;
            else if (hash == 7847323131051008573L) opnum = 14;
            else if (hash == 985189993453941395L) opnum = 15;
            else if (hash == 6080675301442042715L) opnum = 16;
            else if (hash == 1136233045049201314L) opnum = 17;
            else if (hash == 4016793913958708484L) opnum = 18;
            else if (hash == -8507645316636479080L) opnum = 19;
            else {
                // Thrown before the target is cast or the input stream is touched, so a call with
                // an unknown hash reads no arguments.
                throw new UnmarshalException("invalid method hash");
            }
        } else {
            // With a non-negative opnum the hash names the whole interface rather than one method;
            // a caller with a different interface hash may number the methods differently, so its
            // call is refused.
            if (hash != -5738680246942287158L) {
                throw new SkeletonMismatchException("interface hash mismatch");
            }
        }

        // A target of any other class fails here with ClassCastException, before any argument is
        // read.
        RMIAdaptorImpl server = (RMIAdaptorImpl) obj;
        // Shared by the createMBean and invoke cases; every case that uses them assigns them
        // first, so no value carries over between operations.
        String className;
        Object[] params;
        String[] signature;

        // Every case keeps one order: read the arguments, release the input in a finally block,
        // call the server, then open the result stream and write the reply. That way the call has
        // finished reading before any reply is written.
        switch (opnum) {
            // createMBean with a class name and an object name; they are read in that order, which
            // must match the order in which the caller wrote them.
            case 0:
            {
                ObjectName objectName;
                ObjectInstance instance;

                try {
                    ObjectInput inStream = call.getInputStream();
                    className = (String) inStream.readObject();
                    objectName = (ObjectName) inStream.readObject();
                } catch (IOException ioe) {
                    // Both read failures, an I/O error or a class the receiving side cannot load,
                    // become UnmarshalException with the original cause attached.
                    throw new UnmarshalException("error unmarshalling arguments", ioe);
                } catch (ClassNotFoundException cnf) {
                    throw new UnmarshalException("error unmarshalling arguments", cnf);
                } finally {
                    // Runs on success and on failure alike, so a failed read does not leave the
                    // call's input held.
                    call.releaseInputStream();
                }

                // Called only after the input is released; an exception from createMBean
                // propagates out of dispatch unwrapped and no result stream is opened.
                instance = server.createMBean(className, objectName);

                try {
                    // true marks a normal return, after which the returned instance is serialized
                    // as the reply.
                    ObjectOutput outStream = call.getResultStream(true);
                    outStream.writeObject(instance);
                } catch (IOException ioe) {
                    // A failure while writing the reply becomes MarshalException; by then the
                    // MBean has already been created on the server.
                    throw new MarshalException("error marshalling return", ioe);
                }
                break;
            }

            // Same as case 0 plus a loader name, read third after the object name.
            case 1:
            {
                ObjectName objectName;
                ObjectName loaderName;
                ObjectInstance instance;

                try {
                    ObjectInput inStream = call.getInputStream();
                    className = (String) inStream.readObject();
                    objectName = (ObjectName) inStream.readObject();
                    loaderName = (ObjectName) inStream.readObject();
                } catch (IOException ioe) {
                    throw new UnmarshalException("error unmarshalling arguments", ioe);
                } catch (ClassNotFoundException cnf) {
                    throw new UnmarshalException("error unmarshalling arguments", cnf);
                } finally {
                    call.releaseInputStream();
                }

                instance = server.createMBean(className, objectName, loaderName);

                try {
                    ObjectOutput outStream = call.getResultStream(true);
                    outStream.writeObject(instance);
                } catch (IOException ioe) {
                    throw new MarshalException("error marshalling return", ioe);
                }
                break;
            }

            // Five arguments in the order className, objectName, loaderName, params, signature;
            // params and signature are handed to the server as they were read.
            case 2:
            {
                ObjectName objectName;
                ObjectName loaderName;
                ObjectInstance instance;

                try {
                    ObjectInput inStream = call.getInputStream();
                    className = (String) inStream.readObject();
                    objectName = (ObjectName) inStream.readObject();
                    loaderName = (ObjectName) inStream.readObject();
                    // The arrays are cast directly, so an array of another type, such as an
                    // Object[] where the String[] signature is expected, fails with
                    // ClassCastException, which is not caught here and leaves dispatch after the
                    // finally block releases the input.
                    params = (Object[]) inStream.readObject();
                    signature = (String[]) inStream.readObject();
                } catch (IOException ioe) {
                    throw new UnmarshalException("error unmarshalling arguments", ioe);
                } catch (ClassNotFoundException cnf) {
                    throw new UnmarshalException("error unmarshalling arguments", cnf);
                } finally {
                    call.releaseInputStream();
                }

                instance = server.createMBean(className, objectName, loaderName, params, signature);

                try {
                    ObjectOutput outStream = call.getResultStream(true);
                    outStream.writeObject(instance);
                } catch (IOException ioe) {
                    throw new MarshalException("error marshalling return", ioe);
                }
                break;
            }

            // Same argument order as case 2 without the loader name: className, objectName,
            // params, signature.
            case 3:
            {
                ObjectName objectName;
                ObjectInstance instance;

                try {
                    ObjectInput inStream = call.getInputStream();
                    className = (String) inStream.readObject();
                    objectName = (ObjectName) inStream.readObject();
                    params = (Object[]) inStream.readObject();
                    signature = (String[]) inStream.readObject();
                } catch (IOException ioe) {
                    throw new UnmarshalException("error unmarshalling arguments", ioe);
                } catch (ClassNotFoundException cnf) {
                    throw new UnmarshalException("error unmarshalling arguments", cnf);
                } finally {
                    call.releaseInputStream();
                }

                instance = server.createMBean(className, objectName, params, signature);

                try {
                    ObjectOutput outStream = call.getResultStream(true);
                    outStream.writeObject(instance);
                } catch (IOException ioe) {
                    throw new MarshalException("error marshalling return", ioe);
                }
                break;
            }

            // Reads the object name and then the attribute name; the attribute value may be any
            // object, null included, and is written back as it came.
            case 4:
            {
                ObjectName objectName;
                String attributeName;

                try {
                    ObjectInput inStream = call.getInputStream();
                    objectName = (ObjectName) inStream.readObject();
                    attributeName = (String) inStream.readObject();
                } catch (IOException ioe) {
                    throw new UnmarshalException("error unmarshalling arguments", ioe);
                } catch (ClassNotFoundException cnf) {
                    throw new UnmarshalException("error unmarshalling arguments", cnf);
                } finally {
                    call.releaseInputStream();
                }
                Object attribute = server.getAttribute(objectName, attributeName);
                try {
                    ObjectOutput outStream = call.getResultStream(true);
                    outStream.writeObject(attribute);
                } catch (IOException ioe) {
                    throw new MarshalException("error marshalling return", ioe);
                }
                break;
            }

            // The attribute names arrive as one String[] in a single read rather than one read per
            // name.
            case 5:
            {
                ObjectName objectName;
                String[] attributeNames;

                try {
                    ObjectInput inStream = call.getInputStream();
                    objectName = (ObjectName) inStream.readObject();
                    attributeNames = (String[]) inStream.readObject();
                } catch (IOException ioe) {
                    throw new UnmarshalException("error unmarshalling arguments", ioe);
                } catch (ClassNotFoundException cnf) {
                    throw new UnmarshalException("error unmarshalling arguments", cnf);
                } finally {
                    call.releaseInputStream();
                }
                AttributeList attributes = server.getAttributes(objectName, attributeNames);
                try {
                    ObjectOutput outStream = call.getResultStream(true);
                    outStream.writeObject(attributes);
                } catch (IOException ioe) {
                    throw new MarshalException("error marshalling return", ioe);
                }
                break;
            }

            // No arguments, so the input is released at once without reading anything.
            case 6:
            {
                call.releaseInputStream();
                String defaultDomain = server.getDefaultDomain();
                try {
                    ObjectOutput outStream = call.getResultStream(true);
                    outStream.writeObject(defaultDomain);
                } catch (IOException ioe) {
                    throw new MarshalException("error marshalling return", ioe);
                }
                break;
            }

            // The host info is written with writeObject, so if it cannot be serialized the
            // resulting IOException surfaces as MarshalException after getHostInfo has already
            // run.
            case 7:
            {
                call.releaseInputStream();
                RemoteMBeanServer.HostInfo hostInfo = server.getHostInfo();
                try {
                    ObjectOutput outStream = call.getResultStream(true);
                    outStream.writeObject(hostInfo);
                } catch (IOException ioe) {
                    throw new MarshalException("error marshalling return", ioe);
                }
                break;
            }

            // The count is written as a boxed Integer object, unlike the boolean replies of cases
            // 12 and 13.
            case 8:
            {
                call.releaseInputStream();
                Integer mBeanCount = server.getMBeanCount();
                try {
                    ObjectOutput outStream = call.getResultStream(true);
                    outStream.writeObject(mBeanCount);
                } catch (IOException ioe) {
                    throw new MarshalException("error marshalling return", ioe);
                }
                break;
            }

            // One ObjectName argument; the MBeanInfo reply goes through writeObject like the other
            // object results.
            case 9:
            {
                ObjectName objectName;
                try {
                    ObjectInput inStream = call.getInputStream();
                    objectName = (ObjectName) inStream.readObject();
                } catch (IOException ioe) {
                    throw new UnmarshalException("error unmarshalling arguments", ioe);
                } catch (ClassNotFoundException cnf) {
                    throw new UnmarshalException("error unmarshalling arguments", cnf);
                } finally {
                    call.releaseInputStream();
                }

                MBeanInfo mBeanInfo = server.getMBeanInfo(objectName);

                try {
                    ObjectOutput outStream = call.getResultStream(true);
                    outStream.writeObject(mBeanInfo);
                } catch (IOException ioe) {
                    throw new MarshalException("error marshalling return", ioe);
                }
                break;
            }

            // One ObjectName argument; the server's ObjectInstance is returned as the reply.
            case 10:
            {
                ObjectName objectName;
                try {
                    ObjectInput inStream = call.getInputStream();
                    objectName = (ObjectName) inStream.readObject();
                } catch (IOException ioe) {
                    throw new UnmarshalException("error unmarshalling arguments", ioe);
                } catch (ClassNotFoundException cnf) {
                    throw new UnmarshalException("error unmarshalling arguments", cnf);
                } finally {
                    call.releaseInputStream();
                }

                ObjectInstance objectInstance = server.getObjectInstance(objectName);
                try {
                    ObjectOutput outStream = call.getResultStream(true);
                    outStream.writeObject(objectInstance);
                } catch (IOException ioe) {
                    throw new MarshalException("error marshalling return", ioe);
                }
                break;
            }

            // Reads objectName, operationName, params and signature in that order; the operation's
            // result may be any object, null included, and is written back unchanged.
            case 11:
            {
                ObjectName objectName;
                String operationName;

                try {
                    ObjectInput inStream = call.getInputStream();
                    objectName = (ObjectName) inStream.readObject();
                    operationName = (String) inStream.readObject();
                    params = (Object[]) inStream.readObject();
                    signature = (String[]) inStream.readObject();
                } catch (IOException ioe) {
                    throw new UnmarshalException("error unmarshalling arguments", ioe);
                } catch (ClassNotFoundException cnf) {
                    throw new UnmarshalException("error unmarshalling arguments", cnf);
                } finally {
                    call.releaseInputStream();
                }

                Object result = server.invoke(objectName, operationName, params, signature);
                try {
                    ObjectOutput outStream = call.getResultStream(true);
                    outStream.writeObject(result);
                } catch (IOException ioe) {
                    throw new MarshalException("error marshalling return", ioe);
                }
                break;
            }

            // The reply is a primitive written with writeBoolean, not an object, so the reading
            // side must use readBoolean; switching to writeObject would change the form on the
            // wire.
            case 12:
            {
                ObjectName objectName;
                String typeName;
                try {
                    ObjectInput inStream = call.getInputStream();
                    objectName = (ObjectName) inStream.readObject();
                    typeName = (String) inStream.readObject();
                } catch (IOException ioe) {
                    throw new UnmarshalException("error unmarshalling arguments", ioe);
                } catch (ClassNotFoundException cnf) {
                    throw new UnmarshalException("error unmarshalling arguments", cnf);
                } finally {
                    call.releaseInputStream();
                }

                boolean instanceOf = server.isInstanceOf(objectName, typeName);
                try {
                    ObjectOutput outStream = call.getResultStream(true);
                    outStream.writeBoolean(instanceOf);
                } catch (IOException ioe) {
                    throw new MarshalException("error marshalling return", ioe);
                }
                break;
            }

            // Same primitive reply form as case 12, with a single name argument.
            case 13:
            {
                ObjectName objectName;
                try {
                    ObjectInput inStream = call.getInputStream();
                    objectName = (ObjectName) inStream.readObject();
                } catch (IOException ioe) {
                    throw new UnmarshalException("error unmarshalling arguments", ioe);
                } catch (ClassNotFoundException cnf) {
                    throw new UnmarshalException("error unmarshalling arguments", cnf);
                } finally {
                    call.releaseInputStream();
                }

                boolean registered = server.isRegistered(objectName);
                try {
                    ObjectOutput outStream = call.getResultStream(true);
                    outStream.writeBoolean(registered);
                } catch (IOException ioe) {
                    throw new MarshalException("error marshalling return", ioe);
                }
                break;
            }

            // Reads a name pattern and a query; either may arrive as null, since casting null
            // succeeds, and both are passed on as read. The reply is the whole set written as one
            // object.
            case 14:
            {
                ObjectName objectName;
                QueryExp query;
                try {
                    ObjectInput inStream = call.getInputStream();
                    objectName = (ObjectName) inStream.readObject();
                    query = (QueryExp) inStream.readObject();
                } catch (IOException ioe) {
                    throw new UnmarshalException("error unmarshalling arguments", ioe);
                } catch (ClassNotFoundException cnf) {
                    throw new UnmarshalException("error unmarshalling arguments", cnf);
                } finally {
                    call.releaseInputStream();
                }

                Set objectInstances = server.queryMBeans(objectName, query);
                try {
                    ObjectOutput outStream = call.getResultStream(true);
                    outStream.writeObject(objectInstances);
                } catch (IOException ioe) {
                    throw new MarshalException("error marshalling return", ioe);
                }
                break;
            }

            // Same arguments as case 14; the two cases differ only in the server method called and
            // so in what the returned set holds.
            case 15:
            {
                ObjectName objectName;
                QueryExp query;
                try {
                    ObjectInput inStream = call.getInputStream();
                    objectName = (ObjectName) inStream.readObject();
                    query = (QueryExp) inStream.readObject();
                } catch (IOException ioe) {
                    throw new UnmarshalException("error unmarshalling arguments", ioe);
                } catch (ClassNotFoundException cnf) {
                    throw new UnmarshalException("error unmarshalling arguments", cnf);
                } finally {
                    call.releaseInputStream();
                }
                Set objectNames = server.queryNames(objectName, query);
                try {
                    ObjectOutput outStream = call.getResultStream(true);
                    outStream.writeObject(objectNames);
                } catch (IOException ioe) {
                    throw new MarshalException("error marshalling return", ioe);
                }
                break;
            }

            // The MBean is read as a plain Object without a cast, so its class only has to be
            // loadable on the receiving side; if it is not, ClassNotFoundException becomes
            // UnmarshalException.
            case 16:
            {
                Object mBean;
                ObjectName objectName;
                try {
                    ObjectInput inStream = call.getInputStream();
                    mBean = inStream.readObject();
                    objectName = (ObjectName) inStream.readObject();
                } catch (IOException ioe) {
                    throw new UnmarshalException("error unmarshalling arguments", ioe);
                } catch (ClassNotFoundException cnf) {
                    throw new UnmarshalException("error unmarshalling arguments", cnf);
                } finally {
                    call.releaseInputStream();
                }

                ObjectInstance instance = server.registerMBean(mBean, objectName);
                try {
                    ObjectOutput outStream = call.getResultStream(true);
                    outStream.writeObject(instance);
                } catch (IOException ioe) {
                    throw new MarshalException("error marshalling return", ioe);
                }
                break;
            }

            // Sets a single attribute and has no return value to write.
            case 17:
            {
                ObjectName objectName;
                Attribute attribute;
                try {
                    ObjectInput inStream = call.getInputStream();
                    objectName = (ObjectName) inStream.readObject();
                    attribute = (Attribute) inStream.readObject();
                } catch (IOException ioe) {
                    throw new UnmarshalException("error unmarshalling arguments", ioe);
                } catch (ClassNotFoundException cnf) {
                    throw new UnmarshalException("error unmarshalling arguments", cnf);
                } finally {
                    call.releaseInputStream();
                }

                server.setAttribute(objectName, attribute);
                try {
                    // Obtained only to mark a normal return for a void method; no value follows on
                    // the stream.
                    ObjectOutput outStream = call.getResultStream(true);
                } catch (IOException ioe) {
                    throw new MarshalException("error marshalling return", ioe);
                }
                break;
            }

            // The list returned by the server is written back as the reply, separate from the list
            // that was read in.
            case 18:
            {
                ObjectName objectName;
                AttributeList attributes;
                try {
                    ObjectInput inStream = call.getInputStream();
                    objectName = (ObjectName) inStream.readObject();
                    attributes = (AttributeList) inStream.readObject();
                } catch (IOException ioe) {
                    throw new UnmarshalException("error unmarshalling arguments", ioe);
                } catch (ClassNotFoundException cnf) {
                    throw new UnmarshalException("error unmarshalling arguments", cnf);
                } finally {
                    call.releaseInputStream();
                }

                AttributeList attributeList = server.setAttributes(objectName, attributes);
                try {
                    ObjectOutput outStream = call.getResultStream(true);
                    outStream.writeObject(attributeList);
                } catch (IOException ioe) {
                    throw new MarshalException("error marshalling return", ioe);
                }
                break;
            }

            // Unregisters by name and, like case 17, returns nothing.
            case 19:
            {
                ObjectName objectName;
                try {
                    ObjectInput objectInput = call.getInputStream();
                    objectName = (ObjectName) objectInput.readObject();
                } catch (IOException ioe) {
                    throw new UnmarshalException("error unmarshalling arguments", ioe);
                } catch (ClassNotFoundException cnf) {
                    throw new UnmarshalException("error unmarshalling arguments", cnf);
                } finally {
                    call.releaseInputStream();
                }

                server.unregisterMBean(objectName);
                try {
                    // As in case 17, opening the result stream alone reports the normal return.
                    ObjectOutput outStream = call.getResultStream(true);
                } catch (IOException ioe) {
                    throw new MarshalException("error marshalling return", ioe);
                }
                break;
            }

            // Reached only when a non-negative opnum above 19 passed the interface hash check,
            // since the hash lookup always yields 0 to 19.
            default:
            {
                throw new UnmarshalException("invalid method number");
            }
        }
    }

    /**
     * Returns a shallow copy, so a caller that replaces entries does not change the shared table,
     * though the Operation objects themselves are shared.
     */
    public Operation[] getOperations() {
        return (Operation[]) operations.clone();
    }

    static {
        // Entry i is the signature handled by switch case i, for example entry 4 is getAttribute
        // as in case 4; changing an entry or its order without changing the matching case makes
        // the table describe the wrong method.
        operations[0] = new Operation("javax.management.ObjectInstance createMBean(java.lang.String, javax.management.ObjectName)");
        operations[1] = new Operation("javax.management.ObjectInstance createMBean(java.lang.String, javax.management.ObjectName, javax.management.ObjectName)");
        operations[2] = new Operation("javax.management.ObjectInstance createMBean(java.lang.String, javax.management.ObjectName, javax.management.ObjectName, java.lang.Object[], java.lang.String[])");
        operations[3] = new Operation("javax.management.ObjectInstance createMBean(java.lang.String, javax.management.ObjectName, java.lang.Object[], java.lang.String[])");
        operations[4] = new Operation("java.lang.Object getAttribute(javax.management.ObjectName, java.lang.String)");
        operations[5] = new Operation("javax.management.AttributeList getAttributes(javax.management.ObjectName, java.lang.String[])");
        operations[6] = new Operation("java.lang.String getDefaultDomain()");
        operations[7] = new Operation("com.i2.cis.jmx.connector.RemoteMBeanServer.HostInfo getHostInfo()");
        operations[8] = new Operation("java.lang.Integer getMBeanCount()");
        operations[9] = new Operation("javax.management.MBeanInfo getMBeanInfo(javax.management.ObjectName)");
        operations[10] = new Operation("javax.management.ObjectInstance getObjectInstance(javax.management.ObjectName)");
        operations[11] = new Operation("java.lang.Object invoke(javax.management.ObjectName, java.lang.String, java.lang.Object[], java.lang.String[])");
        operations[12] = new Operation("boolean isInstanceOf(javax.management.ObjectName, java.lang.String)");
        operations[13] = new Operation("boolean isRegistered(javax.management.ObjectName)");
        operations[14] = new Operation("java.util.Set queryMBeans(javax.management.ObjectName, javax.management.QueryExp)");
        operations[15] = new Operation("java.util.Set queryNames(javax.management.ObjectName, javax.management.QueryExp)");
        operations[16] = new Operation("javax.management.ObjectInstance registerMBean(java.lang.Object, javax.management.ObjectName)");
        operations[17] = new Operation("void setAttribute(javax.management.ObjectName, javax.management.Attribute)");
        operations[18] = new Operation("javax.management.AttributeList setAttributes(javax.management.ObjectName, javax.management.AttributeList)");
        operations[19] = new Operation("void unregisterMBean(javax.management.ObjectName)");
    }

}
