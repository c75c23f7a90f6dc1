/*
 * Implements AgentService on the client side by turning each interface call into a Java RMI
 * request on the remote reference held in the inherited ref field. A static probe decides once,
 * when the class initializes, between two wire protocols: the reflective RemoteRef.invoke that
 * takes a Method object and a per-method hash, or the older RemoteCall sequence that writes
 * arguments to streams by hand and reads the result back. The reflected Method fields, the
 * useNewInvoke flag and the operations table are static state shared by every stub instance and
 * every call. Each method runs the same steps in order: marshal arguments, invoke, unmarshal any
 * return, release the call, then sort failures into runtime, remote, declared checked or wrapped
 * unexpected exceptions.
 */
package com.i2.cis.jmx;

import com.i2.cis.jmx.exceptions.AdapterConfigurationException;
import com.i2.cis.jmx.exceptions.AdapterException;
import com.i2.cis.jmx.exceptions.UnknownVersionException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * The class is final and extends RemoteStub, so the only per-instance state is the inherited
 * remote reference set by the constructors; everything else the methods use is static.
 */
public final class AgentServiceImpl_Stub
    extends RemoteStub
    implements AgentService, Remote {
  /**
   * Fixed serialization version for the stub object itself; changing it makes stubs serialized
   * under the old value fail to deserialize.
   */
  private static final long serialVersionUID = 2;
  
  /**
   * Reflected AgentService methods, one per remote operation, filled by the static block below and
   * handed to RemoteRef.invoke on the newer protocol; the numeric suffix equals the index of the
   * same method in the operations table. Any field the static block does not reach stays null, but
   * in that case useNewInvoke ends up false and no method reads these fields.
   */
  private static java.lang.reflect.Method $method___shutdown_0;
  private static java.lang.reflect.Method $method_addToRegisteredMachinesList_1;
  private static java.lang.reflect.Method $method_exportAdapters_2;
  private static java.lang.reflect.Method $method_getActiveScriptPIDs_3;
  private static java.lang.reflect.Method $method_getAvailableMachines_4;
  private static java.lang.reflect.Method $method_getConfiguredBindingTypes_5;
  private static java.lang.reflect.Method $method_getDefaultInstanceID_6;
  private static java.lang.reflect.Method $method_getImportedMachines_7;
  private static java.lang.reflect.Method $method_getLogOutput_8;
  private static java.lang.reflect.Method $method_getRegisteredMachines_9;
  private static java.lang.reflect.Method $method_getScriptExitStatus_10;
  private static java.lang.reflect.Method $method_getScriptLogOutput_11;
  private static java.lang.reflect.Method $method_getScriptPIDHistory_12;
  private static java.lang.reflect.Method $method_getScriptUsage_13;
  private static java.lang.reflect.Method $method_getVersion_14;
  private static java.lang.reflect.Method $method_importMachine_15;
  private static java.lang.reflect.Method $method_installAdapter_16;
  private static java.lang.reflect.Method $method_installScript_17;
  private static java.lang.reflect.Method $method_isDiscoveryEnabled_18;
  private static java.lang.reflect.Method $method_isInitialized_19;
  private static java.lang.reflect.Method $method_isScriptRunning_20;
  private static java.lang.reflect.Method $method_ping_21;
  private static java.lang.reflect.Method $method_reloadInstalledAdapters_22;
  private static java.lang.reflect.Method $method_removeFromRegisteredMachinesList_23;
  private static java.lang.reflect.Method $method_sendScriptInput_24;
  private static java.lang.reflect.Method $method_startAdapter_25;
  private static java.lang.reflect.Method $method_startScript_26;
  private static java.lang.reflect.Method $method_stopAdapter_27;
  private static java.lang.reflect.Method $method_stopScript_28;
  private static java.lang.reflect.Method $method_unExportAdapters_29;
  private static java.lang.reflect.Method $method_unimportMachine_30;
  private static java.lang.reflect.Method $method_uninstallAdapter_31;
  private static java.lang.reflect.Method $method_uninstallScript_32;
  
  static {
    // The probe and every lookup share this one try, so a NoSuchMethodException from either the
    // RemoteRef probe or any AgentService lookup moves the stub to the older stream protocol for
    // all methods, not only the missing one. ClassNotFoundException is not caught here; class$
    // turns it into NoClassDefFoundError, which fails class initialization.
    try {
      // The 1.2 stub protocol is used only if RemoteRef offers invoke(Remote, Method, Object[], long)
      class$("java.rmi.server.RemoteRef").getMethod("invoke",
						    new Class[] { class$("java.rmi.Remote"),
								  class$("java.lang.reflect.Method"),
								  class$("[Ljava.lang.Object;"),
								  Long.TYPE });
      // Set before the AgentService lookups; if any later lookup throws, the catch below resets
      // it, so true survives only when all 33 Method fields were found.
      useNewInvoke = true;
      
      // Lookups go through the interface, so the Method objects match the declared signatures, and
      // int parameters are given as Integer.TYPE rather than Integer.class. For example
      // __shutdown(int) is found with Integer.TYPE; asking for Integer.class would throw
      // NoSuchMethodException and switch the whole stub to the older protocol.
      Class var_AgentService = class$("com.i2.cis.jmx.AgentService");
      $method___shutdown_0 = var_AgentService.getMethod("__shutdown",
							new Class[] { Integer.TYPE });
      $method_addToRegisteredMachinesList_1 = var_AgentService.getMethod("addToRegisteredMachinesList",
									 new Class[] { class$("java.lang.String") });
      $method_exportAdapters_2 = var_AgentService.getMethod("exportAdapters",
							    new Class[] { class$("java.lang.String") });
      $method_getActiveScriptPIDs_3 = var_AgentService.getMethod("getActiveScriptPIDs",
								 new Class[] { class$("java.lang.String") });
      // Methods with no parameters are looked up with an empty Class array.
      $method_getAvailableMachines_4 = var_AgentService.getMethod("getAvailableMachines",
								  new Class[0]);
      $method_getConfiguredBindingTypes_5 = var_AgentService.getMethod("getConfiguredBindingTypes",
									 new Class[] { class$("java.lang.String"),
									      class$("java.lang.String") });
      $method_getDefaultInstanceID_6 = var_AgentService.getMethod("getDefaultInstanceID",
								  new Class[0]);
      $method_getImportedMachines_7 = var_AgentService.getMethod("getImportedMachines",
								 new Class[0]);
      $method_getLogOutput_8 = var_AgentService.getMethod("getLogOutput",
							  new Class[] { class$("java.lang.String"),
								       class$("java.lang.String") });
      $method_getRegisteredMachines_9 = var_AgentService.getMethod("getRegisteredMachines",
								   new Class[0]);
      $method_getScriptExitStatus_10 = var_AgentService.getMethod("getScriptExitStatus",
								 new Class[] { class$("java.lang.String"),
									     Integer.TYPE });
      $method_getScriptLogOutput_11 = var_AgentService.getMethod("getScriptLogOutput",
								 new Class[] { class$("java.lang.String"),
									     Integer.TYPE });
      $method_getScriptPIDHistory_12 = var_AgentService.getMethod("getScriptPIDHistory",
								  new Class[] { class$("java.lang.String") });
      $method_getScriptUsage_13 = var_AgentService.getMethod("getScriptUsage",
							     new Class[] { class$("java.lang.String") });
      $method_getVersion_14 = var_AgentService.getMethod("getVersion",
							 new Class[0]);
      $method_importMachine_15 = var_AgentService.getMethod("importMachine",
							    new Class[] { class$("java.lang.String") });
      $method_installAdapter_16 = var_AgentService.getMethod("installAdapter",
							     new Class[] { class$("com.i2.cis.jmx.AdapterDetail") });
      $method_installScript_17 = var_AgentService.getMethod("installScript",
							    new Class[] { class$("com.i2.cis.jmx.ScriptDetail") });
      $method_isDiscoveryEnabled_18 = var_AgentService.getMethod("isDiscoveryEnabled",
								 new Class[0]);
      $method_isInitialized_19 = var_AgentService.getMethod("isInitialized",
							    new Class[0]);
      $method_isScriptRunning_20 = var_AgentService.getMethod("isScriptRunning",
							      new Class[] { class$("java.lang.String"),
								       Integer.TYPE });
      $method_ping_21 = var_AgentService.getMethod("ping",
						   new Class[0]);
      $method_reloadInstalledAdapters_22 = var_AgentService.getMethod("reloadInstalledAdapters",
								      new Class[0]);
      $method_removeFromRegisteredMachinesList_23 = var_AgentService.getMethod("removeFromRegisteredMachinesList",
									       new Class[] { class$("java.lang.String") });
      // The parameter types String, int, String must stay in this order, which is also the order
      // of operations entry 24 and of the writes in sendScriptInput's older path.
      $method_sendScriptInput_24 = var_AgentService.getMethod("sendScriptInput",
							      new Class[] { class$("java.lang.String"),
									    Integer.TYPE,
									    class$("java.lang.String") });
      $method_startAdapter_25 = var_AgentService.getMethod("startAdapter",
							   new Class[] { class$("java.lang.String"),
									 class$("java.lang.String"),
									 class$("java.lang.String") });
      $method_startScript_26 = var_AgentService.getMethod("startScript",
							  new Class[] { class$("java.lang.String"),
									class$("java.lang.String") });
      $method_stopAdapter_27 = var_AgentService.getMethod("stopAdapter",
							  new Class[] { class$("java.lang.String"),
									class$("java.lang.String"),
									class$("java.lang.String") });
      $method_stopScript_28 = var_AgentService.getMethod("stopScript",
							 new Class[] { class$("java.lang.String"),
								       Integer.TYPE });
      $method_unExportAdapters_29 = var_AgentService.getMethod("unExportAdapters",
							       new Class[] { class$("java.lang.String") });
      $method_unimportMachine_30 = var_AgentService.getMethod("unimportMachine",
							      new Class[] { class$("java.lang.String") });
      $method_uninstallAdapter_31 = var_AgentService.getMethod("uninstallAdapter",
							       new Class[] { class$("java.lang.String"),
								       class$("java.lang.String") });
      $method_uninstallScript_32 = var_AgentService.getMethod("uninstallScript",
							      new Class[] { class$("java.lang.String") });
    } catch (java.lang.NoSuchMethodException nsmEx) {
      // Reached when the probe or any AgentService lookup fails; every stub method then takes its
      // stream-based branch.
      useNewInvoke = false;
    }


  }

    /**
     * Static initializers run in textual order, so the block above has already set this flag when
     * this declaration is reached; having no initializer, it keeps that value. Adding an explicit
     * "= false" here would reset it after the probe and force the older protocol on every call.
     */
    private static boolean useNewInvoke;
    /**
     * Operation descriptors for the older protocol, indexed by the integer each stub method passes
     * to newCall; entry k must describe the method that sends index k, for example index 10 is
     * getScriptExitStatus(String, int). It is filled unconditionally, whichever protocol the probe
     * chose.
     */
    private static final java.rmi.server.Operation[] operations;


     static {
	// Sized for 33 remote methods, indexes 0 through 32; adding a method to the interface means
	// growing this array, adding a descriptor and sending its new index from the new stub method.
	operations = new java.rmi.server.Operation[33];
	operations[0] = new java.rmi.server.Operation("void __shutdown(int)");
	operations[1] = new java.rmi.server.Operation("void addToRegisteredMachinesList(java.lang.String)");
	operations[2] = new java.rmi.server.Operation("void exportAdapters(java.lang.String)");
	// Array return types are written with the brackets after the parameter list, the form these
	// descriptors use.
	operations[3] = new java.rmi.server.Operation("int getActiveScriptPIDs(java.lang.String)[]");
	operations[4] = new java.rmi.server.Operation("java.util.Collection getAvailableMachines()");
	operations[5] = new java.rmi.server.Operation("java.util.Set getConfiguredBindingTypes(java.lang.String, java.lang.String)");
	operations[6] = new java.rmi.server.Operation("java.lang.String getDefaultInstanceID()");
	operations[7] = new java.rmi.server.Operation("java.util.Collection getImportedMachines()");
	operations[8] = new java.rmi.server.Operation("com.i2.cis.jmx.util.LogOutputBuffer getLogOutput(java.lang.String, java.lang.String)");
	operations[9] = new java.rmi.server.Operation("java.util.Set getRegisteredMachines()");
	operations[10] = new java.rmi.server.Operation("int getScriptExitStatus(java.lang.String, int)");
	operations[11] = new java.rmi.server.Operation("com.i2.cis.jmx.util.LogOutputBuffer getScriptLogOutput(java.lang.String, int)");
	operations[12] = new java.rmi.server.Operation("int getScriptPIDHistory(java.lang.String)[]");
	operations[13] = new java.rmi.server.Operation("java.lang.String getScriptUsage(java.lang.String)");
	operations[14] = new java.rmi.server.Operation("java.lang.String getVersion()");
	operations[15] = new java.rmi.server.Operation("void importMachine(java.lang.String)");
	operations[16] = new java.rmi.server.Operation("void installAdapter(com.i2.cis.jmx.AdapterDetail)");
	operations[17] = new java.rmi.server.Operation("void installScript(com.i2.cis.jmx.ScriptDetail)");
	operations[18] = new java.rmi.server.Operation("boolean isDiscoveryEnabled()");
	operations[19] = new java.rmi.server.Operation("boolean isInitialized()");
	operations[20] = new java.rmi.server.Operation("boolean isScriptRunning(java.lang.String, int)");
	operations[21] = new java.rmi.server.Operation("boolean ping()");
	operations[22] = new java.rmi.server.Operation("void reloadInstalledAdapters()");
	operations[23] = new java.rmi.server.Operation("void removeFromRegisteredMachinesList(java.lang.String)");
	operations[24] = new java.rmi.server.Operation("void sendScriptInput(java.lang.String, int, java.lang.String)");
	operations[25] = new java.rmi.server.Operation("void startAdapter(java.lang.String, java.lang.String, java.lang.String)");
	operations[26] = new java.rmi.server.Operation("int startScript(java.lang.String, java.lang.String)");
	operations[27] = new java.rmi.server.Operation("void stopAdapter(java.lang.String, java.lang.String, java.lang.String)");
	operations[28] = new java.rmi.server.Operation("void stopScript(java.lang.String, int)");
	operations[29] = new java.rmi.server.Operation("void unExportAdapters(java.lang.String)");
	operations[30] = new java.rmi.server.Operation("void unimportMachine(java.lang.String)");
	operations[31] = new java.rmi.server.Operation("void uninstallAdapter(java.lang.String, java.lang.String)");
	operations[32] = new java.rmi.server.Operation("void uninstallScript(java.lang.String)");
    }

  /** Indicates compatibility with JDK 1.1.x version of stub. */
  private static final long interfaceHash = -1167705383643119408L;

  // Constructors
  /** Constructs client stub with empty remote object reference. */ 
  public AgentServiceImpl_Stub() { super(); }
  /** Constructs client stub with supplied remote object reference. */ 
  public AgentServiceImpl_Stub(RemoteRef remoteRef) { super(remoteRef); }

  // Implementation of superinterface methods
  /** Stub method for com.i2.cis.jmx.AgentService */

  public void __shutdown(int arg1) throws RemoteException {
    // Forwards __shutdown with one int. On the newer path the int is boxed into an Integer so it
    // fits the Object[] argument list; on the older path it is written raw with writeInt under
    // operation index 0. Nothing is returned, so the older path calls ref.done right after
    // ref.invoke without reading anything.
    try {
      if (useNewInvoke) {
	ref.invoke(this,
	  $method___shutdown_0,
	  new java.lang.Object[] { new Integer(arg1) },
	  -5114203693447919329L);
      } else {
	// newCall pairs the operation index with interfaceHash; index 0 selects "void __shutdown(int)"
	// in the operations table.
	java.rmi.server.RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	try {
	  java.io.ObjectOutput out = call.getOutputStream();
	  out.writeInt(arg1);
	} catch (java.io.IOException ioexception) {
	  // MarshalException is itself a RemoteException, so the RemoteException clause below rethrows
	  // it unchanged instead of wrapping it.
	  throw new java.rmi.MarshalException("error marshalling arguments", ioexception);
	}
	ref.invoke(call);
	ref.done(call);
      }
    } catch (RuntimeException e) {
      // RuntimeException is rethrown first so unchecked failures pass through unwrapped rather
      // than being caught by the final Exception clause.
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      // Any checked exception not declared by the interface method is wrapped in
      // UnexpectedException, a RemoteException, so it still fits the throws clause; the original
      // stays reachable as the cause.
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Sends one String with writeObject under index 1. Only RemoteException is declared, so any
   * other checked exception raised during the call reaches the caller wrapped in
   * UnexpectedException.
   */
  public void addToRegisteredMachinesList(java.lang.String arg1) throws RemoteException {
    try {
      if (useNewInvoke) {
	ref.invoke(this,
	  $method_addToRegisteredMachinesList_1,
	  new java.lang.Object[] { arg1 },
	  1742950821879637048L);
      } else {
	java.rmi.server.RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
	try {
	  java.io.ObjectOutput out = call.getOutputStream();
	  out.writeObject(arg1);
	} catch (java.io.IOException ioexception) {
	  throw new java.rmi.MarshalException("error marshalling arguments", ioexception);
	}
	ref.invoke(call);
	ref.done(call);
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Resolves a class by binary name through Class.forName for the static blocks;
   * "[Ljava.lang.Object;" is the JVM name of Object[]. ClassNotFoundException is turned into
   * NoClassDefFoundError, so the static initializers need no checked handler and a missing class
   * fails loading of the stub itself.
   */
  static java.lang.Class class$(String s) {
    try {
      return java.lang.Class.forName(s);
    } catch (ClassNotFoundException cnfEx) {
      throw new NoClassDefFoundError(cnfEx.getMessage());
    }
  }  
  /**
   * Sends one String under index 2. AdapterException is declared by the interface, so it is
   * rethrown as is; its clause has to come before the final Exception clause or it would be
   * wrapped.
   */
  public void exportAdapters(java.lang.String arg1) throws AdapterException, RemoteException {
    try {
      if (useNewInvoke) {
	ref.invoke(this,
	  $method_exportAdapters_2,
	  new java.lang.Object[] { arg1 },
	  5594157304545946985L);
      } else {
	java.rmi.server.RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
	try {
	  java.io.ObjectOutput out = call.getOutputStream();
	  out.writeObject(arg1);
	} catch (java.io.IOException ioexception) {
	  throw new java.rmi.MarshalException("error marshalling arguments", ioexception);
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
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Returns an int[] read as an object: the newer path gets the array straight from ref.invoke,
   * the older path reads it with readObject. A reply of another type fails the cast with
   * ClassCastException, which passes through as a RuntimeException; a null reply returns null.
   */
  public int[] getActiveScriptPIDs(java.lang.String arg1) throws AdapterException, RemoteException {
    try {
      java.lang.Object var_RV;
      if (useNewInvoke) {
	var_RV = ref.invoke(this,
			    $method_getActiveScriptPIDs_3,
			    new java.lang.Object[] { arg1 },
			    6434353733797534944L);
	// The return inside the branch means the stream-based code below runs only when useNewInvoke
	// is false; value-returning methods use this early return instead of an else.
	return ((int[])var_RV);
      }
      
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
      try {
	java.io.ObjectOutput out = call.getOutputStream();
	out.writeObject(arg1);
      } catch (java.io.IOException ioexception) {
	throw new java.rmi.MarshalException("error marshalling arguments", ioexception);
      }
      // ref.invoke(call) sends the request and is where a server-side exception surfaces, before
      // any return value is read.
      ref.invoke(call);
      try {
	java.io.ObjectInput in = call.getInputStream();
	var_RV = in.readObject();
      } catch (java.io.IOException ioexception) {
	// Both IOException and ClassNotFoundException while reading the reply become
	// UnmarshalException, which is a RemoteException and so is rethrown unchanged by the outer
	// clauses.
	throw new java.rmi.UnmarshalException("error unmarshalling return", ioexception);
      } catch (java.lang.ClassNotFoundException classnotfoundexception) {
	throw new java.rmi.UnmarshalException("error unmarshalling return", classnotfoundexception);
      } finally {
	// In a finally so the call is released whether the reply was read or reading failed.
	ref.done(call);
      }
      return ((int[])var_RV);

    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (AdapterException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * No arguments: the newer path passes null in place of an argument array, and the older path
   * skips the output stream entirely and goes straight from newCall to ref.invoke(call). The
   * result is cast to Collection.
   */
  public java.util.Collection getAvailableMachines() throws RemoteException {
    try {
      java.lang.Object var_RV;
      if (useNewInvoke) {
	var_RV = ref.invoke(this,
			    $method_getAvailableMachines_4,
			    null,
			    -8046455730078508617L);
	return ((java.util.Collection)var_RV);
      }
      
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
      ref.invoke(call);
      try {
	java.io.ObjectInput in = call.getInputStream();
	var_RV = in.readObject();
      } catch (java.io.IOException ioexception) {
	throw new java.rmi.UnmarshalException("error unmarshalling return", ioexception);
      } catch (java.lang.ClassNotFoundException classnotfoundexception) {
	throw new java.rmi.UnmarshalException("error unmarshalling return", classnotfoundexception);
      } finally {
	ref.done(call);
      }
      return ((java.util.Collection)var_RV);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Two Strings are written in parameter order, arg1 then arg2, under index 5; the write order is
   * the argument order on the wire, so swapping the writes swaps the parameters. The reply is cast
   * to Set and AdapterConfigurationException is rethrown unwrapped.
   */
  public java.util.Set getConfiguredBindingTypes(java.lang.String arg1, java.lang.String arg2) throws AdapterConfigurationException, RemoteException {
    try {
      java.lang.Object var_RV;
      if (useNewInvoke) {
	var_RV = ref.invoke(this,
			    $method_getConfiguredBindingTypes_5,
			    new java.lang.Object[] { arg1, arg2 },
			    -6216783155625259713L);
	return ((java.util.Set)var_RV);
      }
      
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
      try {
	java.io.ObjectOutput out = call.getOutputStream();
	out.writeObject(arg1);
	out.writeObject(arg2);
      } catch (java.io.IOException ioexception) {
	throw new java.rmi.MarshalException("error marshalling arguments", ioexception);
      }
      ref.invoke(call);
      try {
	java.io.ObjectInput in = call.getInputStream();
	var_RV = in.readObject();
      } catch (java.io.IOException ioexception) {
	throw new java.rmi.UnmarshalException("error unmarshalling return", ioexception);
      } catch (java.lang.ClassNotFoundException classnotfoundexception) {
	throw new java.rmi.UnmarshalException("error unmarshalling return", classnotfoundexception);
      } finally {
	ref.done(call);
      }
      return ((java.util.Set)var_RV);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (AdapterConfigurationException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * No arguments; the reply is cast to String under index 6, and a null reply returns null.
   */
  public java.lang.String getDefaultInstanceID() throws RemoteException {
    try {
      java.lang.Object var_RV;
      if (useNewInvoke) {
	var_RV = ref.invoke(this,
			    $method_getDefaultInstanceID_6,
			    null,
			    -7496474381553131899L);
	return ((java.lang.String)var_RV);
      }
      
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
      ref.invoke(call);
      try {
	java.io.ObjectInput in = call.getInputStream();
	var_RV = in.readObject();
      } catch (java.io.IOException ioexception) {
	throw new java.rmi.UnmarshalException("error unmarshalling return", ioexception);
      } catch (java.lang.ClassNotFoundException classnotfoundexception) {
	throw new java.rmi.UnmarshalException("error unmarshalling return", classnotfoundexception);
      } finally {
	ref.done(call);
      }
      return ((java.lang.String)var_RV);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Same shape as getAvailableMachines under index 7, but the interface also declares
   * AdapterConfigurationException, which is rethrown unwrapped.
   */
  public java.util.Collection getImportedMachines() throws AdapterConfigurationException, RemoteException {
    try {
      java.lang.Object var_RV;
      if (useNewInvoke) {
	var_RV = ref.invoke(this,
			    $method_getImportedMachines_7,
			    null,
			    -7448118605172420033L);
	return ((java.util.Collection)var_RV);
      }
      
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
      ref.invoke(call);
      try {
	java.io.ObjectInput in = call.getInputStream();
	var_RV = in.readObject();
      } catch (java.io.IOException ioexception) {
	throw new java.rmi.UnmarshalException("error unmarshalling return", ioexception);
      } catch (java.lang.ClassNotFoundException classnotfoundexception) {
	throw new java.rmi.UnmarshalException("error unmarshalling return", classnotfoundexception);
      } finally {
	ref.done(call);
      }
      return ((java.util.Collection)var_RV);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (AdapterConfigurationException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Sends two Strings under index 8 and returns the reply cast to LogOutputBuffer. On the older
   * path the reply comes from readObject, so if that class cannot be loaded on the client the
   * ClassNotFoundException becomes UnmarshalException.
   */
  public com.i2.cis.jmx.util.LogOutputBuffer getLogOutput(java.lang.String arg1, java.lang.String arg2) throws RemoteException {
    try {
      java.lang.Object var_RV;
      if (useNewInvoke) {
	var_RV = ref.invoke(this,
			    $method_getLogOutput_8,
			    new java.lang.Object[] { arg1, arg2 },
			    -904034336836859162L);
	return ((com.i2.cis.jmx.util.LogOutputBuffer)var_RV);
      }
      
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
      try {
	java.io.ObjectOutput out = call.getOutputStream();
	out.writeObject(arg1);
	out.writeObject(arg2);
      } catch (java.io.IOException ioexception) {
	throw new java.rmi.MarshalException("error marshalling arguments", ioexception);
      }
      ref.invoke(call);
      try {
	java.io.ObjectInput in = call.getInputStream();
	var_RV = in.readObject();
      } catch (java.io.IOException ioexception) {
	throw new java.rmi.UnmarshalException("error unmarshalling return", ioexception);
      } catch (java.lang.ClassNotFoundException classnotfoundexception) {
	throw new java.rmi.UnmarshalException("error unmarshalling return", classnotfoundexception);
      } finally {
	ref.done(call);
      }
      return ((com.i2.cis.jmx.util.LogOutputBuffer)var_RV);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * No arguments under index 9; the reply is cast to Set, and AdapterConfigurationException is
   * rethrown unwrapped.
   */
  public java.util.Set getRegisteredMachines() throws AdapterConfigurationException, RemoteException {
    try {
      java.lang.Object var_RV;
      if (useNewInvoke) {
	var_RV = ref.invoke(this,
			    $method_getRegisteredMachines_9,
			    null,
			    2070784944606566909L);
	return ((java.util.Set)var_RV);
      }
      
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
      ref.invoke(call);
      try {
	java.io.ObjectInput in = call.getInputStream();
	var_RV = in.readObject();
      } catch (java.io.IOException ioexception) {
	throw new java.rmi.UnmarshalException("error unmarshalling return", ioexception);
      } catch (java.lang.ClassNotFoundException classnotfoundexception) {
	throw new java.rmi.UnmarshalException("error unmarshalling return", classnotfoundexception);
      } finally {
	ref.done(call);
      }
      return ((java.util.Set)var_RV);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (AdapterConfigurationException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * The int return travels differently per protocol: the newer path receives a boxed Integer and
   * unboxes it with intValue, so Integer 3 yields 3; the older path reads a raw int with readInt,
   * which cannot throw ClassNotFoundException, so only IOException is mapped to
   * UnmarshalException. Arguments are a String then an int under index 10.
   */
  public int getScriptExitStatus(java.lang.String arg1, int arg2) throws AdapterException, RemoteException {
    try {
      java.lang.Object var_RV;
      if (useNewInvoke) {
	var_RV = ref.invoke(this,
			    $method_getScriptExitStatus_10,
			    new java.lang.Object[] { arg1, new Integer(arg2) },
			    -8177550385575985189L);
	return ((Integer)var_RV).intValue();
      }
      
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
      try {
	java.io.ObjectOutput out = call.getOutputStream();
	out.writeObject(arg1);
	out.writeInt(arg2);
      } catch (java.io.IOException ioexception) {
	throw new java.rmi.MarshalException("error marshalling arguments", ioexception);
      }
      ref.invoke(call);
      try {
	java.io.ObjectInput in = call.getInputStream();
	return in.readInt();
      } catch (java.io.IOException ioexception) {
	throw new java.rmi.UnmarshalException("error unmarshalling return", ioexception);
      } finally {
	ref.done(call);
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (AdapterException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Sends a String with writeObject then an int with writeInt under index 11; on the newer path
   * the int becomes an Integer in the argument array. The reply is cast to LogOutputBuffer.
   */
  public com.i2.cis.jmx.util.LogOutputBuffer getScriptLogOutput(java.lang.String arg1, int arg2) throws RemoteException {
    try {
      java.lang.Object var_RV;
      if (useNewInvoke) {
	var_RV = ref.invoke(this,
			    $method_getScriptLogOutput_11,
			    new java.lang.Object[] { arg1, new Integer(arg2) },
			    5868990349393899306L);
	return ((com.i2.cis.jmx.util.LogOutputBuffer)var_RV);
      }
      
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
      try {
	java.io.ObjectOutput out = call.getOutputStream();
	out.writeObject(arg1);
	out.writeInt(arg2);
      } catch (java.io.IOException ioexception) {
	throw new java.rmi.MarshalException("error marshalling arguments", ioexception);
      }
      ref.invoke(call);
      try {
	java.io.ObjectInput in = call.getInputStream();
	var_RV = in.readObject();
      } catch (java.io.IOException ioexception) {
	throw new java.rmi.UnmarshalException("error unmarshalling return", ioexception);
      } catch (java.lang.ClassNotFoundException classnotfoundexception) {
	throw new java.rmi.UnmarshalException("error unmarshalling return", classnotfoundexception);
      } finally {
	ref.done(call);
      }
      return ((com.i2.cis.jmx.util.LogOutputBuffer)var_RV);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Same encoding as getActiveScriptPIDs but under index 12 with its own Method and hash, so the
   * two calls are never confused on either protocol.
   */
  public int[] getScriptPIDHistory(java.lang.String arg1) throws AdapterException, RemoteException {
   try {
      java.lang.Object var_RV;
      if (useNewInvoke) {
	var_RV = ref.invoke(this,
			    $method_getScriptPIDHistory_12,
			    new java.lang.Object[] { arg1 },
			    3460256372291201958L);
	return ((int[])var_RV);
      }
      
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
      try {
	java.io.ObjectOutput out = call.getOutputStream();
	out.writeObject(arg1);
      } catch (java.io.IOException ioexception) {
	throw new java.rmi.MarshalException("error marshalling arguments", ioexception);
      }
      ref.invoke(call);
      try {
	java.io.ObjectInput in = call.getInputStream();
	var_RV = in.readObject();
      } catch (java.io.IOException ioexception) {
	throw new java.rmi.UnmarshalException("error unmarshalling return", ioexception);
      } catch (java.lang.ClassNotFoundException classnotfoundexception) {
	throw new java.rmi.UnmarshalException("error unmarshalling return", classnotfoundexception);
      } finally {
	ref.done(call);
      }
      return ((int[])var_RV);

    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (AdapterException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Sends one String under index 13 and returns the reply cast to String; AdapterException is
   * rethrown unwrapped.
   */
  public java.lang.String getScriptUsage(java.lang.String arg1) throws AdapterException, RemoteException {
    try {
      java.lang.Object var_RV;
      if (useNewInvoke) {
	var_RV = ref.invoke(this,
			    $method_getScriptUsage_13,
			    new java.lang.Object[] { arg1 },
			    -4854253926692333311L);
	return ((java.lang.String)var_RV);
      }
      
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
      try {
	java.io.ObjectOutput out = call.getOutputStream();
	out.writeObject(arg1);
      } catch (java.io.IOException ioexception) {
	throw new java.rmi.MarshalException("error marshalling arguments", ioexception);
      }
      ref.invoke(call);
      try {
	java.io.ObjectInput in = call.getInputStream();
	var_RV = in.readObject();
      } catch (java.io.IOException ioexception) {
	throw new java.rmi.UnmarshalException("error unmarshalling return", ioexception);
      } catch (java.lang.ClassNotFoundException classnotfoundexception) {
	throw new java.rmi.UnmarshalException("error unmarshalling return", classnotfoundexception);
      } finally {
	ref.done(call);
      }
      return ((java.lang.String)var_RV);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (AdapterException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * No arguments under index 14; the reply is cast to String, and UnknownVersionException,
   * declared by the interface, is rethrown unwrapped.
   */
  public java.lang.String getVersion() throws UnknownVersionException, RemoteException {
    try {
      java.lang.Object var_RV;
      if (useNewInvoke) {
	var_RV = ref.invoke(this,
			    $method_getVersion_14,
			    null,
			    -8081107751519807347L);
	return ((java.lang.String)var_RV);
      }
      
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
      ref.invoke(call);
      try {
	java.io.ObjectInput in = call.getInputStream();
	var_RV = in.readObject();
      } catch (java.io.IOException ioexception) {
	throw new java.rmi.UnmarshalException("error unmarshalling return", ioexception);
      } catch (java.lang.ClassNotFoundException classnotfoundexception) {
	throw new java.rmi.UnmarshalException("error unmarshalling return", classnotfoundexception);
      } finally {
	ref.done(call);
      }
      return ((java.lang.String)var_RV);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (UnknownVersionException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Sends one String under index 15 and returns nothing; AdapterConfigurationException is rethrown
   * unwrapped.
   */
  public void importMachine(java.lang.String arg1) throws AdapterConfigurationException, RemoteException {
    try {
      if (useNewInvoke) {
	ref.invoke(this,
	  $method_importMachine_15,
	  new java.lang.Object[] { arg1 },
	  -6722759803636886989L);
      } else {
	java.rmi.server.RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
	try {
	  java.io.ObjectOutput out = call.getOutputStream();
	  out.writeObject(arg1);
	} catch (java.io.IOException ioexception) {
	  throw new java.rmi.MarshalException("error marshalling arguments", ioexception);
	}
	ref.invoke(call);
	ref.done(call);
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (AdapterConfigurationException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * The AdapterDetail argument is serialized with writeObject under index 16, so it must be
   * Serializable; on the older path a NotSerializableException is an IOException and becomes
   * MarshalException.
   */
  public void installAdapter(com.i2.cis.jmx.AdapterDetail arg1) throws AdapterException, RemoteException {
    try {
      if (useNewInvoke) {
	ref.invoke(this,
	  $method_installAdapter_16,
	  new java.lang.Object[] { arg1 },
	  4635384955402064320L);
      } else {
	java.rmi.server.RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
	try {
	  java.io.ObjectOutput out = call.getOutputStream();
	  out.writeObject(arg1);
	} catch (java.io.IOException ioexception) {
	  throw new java.rmi.MarshalException("error marshalling arguments", ioexception);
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
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Same shape as installAdapter, sending a ScriptDetail under index 17; the serialization
   * requirement on the argument applies here too.
   */
  public void installScript(com.i2.cis.jmx.ScriptDetail arg1) throws AdapterException, RemoteException {
    try {
      if (useNewInvoke) {
	ref.invoke(this,
	  $method_installScript_17,
	  new java.lang.Object[] { arg1 },
	  1202847467587289878L);
      } else {
	java.rmi.server.RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
	try {
	  java.io.ObjectOutput out = call.getOutputStream();
	  out.writeObject(arg1);
	} catch (java.io.IOException ioexception) {
	  throw new java.rmi.MarshalException("error marshalling arguments", ioexception);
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
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * The boolean return is a Boolean unboxed with booleanValue on the newer path and a raw
   * readBoolean on the older path under index 18; only IOException can arise while reading it.
   */
  public boolean isDiscoveryEnabled() throws RemoteException {
    try {
      java.lang.Object var_RV;
      if (useNewInvoke) {
	var_RV = ref.invoke(this,
			    $method_isDiscoveryEnabled_18,
			    null,
			    2727112060097534037L);
	return (((Boolean)var_RV).booleanValue());
      }
      
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
      ref.invoke(call);
      try {
	java.io.ObjectInput in = call.getInputStream();
	return in.readBoolean();
      } catch (java.io.IOException ioexception) {
	throw new java.rmi.UnmarshalException("error unmarshalling return", ioexception);
      } finally {
	ref.done(call);
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Same encoding as isDiscoveryEnabled under index 19: no arguments, boolean reply.
   */
  public boolean isInitialized() throws RemoteException {
    try {
      java.lang.Object var_RV;
      if (useNewInvoke) {
	var_RV = ref.invoke(this,
			    $method_isInitialized_19,
			    null,
			    -9085314404410485318L);
	return (((Boolean)var_RV).booleanValue());
      }
      
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
      ref.invoke(call);
      try {
	java.io.ObjectInput in = call.getInputStream();
	return in.readBoolean();
      } catch (java.io.IOException ioexception) {
	throw new java.rmi.UnmarshalException("error unmarshalling return", ioexception);
      } finally {
	ref.done(call);
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Sends a String then an int under index 20 and reads a boolean back; on the newer path the int
   * is boxed and the reply unboxed, for example a String and 42 go out as an array holding that
   * String and Integer 42.
   */
  public boolean isScriptRunning(java.lang.String arg1, int arg2) throws AdapterException, RemoteException {
    try {
      java.lang.Object var_RV;
      if (useNewInvoke) {
	var_RV = ref.invoke(this,
			    $method_isScriptRunning_20,
			    new java.lang.Object[] { arg1, new Integer(arg2) },
			    4668109442077336376L);
	return (((Boolean)var_RV).booleanValue());
      }
      
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 20, interfaceHash);
      try {
	java.io.ObjectOutput out = call.getOutputStream();
	out.writeObject(arg1);
	out.writeInt(arg2);
      } catch (java.io.IOException ioexception) {
	throw new java.rmi.MarshalException("error marshalling arguments", ioexception);
      }
      ref.invoke(call);
      try {
	java.io.ObjectInput in = call.getInputStream();
	return in.readBoolean();
      } catch (java.io.IOException ioexception) {
	throw new java.rmi.UnmarshalException("error unmarshalling return", ioexception);
      } finally {
	ref.done(call);
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (AdapterException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * No arguments and a boolean reply under index 21. A server that cannot be reached shows up as a
   * RemoteException rather than as false.
   */
  public boolean ping() throws RemoteException {
    try {
      java.lang.Object var_RV;
      if (useNewInvoke) {
	var_RV = ref.invoke(this,
			    $method_ping_21,
			    null,
			    587447140426392889L);
	return (((Boolean)var_RV).booleanValue());
      }
      
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 21, interfaceHash);
      ref.invoke(call);
      try {
	java.io.ObjectInput in = call.getInputStream();
	return in.readBoolean();
      } catch (java.io.IOException ioexception) {
	throw new java.rmi.UnmarshalException("error unmarshalling return", ioexception);
      } finally {
	ref.done(call);
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * No arguments and no result, so the older path under index 22 is only newCall, ref.invoke and
   * ref.done, with no stream used at all.
   */
  public void reloadInstalledAdapters() throws AdapterConfigurationException, RemoteException {
    try {
      if (useNewInvoke) {
	ref.invoke(this,
	  $method_reloadInstalledAdapters_22,
	  null,
	  2536236134254081038L);
      } else {
	java.rmi.server.RemoteCall call = ref.newCall(this, operations, 22, interfaceHash);
	ref.invoke(call);
	ref.done(call);
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (AdapterConfigurationException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Sends one String under index 23 and returns nothing; only RemoteException is declared, so
   * other checked exceptions come back wrapped in UnexpectedException.
   */
  public void removeFromRegisteredMachinesList(java.lang.String arg1) throws RemoteException {
    try {
      if (useNewInvoke) {
	ref.invoke(this,
	  $method_removeFromRegisteredMachinesList_23,
	  new java.lang.Object[] { arg1 },
	  -3544837026508149945L);
      } else {
	java.rmi.server.RemoteCall call = ref.newCall(this, operations, 23, interfaceHash);
	try {
	  java.io.ObjectOutput out = call.getOutputStream();
	  out.writeObject(arg1);
	} catch (java.io.IOException ioexception) {
	  throw new java.rmi.MarshalException("error marshalling arguments", ioexception);
	}
	ref.invoke(call);
	ref.done(call);
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Three arguments, the middle one an int. For arguments "a", 7, "b" the older path writes "a"
   * with writeObject, 7 with writeInt and "b" with writeObject under index 24; the newer path
   * sends an array of "a", Integer 7 and "b".
   */
  public void sendScriptInput(java.lang.String arg1, int arg2, java.lang.String arg3) throws RemoteException {
    try {
      if (useNewInvoke) {
	ref.invoke(this,
	  $method_sendScriptInput_24,
	  new java.lang.Object[] { arg1, new Integer(arg2), arg3 },
	  -6723028647461741048L);
      } else {
	java.rmi.server.RemoteCall call = ref.newCall(this, operations, 24, interfaceHash);
	try {
	  java.io.ObjectOutput out = call.getOutputStream();
	  out.writeObject(arg1);
	  out.writeInt(arg2);
	  out.writeObject(arg3);
	} catch (java.io.IOException ioexception) {
	  throw new java.rmi.MarshalException("error marshalling arguments", ioexception);
	}
	ref.invoke(call);
	ref.done(call);
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Sends three Strings in parameter order under index 25 and returns nothing; AdapterException is
   * rethrown unwrapped.
   */
  public void startAdapter(java.lang.String arg1, java.lang.String arg2, java.lang.String arg3) throws AdapterException, RemoteException {
    try {
      if (useNewInvoke) {
	ref.invoke(this,
	  $method_startAdapter_25,
	  new java.lang.Object[] { arg1, arg2, arg3 },
	  -4972493925027308307L);
      } else {
	java.rmi.server.RemoteCall call = ref.newCall(this, operations, 25, interfaceHash);
	try {
	  java.io.ObjectOutput out = call.getOutputStream();
	  out.writeObject(arg1);
	  out.writeObject(arg2);
	  out.writeObject(arg3);
	} catch (java.io.IOException ioexception) {
	  throw new java.rmi.MarshalException("error marshalling arguments", ioexception);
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
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Sends two Strings under index 26 and returns an int: unboxed from an Integer on the newer
   * path, read with readInt on the older one.
   */
  public int startScript(java.lang.String arg1, java.lang.String arg2) throws AdapterException, RemoteException {
    try {
      java.lang.Object var_RV;
      if (useNewInvoke) {
	var_RV = ref.invoke(this,
			    $method_startScript_26,
			    new java.lang.Object[] { arg1, arg2 },
			    -6150576204870039484L);
	return ((Integer)var_RV).intValue();
      }
      
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 26, interfaceHash);
      try {
	java.io.ObjectOutput out = call.getOutputStream();
	out.writeObject(arg1);
	out.writeObject(arg2);
      } catch (java.io.IOException ioexception) {
	throw new java.rmi.MarshalException("error marshalling arguments", ioexception);
      }
      ref.invoke(call);
      try {
	java.io.ObjectInput in = call.getInputStream();
	return in.readInt();
      } catch (java.io.IOException ioexception) {
	throw new java.rmi.UnmarshalException("error unmarshalling return", ioexception);
      } finally {
	ref.done(call);
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (AdapterException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Same parameter shape as startAdapter but its own index 27, Method and hash, so the request
   * identifies which of the two operations is meant.
   */
  public void stopAdapter(java.lang.String arg1, java.lang.String arg2, java.lang.String arg3) throws AdapterException, RemoteException {
    try {
      if (useNewInvoke) {
	ref.invoke(this,
	  $method_stopAdapter_27,
	  new java.lang.Object[] { arg1, arg2, arg3 },
	  4213372687150974729L);
      } else {
	java.rmi.server.RemoteCall call = ref.newCall(this, operations, 27, interfaceHash);
	try {
	  java.io.ObjectOutput out = call.getOutputStream();
	  out.writeObject(arg1);
	  out.writeObject(arg2);
	  out.writeObject(arg3);
	} catch (java.io.IOException ioexception) {
	  throw new java.rmi.MarshalException("error marshalling arguments", ioexception);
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
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Sends a String then an int under index 28 and returns nothing; the int is boxed into an
   * Integer only on the newer path.
   */
  public void stopScript(java.lang.String arg1, int arg2) throws AdapterException, RemoteException {
    try {
      if (useNewInvoke) {
	ref.invoke(this,
	  $method_stopScript_28,
	  new java.lang.Object[] { arg1, new Integer(arg2) },
	  -566706157244030374L);
      } else {
	java.rmi.server.RemoteCall call = ref.newCall(this, operations, 28, interfaceHash);
	try {
	  java.io.ObjectOutput out = call.getOutputStream();
	  out.writeObject(arg1);
	  out.writeInt(arg2);
	} catch (java.io.IOException ioexception) {
	  throw new java.rmi.MarshalException("error marshalling arguments", ioexception);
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
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Sends one String under index 29 and returns nothing; AdapterException is rethrown unwrapped.
   */
  public void unExportAdapters(java.lang.String arg1) throws AdapterException, RemoteException {
    try {
      if (useNewInvoke) {
	ref.invoke(this,
	  $method_unExportAdapters_29,
	  new java.lang.Object[] { arg1 },
	  3341562773630337089L);
      } else {
	java.rmi.server.RemoteCall call = ref.newCall(this, operations, 29, interfaceHash);
	try {
	  java.io.ObjectOutput out = call.getOutputStream();
	  out.writeObject(arg1);
	} catch (java.io.IOException ioexception) {
	  throw new java.rmi.MarshalException("error marshalling arguments", ioexception);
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
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Sends one String under index 30 and returns nothing; AdapterConfigurationException is rethrown
   * unwrapped.
   */
  public void unimportMachine(java.lang.String arg1) throws AdapterConfigurationException, RemoteException {
    try {
      if (useNewInvoke) {
	ref.invoke(this,
	  $method_unimportMachine_30,
	  new java.lang.Object[] { arg1 },
	  -9041366680703696807L);
      } else {
	java.rmi.server.RemoteCall call = ref.newCall(this, operations, 30, interfaceHash);
	try {
	  java.io.ObjectOutput out = call.getOutputStream();
	  out.writeObject(arg1);
	} catch (java.io.IOException ioexception) {
	  throw new java.rmi.MarshalException("error marshalling arguments", ioexception);
	}
	ref.invoke(call);
	ref.done(call);
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (AdapterConfigurationException e) {
      throw e;
    } catch (Exception e) {
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Sends two Strings in parameter order under index 31 and returns nothing; AdapterException is
   * rethrown unwrapped.
   */
  public void uninstallAdapter(java.lang.String arg1, java.lang.String arg2) throws AdapterException, RemoteException {
    try {
      if (useNewInvoke) {
	ref.invoke(this,
	  $method_uninstallAdapter_31,
	  new java.lang.Object[] { arg1, arg2 },
	  -8300761229357963879L);
      } else {
	java.rmi.server.RemoteCall call = ref.newCall(this, operations, 31, interfaceHash);
	try {
	  java.io.ObjectOutput out = call.getOutputStream();
	  out.writeObject(arg1);
	  out.writeObject(arg2);
	} catch (java.io.IOException ioexception) {
	  throw new java.rmi.MarshalException("error marshalling arguments", ioexception);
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
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Sends one String under index 32, the highest valid index in the operations table, and returns
   * nothing; AdapterException is rethrown unwrapped.
   */
  public void uninstallScript(java.lang.String arg1) throws AdapterException, RemoteException {
    try {
      if (useNewInvoke) {
	ref.invoke(this,
	  $method_uninstallScript_32,
	  new java.lang.Object[] { arg1 },
	  3969207197589102225L);
      } else {
	java.rmi.server.RemoteCall call = ref.newCall(this, operations, 32, interfaceHash);
	try {
	  java.io.ObjectOutput out = call.getOutputStream();
	  out.writeObject(arg1);
	} catch (java.io.IOException ioexception) {
	  throw new java.rmi.MarshalException("error marshalling arguments", ioexception);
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
      throw new java.rmi.UnexpectedException("undeclared checked exception", e);
    }
  }


}
