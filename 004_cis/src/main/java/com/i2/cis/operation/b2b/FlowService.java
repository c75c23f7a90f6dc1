package com.i2.cis.operation.b2b;

import com.i2.cis.operation.b2b.client.B2BClientAdapter;
import com.i2.cis.util.PropertiesUtil;
import com.wm.app.b2b.server.BaseService;
import com.wm.app.b2b.server.FlowSvcImpl;
import com.wm.app.b2b.server.PackageManager;
import com.wm.app.b2b.server.ServiceException;
import com.wm.app.b2b.server.ServiceSetupException;
import com.wm.app.b2b.server.ns.Namespace;
import com.wm.lang.flow.FlowInvoke;
import com.wm.lang.flow.FlowMap;
import com.wm.lang.flow.FlowMapCopy;
import com.wm.lang.flow.FlowRoot;
import com.wm.lang.ns.NSField;
import com.wm.lang.ns.NSName;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

/**
* This is a some basic code that can be used to populate a flow service programmatically.
* The flow services act as go between adapters that transform results 
* from the CIS output format to the native WM format.
* 
*/
public class FlowService {
	
	/**
	 * Static cache of instances. It is keyed by package, folder and operation name.
	 */
	static Hashtable instances = new Hashtable();
	
	/**
	 * use by operations created by metadata file
	 */
	public static final String FLOW_SERVICE_SUFFIX = "FlowService";

	FlowSvcImpl b2bService;	
	FlowRoot root;
	
	String serviceName;
	NSName b2bServiceName;
	String packageName;
	String operationName;
	String folder;
	String operationFolder;
	

	/**
	 * Constructor
	 * 
	 * @throws ServiceException
	 */
	private FlowService(String packageName, String folder, String operationFolder, String operationName) throws ServiceException {
		
		b2bService = null;
		root = null;
		serviceName = null;
		b2bServiceName = null;
		this.packageName = null;
		this.operationName = null;
		this.folder = null;
		this.operationFolder = null;

		// Set data members
		this.packageName = packageName;
		this.operationName = operationName;
		this.folder = folder;
		this.operationFolder = operationFolder;
		
		// For example operation "Order" gives the service name "OrderFlowService" in the given
		// folder.
		this.serviceName = operationName + FlowService.FLOW_SERVICE_SUFFIX;
		this.b2bServiceName = NSName.create(folder, serviceName);

		// Populate the flow
		setupFlowService();
	}

	/** 
	 * Setup the flow service 
	 */
	private void setupFlowService() throws ServiceException {
    	
		// An existing service is reused as is and never rebuilt, and a service that is not a flow
		// service leaves b2bService and root null.
		BaseService flowService = Namespace.getService(b2bServiceName);
		if (flowService == null) {
			createFlowService();
			registerFlowService();
		}
		else {
		    if(flowService instanceof FlowSvcImpl) {
		        b2bService = (FlowSvcImpl) flowService;
				root = b2bService.getFlowRoot();
		    }
		}
	}

