package com.i2.cis.operation.b2b;

import com.i2.cis.api.operation.Operation;
import com.i2.cis.api.operation.Operation01;
import com.i2.cis.api.operation.Operation10;
import com.i2.cis.api.operation.Operation11;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.api.operation.OperationInitializer;
import com.i2.cis.api.operation.OperationP1;
import com.i2.cis.jmx.AdapterServicesMgr;
import com.i2.cis.jmx.exceptions.RegistrationException;
import com.i2.cis.messaging.b2b.CISHeader;
import com.i2.cis.messaging.b2b.IDataTransformer;
import com.i2.cis.operation.xml.PortType;
import com.i2.cis.util.BugException;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.SystemConfigurationException;
import com.wm.app.b2b.server.ServiceException;
import com.wm.data.IData;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * An B2BAdapter is a class that represents an instance of an MSET adapter.  It will parse a message based
 * on the message set in the pipeline and map the message to the appropriate fields.
 */
public class B2BAdapter {

	private static final LogCategory LOG = new LogCategory(B2BAdapter.class);

	private PortType portType;
	private B2BBinding binding;
	private AdapterServicesMgr svcmgr;
	
	// this map exists so that bootstraped services can locate the adapter that
	// represents the Web Service adapter. 
	private static Map instances = new HashMap();

	/**
	 * Creates a new instance of b2b adapter based on the metadata file name
	 * passed in.
	 * 
	 * @param metadataFileName
	 */
	public B2BAdapter(String metadataFileName) {
		binding = new B2BBinding(metadataFileName);

        try {    
		    // The binding is registered before the initializer connects, so a failed connect
		    // unregisters the binding again.
		    svcmgr = new AdapterServicesMgr(binding);
			svcmgr.registerBinding();
		} catch (RegistrationException re) {
			throw new SystemConfigurationException("Unable to register adapter with Agent", re);
		}

		portType = binding.getPortType();

		OperationInitializer initializer = portType.getInitializer();
		if (initializer != null) {
		    // use bean loader for init--it can have own libs
			Thread.currentThread().setContextClassLoader(portType.getBeanClassLoader());
			try {
				initializer.connect();
			} catch (OperationException e) {
				svcmgr.unregisterBinding();
				throw new BugException("Cannot connect to resource : "+e.getMessage(),e);
			}
		}
		
		// Register the B2B Adapter with the instances map. 
		registerAdapter(this);
	}

	/**
	 * Returns the names of the supported operations.
	 *
	 * @return set of operation names
	 */
	public Set getOperationNames() {
		return portType.getOperationNames();
	}

	/**
	 * 
	 * @return b2b binding
	 */
	public B2BBinding getBinding() {
		return binding;
	}
	
	/**
	 * The adapter is removed from the instances map and the binding is unregistered first; a
	 * disconnect failure is only logged.
	 */
	public void shutdown() {		
	    instances.values().remove(this);
	    svcmgr.unregisterBinding();
	    
		OperationInitializer initializer = portType.getInitializer();
		if (initializer != null) {
			try {
				initializer.disconnect();
			} catch (OperationException e) {
				LOG.error("Unable to disconnect resource : "+e.getMessage());
			}
		}		    	    
	}	

