/*
 * Command-line driver that reads key=value arguments, builds a connection factory from one server,
 * a comma-separated HA list or defaults, and opens a plain or persistent connection. Without a
 * connectionID it sends the input file's XML repeat times and logs or writes each reply; with a
 * connectionID it reports the status of an existing persistent connection and its interactions.
 * The connection is closed in a finally block, and any failure is logged and rethrown unchecked.
 */
package com.i2.cis.api.connector.test;

import com.i2.cis.api.connector.CISConnection;
import com.i2.cis.api.connector.CISConnectionFactory;
import com.i2.cis.api.connector.CISConnectionSpec;
import com.i2.cis.api.connector.CISInteraction;
import com.i2.cis.api.connector.CISInteractionSpec;
import com.i2.cis.api.connector.CISRecord;
import com.i2.cis.api.delivery.CISPersistentConnection;
import com.i2.cis.api.delivery.CISPersistentConnectionSpec;
import com.i2.cis.api.delivery.CISPersistentInteraction;
import com.i2.cis.api.util.MachinePortPair;
import com.i2.cis.jmx.util.MachinePortHelper;
import com.i2.cis.util.CISExceptionUnchecked;
import com.i2.cis.util.CommandLineParser;
import com.i2.cis.util.FileUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.xml.JDOMUtil;

