package cis.echo;

import com.i2.cis.messaging.b2b.IDataTransformer;
import com.wm.data.IData;
import com.wm.data.IDataCursor;

/**
 * The services cis.echo.Converter:&lt;operation&gt; of the Echo sample's integration server package
 * CISEcho, one per operation. The operation's flow service (FlowService) hands each the record
 * bound from the posted document as "&lt;operation&gt;Document"; it puts the record of the root
 * element, the CIS data, under the operation's name.
 */
public class Converter {

	public static void echo(IData pipeline) { convert("echo", pipeline); }

	public static void log(IData pipeline) { convert("log", pipeline); }

	public static void notify(IData pipeline) { convert("notify", pipeline); }

	public static void poll(IData pipeline) { convert("poll", pipeline); }

	public static void jecho(IData pipeline) { convert("jecho", pipeline); }

	public static void jechoEx(IData pipeline) { convert("jechoEx", pipeline); }

	static void convert(String operationName, IData pipeline) {
		IDataCursor c = ((IData) IDataTransformer.retrieveValue(operationName + "Document", pipeline)).getCursor();
		IDataTransformer.storeValue(operationName, c.first() ? c.getValue() : null, pipeline);
		c.destroy();
	}
}
