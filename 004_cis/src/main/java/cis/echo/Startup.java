package cis.echo;

import com.i2.cis.operation.b2b.B2BAdapter;
import com.i2.cis.operation.b2b.FlowService;
import com.wm.app.b2b.server.ServiceException;
import com.wm.data.IData;

import java.io.File;

/**
 * The start-up service (cis.echo.Startup:startup) of the Echo sample's integration server package
 * CISEcho: the server runs it when it loads the package. It makes the adapter of the package's
 * metadata ($cs.home/conf/metadata/echo-b2b.xml) and a flow service per operation.
 */
public class Startup {

	public static void startup(IData pipeline) throws ServiceException {
		FlowService.initializeFlowServices(new B2BAdapter(new File(System.getProperty("cs.home", "."), "conf/metadata/echo-b2b.xml").getPath()));
	}
}
