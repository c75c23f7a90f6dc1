/*
 * Stand-in of the message broker client API for this project (not the vendor's code): a small
 * working broker client that keeps its clients, queues and subscriptions in an ActiveMQ broker.
 * BrokerException is the checked error of every broker call.
 */
package COM.activesw.api.client;

public class BrokerException extends Exception
{
    public BrokerException(String message)
    {
        super(message);
    }

    public BrokerException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * The message with the class name and the chain of causes, for logging.
     */
    public String toCompleteString()
    {
        StringBuffer buf = new StringBuffer(toString());
        for (Throwable t = getCause(); t != null; t = t.getCause())
        {
            buf.append("\n  caused by: ").append(t.toString());
        }
        return buf.toString();
    }
}
