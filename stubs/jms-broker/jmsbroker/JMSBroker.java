/*
 * Stand-in start of the JMS provider (not the project's code): starts an ActiveMQ broker (BrokerService)
 * from a broker URI as a process of its own, where the JMS containers and their clients meet
 * (conf/metadata/echo-jms.xml). ActiveMQ 5.18.6 serves no artifact with a main that does so on this
 * module's class path. Runs until the process is stopped.
 *
 *   java jmsbroker.JMSBroker [brokerURI]    (default broker:(tcp://127.0.0.1:61616)?persistent=false,useJmx=false)
 */
package jmsbroker;

import org.apache.activemq.broker.BrokerFactory;
import org.apache.activemq.broker.BrokerService;

public class JMSBroker {
    public static void main(String[] args) throws Exception {
        String uri = args.length > 0 ? args[0] : "broker:(tcp://127.0.0.1:61616)?persistent=false,useJmx=false";
        BrokerService broker = BrokerFactory.createBroker(uri, true);
        System.out.println("JMS broker started: " + uri);
        broker.waitUntilStopped();
    }
}
