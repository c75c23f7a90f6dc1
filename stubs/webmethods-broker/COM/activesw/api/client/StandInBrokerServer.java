/*
 * Stand-in of the message broker for this project (not the vendor's code).
 * Starts the ActiveMQ broker in which the broker stand-in (BrokerClient) keeps its clients,
 * queues and subscriptions; the clients reach it at the broker host "host:port".
 *
 *   java COM.activesw.api.client.StandInBrokerServer [host:port]    (default 127.0.0.1:61616)
 *
 * It runs until "quit" is typed or the process is stopped. Tests start it with start(hostPort).
 * The broker holds its messages in memory.
 */
package COM.activesw.api.client;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.activemq.broker.BrokerService;

public class StandInBrokerServer
{
    private final BrokerService service;

    private StandInBrokerServer(BrokerService service)
    {
        this.service = service;
    }

    /** Starts a broker listening on hostPort, such as "127.0.0.1:61616". */
    public static StandInBrokerServer start(String hostPort) throws Exception
    {
        BrokerService service = new BrokerService();
        service.setBrokerName("broker-stand-in-" + hostPort.replace(':', '-'));
        service.setPersistent(false);
        service.setUseJmx(false);
        service.setUseShutdownHook(true);
        service.addConnector("tcp://" + hostPort);
        service.start();
        service.waitUntilStarted();
        return new StandInBrokerServer(service);
    }

    public void stop() throws Exception
    {
        service.stop();
        service.waitUntilStopped();
    }

    public static void main(String[] args) throws Exception
    {
        String hostPort = args.length > 0 ? args[0] : "127.0.0.1:" + BrokerClient.DEFAULT_PORT;
        StandInBrokerServer server = start(hostPort);
        System.out.println("Broker stand-in listening on " + hostPort + " (type \"quit\" to stop)");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null)
        {
            if (line.trim().equalsIgnoreCase("quit"))
            {
                server.stop();
                return;
            }
        }
        // no console: run until the process is stopped
        Thread.currentThread().join();
    }
}
