package com.i2.cis.messaging.util;

import com.i2.cis.api.messaging.MessagingClient;
import com.i2.cis.api.messaging.MessagingEvent;
import com.i2.cis.api.messaging.MessagingException;
import com.i2.cis.api.messaging.MessagingListener;
import com.i2.cis.messaging.wment.MessagingClientWebMethods;
import com.i2.cis.messaging.wment.WebMethodsClientParams;
import com.i2.cis.messaging.wment.util.MessagingClientUtil;
import com.i2.cis.operation.wment.EnterpriseBinding;
import com.i2.cis.operation.xml.BaseBinding;
import com.i2.cis.operation.xml.MetadataTypes;
import com.i2.cis.registry.CISAgentContextFactory;
import com.i2.cis.registry.CISRegistry;
import com.i2.cis.registry.PortInfo;
import com.i2.cis.util.CommandLineParser;
import com.i2.cis.util.FileUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.Pair;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.resource.ResourceException;

/**
 * Listens to all messages and write them to file in xml form.                
 */
public class MessageLogger implements MessagingListener {
	
    /**
     * Each received message is written to its own file named counter-topic.xml, for example
     * 3-orders-created.xml.
     */
    static final LogCategory LOG = new LogCategory(MessageLogger.class);
	private String dir;
	private boolean formatted;
	private int fileNum;
	private MessagingClient client;
	private CISRegistry registry;
	private Map eventMap = new HashMap();
	private Set portTypes = new HashSet();
	

	/**
	 * Construct MessageLogger object.
	 * 
	 * @param broker The name of the broker which is providing messaging.
	 * @param host the name of the host with the broker.
	 * @param dir the name of the directory for storing messages.
	 * @param formatted if true then format (pretty print) the xml output file, otherwise leave it raw.
	 * @throws MessagingException if cannot construct the client.
     * 
	 */
	public MessageLogger(String broker, String host, String dir, boolean formatted) 
		throws MessagingException {
		
		this.dir = dir;
		this.formatted=formatted;
		// Numbering starts at 1 and increases by one per message received.
		this.fileNum=1;

		WebMethodsClientParams params = new WebMethodsClientParams();
		MessagingClientUtil.setSSLParams(params);
        client = new MessagingClientWebMethods(broker,
        									   host,
        									   "i2Transient",
                                               "MessageLogger",
                                               params);
        // Subscribes to every topic the client is allowed to subscribe to before the listener is
        // attached.
        List topics = client.getCanSubscribeTopics();
        Iterator iter = topics.iterator();
        while (iter.hasNext()) {
            client.subscribe((String)iter.next(),null);
        }
		LOG.debug("getting registry...");
		try {
		    // If the registry cannot be obtained it stays null, and messages are then written
		    // without metadata types.
		    registry = CISAgentContextFactory.getAgentContext().getAdapterMetadataService();
		} catch (ResourceException e) {
			LOG.warn(e);
		}
		// Ports known at startup are loaded before the listener is set, so early messages can use
		// their metadata.
		updatePorts();
        client.setListener(this);
	}

	
	
