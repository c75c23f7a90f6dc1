/*
 * Stand-in of the message broker client API for this project (not the vendor's code).
 * Thrown when a request got no reply within its time.
 */
package COM.activesw.api.client;

public class BrokerTimeoutException extends BrokerException
{
    public BrokerTimeoutException(String message)
    {
        super(message);
    }
}
