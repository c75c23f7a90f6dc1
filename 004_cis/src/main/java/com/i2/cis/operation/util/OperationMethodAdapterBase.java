package com.i2.cis.operation.util;

import com.i2.cis.api.operation.OperationContext;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.util.GeneralFailureException;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.SystemConfigurationException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * This acts as a bridge between the Handler interface and 
 * the method specified in the operation configuration data.
 * It is typically the base class for a class that holds a reference to
 * the Object on which the method specified in the handler specification 
 * is to be invoked, and to the name of the method itself.
 *
 */
public class OperationMethodAdapterBase
{
	private static final LogCategory LOG = new LogCategory (OperationMethodAdapterBase.class);

	// ----------------------------------------------------------------------
	//  Construction
	// ----------------------------------------------------------------------
	
 	/**
	 * Creates a new instance.
	 * 
	 * @param handlerTarget Object of which handler method is member.
	 * @param handlerMethodName The method on the above object to call.
	 */
	public OperationMethodAdapterBase (
		Object handlerTarget,
		String handlerMethodName)
	{
		target = handlerTarget;
		methodName = handlerMethodName;
	}


	// ----------------------------------------------------------------------
	//  Protected methods - Event handling
	// ----------------------------------------------------------------------
	
 	/**
	 * Invoke target method.
	 * 
	 * @param context Context to pass to handler.
	 * @param evt Event to pass to handler.
	 */
	protected Object invokeOperation (
		OperationContext context,
		OperationEvent evt)
		throws
			OperationException
	{
		try
		{
			// The Method is looked up once and cached; later calls reuse it without checking
			// methodName again.
			if (method == null)
			{
				// Only a public method taking exactly (OperationContext, OperationEvent) is
				// matched; overloads with other parameter types are not found.
				method =
					target.getClass ().getMethod (
						methodName,
						new Class []
						{
							OperationContext.class,
							OperationEvent.class
						});
			}
			return method.invoke (
				target,
				new Object []
				{
					context,
					evt
				});
		}
		catch (NoSuchMethodException e)
		{
			LOG.error("NoSuchMethodException: ", e);
			// A missing method is treated as a configuration error, not an operation failure.
			throw new SystemConfigurationException (
				"The handler method '" +
					methodName +
					"' specified in the metadata document was not found on class '" +
					target.getClass ().getName () +
					"'.  It must be a method that takes two parameters: OperationContext and OperationEvent."
				);
		}
		catch (IllegalAccessException e)
		{
			LOG.error("IllegalAccessException: ", e);
			throw new SystemConfigurationException (
				"Could not access the handler method '" +
					methodName +
					"' on class '" +
					target.getClass ().getName () +
					"'.  Make sure the method is public."
				);
		}
		catch (InvocationTargetException e)
		{
			LOG.error ("InvocationTargetException: ", e);
			// The handler's own exception is unwrapped so callers see what the handler threw, not
			// the reflection wrapper.
			Throwable cause = e.getTargetException ();
			if (cause instanceof OperationException)
			{
				throw (OperationException)cause;
			}
			else 
			{
				// Unchecked exceptions pass through unchanged instead of being wrapped.
				if (cause instanceof RuntimeException)
				{
					throw (RuntimeException)cause;
				}
				else 
				{
					// Other checked exceptions are wrapped in OperationException to fit the throws
					// clause.
					if (cause instanceof Exception)
					{
						throw new OperationException ((Exception)cause);
					}
					else
					{
						// Only a non-Exception Throwable, such as an Error, reaches here.
						throw new GeneralFailureException (
							LOG, 
							e, 
							"Unexpected error occured "
								+ e.getTargetException ().getMessage ());
					}
				}
			}
		}
	}

	
	// ----------------------------------------------------------------------
	//  Private data
	// ----------------------------------------------------------------------
	
	private Object target;
	private String methodName;
	/**
	 * Filled in lazily by invokeOperation; null until the first call.
	 */
	private Method method;
}