	/**
	 * This is the method that is called from all the services that are invoked from b2b to
	 * handle the operation. It this method that invokes the correct Operation handler
	 * based on the operation name. 
	 * 
	 * @param pipeline pipeline
	 * @param operationName the name on the operation
	 * @throws ServiceException
	 */
	public void handleOperation(IData pipeline, String operationName) throws ServiceException {
		ClassLoader previousLoader = Thread.currentThread().getContextClassLoader();
		try {

		    // use bean loader when processing request--it can have own libs
			Thread.currentThread().setContextClassLoader(portType.getBeanClassLoader());
												
			// set up the input record
			String outputRecordName = operationName + "OutputRecord";
			String outputXMLName = operationName + "OutputXML";

            // The header and body are read from the pipeline before the handler is looked up, so a
            // bad pipeline fails even for an operation with no handler.
            IData cisMessage = IDataTransformer.extractCISData(operationName, pipeline);
            CISHeader cisHeader = CISHeader.extract(pipeline);

			OperationEventB2B operationEvent = new OperationEventB2B(cisMessage, portType.getOperation(operationName).getInput(), cisHeader);
     
			// make callback to the handler
			Operation operation = portType.getOperation(operationName).getHandler(operationEvent.getSessionId());
		
			// If no handler is regsitered get out...
			if(operation == null)
				return;	
			
			// Create a context to send along
			OperationContextB2B operationContext = new OperationContextB2B(operationName+"-output", portType, portType.getOperation(operationName).getOutput());
			// process the reply if the result is a mesage
				
			if (operation instanceof Operation10) {
				
				validateInput(operationEvent);
					
				((Operation10) operation).execute(operationContext, operationEvent);
				IDataTransformer.mesh(outputRecordName, operationEvent, pipeline);
				IDataTransformer.storeValue(outputXMLName, operationEvent.getBodyAsXML(), pipeline);

			} else if (operation instanceof Operation11) {

				validateInput(operationEvent);
				
				OperationEvent result = ((Operation11) operation).execute(operationContext, operationEvent);

				validateOutput(result);
				
				IDataTransformer.mesh(outputRecordName, result, pipeline);
				IDataTransformer.storeValue(outputXMLName, result.getBodyAsXML(), pipeline);				

			} else if (operation instanceof Operation01) {
				OperationEvent result = ((Operation01) operation).execute(operationContext);

				validateOutput(result);
				
				// Operation01 and OperationP1 may return null, in which case nothing is written to
				// the pipeline.
				if (result != null) {
					IDataTransformer.mesh(outputRecordName, result, pipeline);
					IDataTransformer.storeValue(outputXMLName, result.getBodyAsXML(), pipeline);				
				}

			} else if (operation instanceof OperationP1) {

				validateInput(operationEvent);
							
				OperationEvent result = ((OperationP1) operation).execute(operationContext, operationEvent);

				validateOutput(result);
				
				if (result != null) {
					IDataTransformer.mesh(outputRecordName, result, pipeline);
					IDataTransformer.storeValue(outputXMLName, result.getBodyAsXML(), pipeline);				
				}

			} else {
				throw new ServiceException("Bad Operation Handler for operation: '" 
											+ operationName + "'.");
			}
		} catch (ServiceException se) {
		    // Rethrown unwrapped so validation and bad handler messages reach the caller
		    // unchanged.
		    throw se;
		} catch (Exception e) {
			LOG.error("An exception was thrown when handling the operation " + operationName);
			LOG.error(LogCategory.getStackTraceString(e));
			
			// Other exceptions are logged with the stack trace and wrapped so the service layer
			// sees a ServiceException.
			throw new ServiceException(e);
		} finally {
			Thread.currentThread().setContextClassLoader(previousLoader);
		}
	}

	/**
	 * Null events skip validation; validator failures keep only their message, not the cause.
	 */
	public void validateInput(OperationEvent event) throws ServiceException {
		if (binding != null && event != null) {
			try {
				binding.getSchemaValidator().validateInput(event);
			} catch (Exception e) {
				throw new ServiceException(e.getMessage());
			}
		}				
	}

	public void validateOutput(OperationEvent event) throws ServiceException {
		if (binding != null && event != null) {
			try {
				binding.getSchemaValidator().validateOutput(event);
			} catch (Exception e) {
				throw new ServiceException(e.getMessage());
			}
		}				
	}


	
	/**
	 * Registers the adapter with a static map. The purpose of this to allow
	 * other services to find the adapter to invoke later on. 
	 * 
	 * @param adapter
	 */
	private static void registerAdapter(B2BAdapter adapter) {
		// Find the binding
		B2BBinding binding = adapter.getBinding();
		if (binding != null) {
			String packageName = binding.getPackageName();
			String folderName = binding.getFolderName();
	
			// An adapter whose binding lacks a package or folder is never registered and cannot be
			// found later.
			if (packageName != null && folderName != null) {
				instances.put(getKey(packageName, folderName), adapter);
			}
		}		
	}

	/** 
	 * Constructs a key that is used to store and lookup adapters in the instances hash map.
	 * 
	 * @param packageName package name
	 * @param folderName folder name
	 * @return
	 */
	private static String getKey(String packageName, String folderName) {
		// For example, package "Pkg" and folder "a.b" give the key "Pkg.a.b".
		return new StringBuffer().append(packageName).append(".").append(folderName).toString();		
	}

	/**
	 * This method return the cached instance of the handler for the operation based on the service name
	 * passed in.
	 * 
	 * @param packageName package name
	 * @param folderName folder name
	 * @return
	 */
	public static B2BAdapter getRegisteredAdapter(String packageName, String folderName) {
		return (B2BAdapter) instances.get(getKey(packageName, folderName));
	}	
}
