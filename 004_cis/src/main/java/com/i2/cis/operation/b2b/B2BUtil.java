package com.i2.cis.operation.b2b;

import com.wm.app.b2b.server.Service;
import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.lang.ns.NSService;

/**
 * The B2BUtility provides utility methods that are helpful for MSET processing.
 * It provides methods to get information about where in the WM Namespace a service
 * is located. Additionally this class provides the entry method for finding
 * the cached instance of the MSET adapter.
 */
public class B2BUtil {

	/*
	 * Returns the name of the current running service.
	 * 
	 * @return service name
	 */
	public static String getCurrentServiceName() {
		String name = null;
		
		NSService service = Service.getServiceEntry();
		if (service != null) {
			IData values = service.getValues();
			IDataCursor vc = values.getCursor();
			// The namespace name has the form "folder.sub:service".
			if (vc.first("node_nsName")) {
				name = (String) vc.getValue();
			}
		}
		
		return name;
	}
	
	/**
	 * Returns the name of the current running package name.
	 * 
	 * @return package name
	 */
	public static String getCurrentPackageName() {
		return Service.getPackageName(null);
	}

    /**
     * Returns the full folder of the parent that holds the current service.
     * @return
     */
	public static String getParentFolder() {
		String name = null;
		
		String serviceName = getCurrentServiceName();
		if (serviceName != null) {
			// Everything before the colon is the folder, for example "a.b.c:svc" gives "a.b.c"; a
			// name without a colon gives null.
			int i = serviceName.indexOf(":");
			if (i != -1) {
				name = serviceName.substring(0, i);
			}
		}	
		
		return name; 
	}
	
	/**
	 * Returns the full folder of the folder 2 levels above the running 
	 * service.
	 * 
	 * @return grandparent folder
	 */
	public static String getGrandParentFolder() {
		String folderName = getParentFolder();
		if (folderName != null) {
			// A folder with no dot is returned unchanged, not as null.
			int i = folderName.lastIndexOf(".");
			if (i != -1) {
				folderName = folderName.substring(0, i);
			}
		}
		
		return folderName;
	}	
	
	/**
	 * This method finds the b2b adapter instance from the current execution
	 * context. It first gets the package name and then attempts to find the
	 * correct folder. It is important to note that the way that the handlers 
	 * are constructured we go one folder higher. We first look at the parent 
	 * folder (the folder that holds the executing service), if that does not
	 * yield a registered B2BAdapter then the we look at the grand parent 
	 * folder.
	 * 
	 * @return
	 */
	public static B2BAdapter findB2BAdapter() {
		String packageName = getCurrentPackageName();
		
		// first look at the parent folder
		String folderName = getParentFolder(); 
        B2BAdapter adapter = null;
        
		// setup the max length. This prevents a problem when browse
		// up the folders levels below.
		int i = folderName.length();
		
		// this loop will allow scanning the folder hierarchy up
		// until a handler is found or we run out of folders.
		do {		
			folderName = folderName.substring(0, i);
			
			adapter = B2BAdapter.getRegisteredAdapter(packageName, folderName);
			
			// Computed on the already shortened name, so the next pass drops one more level.
			i = folderName.lastIndexOf(".");
		} while (adapter == null && i != -1);
		
		return adapter;
	}
}
