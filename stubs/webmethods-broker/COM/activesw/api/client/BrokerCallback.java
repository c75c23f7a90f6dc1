/*
 * Stand-in of the message broker client API for this project (not the vendor's code).
 * Receives the events of a client's queue once the client has turned on threaded callbacks.
 */
package COM.activesw.api.client;

public interface BrokerCallback
{
    /**
     * @param client the client whose queue held the event
     * @param event the event
     * @param data the object given to BrokerClient.registerCallback
     * @return true if the callback handled the event
     */
    boolean handleBrokerEvent(BrokerClient client, BrokerEvent event, Object data);
}
