package com.i2.cis.api.messaging;

import com.i2.cis.messaging.wment.MessagingClientWebMethods;
import com.i2.cis.messaging.wment.WebMethodsClientParams;
import com.i2.cis.messaging.wment.util.MessagingClientUtil;
import com.i2.cis.util.CommandLineParser;
import com.i2.cis.util.FileUtil;

/**
 * Use this class to send a message to a WebMethods broker.
 */
public class PublishMessage
{
    /**
     * Command-line tool: publishes the contents of one file as a single event.
     */
    public static void main(String[] args) throws Exception
    {
        // Parse command line arguments.
        CommandLineParser cmd = new CommandLineParser(args);
        String type = cmd.get("type");
        String data = cmd.get("data");

        // Both arguments are required; usage() exits the process, so the file is never read.
        if ((type == null) || (data == null))
            usage();

        String message = FileUtil.readFile(data);
        pushMessage(type, message);
    }

    private static void usage()
    {
        System.err.println(
                "Use:\n"
                + "type=<EventType> - event/document type\n"
                + "data=<Filename> - file containing the message body.\n"
                + "Example: PublishMessage type=addSalesOrder data=SalesOrder.xml");
        // Non-zero exit status tells scripts that the arguments were wrong.
        System.exit(1);
    }

    /**
     * Send a message to the WebMethods broker.  The webmethods.host system property
     * specifies the broker host (default=localhost).
     * 
     * @param messageType
     * @param data The message body.
     * @throws Exception
     */
    public static void pushMessage(String messageType, String data)
            throws Exception
    {
        String host = System.getProperty("webmethods.host", "localhost");
        // With no webmethods.broker property the broker name passed on is null.
        String broker = System.getProperty("webmethods.broker", null);
        String clientGroup = System.getProperty("webmethods.client_group", "i2");
        pushMessage(messageType, data, host, broker, clientGroup);
    }

    /**
     * Send a message to a WebMethods broker.
     * 
     * @param messageType
     * @param data The message body.
     * @param brokerHost broker host
     * @param brokerName broker name
     * @param clientGroup Client group
     * @throws Exception
     */
    public static void pushMessage(String messageType, String data,
            String brokerHost, String brokerName, String clientGroup)
            throws Exception
    {
        MessagingClient client = null;
        try
        {
            // SSL settings come from MessagingClientUtil before the client is built, since the
            // constructor takes the params.
            WebMethodsClientParams params = new WebMethodsClientParams();
            MessagingClientUtil.setSSLParams(params);
            client = new MessagingClientWebMethods(brokerName, brokerHost, clientGroup, null, params);
            MessagingEvent event = client.createEvent(messageType);
            event.setBody(data);
            client.send(event);
        }
        finally
        {
            // Client stays null if the constructor threw, so there is nothing to close.
            if (client != null)
            {
                try
                {
                    // A failure while closing is swallowed so it cannot hide an exception from the
                    // send.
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
