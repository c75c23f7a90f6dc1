/*
 * Command-line tool that sends one named operation to an RMI server and prints the reply. It reads
 * a metadata file to find the server's JNDI name, host and port, and to get the operation's input
 * class, output class and name from the port type. It sends the XML input file as the event body,
 * and any reply is printed as formatted XML.
 */
package com.i2.cis.messaging.rmi;

import com.i2.cis.jmx.util.ContextHelper;
import com.i2.cis.operation.rmi.OperationEventSerializable;
import com.i2.cis.operation.rmi.RMIBinding;
import com.i2.cis.operation.rmi.RMIServer;
import com.i2.cis.operation.xml.PortType;
import com.i2.cis.util.CommandLineParser;
import com.i2.cis.util.FileUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;

import java.rmi.RMISecurityManager;

import javax.naming.Context;

public class RMIClient {
	
    static final LogCategory LOG = new LogCategory(RMIClient.class);

	public static void main(String args[]) {

		CommandLineParser cmd = new CommandLineParser(args) ;
		
		String metadata = cmd.get("metadata") ;
		String operationName = cmd.get("operation") ;
		String fileName = cmd.get("inputFile") ;
		// usage() exits the process, so a missing argument stops here before any metadata or input
		// file is read.
		if (StringUtil.isEmpty(metadata) || StringUtil.isEmpty(operationName)
			|| StringUtil.isEmpty(fileName)) {
			usage() ;
		}

		try {
			RMIBinding binding = new RMIBinding(metadata) ;
			String xml = FileUtil.readFile(fileName) ;
			
			// A new RMISecurityManager is installed only if none is set, so an existing manager is
			// kept.
			if (System.getSecurityManager() == null) {
				System.setSecurityManager(new RMISecurityManager());
		    }

			String jndiName = ContextHelper.getRMIServerName(
			                binding.getPortType().getName(), binding.getInstanceID());
			
			// look up the engine by its JNDI name
			Context ctx = ContextHelper.getRMIContext(
				binding.getHost(), binding.getPort()) ;
			RMIServer engine = (RMIServer)ctx.lookup(jndiName) ;
			
			// Invoke the requested operation
			PortType.Operation operation = binding.getPortType().
				getOperation(operationName) ;
			OperationInputEventSerializableObject event = new OperationInputEventSerializableObject(
				operation.getInputClassName(), operation.getName(), operation.getOutputClassName()) ;
			event.setBody(xml) ;
			OperationEventSerializable reply = engine.invoke(operationName, event) ;
			// An Operation11 reply is printed; Operation10 returns none.
			if (reply != null) {
				System.out.println(reply.getBodyAsXML(true)) ;
			}
		}
		catch (Exception ex) {
			LOG.error("caught exception: ", ex.getMessage()) ;
            ex.printStackTrace();
		}

	}


  private static void usage()
  {
      System.err.println(
          "Usage: com.i2.cis.messaging.rmi.RMIClient <metadataFile> <operationName> <inputMessage>");
      System.exit(1);
  }
}
