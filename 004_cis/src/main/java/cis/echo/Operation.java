package cis.echo;

import com.i2.cis.operation.b2b.B2BUtil;
import com.wm.app.b2b.server.ServiceException;
import com.wm.data.IData;

/**
 * The services cis.echo.Operation:&lt;operation&gt; of the Echo sample's integration server package
 * CISEcho, one per operation: each hands the pipeline to the package's adapter, which runs the
 * operation's handler and puts its reply into the pipeline.
 */
public class Operation {

	public static void echo(IData pipeline) throws ServiceException { B2BUtil.findB2BAdapter().handleOperation(pipeline, "echo"); }

	public static void log(IData pipeline) throws ServiceException { B2BUtil.findB2BAdapter().handleOperation(pipeline, "log"); }

	public static void notify(IData pipeline) throws ServiceException { B2BUtil.findB2BAdapter().handleOperation(pipeline, "notify"); }

	public static void poll(IData pipeline) throws ServiceException { B2BUtil.findB2BAdapter().handleOperation(pipeline, "poll"); }

	public static void jecho(IData pipeline) throws ServiceException { B2BUtil.findB2BAdapter().handleOperation(pipeline, "jecho"); }

	public static void jechoEx(IData pipeline) throws ServiceException { B2BUtil.findB2BAdapter().handleOperation(pipeline, "jechoEx"); }
}
