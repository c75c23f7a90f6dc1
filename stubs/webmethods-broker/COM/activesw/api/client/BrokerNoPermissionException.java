/*
 * Stand-in of the message broker client API for this project (not the vendor's code).
 * Thrown when the client may not do what it asked.
 */
package COM.activesw.api.client;

public class BrokerNoPermissionException extends BrokerException
{
    public BrokerNoPermissionException(String message)
    {
        super(message);
    }
}