	/**
	 * For every new portType find corresponding output events and their metadata and store in eventMap.
	 */
	private void updatePorts() {
		LOG.debug("Updating portType info...");
		// Look through all ports for new ones:
		List ports = null;
		try {
			if (registry != null) {
				ports = registry.getPorts();
			}
		} catch (ResourceException e) {
			LOG.warn(e);
			// A registry failure skips this update; the next message tries again.
			return;
		}
		if (ports != null) {
			Iterator it = ports.iterator();
			while (it.hasNext()) {
				PortInfo portInfo = (PortInfo) it.next();
				String name = portInfo.getPortName();
				String instanceID = portInfo.getInstanceID();
				// If portType is not already in portTypes, then add its metadata:
				if (!portTypes.contains(new Pair(name,instanceID))) {
				    BaseBinding binding = null;
				    try {
				        binding = registry.getBinding(name,instanceID);
					} catch (ResourceException e) {
						LOG.warn(e);
					}
				    // Only enterprise bindings add entries; other bindings are not recorded, so
				    // they are looked up again on every update.
				    if (binding != null && binding instanceof EnterpriseBinding) {
						EnterpriseBinding enterpriseBinding = (EnterpriseBinding) binding;
						// iterate through its output operations and add them to eventMap:
						Set entrySet = enterpriseBinding.getOperations().entrySet();
						Iterator eit = entrySet.iterator();
						while (eit.hasNext()) {
							// find the output event name and it's metadata:
							Map.Entry entry = (Map.Entry)eit.next();
							EnterpriseBinding.Operation op=(EnterpriseBinding.Operation)entry.getValue();
							String outputEvent = op.getOutputEventName();
							MetadataTypes.Type type=op.getOperation().getOutputType();
							// add them to eventMap:
							eventMap.put(outputEvent, type);
							LOG.debug("Added metadata for event: ", outputEvent);
						}
						// Add updated portType to portTypes:
						portTypes.add(new Pair(name,instanceID));
						LOG.debug("Added portType: ", name, ", ", instanceID);
					}
				}
			}
		}
	}
	

	public static void main(String args[]) throws Exception {
    	
        CommandLineParser cmd = new CommandLineParser(args);
        String broker = cmd.get("broker");
		String host = cmd.get("host");
		String dir = cmd.get("dir");
		String formatted = cmd.get("formatted","false");
				
		if (broker==null || host==null || dir==null) {
			System.out.println("Use:\nbroker=<broker name>  host=<broker host>  dir=<output dir>\n" +
								"optional:\nformatted=<true/false> - format output xml file, default is false");
		} else {
			// instantiate new MessageLogger, register it with subscriptions
			new MessageLogger(broker, host, dir, Boolean.valueOf(formatted).booleanValue());
			// confirm startup:
			LOG.output("MessageLogger Started (To quit, type \"quit\").");
			// wait forever for a command to quit system
			BufferedReader msgStream = new java.io.BufferedReader 
				(new java.io.InputStreamReader(System.in));
			String line = "";
			// Polls standard input every 500 ms until a line reads quit, ignoring case; end of
			// input leaves line null and throws.
			while(!line.equalsIgnoreCase("quit")) {
				if (msgStream.ready()) {
					line = msgStream.readLine();
				} else {
					Thread.sleep(500);
				}
			}
		}
    }

  public void onMessage(MessagingEvent event) {
  	
  		String topic = event.getTopic();
  		LOG.debug("Received: ", topic);
  		try {
  			String fileTopic = topic.replace(':','-');// get rid of colons as they look funny in file names
  			// Refreshed on each message so ports registered after startup are picked up.
  			updatePorts();
  			// The counter advances even if the write later fails, leaving a gap in the numbering.
  			String fileName = dir+File.separator+Integer.toString(fileNum++)+"-"+fileTopic+".xml";
  			LOG.info("Storing message in ", fileName);
  			// Set metadata type if we have metadata for this event:
  			if (eventMap.containsKey(topic)) {
  				event.setMetadataType((MetadataTypes.Type) eventMap.get(topic));
  			}
  			FileUtil.writeFile(fileName, event.getBodyAsXML(formatted));
  			// Acknowledged only after the file write succeeds; on failure the event is logged and
  			// left unacknowledged.
  			client.acknowledgeEvent(event);
  		} catch(IOException ex) {
  		    LOG.error(ex.getMessage());
  		} catch (MessagingException e) {
  			LOG.error(e.getMessage());
  		}
  }

  public void close() {
    try {
      client.close();
    } catch (MessagingException ex) {
      LOG.error(ex);
    }
  }

    /**
     * Closes the client if the logger is garbage collected without an explicit close.
     */
    protected void finalize() {
    	close();
  }
}
