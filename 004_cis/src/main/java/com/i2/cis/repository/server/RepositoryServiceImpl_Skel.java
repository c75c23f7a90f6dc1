/*
 * RMI skeleton that unpacks incoming calls for RepositoryServiceImpl, runs the matching method and
 * writes back its result. dispatch turns the call into an operation number and reads the arguments
 * from the call's input stream in declaration order. It always releases that stream, invokes the
 * method, and opens a normal result stream, writing the returned Document only for the two select
 * operations. Argument read failures become UnmarshalException and result write failures
 * MarshalException; exceptions from the service method itself propagate out of dispatch.
 */
package com.i2.cis.repository.server;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

/**
 * Skeleton class for RepositoryServiceImpl.
 */
@SuppressWarnings("deprecation")
public final class RepositoryServiceImpl_Skel implements Skeleton {

    /**
     * Operation descriptors in the index order dispatch uses: 0 delete, 1 insert, 2 select, 3
     * select resolved, 4 update.
     */
    private static final Operation[] operations = {
	new Operation("void deleteDocument(com.i2.cis.repository.api.urls.URL)"),
	new Operation("void insertDocument(com.i2.cis.repository.api.urls.URL, org.jdom.Document)"),
	new Operation("org.jdom.Document selectDocument(com.i2.cis.repository.api.urls.URL)"),
	new Operation("org.jdom.Document selectRelolvedDocument(com.i2.cis.repository.api.urls.URL)"),
	new Operation("void updateDocument(com.i2.cis.repository.api.urls.URL, org.jdom.Document)")
    };    
  
    /**
     * Checked only when the caller sends a non-negative operation number instead of a method hash.
     */
    private static final long interfaceHash = -5383426020277342784L;

    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash) throws Exception {
    
	// A negative opnum means the caller identified the method by hash; each known hash maps to one
	// index into operations, and any other hash is rejected.
	if (opnum < 0) {
	if (hash == 8388765675540731565L) {
	    opnum = 0;
	} else if (hash == 5946818617921723676L) {
	    opnum = 1;
	} else if (hash == 7675276768760461274L) {
	    opnum = 2;
	} else if (hash == -6304398054996181857L) {
	    opnum = 3;
	} else if (hash == -8490965795880551130L) {
	    opnum = 4;
	} else {
	    throw new UnmarshalException("invalid method hash");
	}
    } else {
	// With an explicit opnum the hash must equal the interface hash, otherwise the caller's stub
	// does not match this skeleton.
	if (hash != interfaceHash)
	    throw new SkeletonMismatchException("interface hash mismatch");
    }

	RepositoryServiceImpl server = (RepositoryServiceImpl)obj;
	switch (opnum) {
	case 0: // deleteDocument(com.i2.cis.repository.api.urls.URL)
	{
	    com.i2.cis.repository.api.urls.URL $param_URL_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_URL_1 = (com.i2.cis.repository.api.urls.URL) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);	    
	    } finally {
		// Released in finally so the input stream is freed even when unmarshalling fails.
		call.releaseInputStream();
	    }
	    server.deleteDocument($param_URL_1);
	    try {
		// Opening the result stream with true marks a normal return; void operations write nothing
		// further to it.
		ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }	    
	    break;
	}

	case 1: // insertDocument(com.i2.cis.repository.api.urls.URL, org.jdom.Document)
	{
	    com.i2.cis.repository.api.urls.URL $param_URL_1;
	    org.jdom.Document $param_Document_2;
	    try {
		ObjectInput in = call.getInputStream();
		$param_URL_1 = (com.i2.cis.repository.api.urls.URL) in.readObject();
		$param_Document_2 = (org.jdom.Document) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);	    
	    } finally {
		call.releaseInputStream();
	    }
	    server.insertDocument($param_URL_1, $param_Document_2);
	    try {
		ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }	    
	    break;
	}

	case 2: // selectDocument(com.i2.cis.repository.api.urls.URL)
	{
	    com.i2.cis.repository.api.urls.URL $param_URL_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_URL_1 = (com.i2.cis.repository.api.urls.URL) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);	    
	    } finally {
		call.releaseInputStream();
	    }
	    org.jdom.Document $result = server.selectDocument($param_URL_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }	    
	    break;
	}

	case 3: // selectRelolvedDocument(com.i2.cis.repository.api.urls.URL)
	{
	    com.i2.cis.repository.api.urls.URL $param_URL_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_URL_1 = (com.i2.cis.repository.api.urls.URL) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);	    
	    } finally {
		call.releaseInputStream();
	    }
	    org.jdom.Document $result = server.selectRelolvedDocument($param_URL_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }	    
	    break;
	}

	case 4: // updateDocument(com.i2.cis.repository.api.urls.URL, org.jdom.Document)
	{
	    com.i2.cis.repository.api.urls.URL $param_URL_1;
	    org.jdom.Document $param_Document_2;
	    try {
		ObjectInput in = call.getInputStream();
		$param_URL_1 = (com.i2.cis.repository.api.urls.URL) in.readObject();
		$param_Document_2 = (org.jdom.Document) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);	    
	    } finally {
		call.releaseInputStream();
	    }
	    server.updateDocument($param_URL_1, $param_Document_2);
	    try {
		ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }	    
	    break;
	}

	// An opnum outside 0 to 4 that passed the interface hash check ends here.
	default:
	    throw new UnmarshalException("invalid method number");
	}

    }

    public Operation[] getOperations() {
	// Returns a copy so callers cannot reorder the shared array.
	return (Operation[]) operations.clone();
    }

}
