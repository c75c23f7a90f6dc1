/*
 * Client-side RMI proxy for RepositoryService: each method forwards its arguments through the
 * inherited RemoteRef and returns the remote result. The static initializer picks one of two call
 * paths once, shared by all methods. If RemoteRef has invoke(Remote, Method, Object[], long),
 * calls pass a Method plus a per-method hash. Otherwise, calls name an operation index plus
 * interfaceHash and marshal arguments by hand. Every method rethrows runtime, remote and
 * repository exceptions unchanged and wraps any other checked exception in UnexpectedException.
 */
package com.i2.cis.repository.server;

import com.i2.cis.repository.api.exceptions.RepositoryException;
import com.i2.cis.repository.api.urls.URL;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import org.jdom.Document;

public final class RepositoryServiceImpl_Stub
    extends RemoteStub
    implements RepositoryService
{
    /**
     * An entry's position is the operation number passed to newCall on the fallback path
     * (deleteDocument is 0, updateDocument is 4), so reordering entries would call the wrong
     * remote method.
     */
    private static final Operation[] operations = {
	new Operation("void deleteDocument(com.i2.cis.repository.api.urls.URL)"),
	new Operation("void insertDocument(com.i2.cis.repository.api.urls.URL, org.jdom.Document)"),
	new Operation("org.jdom.Document selectDocument(com.i2.cis.repository.api.urls.URL)"),
	new Operation("org.jdom.Document selectRelolvedDocument(com.i2.cis.repository.api.urls.URL)"),
	new Operation("void updateDocument(com.i2.cis.repository.api.urls.URL, org.jdom.Document)")
    };
    
    /**
     * Sent with the operation number only on the fallback path; the reflective path uses
     * per-method hashes instead.
     */
    private static final long interfaceHash = -5383426020277342784L;
    
    private static final long serialVersionUID = 2;
    
    /**
     * Written only by the static initializer, so every call made through this class uses the same
     * path.
     */
    private static boolean useNewInvoke;
    private static java.lang.reflect.Method $method_deleteDocument_0;
    private static java.lang.reflect.Method $method_insertDocument_1;
    private static java.lang.reflect.Method $method_selectDocument_2;
    private static java.lang.reflect.Method $method_selectRelolvedDocument_3;
    private static java.lang.reflect.Method $method_updateDocument_4;

    /**
     * Caches filled lazily by the ternaries in the static initializer, so each Class.forName
     * lookup runs at most once.
     */
    static Class remoteRefClass;
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class repositoryServiceClass;
    static Class urlClass;
    static Class documentClass;
    
    static {
	// The first getMethod call only probes whether the reflective invoke overload exists; its
	// result is discarded, and a NoSuchMethodException jumps straight to the fallback.
	try {
	    (remoteRefClass != null ? remoteRefClass : (remoteRefClass = classForName("java.rmi.server.RemoteRef"))).getMethod("invoke", new Class[] {
		remoteClass != null ? remoteClass : (remoteClass = classForName("java.rmi.Remote")),
		methodClass != null ? methodClass : (methodClass = classForName("java.lang.reflect.Method")),
		objectArrayClass != null ? objectArrayClass : (objectArrayClass = classForName("[Ljava.lang.Object;")),
		long.class
	    });
	    // Set before the five lookups below, so a NoSuchMethodException from any of them also
	    // turns the reflective path off.
	    useNewInvoke = true;
	    $method_deleteDocument_0 = (repositoryServiceClass != null ? repositoryServiceClass : (repositoryServiceClass = classForName("com.i2.cis.repository.server.RepositoryService"))).getMethod("deleteDocument", new Class[] {urlClass != null ? urlClass : (urlClass = classForName("com.i2.cis.repository.api.urls.URL"))});
	    $method_insertDocument_1 = (repositoryServiceClass != null ? repositoryServiceClass : (repositoryServiceClass = classForName("com.i2.cis.repository.server.RepositoryService"))).getMethod("insertDocument", new Class[] {urlClass != null ? urlClass : (urlClass = classForName("com.i2.cis.repository.api.urls.URL")), documentClass != null ? documentClass : (documentClass = classForName("org.jdom.Document"))});
	    $method_selectDocument_2 = (repositoryServiceClass != null ? repositoryServiceClass : (repositoryServiceClass = classForName("com.i2.cis.repository.server.RepositoryService"))).getMethod("selectDocument", new Class[] {urlClass != null ? urlClass : (urlClass = classForName("com.i2.cis.repository.api.urls.URL"))});
	    $method_selectRelolvedDocument_3 = (repositoryServiceClass != null ? repositoryServiceClass : (repositoryServiceClass = classForName("com.i2.cis.repository.server.RepositoryService"))).getMethod("selectRelolvedDocument", new Class[] {urlClass != null ? urlClass : (urlClass = classForName("com.i2.cis.repository.api.urls.URL"))});
	    $method_updateDocument_4 = (repositoryServiceClass != null ? repositoryServiceClass : (repositoryServiceClass = classForName("com.i2.cis.repository.server.RepositoryService"))).getMethod("updateDocument", new Class[] {urlClass != null ? urlClass : (urlClass = classForName("com.i2.cis.repository.api.urls.URL")), documentClass != null ? documentClass : (documentClass = classForName("org.jdom.Document"))});
	} catch (NoSuchMethodException e) {
	    useNewInvoke = false;
	}
    }
    
    public RepositoryServiceImpl_Stub() {
	super();
    }
    
    public RepositoryServiceImpl_Stub(RemoteRef ref) {
	super(ref);
    }
    
    /**
     * ClassNotFoundException becomes NoClassDefFoundError, an Error that the NoSuchMethodException
     * catch does not intercept, so a missing class fails class initialization.
     */
    static Class classForName(String name) {
	try {
	    return Class.forName(name);
        } catch (ClassNotFoundException ex) {
    	    throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    public void deleteDocument(URL url)
	throws RepositoryException, RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The long is this method's hash; each method passes its own constant, and the argument
		// array order must match the interface signature.
		ref.invoke(this, $method_deleteDocument_0, new Object[] {url}, 8388765675540731565L);
	    } else {
		// Operation 0 matches the deleteDocument entry in operations.
		RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(url);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		// Releases the call after a successful invoke; it is not reached if invoke throws.
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (RepositoryException e) {
	    throw e;
	} catch (Exception e) {
	    // Catch order matters: RemoteException and RepositoryException must be caught before
	    // Exception, or they would be wrapped as undeclared.
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void insertDocument(URL url, Document document)
	throws RepositoryException, RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The argument array holds url then document, matching the insertDocument signature.
		ref.invoke(this, $method_insertDocument_1, new Object[] {url, document}, 5946818617921723676L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(url);
		    // Arguments are written in the order url, document; reversing them would break
		    // decoding on the receiving side.
		    out.writeObject(document);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (RepositoryException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public Document selectDocument(URL url)
	throws RepositoryException, RemoteException
    {
	try {
	    if (useNewInvoke) {
		// A reply of another type raises ClassCastException, which the RuntimeException catch
		// rethrows unchanged.
		return (Document) ref.invoke(this, $method_selectDocument_2, new Object[] {url}, 7675276768760461274L);
	    }
	    RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(url);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    // The return value is read only after invoke completes, from the same call's input stream.
	    ref.invoke(call);
	    Document result;
	    try {
		ObjectInput in = call.getInputStream();
		Object resultObject = in.readObject();
		result = ((Document) resultObject);
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		// Placed in finally so the call is released even when reading or casting the return fails.
		ref.done(call);
	    }
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (RepositoryException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public Document selectRelolvedDocument(URL url)
	throws RepositoryException, RemoteException
    {
	try {
	    if (useNewInvoke) {
		return (Document) ref.invoke(this, $method_selectRelolvedDocument_3, new Object[] {url}, -6304398054996181857L);
	    }
	    // Operation 3 matches the selectRelolvedDocument entry in operations.
	    RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(url);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    Document result;
	    try {
		ObjectInput in = call.getInputStream();
		Object resultObject = in.readObject();
		result = ((Document) resultObject);
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		// Releases the call on both normal and failed unmarshalling, as in selectDocument.
		ref.done(call);
	    }
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (RepositoryException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void updateDocument(URL url, Document document)
	throws RepositoryException, RemoteException
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_updateDocument_4, new Object[] {url, document}, -8490965795880551130L);
	    } else {
		// Operation 4 matches the updateDocument entry in operations.
		RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(url);
		    out.writeObject(document);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (RepositoryException e) {
	    throw e;
	} catch (Exception e) {
	    // Any other checked exception reaching here is wrapped, so callers only ever see the
	    // declared types or unchecked ones.
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
}
