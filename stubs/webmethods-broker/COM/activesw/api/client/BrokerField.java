/*
 * Stand-in of the message broker client API for this project (not the vendor's code).
 * A field's type code and value, as BrokerEvent.getField and getSequenceField return it. A
 * sequence value is an array (int[], String[], BrokerDate[], BrokerEvent[] ...).
 */
package COM.activesw.api.client;

public class BrokerField
{
    public short type;
    public Object value;

    BrokerField(short type, Object value)
    {
        this.type = type;
        this.value = value;
    }
}
