/*
 * Stand-in of the message broker client API for this project (not the vendor's code).
 * Thrown when a field is not defined in the event type, or is not set.
 */
package COM.activesw.api.client;

public class BrokerFieldNotFoundException extends BrokerException
{
    public BrokerFieldNotFoundException(String message)
    {
        super(message);
    }
}