import javax.resource.cci.InteractionSpec;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class CISClient {

    private static final LogCategory LOG = new LogCategory(CISClient.class);
    
    /**
     * Compared with equals, so only the exact mode "send" selects SYNC_SEND; every other value
     * gives send-receive.
     */
    private static final String SEND = new String("send");

    /**
     * Usage: CISClient [ server=<server> [ agentPort=<agentPort> ] | haServers=<list> ] portType=<portName>
     * operation=<operationName> inputFile=<fileName> [ outputFile=<fileName> ] [ timeout=<x> ]
     *        [ mode=sendReceive|send ]
     */
    public static void main(String[] args) {
        
        CommandLineParser cmd = new CommandLineParser(args);
        
        String portType = cmd.get("portType");
        String operation = cmd.get("operation");
        String fileName = cmd.get("inputFile");
        String outputFile = cmd.get("outputFile", null);			// default is no file 
        // Kept as a string and parsed to a long only on the send path; the default -1 is passed to
        // the interaction spec unchanged.
        String timeout = cmd.get("timeout", "-1");
        String mode = cmd.get("mode", "sendReceive");
        String userName = cmd.get("user", null);
        String password = cmd.get("password", null);
        String instanceID = cmd.get("instanceID", null);
        String persistent = cmd.get("persistent", "false");
        String repeat = cmd.get("repeat", "1");
        // Parsed before the try block, so a non-numeric sleepInterval throws NumberFormatException
        // without going through the catch below.
        int sleep = Integer.parseInt(cmd.get("sleepInterval", "0"));
        String connectionID = cmd.get("connectionID", null);
        String server = cmd.get("server");
        String agentPort = cmd.get("agentPort");
        String haServers = cmd.get("haServers");
        
        // Only these three arguments are required; usage() exits the JVM with status 1 if any is
        // empty.
        if (StringUtil.isEmpty(operation) 
                ||
            StringUtil.isEmpty(fileName) 
                ||
            StringUtil.isEmpty(portType)) {
            usage();
        }
        
        // Values that are present but empty are reset here, so later tests such as connectionID ==
        // null and persistent.equals("true") see a single form of each.
        if (StringUtil.isEmpty(repeat))
            repeat = "1";
        
        if (StringUtil.isEmpty(connectionID))
            connectionID = null;
        
        if (StringUtil.isEmpty(persistent))
            persistent = "false";
        
        if (StringUtil.isEmpty(userName))
            userName = null;
        
        if (StringUtil.isEmpty(password))
            password = null;
        
        if (StringUtil.isEmpty(mode))
            mode = "sendReceive";
        
        try {
            CISConnectionFactory connectionFactory = null;
            
            // server takes precedence over haServers; agentPort is used only together with server,
            // and with neither the factory's default constructor is used.
            if (!StringUtil.isEmpty(server)) {
            		// primary server definition
            		if (StringUtil.isEmpty(agentPort)) {
                		connectionFactory = new CISConnectionFactory(server);	
            		} else {
                		connectionFactory = new CISConnectionFactory(new MachinePortPair(server, Integer.parseInt(agentPort)));        			
            		}
            } else if (!StringUtil.isEmpty(haServers)) {
            		// HA list of servers
            		List list = new ArrayList();
            		// Entries are trimmed before parsing, so "a , b" yields the tokens "a" and
            		// "b".
            		StringTokenizer st = new StringTokenizer(haServers, ",");
            		while (st.hasMoreElements()) {
            			String token = (String) st.nextElement();
            			token = token.trim();
            			MachinePortPair pair = MachinePortHelper.getMachinePort(token);
            			list.add(pair);
            		}
            		
                connectionFactory = new CISConnectionFactory(list);            		
            } else {
            		connectionFactory = new CISConnectionFactory();
            }
            
            CISConnectionSpec cSpec = null;
            
            // Only the exact string "true" selects a persistent spec, which also carries
            // connectionID.
            if (!persistent.equals("true")) {
            		cSpec = new CISConnectionSpec(portType, userName, 
                        password, instanceID);
            }
            else {
            		LOG.info("Creating persistent client connection..");
            		cSpec = new CISPersistentConnectionSpec(portType, userName, 
                        password, instanceID, connectionID);
            }
            
            CISInteractionSpec iSpec = new CISInteractionSpec();

            // The cast assumes the factory returns a CISConnection for either kind of spec.
            CISConnection connection = (CISConnection) connectionFactory.getConnection(cSpec);
            try {
            
            /*
             * Not reconnecting to an existing persistent connection..
             * Caller is sending a message.
             */
            if (connectionID == null) {
            		iSpec.setFunctionName(operation);
            		// A non-numeric timeout throws here and ends up in the catch below, after the
            		// finally block has closed the connection.
            		iSpec.setExecutionTimeout(Long.parseLong(timeout));


            		if (mode.equals(SEND))
            			iSpec.setInteractionVerb(InteractionSpec.SYNC_SEND);
            		else
            			iSpec.setInteractionVerb(InteractionSpec.SYNC_SEND_RECEIVE);

            		// The record is typed from the port type's declared input for this operation;
            		// its body is set once and the same record and iSpec are reused on every
            		// repeat.
            		CISRecord record = connection.getInputRecord(operation);

            		String xml = FileUtil.readFile(fileName);

            		record.setBody(xml);

            		// A repeat of 0 or less sends nothing.
            		int count = Integer.parseInt(repeat);
            		for (int i = 0; i < count; i++) {
            			LOG.debug("Sending message " + i);

            			// A fresh interaction is created from the same connection on each pass.
            			CISInteraction interaction = (CISInteraction) connection.createInteraction();

            			CISRecord output = (CISRecord) interaction.execute(iSpec, record);

            			if (output != null) {
            				// The same outputFile path is written on every pass that returns
            				// output; with no outputFile the reply is logged instead.
            				if (!StringUtil.isEmpty(outputFile)) {
            					FileUtil.writeFile(outputFile, JDOMUtil.prettyPrint(output.getAsXML()));
            				}
            				else {
            					LOG.info("result: " + JDOMUtil.prettyPrint(output.getAsXML()));
            				}
            			}
            			if (sleep > 0) {
            				LOG.debug("Sleeping for " + sleep + "s");
            				// sleepInterval is in seconds, e.g. 2 becomes 2000 ms; the pause also
            				// follows the last send.
            				Thread.sleep(sleep * 1000);
            			}
            		}
                }
            
                /*
                 * User is reconnecting to an existing connection. Print out
                 * status information from the connection.
                 */
                else {
                		LOG.info("Reporting status of connection with ID " + connectionID);
                		// The cast succeeds only if the factory returned a
                		// CISPersistentConnection, which follows from persistent=true giving a
                		// CISPersistentConnectionSpec.
                		CISPersistentConnection pc = (CISPersistentConnection) connection;
                		
                		LOG.info("Status = " + pc.getConnectionStatus());             		
                		
                		Iterator interactions = pc.getInteractions();
                		while (interactions.hasNext()) {
                			CISPersistentInteraction interaction = (CISPersistentInteraction)interactions.next();
                			
                			// Each interaction is resolved before its verb and status are logged.
                			pc.resolve(interaction);
                				
                			LOG.info("ID: ", interaction.getInteractionID(), 
                					"Verb: " + interaction.getInteractionVerb(),
                					"Status: " + interaction.getStatus());
                		}
                }
            
            } finally {
                // Runs even if anything above throws, so a failed run still closes the connection.
                connection.close();
            }
        }
        catch (Exception e) {
            // The error is printed and logged, then rethrown unchecked, so main ends abnormally
            // instead of returning.
            e.printStackTrace();
            LOG.error(LogCategory.getStackTraceString(e));
            LOG.error(e);
            throw new CISExceptionUnchecked(e);
        }
    }
    
    private static void usage() {
        System.err.println("Usage: com.i2.cis.api.connector.test.CISClient portType=<portTypeName> "
                + "operation=<operationName> inputFile=<inputFile> [timeout=<x>] [mode=sendReceive|send]");
        // Exits with status 1; the message lists only the required arguments and the timeout and
        // mode options.
        System.exit(1);
    }
}