	/**
	 * Create a FlowRoot and fill it with the appropriate steps to convert,  now it is fixed and uses a set 
	 * of default converters. The way that this convert works is hard coded and very specific to the webMethods L&A records. 
	 */
	private void createFlowService() throws ServiceException {

		// The steps run in order: document to record, the converter in "folder.Converter", then
		// the operation in "folder.operationFolder".
		root = new FlowRoot(null);				
		
		// "Convert XML Document"
		FlowInvoke docToRecord = new FlowInvoke(null);
		docToRecord.setName("Convert XML Document");
		docToRecord.setService(NSName.create("pub.web", "documentToRecord"));
		root.addNode(docToRecord);
		
		// create the mapping node 
		FlowMap converterMap = new FlowMap(null);
		FlowMapCopy copyBoundNode = new FlowMapCopy(null);
		copyBoundNode.setMapFrom(NSField.getPath("boundNode", 2, 0));
		// The record bound by documentToRecord is copied into "<operation>Document", the input the
		// converter service expects.
		copyBoundNode.setMapTo(NSField.getPath(operationName + "Document", 2, 0));
		converterMap.addNode(copyBoundNode);
		
		// map out the real service
		FlowInvoke cisConverter = new FlowInvoke(null);
		cisConverter.setName("Extract CIS data");
		cisConverter.setService(NSName.create(folder+".Converter", operationName));
		cisConverter.setInputMap(converterMap);
		root.addNode(cisConverter);
		
		// map out the real service
		FlowInvoke cisOperation = new FlowInvoke(null);
		cisOperation.setName("Invoke CIS operation");
				
		cisOperation.setService(NSName.create(folder + "." + operationFolder, operationName));
		root.addNode(cisOperation);
	}
	
	
	/**
	 * Attempts to register the flow service in the specified NSName user package. 
	 */
	private void registerFlowService() throws ServiceException {

		// register name
		if (b2bServiceName == null) {
			throw new ServiceException("Could not create service name in server namespace");
		}

		// get the package
		com.wm.app.b2b.server.Package pkg = PackageManager.getPackage(packageName);
		if (pkg == null) {
			throw new ServiceException("Could not locate package " + packageName);
		}		

		Namespace ns = Namespace.current();
		// The last argument chooses the service type, and the result is cast to a flow service
		// implementation.
		b2bService = (com.wm.app.b2b.server.FlowSvcImpl) ns.createService(pkg, b2bServiceName, 2);
		if (b2bService == null) {
			throw new ServiceException("Failed to create Flow service");
		}	
		b2bService.setFlowRoot(root);
		
		try {
			// Register the flow service
			PackageManager.registerBaseService(pkg, b2bService, true);
		} catch (ServiceSetupException e) {
			throw new ServiceException("Could not register flow service " + e.getMessage());
		}	
	}

	
	/**
	 * Factory method for flow services. Caches a map of services based on package name, folder name, and operation name.
	 * 
	 * @param packageName
	 * @param folder
	 * @param operationFolder
	 * @param operationName
	 * @return
	 * @throws ServiceException
	 */
	public static FlowService create(String packageName, String folder, String operationFolder, String operationName) throws ServiceException {
		// See if we have done this one already.
		String key = packageName + "."+ folder+  "." + operationName;
		
		FlowService instance = (FlowService) instances.get(key);
		if (instance == null) {
			instance = new FlowService(packageName, folder, operationFolder, operationName);
			instances.put(key, instance);
		}
				
		return instance;  
	}
	

    /**
     * 
     * @param adapter
     */
	public static void initializeFlowServices(B2BAdapter adapter) throws ServiceException {		
		// Process metadata to determine the list of services that need 
		// flow services created for them
		Set operationNames = adapter.getOperationNames();
		B2BBinding binding = adapter.getBinding();
		
		// load flow definitions
		Iterator i = operationNames.iterator();
		while (i.hasNext()) {
			// The operation folder is always "Operation" for services built from the adapter
			// metadata.
			create(binding.getPackageName(), binding.getFolderName(), "Operation", (String) i.next());
		}		
	}

    /**
     * 
     * @param adapter
     */	
	public static void initializeFlowServices(B2BClientAdapter adapter)
					throws ServiceException {

		// Determine the package name, folder name, and a list of operation names
		String propertiesFile = adapter.getPortType() + ".properties";

		// Named after the port type, so each client port type needs its own properties file.
		Properties props = PropertiesUtil.loadProperties(propertiesFile);

		if (props != null) {
			
			String packageName = props.getProperty("package");
			
			if (packageName == null) {
				throw new ServiceException("Could not determine package name");
			}
			
			String folderName = props.getProperty("folder");
			
			if (folderName == null) {
				throw new ServiceException("Could not determine folder name");
			}
			
			String operations = props.getProperty("operations");
			
			if (operations == null) {
				throw new ServiceException("Could not determine "
						+"operation names to create flow services");
			}
			
			String operationFolder = props.getProperty("operationFolder");
			
			if (operationFolder == null) {
				throw new ServiceException("Could not determine operation folder name");
			}
			
			// load flow definitions
			StringTokenizer tokens =  new StringTokenizer(operations, ",");
			String operation = null;
			
			while (tokens.hasMoreTokens()) {
				
				operation = tokens.nextToken().trim();
				
				if (operation.length() > 0)
					create(packageName, folderName, operationFolder, operation);
				
			}
		} else {
			throw new ServiceException("Did not find file "+propertiesFile
					+" in package.");
		}
	}
    
    public FlowSvcImpl getB2BFlowService() {
        return b2bService;
    }
}
