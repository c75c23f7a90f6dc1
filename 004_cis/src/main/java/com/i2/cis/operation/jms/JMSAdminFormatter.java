package com.i2.cis.operation.jms;

import com.i2.cis.operation.xml.PortType;
import com.i2.cis.util.LogCategory;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 *  Formats the metadata needed to create the resources that we need
 *	in the JMS implementation.
 * 	The output is a JMSDefinitions document. 
 */
public class JMSAdminFormatter {
	
	public static LogCategory LOG = new LogCategory(JMSAdminFormatter.class);
	
	JMSBinding binding = null;
	JMSNames names = null;
	String	outputFile = null;

	/**
	 *	Create an administrator for the given file
	 */
	public JMSAdminFormatter(String metadataFile, String outputFile) {
		// The binding is opened as a client, so its metadata is read without the server role.
		binding = new JMSBinding(metadataFile, true);
		names = new JMSNames(binding);
		this.outputFile = outputFile;
	}
	/**
	 * 	Output an admin file with all the JMS 
	 *	information.
	 * 	<JMSDefinitions>	
	 * 		<PortType>
	 * 		<JNDIProvider>			
	 * 		<ConnectionFactories>
	 * 		<Destinations>
	 * 		<DestinationMap/>		
	 */
	public void format() throws IOException {
		File output = new File(outputFile);
		if (! output.exists()) {
			 // createNewFile is not strictly needed since FileWriter creates the file, but it does
			 // not truncate; the FileWriter below does, replacing any prior content.
			 output.createNewFile();
		}
		PrintWriter writer = new PrintWriter(new FileWriter(output));
		try {
			createAdminFile(writer);
		} finally {
			writer.close();
		}
	}
	private void createAdminFile(PrintWriter writer) {
		// Element text is written as-is without XML escaping, so names containing markup
		// characters produce invalid output.
		writer.println("<JMSDefinitions xmlns=\"http://www.i2.com/cis-jms\">");
		createDefinitions(writer);
		writer.println("</JMSDefinitions>");
	}	
	private void createDefinitions(PrintWriter writer) {
		// create header
		createHeader(writer);
		writer.println("<JNDIProvider>");
		createJNDIDefinitions(writer);
		writer.println("</JNDIProvider>");
		// create factories
		writer.println("<ConnectionFactories>");
		createFactories(writer);
		writer.println("</ConnectionFactories>");
		// create destinations	
		writer.println("<Destinations>");
		createDestinations(writer);
		writer.println("</Destinations>");
		// create destination maps
		writer.println("<DestinationMap>");
		createDestinationMaps(writer);
		writer.println("</DestinationMap>");
	}	
	private void createDestinations(PrintWriter writer) {
		Set destNames = new HashSet();
		// The set holds map entries, so each element is cast to Map.Entry and the operation read
		// from its value.
		Set ops = binding.getPortType().getOperations();
		// look for unique points	
		for (Iterator it = ops.iterator(); it.hasNext();) {
			Map.Entry entry	= (Map.Entry) it.next();
			PortType.Operation op = (PortType.Operation) entry.getValue();
			String destName = names.lookupName(op.getName());
			// Several operations may share one destination name (e.g. under the shared mapping
			// type); only the first operation with a given name produces queue or topic
			// definitions.
			if (! destNames.contains(destName)) {
				destNames.add(destName);
				// An operation with an input type is point-to-point and gets a request and a
				// response queue; one with only an output type gets a topic; one with neither gets
				// nothing.
				if ((op.getInputType() != null)) {
					createQueues(writer, op.getName());
				} else {
					if (op.getOutputType() != null) {
						createTopic(writer, op.getName());	
					}
				}	
			} 
			// no duplicates
		}
		// create heartbeat topic
		createHeartbeatTopic(writer);
	}	
	private void createTopic(PrintWriter writer, String name) {
		writer.print("<Topic>");
		// get the topic name
		writer.print("<JNDI>");
		writer.print(names.getTopicName(name));
		writer.print("</JNDI>");
			
		// get the real name
		writer.print("<Name>");
		writer.print(names.getTopicRealName(name));
		writer.print("</Name>");
		writer.println("</Topic>");	
	}	
	private void createQueues(PrintWriter writer, String name) {
		// request queue
		writer.print("<Queue>");
		// get the queue name
		writer.print("<JNDI>");
		writer.print(names.getRequestQueueName(name));
		writer.print("</JNDI>");
			
		// get the real name
		writer.print("<Name>");
		writer.print(names.getRequestQueueRealName(name));
		writer.print("</Name>");
		writer.println("</Queue>");	

		// response queue
		writer.print("<Queue>");
		// get the queue name
		writer.print("<JNDI>");
		writer.print(names.getResponseQueueName(name));
		writer.print("</JNDI>");
			
		// get the real name
		writer.print("<Name>");
		writer.print(names.getResponseQueueRealName(name));
		writer.print("</Name>");
		writer.println("</Queue>");	

	}
	private void createHeader(PrintWriter writer) {
		writer.print("<PortType>");
		writer.print(binding.getPortType().getName());
		writer.println("</PortType>");
		// InstanceID is written only when set; PortType is always written.
		if (names.getInstanceID() != null) {
			writer.print("<InstanceID>");
			writer.print(names.getInstanceID());
			writer.println("</InstanceID>");
		
		}
	}	
	private void createJNDIDefinitions(PrintWriter writer) {
		// first print the jndi context factory
		writer.print("<ContextFactory>");
		writer.print(binding.getJNDIContextFactory());
		writer.println("</ContextFactory>");
		// next print the provider url
		writer.print("<ProviderURL>");
		writer.print(binding.getProviderURL());
		writer.println("</ProviderURL>");
	}	
	private void createDestinationMaps(PrintWriter writer) {
		// Unlike createDestinations this does not skip repeated destinations, so every operation
		// gets its own mapping entry.
		Set ops = binding.getPortType().getOperations();
		// map each operation to its queues or topic
		for (Iterator it = ops.iterator(); it.hasNext();) {
			Map.Entry entry	= (Map.Entry) it.next();
			PortType.Operation op = (PortType.Operation) entry.getValue();
			if ((op.getInputType() != null)) {
				createQueueMap(writer, op.getName());
			} else if (op.getOutputType() != null) {
				createTopicMap(writer, op.getName());
			}	
		}
	}	
	private void createHeartbeatTopic(PrintWriter writer) {
		writer.print("<Topic>");
		writer.print("<JNDI>");
		writer.print(names.getHeartbeatTopic());
		writer.print("</JNDI>");

		writer.print("<Name>");
		writer.print(names.getHeartbeatTopicRealName());
		writer.print("</Name>");	
		writer.println("</Topic>");	
	}
	private void createTopicMap(PrintWriter writer, String name) {
		writer.print("<Operation name=\""+name+"\" domain=\"publish-subscribe\">");	
		writer.print("<Topic>");
		writer.print(names.getTopicName(name));	
		writer.print("</Topic>");	
		writer.println("</Operation>");
	}	
	private void createQueueMap(PrintWriter writer, String name) {
		writer.print("<Operation name=\""+name+"\" domain=\"point-to-point\">");	
		writer.print("<RequestQueue>");
		writer.print(names.getRequestQueueName(name));	
		writer.print("</RequestQueue>");	

		writer.print("<ResponseQueue>");
		writer.print(names.getResponseQueueName(name));	
		writer.print("</ResponseQueue>");	
		writer.println("</Operation>");
	}	
	private void createFactories(PrintWriter writer) {
		// create queue connection factory
		createQueueConnectionFactory(writer);
		// create topic connection factory
		createTopicConnectionFactory(writer);
	}	
	private void createTopicConnectionFactory(PrintWriter writer) {
		// create topic connection factory
		writer.print("<TopicConnectionFactory>");
		writer.print(binding.getTopicConnectionFactory());
		writer.println("</TopicConnectionFactory>");
	}
	private void createQueueConnectionFactory(PrintWriter writer) {
		// create queue connection factory
		writer.print("<QueueConnectionFactory>");
		writer.print(binding.getQueueConnectionFactory());
		writer.println("</QueueConnectionFactory>");
	}
	/**
 	 *	Return the port type.
	 */
	public String getPortType() {
		// Binding is always set by the constructor, so the null branch is only reached if the
		// field is cleared later.
		return binding != null ? 
			binding.getPortType().getName() : null;	
	}	
	/**
	 *	Construct a set of all queue names for this binding
 	 */
	public Set getQueueNames() {
		// the java Sets will ensure that we don't have duplicates
		Set queueNames = new HashSet();
		Set ops = binding.getPortType().getOperations();
		for (Iterator it = ops.iterator(); it.hasNext();) {
			Map.Entry entry	= (Map.Entry) it.next();
			PortType.Operation op = (PortType.Operation) entry.getValue();
			if (op.getInputType() != null) {
				// package the request and response
				queueNames.add(names.getRequestQueueRealName(op.getName()));
				queueNames.add(names.getResponseQueueRealName(op.getName()));
			}	
		}			
		return queueNames;
	}
	/**
	 *	Construct a set of all topic names for this binding
 	 */
	public Set getTopicNames() {
		// the java Sets will ensure that we don't have duplicates
		Set topicNames = new HashSet();
		Set ops = binding.getPortType().getOperations();
		for (Iterator it = ops.iterator(); it.hasNext();) {
			Map.Entry entry	= (Map.Entry) it.next();
			PortType.Operation op = (PortType.Operation) entry.getValue();
			// Operations with neither input nor output type still add a topic name here, unlike
			// createDestinations which skips them.
			if (op.getInputType() == null) {				
				topicNames.add(names.getTopicRealName(op.getName()));
			}	
		}		
		// add the hearbeat topic
		topicNames.add(names.getHeartbeatTopicRealName());
		return topicNames;
	}
	public static void main(String[] args) {
		// Exits with status 1 when either argument is missing; extra arguments are ignored.
		if (args.length < 2) {
			LOG.info("Usage: JMSAdminFormatter <bindingFile> <outputFileName>");
			System.exit(1);
		}
		JMSAdminFormatter	formatter = new JMSAdminFormatter(args[0], args[1]);
		try {
			formatter.format();
		} catch (IOException e) {
			// An I/O failure is printed and the process exits with status 1.
			e.printStackTrace();
			System.exit(1);
		}
	}
	static Class class$( String className) {
		try {
			return Class.forName( className);
		} catch( java.lang.ClassNotFoundException cfne) {
			throw new java.lang.NoClassDefFoundError( cfne.getMessage());
		}
	}
}
