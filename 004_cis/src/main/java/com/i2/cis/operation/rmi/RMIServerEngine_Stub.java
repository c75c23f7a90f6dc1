package com.i2.cis.operation.rmi;

import com.i2.cis.api.operation.OperationException;
import com.i2.cis.operation.util.OperationEventQueue;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class RMIServerEngine_Stub extends RemoteStub implements RMIServer
{
    private static final long interfaceHash = 4628302423443823842L;
    private static final long serialVersionUID = 2;
    
    private static boolean useNewInvoke;
    private static Method $method_closeSession_0;
    private static Method $method_invoke_1;
    private static Method $method_registerReceiver_2;
    private static Method $method_test_3;
    private static Method $method_unregisterReceivers_4;
    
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
    
    static
    {
        try
        {
            // the method-hash based invoke is only used when RemoteRef offers it
            RemoteRef.class.getMethod("invoke", new Class[] { Remote.class, Method.class, Object[].class, long.class });
            useNewInvoke = true;
            $method_closeSession_0 = RMIServer.class.getMethod("closeSession", new Class[] { String.class });
            $method_invoke_1 = RMIServer.class.getMethod("invoke", new Class[] { String.class, OperationEventSerializable.class });
            $method_registerReceiver_2 = RMIServer.class.getMethod("registerReceiver", new Class[] { String.class, OperationEventQueue.class });
            $method_test_3 = RMIServer.class.getMethod("test", new Class[] {});
            $method_unregisterReceivers_4 = RMIServer.class.getMethod("unregisterReceivers", new Class[] { String.class });
        }
        catch (java.lang.NoSuchMethodException e)
        {
            useNewInvoke = false;
        }
    }
    
    /**
     * Constructs a stub with the default RemoteRef implementation.
     **/
    public RMIServerEngine_Stub()
    {
        super();
    }
    
    /**
     * Constructs a stub with the given RemoteRef implementation.
     * @param ref the RemoteRef to use
     **/
    public RMIServerEngine_Stub(RemoteRef ref)
    {
        super(ref);
    }
    
    /**
     * This method implements the {@link RMIServer} interface defined closeSession() method.
     * <p>
     * It performs a remote invocation with the given String argument.
     * @throws java.rmi.MarshalException If the argument cannot be marshalled.
     * @throws java.rmi.RemoteException If the remote invocation fails.
     **/
    public void closeSession(String $param_String_1)
        throws java.lang.NoSuchMethodException, java.rmi.RemoteException
    {
        try
        {
            if (useNewInvoke)
            {
                ref.invoke(this, $method_closeSession_0,
                            new Object[] { $param_String_1 }, 930471724808981778L);
            }
            else
            {
                RemoteCall call = ref.newCall(this,
                        operations, 0, interfaceHash);
                try
                {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject($param_String_1);
                }
                catch (java.io.IOException e)
                {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                ref.done(call);
            }
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (java.rmi.RemoteException e)
        {
            throw e;
        }
        catch (java.lang.NoSuchMethodException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * This method implements the {@link RMIServer} interface defined invoke() method.
     * <p>
     * It performs a remote invocation with the given String and OperationEventSerializable arguments.
     * @return The invocation result
     * @throws java.rmi.MarshalException If the arguments cannot be marshalled.
     * @throws java.rmi.RemoteException If the remote invocation fails.
     **/
    public OperationEventSerializable invoke(String $param_String_1, OperationEventSerializable $param_OperationEventSerializable_2)
        throws OperationException, java.rmi.RemoteException
    {
        try
        {
            if (useNewInvoke)
            {
                Object $result = ref.invoke(this, $method_invoke_1,
                        new Object[] { $param_String_1, $param_OperationEventSerializable_2 }, 1794869795865886330L);
                return (OperationEventSerializable) $result;
            }
            else
            {
                RemoteCall call = ref.newCall(this,
                        operations, 1, interfaceHash);
                try
                {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject($param_String_1);
                    out.writeObject($param_OperationEventSerializable_2);
                }
                catch (java.io.IOException e)
                {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                OperationEventSerializable $result;
                try
                {
                    ObjectInput in = call.getInputStream();
                    $result = (OperationEventSerializable) in.readObject();
                }
                catch (java.io.IOException e)
                {
                    throw new UnmarshalException("error unmarshalling return", e);
                }
                catch (java.lang.ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling return", e);
                }
                finally
                {
                    ref.done(call);
                }
                return $result;
            }
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (java.rmi.RemoteException e)
        {
            throw e;
        }
        catch (OperationException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * This method implements the {@link RMIServer} interface defined registerReceiver() method.
     * <p>
     * It performs a remote invocation with the given String and OperationEventQueue arguments.
     * @throws java.rmi.MarshalException If the arguments cannot be marshalled.
     * @throws java.rmi.RemoteException If the remote invocation fails.
     **/
    public void registerReceiver(String $param_String_1, OperationEventQueue $param_OperationEventQueue_2)
        throws java.rmi.RemoteException
    {
        try
        {
            if (useNewInvoke)
            {
                ref.invoke(this, $method_registerReceiver_2,
                            new Object[] { $param_String_1, $param_OperationEventQueue_2 }, 2647903510614851128L);
            }
            else
            {
                RemoteCall call = ref.newCall(this,
                        operations, 2, interfaceHash);
                try
                {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject($param_String_1);
                    out.writeObject($param_OperationEventQueue_2);
                }
                catch (java.io.IOException e)
                {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                ref.done(call);
            }
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (java.rmi.RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * This method implements the {@link RMIServer} interface defined test() method.
     * <p>
     * It performs a remote invocation without arguments.
     * @throws java.rmi.UnmarshalException If the result cannot be unmarshalled.
     * @throws java.rmi.RemoteException If the remote invocation fails.
     * @return The remote result
     **/
    public boolean test()
        throws java.rmi.RemoteException
    {
        try
        {
            if (useNewInvoke)
            {
                Object $result = ref.invoke(this, $method_test_3,
                        null, 8634747010235926763L);
                return ((Boolean) $result).booleanValue();
            }
            else
            {
                RemoteCall call = ref.newCall(this,
                        operations, 3, interfaceHash);
                ref.invoke(call);
                boolean $result;
                try
                {
                    ObjectInput in = call.getInputStream();
                    $result = in.readBoolean();
                }
                catch (java.io.IOException e)
                {
                    throw new UnmarshalException("error unmarshalling return", e);
                }
                finally
                {
                    ref.done(call);
                }
                return $result;
            }
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (java.rmi.RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * This method implements the {@link RMIServer} interface defined unregisterReceivers() method.
     * <p>
     * It performs a remote invocation with the given String argument.
     * @throws java.rmi.MarshalException If the argument cannot be marshalled.
     * @throws java.rmi.RemoteException If the remote invocation fails.
     **/
    public void unregisterReceivers(String $param_String_1)
        throws java.rmi.RemoteException
    {
        try
        {
            if (useNewInvoke)
            {
                ref.invoke(this, $method_unregisterReceivers_4,
                            new Object[] { $param_String_1 }, 6569397053918584693L);
            }
            else
            {
                RemoteCall call = ref.newCall(this,
                        operations, 4, interfaceHash);
                try
                {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject($param_String_1);
                }
                catch (java.io.IOException e)
                {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                ref.done(call);
            }
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (java.rmi.RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
}
