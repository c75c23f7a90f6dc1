package com.i2.cis.api.messaging;

import com.i2.cis.messaging.wment.MessagingClientWebMethods;
import com.i2.cis.messaging.wment.WebMethodsClientParams;
import com.i2.cis.messaging.wment.util.MessagingClientUtil;
import com.i2.cis.util.CommandLineParser;
import com.i2.cis.util.FileUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;

/**
 * Use this class to send a message to a WebMethods broker and log the reply
 * or write it to a file.
 */
public class RequestMessage
{
    private static final LogCategory LOG = new LogCategory(RequestMessage.class);

    /**
     * Command-line tool: sends one request, waits for the reply and logs it or writes it to a
     * file.
     */
    public static void main(String[] args) throws Exception
    {
        // Parse command line arguments.
        CommandLineParser cmd = new CommandLineParser(args);
        String type = cmd.get("type");
        String data = cmd.get("data");
        String timeout = cmd.get("timeout");
        String outputFile = cmd.get("output");

        // Type and data are required; usage() exits before any file is read.
        if ((type == null) || (data == null))
            usage();

        String message = FileUtil.readFile(data);
        // Default wait of 5000 ms, used when timeout is absent or empty.
        int time = 5000;
        if (!StringUtil.isEmpty(timeout))
            time = Integer.parseInt(timeout);

        requestMessage(type, message, time, outputFile);
    }

    private static void usage()
    {
        System.err.println(
                "Use:\n"
                + "type=<EventType> - event/document type\n"
                + "data=<Filename> - file containing the message body.\n"
                + "timeout=<milliseconds> - time to wait for response (default=5000).\n"
                + "output=<Filename> - file to write response to.\n"
                + "Example: RequestMessage type=addSalesOrder data=SalesOrder.xml timeout=10000 output=c:/myFolder/response.xml");
        System.exit(1);
    }

    /**
     * Send a message to the WebMethods broker.  The webmethods.host system property
     * specifies the broker host (default=localhost).
     * 
     * @param messageType
     * @param data The message body.
     * @param timeout Timeout in milliseconds for receiving the reply.
     * @throws Exception
     */
    public static void requestMessage(String messageType, String data, int timeout)
            throws Exception
    {
        // A null output file makes the reply go to the log.
        requestMessage(messageType, data, timeout, null);
    }

    /**
     * Send a message to the WebMethods broker.  The webmethods.host system property
     * specifies the broker host (default=localhost).
     * 
     * @param messageType
     * @param data The message body.
     * @param timeout Timeout in milliseconds for receiving the reply.
     * @param outputFile File to write response to.  If null or empty, log the response.
     * @throws Exception
     */
    public static void requestMessage(String messageType, String data, int timeout, String outputFile)
            throws Exception
    {
        String brokerHost = System.getProperty("webmethods.host", "localhost");
        // With no webmethods.broker property the broker name passed on is null.
        String brokerName = System.getProperty("webmethods.broker", null);
        String clientGroup = System.getProperty("webmethods.client_group", "i2");
        requestMessage(messageType, data, timeout, outputFile, brokerHost, brokerName, clientGroup);
    }

    /**
     * Send a message to a WebMethods broker.
     * 
     * @param messageType
     * @param data The message body.
     * @param timeout Timeout in milliseconds for request
     * @param outputFile File to write response to.  If null or empty, log the response.
     * @param brokerHost broker host
     * @param brokerName broker name
     * @param clientGroup Client group
     * @throws Exception
     */
    public static void requestMessage(String messageType, String data, int timeout, String outputFile,
                String brokerHost, String brokerName, String clientGroup)
            throws Exception
    {
        MessagingClient client = null;
        try
        {
            WebMethodsClientParams params = new WebMethodsClientParams();
            MessagingClientUtil.setSSLParams(params);
            // Client stays null if construction fails, which the finally block checks.
            client = new MessagingClientWebMethods(brokerName, brokerHost, clientGroup, null, params);
            // Sets a listener that only logs topics; replies to request() come back through its
            // return value.
            client.setListener(new MessagingListener()
            {
                public void onMessage(MessagingEvent event)
                {
                    LOG.debug("Listener got topic: ", event.getTopic());
                }
            });
            MessagingEvent event = client.createEvent(messageType);
            event.setBody(data);
            LOG.debug("Publishing request: ", event.getTopic());
            // Blocks for at most timeout milliseconds waiting for the reply.
            MessagingEvent response = client.request(event, timeout);
            LOG.debug("Got reply topic: ", response.getTopic());
            // Both null and empty output names fall back to logging the reply.
            if (!StringUtil.isEmpty(outputFile))
            {
                // Reply is written as formatted XML.
                FileUtil.writeFile(outputFile, response.getBodyAsXML(true));
                LOG.debug("wrote reply to file: ", outputFile);
            }
            else
            {
                LOG.debug("Message: ", response.getBodyAsXML(true));
            }
        }
        finally
        {
            if (client != null)
            {
                try
                {
                    // A failure while closing is swallowed so it cannot hide an earlier exception.
                    client.close();
                }
                catch (MessagingException io)
                {
                    // Don't care if can't close
                }
            }
        }
    }
}
