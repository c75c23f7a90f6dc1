/*
 * Forwards each AdapterService call to a remote object through the RemoteRef that RemoteStub holds
 * in ref. Class initialization decides once, in useNewInvoke, between two paths. One is the
 * reflective RemoteRef.invoke with cached Method objects and a per-method hash. The other is the
 * older newCall, invoke, done sequence, driven by the operations table and interfaceHash. On the
 * older path each method writes its arguments to the call's output stream, invokes, reads any
 * return value from the input stream and then releases the call with done. Each method rethrows
 * runtime, remote and its declared checked exceptions unchanged and wraps any other checked
 * exception in UnexpectedException.
 */
package com.i2.cis.jmx;

import com.i2.cis.api.operation.OperationException;
import com.i2.cis.jmx.exceptions.AdapterException;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.cis.webservices.WSDLGenerationException;
import com.i2.cis.webservices.WebServiceException;

import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Collection;

/**
 * Holds no state of its own beyond RemoteStub's ref, so instances differ only by that reference
 * and every table below is static and shared by all stubs.
 */
public final class AdapterServiceImpl_Stub
    extends RemoteStub
    implements AdapterService
{
    /**
     * Passed as the interface hash to every newCall on the older path and not used at all on the
     * reflective path; it belongs with the operations list and would need changing together with
     * it.
     */
    private static final long interfaceHash = -1584306820524802057L;

    /**
     * Fixed serial version, so serialized stubs stay readable across builds of this class as long
     * as the value stays the same.
     */
    private static final long serialVersionUID = 2;

    /**
     * Set only by the static initializer. It is true only when RemoteRef declares invoke(Remote,
     * Method, Object[], long) and every AdapterService lookup below succeeded; otherwise it is
     * false and every call takes the newCall path.
     */
    private static boolean useNewInvoke;
    /**
     * Method objects read only on the reflective path. The numeric suffix equals the index of the
     * same method in operations and the opnum its stub method passes to newCall, e.g. connect is 0
     * and test is 16.
     */
    private static java.lang.reflect.Method $method_connect_0;
    private static java.lang.reflect.Method $method_disconnect_1;
    private static java.lang.reflect.Method $method_getAdditionalAdapterInfoAsXML_2;
    private static java.lang.reflect.Method $method_getOperationInitializerProperties_3;
    private static java.lang.reflect.Method $method_getOperationInitializerProperty_4;
    private static java.lang.reflect.Method $method_getSelectedBindingType_5;
    private static java.lang.reflect.Method $method_getWSDL_6;
    private static java.lang.reflect.Method $method_getWebServiceURL_7;
    private static java.lang.reflect.Method $method_invokeWebServiceOperation_8;
    private static java.lang.reflect.Method $method_isConnected_9;
    private static java.lang.reflect.Method $method_isWebServiceActive_10;
    private static java.lang.reflect.Method $method_isWebServiceEnabled_11;
    private static java.lang.reflect.Method $method_setOperationInitializerProperty_12;
    private static java.lang.reflect.Method $method_startWebService_13;
    private static java.lang.reflect.Method $method_stop_14;
    private static java.lang.reflect.Method $method_stopWebService_15;
    private static java.lang.reflect.Method $method_test_16;

    /**
     * Class caches filled lazily by the ternaries in the static block, so AdapterService and
     * String are each loaded through findClass once though they are named many times.
     */
    static Class
	remoteRefClass, remoteClass, methodClass, objectArrayClass,
	adapterServiceClass,
	stringClass;

    static {
	// Looking up RemoteRef.invoke is only a probe. Its result is thrown away, and what counts is
	// whether getMethod throws NoSuchMethodException into the catch below.
	try {
	    // Use the reflective RemoteRef.invoke form when the runtime provides it
	    (remoteRefClass != null ? remoteRefClass : (remoteRefClass = findClass("java.rmi.server.RemoteRef"))).getMethod("invoke", new Class[] {
		(remoteClass != null ? remoteClass : (remoteClass = findClass("java.rmi.Remote"))),
		(methodClass != null ? methodClass : (methodClass = findClass("java.lang.reflect.Method"))),
		(objectArrayClass != null ? objectArrayClass : (objectArrayClass = findClass("[Ljava.lang.Object;"))), 
		Long.TYPE });
	    // Set before the AdapterService lookups, so a NoSuchMethodException from any one of them
	    // still resets the flag to false in the catch.
	    useNewInvoke = true;
	    // Each lookup names the method and its exact parameter types; any mismatch with
	    // AdapterService raises NoSuchMethodException and sends every method to the older path.
	    $method_connect_0 = (adapterServiceClass != null ? adapterServiceClass : (adapterServiceClass = findClass("com.i2.cis.jmx.AdapterService"))).getMethod("connect", new Class[] {});
	    $method_disconnect_1 = (adapterServiceClass != null ? adapterServiceClass : (adapterServiceClass = findClass("com.i2.cis.jmx.AdapterService"))).getMethod("disconnect", new Class[] {});
	    $method_getAdditionalAdapterInfoAsXML_2 = (adapterServiceClass != null ? adapterServiceClass : (adapterServiceClass = findClass("com.i2.cis.jmx.AdapterService"))).getMethod("getAdditionalAdapterInfoAsXML", new Class[] {});
	    $method_getOperationInitializerProperties_3 = (adapterServiceClass != null ? adapterServiceClass : (adapterServiceClass = findClass("com.i2.cis.jmx.AdapterService"))).getMethod("getOperationInitializerProperties", new Class[] {});
	    // One String parameter, matching getOperationInitializerProperty(String key).
	    $method_getOperationInitializerProperty_4 = (adapterServiceClass != null ? adapterServiceClass : (adapterServiceClass = findClass("com.i2.cis.jmx.AdapterService"))).getMethod("getOperationInitializerProperty", new Class[] { (stringClass != null ? stringClass : (stringClass = findClass("java.lang.String"))) });
	    $method_getSelectedBindingType_5 = (adapterServiceClass != null ? adapterServiceClass : (adapterServiceClass = findClass("com.i2.cis.jmx.AdapterService"))).getMethod("getSelectedBindingType", new Class[] {});
	    $method_getWSDL_6 = (adapterServiceClass != null ? adapterServiceClass : (adapterServiceClass = findClass("com.i2.cis.jmx.AdapterService"))).getMethod("getWSDL", new Class[] {});
	    $method_getWebServiceURL_7 = (adapterServiceClass != null ? adapterServiceClass : (adapterServiceClass = findClass("com.i2.cis.jmx.AdapterService"))).getMethod("getWebServiceURL", new Class[] {});
	    // Three String parameters, in the same order as operationName, docType and inputDocument
	    // in invokeWebServiceOperation.
	    $method_invokeWebServiceOperation_8 = (adapterServiceClass != null ? adapterServiceClass : (adapterServiceClass = findClass("com.i2.cis.jmx.AdapterService"))).getMethod("invokeWebServiceOperation", new Class[] { (stringClass != null ? stringClass : (stringClass = findClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = findClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = findClass("java.lang.String"))) });
	    $method_isConnected_9 = (adapterServiceClass != null ? adapterServiceClass : (adapterServiceClass = findClass("com.i2.cis.jmx.AdapterService"))).getMethod("isConnected", new Class[] {});
	    $method_isWebServiceActive_10 = (adapterServiceClass != null ? adapterServiceClass : (adapterServiceClass = findClass("com.i2.cis.jmx.AdapterService"))).getMethod("isWebServiceActive", new Class[] {});
	    $method_isWebServiceEnabled_11 = (adapterServiceClass != null ? adapterServiceClass : (adapterServiceClass = findClass("com.i2.cis.jmx.AdapterService"))).getMethod("isWebServiceEnabled", new Class[] {});
	    // Two String parameters, key then value, matching setOperationInitializerProperty.
	    $method_setOperationInitializerProperty_12 = (adapterServiceClass != null ? adapterServiceClass : (adapterServiceClass = findClass("com.i2.cis.jmx.AdapterService"))).getMethod("setOperationInitializerProperty", new Class[] { (stringClass != null ? stringClass : (stringClass = findClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = findClass("java.lang.String"))) });
	    $method_startWebService_13 = (adapterServiceClass != null ? adapterServiceClass : (adapterServiceClass = findClass("com.i2.cis.jmx.AdapterService"))).getMethod("startWebService", new Class[] {});
	    $method_stop_14 = (adapterServiceClass != null ? adapterServiceClass : (adapterServiceClass = findClass("com.i2.cis.jmx.AdapterService"))).getMethod("stop", new Class[] {});
	    $method_stopWebService_15 = (adapterServiceClass != null ? adapterServiceClass : (adapterServiceClass = findClass("com.i2.cis.jmx.AdapterService"))).getMethod("stopWebService", new Class[] {});
	    $method_test_16 = (adapterServiceClass != null ? adapterServiceClass : (adapterServiceClass = findClass("com.i2.cis.jmx.AdapterService"))).getMethod("test", new Class[] {});
	} catch (java.lang.NoSuchMethodException nsmex) {
	    // The stub stays usable through newCall. Method fields assigned before the failure are
	    // never read, because every method tests useNewInvoke first.
	    useNewInvoke = false;
	}
    }
    
    /**
     * Operation descriptors indexed by the opnum given to newCall. Their order must stay aligned
     * with the numbers in each stub method, e.g. index 8 is the invokeWebServiceOperation
     * signature and that method calls newCall with 8.
     */
    private static final Operation[] operations = {
	new Operation("void connect()"),
	new Operation("void disconnect()"),
	new Operation("java.lang.String getAdditionalAdapterInfoAsXML()"),
	new Operation("java.util.Collection getOperationInitializerProperties()"),
	new Operation("java.lang.String getOperationInitializerProperty(java.lang.String)"),
	new Operation("java.lang.String getSelectedBindingType()"),
	new Operation("java.lang.String getWSDL()"),
	new Operation("java.lang.String getWebServiceURL()"),
	new Operation("java.lang.String invokeWebServiceOperation(java.lang.String, java.lang.String, java.lang.String)"),
	new Operation("boolean isConnected()"),
	new Operation("boolean isWebServiceActive()"),
	new Operation("boolean isWebServiceEnabled()"),
	new Operation("void setOperationInitializerProperty(java.lang.String, java.lang.String)"),
	new Operation("void startWebService()"),
	new Operation("void stop()"),
	new Operation("void stopWebService()"),
	new Operation("boolean test()")
    };
  
    /**
     * Leaves ref unset until RemoteObject supplies it, as when a stub is deserialized; calls need
     * a stub that has a reference.
     */
    public AdapterServiceImpl_Stub()
    {
	super();
    }
  
    /**
     * Binds the stub to a live remote reference that every method below sends its call through.
     */
    public AdapterServiceImpl_Stub(RemoteRef ref)
    {
	super(ref);
    }
    
    /**
     * Converts ClassNotFoundException into NoClassDefFoundError. A missing class therefore makes
     * class initialization fail rather than fall back to the older path, which only
     * NoSuchMethodException triggers.
     */
    static Class findClass(String name) {
	try {
	    return Class.forName(name);
	} catch (ClassNotFoundException cnfe) {
	    throw new NoClassDefFoundError(cnfe.getMessage());
	}
    }

    /**
     * No arguments and no return value, so nothing is marshalled or read back. The older path is
     * just newCall with opnum 0, invoke and done.
     */
    public void connect()
         throws OperationException, AdapterException, RemoteException
    {
        try {
	    if (useNewInvoke) {
		// The argument array is null because connect takes no parameters. The long literal is the
		// method hash RemoteRef.invoke takes, paired with $method_connect_0.
		ref.invoke(this, $method_connect_0, null, -8663404940870220521L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
		ref.invoke(call);
		ref.done(call);
            }
        } catch (RuntimeException e) {
            // RuntimeException is caught first and rethrown, so the final Exception clause cannot
            // wrap it. RemoteException, which covers MarshalException and UnmarshalException, and
            // the declared OperationException and AdapterException, pass through the same way.
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (OperationException e) {
            throw e;
        } catch (AdapterException e) {
            throw e;
        } catch (Exception e) {
            // Any other checked exception is outside connect's throws clause, so it is wrapped in
            // UnexpectedException, which is itself a RemoteException.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Same shape as connect, with opnum 1 and the disconnect Method, and it rethrows the same
     * declared exceptions.
     */
    public void disconnect()
         throws OperationException, AdapterException, RemoteException
    {
        try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_disconnect_1, null, 306233591116227310L);
	    } else {		
		RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
		ref.invoke(call);
		ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (OperationException e) {
            throw e;
        } catch (AdapterException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * On the reflective path RemoteRef.invoke already returns the unmarshalled reply, so only the
     * String cast remains.
     */
    public String getAdditionalAdapterInfoAsXML()
         throws RemoteException
    {
        try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getAdditionalAdapterInfoAsXML_2, null, 1061532617147547550L);
		return ((String) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
		// Invoke comes before opening the input stream, because the return value is only there
		// once the remote call has completed.
		ref.invoke(call);
		String $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = ((String) in.readObject());
		} catch (java.io.IOException e) {
		    // An I/O failure while reading the reply becomes UnmarshalException, and so does an
		    // unknown class in it, so the caller sees one RemoteException type for a bad reply.
		    throw new UnmarshalException("error unmarshalling return",
						 e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return",
						 e);
		} finally {
		    // done runs in finally, so the call is released whether the read succeeds or throws.
		    // It has to follow the read because the result comes from this call's stream.
		    ref.done(call);
		}
		return $result;
	    }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Declares only RemoteException, so any other checked exception is wrapped. A reply that is
     * not a Collection raises ClassCastException, which the RuntimeException clause passes through
     * unchanged.
     */
    public Collection getOperationInitializerProperties()
         throws RemoteException
    {
        try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getOperationInitializerProperties_3, null, 4132451552493239139L);
		// The cast only checks the type: the Collection comes back as the remote side serialized
		// it.
		return ((Collection) $result);
	    } else {
        	RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
		ref.invoke(call);
		Collection $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = ((Collection) in.readObject());
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Takes one argument. On the older path key is written before invoke, because arguments must
     * already be on the output stream when the request is sent.
     */
    public String getOperationInitializerProperty(String key)
         throws AdapterException, RemoteException
    {
        try {
	    if (useNewInvoke) {
		// Arguments travel as an Object array in declaration order; a null key goes into the array
		// as is.
		Object $result = ref.invoke(this, $method_getOperationInitializerProperty_4, new Object[] {key}, -6749458900121644975L);
		return ((String) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(key);
		} catch (java.io.IOException e) {
		    // A failure while writing the argument becomes MarshalException, which reaches the
		    // caller through the RemoteException clause.
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		String $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = ((String) in.readObject());
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return",
						 e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return",
						 e);
		} finally {
		    ref.done(call);
		}
		return $result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (AdapterException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Same no-argument, String-returning pattern as getAdditionalAdapterInfoAsXML, using opnum 5.
     */
    public String getSelectedBindingType()
         throws RemoteException
    {
        try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getSelectedBindingType_5, null, 1744958284466060865L);
		return ((String) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
		ref.invoke(call);
		String $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = ((String) in.readObject());
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return",
						 e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return",
						 e);
		} finally {
		    ref.done(call);
		}
		return $result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * WSDLGenerationException has its own rethrow clause, so it reaches the caller as itself
     * rather than inside UnexpectedException.
     */
    public String getWSDL()
         throws WSDLGenerationException, RemoteException
    {
        try {
	    if (useNewInvoke) {
	        Object $result = ref.invoke(this, $method_getWSDL_6, null, -4941466501795337783L);
	        return ((String) $result);
	    } else {
        	RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
	
		ref.invoke(call);
		String $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = ((String) in.readObject());
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return",
		    e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return",
		    e);
		} finally {
		    ref.done(call);
		}
		return $result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (WSDLGenerationException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Same no-argument, String-returning pattern, using opnum 7 and the getWebServiceURL Method.
     */
    public String getWebServiceURL()
         throws SystemConfigurationException, RemoteException
    {
        try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getWebServiceURL_7, null, -2059796199314985663L);
		return ((String) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
		ref.invoke(call);
		String $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = ((String) in.readObject());
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return",
		    e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return",
		    e);
		} finally {
		    ref.done(call);
		}
		return $result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Writes its three arguments in the order operationName, docType, inputDocument. That matches
     * the signature at index 8 and the reflective argument array, and the remote side reads them
     * back in that order.
     */
    public String invokeWebServiceOperation(String operationName, String docType, String inputDocument)
         throws OperationException, RemoteException
    {
        try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_invokeWebServiceOperation_8, new Object[] {operationName, docType, inputDocument}, 3395999525635906386L);
		return ((String) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(operationName);
		    out.writeObject(docType);
		    out.writeObject(inputDocument);
		} catch (java.io.IOException e) {
		    // If writing any one of the three arguments fails, the whole call fails with
		    // MarshalException before invoke.
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		String $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = ((String) in.readObject());
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    // Released in finally after the String reply is read, as in the other value-returning
		    // methods.
		    ref.done(call);
		}
		return $result;
	    }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (OperationException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Primitive boolean return. The older path reads it with readBoolean, which throws only
     * IOException, so there is no ClassNotFoundException clause. The reflective path receives a
     * Boolean and unboxes it.
     */
    public boolean isConnected()
         throws RemoteException
    {
        try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_isConnected_9, null, -6715212809260116089L);
		return ((Boolean) $result).booleanValue();
	    } else {
		RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
		ref.invoke(call);
		boolean $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = in.readBoolean();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return",
		    e);
		} finally {
		    ref.done(call);
		}
		return $result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Same boolean pattern as isConnected, using opnum 10.
     */
    public boolean isWebServiceActive()
         throws RemoteException
    {
        try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_isWebServiceActive_10, null, -3885167209072633278L);
		return ((Boolean) $result).booleanValue();
	    } else {
		RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
		ref.invoke(call);
		boolean $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = in.readBoolean();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return",
		    e);
		} finally {
		    ref.done(call);
		}
		return $result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Same boolean pattern as isConnected, using opnum 11.
     */
    public boolean isWebServiceEnabled()
         throws RemoteException
    {
        try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_isWebServiceEnabled_11, null, -9145202050209009802L);
		return ((Boolean) $result).booleanValue();
	    } else {
		RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
		ref.invoke(call);
		boolean $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = in.readBoolean();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return",
		    e);
		} finally {
		    ref.done(call);
		}
		return $result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Writes key and then value, and reads nothing back. The reflective path sends the same two
     * values in the same order in its Object array.
     */
    public void setOperationInitializerProperty(String key, String value)
         throws AdapterException, RemoteException
    {
        try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_setOperationInitializerProperty_12, new Object[] {key, value}, 182618032703710878L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(key);
		    out.writeObject(value);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (AdapterException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Void call with no arguments. WebServiceException is rethrown as itself, and anything else
     * checked is wrapped.
     */
    public void startWebService()
         throws WebServiceException, RemoteException
    {
        try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_startWebService_13, null, -758604563821361103L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
		ref.invoke(call);
		ref.done(call);
	    }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (WebServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Same void, no-argument pattern as connect, using opnum 14; AdapterException passes through
     * unchanged.
     */
    public void stop()
        throws AdapterException, RemoteException
    {
        try {
            if (useNewInvoke) {
		ref.invoke(this, $method_stop_14, null, -2856118408655404442L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
		ref.invoke(call);
		ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (AdapterException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Same shape as startWebService, using opnum 15 and the stopWebService Method.
     */
    public void stopWebService()
         throws WebServiceException, RemoteException
    {
        try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_stopWebService_15, null, -2850542842083163077L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
		ref.invoke(call);
		ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (WebServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Declares NoSuchMethodException, so a remote NoSuchMethodException is rethrown as itself
     * instead of being wrapped. The boolean reply is read as in isConnected.
     */
    public boolean test()
         throws NoSuchMethodException, RemoteException
    {
        try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_test_16, null, 8634747010235926763L);
		return ((Boolean) $result).booleanValue();
	    } else {
		RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
		ref.invoke(call);
		boolean $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = in.readBoolean();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return",
		    e);
		} finally {
		    // Released in finally after readBoolean, so a failed read still frees the call before
		    // UnmarshalException propagates.
		    ref.done(call);
		}
		return $result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (NoSuchMethodException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }   

}
