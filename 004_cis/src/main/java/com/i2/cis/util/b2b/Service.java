package com.i2.cis.util.b2b;

import com.i2.cis.util.LogCategory;
import com.wm.app.b2b.client.Context;
import com.wm.app.b2b.client.ServiceException;
import com.wm.data.IData;

/**
 * It represents a generic webMethods Integration Server wrapper utility class
 * that handle Context, Service invocation and error definition
 *
 */
public class Service {
	/**
	 * The logger category is the webMethods Context class, not Service itself, so log output is
	 * grouped under that name.
	 */
	static final LogCategory LOG = new LogCategory(
			Service.contextClass == null ? (contextClass = loadClass(
					"com.wm.app.b2b.client.Context")) : Service.contextClass);

	private String folder;

	private String name;

	private Context context;

	/**
	 * True only when this instance opened the connection itself; contexts passed in are never
	 * disconnected here.
	 */
	private boolean contextOwnership = false;

	static Class contextClass;

	/**
	 * Create a service wrapper,
	 * 
	 * @param folder
	 *            of the service to invoke
	 * @param name
	 *            of the service to invoke
	 * @param context
	 *            context to invoke the service on
	 */
	public Service(String folder, String name, Context context) {
		// The given context is shared, not owned: its caller remains responsible for disconnecting
		// it.
		this.folder = folder;
		this.name = name;
		this.context = context;
	}

	/**
	 * Create a service wrapper,
	 * 
	 * @param folder
	 *            of the service to invoke
	 * @param name
	 *            of the service to invoke
	 * @param server
	 *            Address and port to login.
	 * @param username
	 *            Username for login.
	 * @param password
	 *            Password for login.
	 */
	public Service(String folder, String name, String server,
			String username, String password) throws ServiceException {
		this.folder = folder;
		this.name = name;

		LOG.debug("Attempt to connect to the B2B Server");
		LOG.debug("Server: " + server);
		LOG.debug("Username: " + username);
		// The password is masked in the log while server and user name are written in clear.
		LOG.debug("Password: ********");

		//Set server context to invoke service on                     
		context = new Context();

		try {
			context.connect(server, username, password);
			// Set only after connect succeeds, so a failed connect never triggers a disconnect in
			// finalize.
			contextOwnership = true;

		} catch (ServiceException e) {
			// The original exception is wrapped by message only; its stack trace is not carried
			// over.
			throw new ServiceException("Error: cannot connect to server:"
					+ server + ", " + e.getMessage());

		}
	}

	/**
	 * Invoke the service using the internally managed context
	 * 
	 * @param input input parameter used during invocation.
	 * @return Invocation result.
	 * @throws ServiceException
	 */
	public IData invoke(IData input) throws ServiceException {
		return context.invoke(folder, name, input);
	}

	/**
	 * Return the internally managed context
	 * 
	 * @return managed context
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * Disconnect internally managed context.
	 */
	protected void finalize() {
		// Disconnect depends on garbage collection running finalize, so the moment the connection
		// closes is not predictable.
		if (contextOwnership) {
			context.disconnect();
		}
	}
	
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
