/*
 * Stand-in of the message broker client API for this project (not the vendor's code).
 * An event: a type name, typed fields (checked against the event type that the broker knows,
 * see BrokerTypeDef) and envelope fields ("_env.pubId", "_env.trackId", "_env.appUsername",
 * "_env.recvTime"). An event made without a client, such as a struct value, takes any field.
 *
 * Field values: Integer, Long, Double, Boolean, Character, String, BrokerDate, a struct (a
 * BrokerEvent), or for a sequence an array of them (int[], String[], BrokerEvent[] ...). The
 * sequence setters take (name, srcOffset, destOffset, count, values): the values from srcOffset
 * (count -1 = all of them) are written at destOffset of the sequence, where -1 (or 0) replaces
 * the whole sequence.
 */
package COM.activesw.api.client;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds an event as two insertion-ordered maps: fields go in data and envelope entries in env,
 * with structs stored as nested maps and sequences as arrays. Field paths are resolved by valueAt,
 * which checks a typed path against the type definition and then walks names and array indexes,
 * returning null for anything not set. Getters build on it through mustGet and hand structs out as
 * new BrokerEvent copies. Setters for ordinary fields go through put, which checks the declared
 * type code and sequence flag before storing, while envelope entries are stored unchecked. toWire
 * and fromWire move the whole state into and out of a serializable map.
 */
public class BrokerEvent
{
    static final String ENV = "_env.";
    static final String PUB_ID = "_env.pubId";
    static final String RECV_TIME = "_env.recvTime";
    static final String TAG = "_env.tag";

    private BrokerClient client;
    private String typeName;
    private BrokerTypeDef typeDef;
    Map data = new LinkedHashMap();
    Map env = new LinkedHashMap();
    boolean reply;
    boolean errorReply;
    boolean ackReply;
    long eventId;
    long receiptSequenceNumber;
    long publishSequenceNumber;

    /**
     * A new event of a type that the broker knows; with a null client, an untyped event (a struct
     * value) that takes any field.
     */
    public BrokerEvent(BrokerClient client, String eventTypeName) throws BrokerException
    {
        this.client = client;
        this.typeName = eventTypeName;
        if (client != null)
        {
            typeDef = BrokerTypeDef.lookup(eventTypeName);
            if (typeDef == null)
            {
                throw new BrokerException("Unknown event type '" + eventTypeName + "'");
            }
        }
    }

    private BrokerEvent(BrokerClient client, String typeName, BrokerTypeDef typeDef, Map data)
    {
        this.client = client;
        this.typeName = typeName;
        this.typeDef = typeDef;
        this.data = data;
    }

    public BrokerClient getClient()
    {
        return client;
    }

    public String getTypeName()
    {
        return typeName;
    }

    /** The last part of the type name, after its scope. */
    public String getBaseTypeName()
    {
        int i = typeName == null ? -1 : typeName.lastIndexOf("::");
        return i == -1 ? typeName : typeName.substring(i + 2);
    }

    public BrokerTypeDef getTypeDef() throws BrokerException
    {
        if (typeDef == null)
        {
            throw new BrokerException("Event '" + typeName + "' has no type definition");
        }
        return typeDef;
    }

    /** The id that the broker gave the event when it was published (0 before). */
    public long getEventId()
    {
        return eventId;
    }

    /** The number under which the event was received from the client's queue (0 if not received). */
    public long getReceiptSequenceNumber()
    {
        return receiptSequenceNumber;
    }

    public void setPublishSequenceNumber(long seqn)
    {
        publishSequenceNumber = seqn;
    }

    public boolean isErrorReply()
    {
        return errorReply;
    }

    public boolean isAckReply()
    {
        return ackReply;
    }

    /**
     * The field names: those of the type (or of the struct field named by scope), or for an
     * untyped event the fields that are set.
     */
    public String[] getFieldNames(String scope) throws BrokerException
    {
        if (typeDef != null)
        {
            return typeDef.getFieldNames(scope);
        }
        Map map = data;
        if (scope != null && scope.length() > 0)
        {
            Object v = valueAt(scope);
            if (!(v instanceof Map))
            {
                throw new BrokerFieldNotFoundException("Field '" + scope + "' is not a struct");
            }
            map = (Map) v;
        }
        return (String[]) map.keySet().toArray(new String[map.size()]);
    }

    /**
     * Whether the field (a path such as "lines[2].item") holds a value. Throws
     * BrokerFieldNotFoundException if the type has no such field.
     */
    public boolean isFieldSet(String fieldName) throws BrokerException
    {
        return valueAt(fieldName) != null;
    }

    /** Removes all fields but the envelope. */
    public void clear()
    {
        data.clear();
    }

    public BrokerField getField(String fieldName) throws BrokerException
    {
        Object v = mustGet(fieldName);
        return new BrokerField(typeOf(fieldName, v), external(v, fieldName));
    }

    public BrokerField getSequenceField(String fieldName, int offset, int max) throws BrokerException
    {
        Object v = mustGet(fieldName);
        if (!v.getClass().isArray())
        {
            throw new BrokerException("Field '" + fieldName + "' is not a sequence");
        }
        return new BrokerField(BrokerTypeDef.SEQUENCE, external(slice(v, offset, max), fieldName));
    }

    public BrokerEvent getStructFieldAsEvent(String fieldName) throws BrokerException
    {
        Object v = mustGet(fieldName);
        if (!(v instanceof Map))
        {
            throw new BrokerException("Field '" + fieldName + "' is not a struct");
        }
        return structEvent(fieldName, (Map) v);
    }

    public BrokerEvent[] getStructSeqFieldAsEvents(String fieldName, int offset, int max) throws BrokerException
    {
        Object v = getSequenceField(fieldName, offset, max).value;
        if (!(v instanceof BrokerEvent[]))
        {
            throw new BrokerException("Field '" + fieldName + "' is not a struct sequence");
        }
        return (BrokerEvent[]) v;
    }

    public String getStringField(String fieldName) throws BrokerException
    {
        Object v = mustGet(fieldName);
        if (!(v instanceof String))
        {
            throw new BrokerException("Field '" + fieldName + "' is not a string");
        }
        return (String) v;
    }

    public String getUCStringField(String fieldName) throws BrokerException
    {
        return getStringField(fieldName);
    }

    public BrokerDate getDateField(String fieldName) throws BrokerException
    {
        Object v = mustGet(fieldName);
        if (!(v instanceof BrokerDate))
        {
            throw new BrokerException("Field '" + fieldName + "' is not a date");
        }
        return (BrokerDate) v;
    }

    /** The tag that matches replies to their request. */
    public int getTag() throws BrokerException
    {
        return ((Integer) mustGet(TAG)).intValue();
    }

    public void setTag(int tag) throws BrokerException
    {
        env.put(TAG, new Integer(tag));
    }

    /**
     * Sets a field that is not a sequence; a struct value is given as a BrokerEvent.
     */
    public void setField(String fieldName, short type, Object value) throws BrokerException
    {
        if (type == BrokerTypeDef.STRUCT && value instanceof BrokerEvent)
        {
            value = copy(((BrokerEvent) value).data);
        }
        if (!BrokerTypeDef.fits(type, value))
        {
            throw new BrokerException("Field '" + fieldName + "' of type code " + type + " does not take the value '" + value + "'");
        }
        put(fieldName, type, false, value);
    }

    public void setStringField(String fieldName, String value) throws BrokerException
    {
        setField(fieldName, BrokerTypeDef.STRING, value);
    }

    public void setUCStringField(String fieldName, String value) throws BrokerException
    {
        setField(fieldName, BrokerTypeDef.STRING, value);
    }

    public void setBooleanSeqField(String fieldName, int srcOffset, int destOffset, int n, boolean[] value) throws BrokerException
    {
        setSeq(fieldName, BrokerTypeDef.BOOLEAN, srcOffset, destOffset, n, value);
    }

    public void setUCCharSeqField(String fieldName, int srcOffset, int destOffset, int n, char[] value) throws BrokerException
    {
        setSeq(fieldName, BrokerTypeDef.CHAR, srcOffset, destOffset, n, value);
    }

    public void setDateSeqField(String fieldName, int srcOffset, int destOffset, int n, BrokerDate[] value) throws BrokerException
    {
        setSeq(fieldName, BrokerTypeDef.DATE, srcOffset, destOffset, n, value);
    }

    public void setDoubleSeqField(String fieldName, int srcOffset, int destOffset, int n, double[] value) throws BrokerException
    {
        setSeq(fieldName, BrokerTypeDef.DOUBLE, srcOffset, destOffset, n, value);
    }

    public void setIntegerSeqField(String fieldName, int srcOffset, int destOffset, int n, int[] value) throws BrokerException
    {
        setSeq(fieldName, BrokerTypeDef.INT, srcOffset, destOffset, n, value);
    }

    public void setLongSeqField(String fieldName, int srcOffset, int destOffset, int n, long[] value) throws BrokerException
    {
        setSeq(fieldName, BrokerTypeDef.LONG, srcOffset, destOffset, n, value);
    }

    public void setUCStringSeqField(String fieldName, int srcOffset, int destOffset, int n, String[] value) throws BrokerException
    {
        setSeq(fieldName, BrokerTypeDef.STRING, srcOffset, destOffset, n, value);
    }

    public void setStructSeqFieldFromEvents(String fieldName, int srcOffset, int destOffset, int n, BrokerEvent[] value) throws BrokerException
    {
        Map[] maps = new Map[value.length];
        for (int i = 0; i < value.length; i++)
        {
            maps[i] = (Map) copy(value[i].data);
        }
        setSeq(fieldName, BrokerTypeDef.STRUCT, srcOffset, destOffset, n, maps);
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append(typeName).append(" {");
        appendMap(buf, env, "\n  ");
        appendMap(buf, data, "\n  ");
        buf.append("\n}");
        return buf.toString();
    }

    // ------------------------------------------------------------------ inside the stand-in

    /** The value at a field path, or null if it is not set. */
    Object valueAt(String path) throws BrokerException
    {
        if (path != null && path.startsWith(ENV))
        {
            return env.get(path);
        }
        if (typeDef != null)
        {
            typeDef.resolve(path);
        }
        List segments = BrokerTypeDef.splitPath(path);
        Object cur = data;
        for (int i = 0; i < segments.size(); i++)
        {
            String[] seg = (String[]) segments.get(i);
            if (!(cur instanceof Map))
            {
                return null;
            }
            cur = ((Map) cur).get(seg[0]);
            if (cur == null)
            {
                return null;
            }
            if (seg[1] != null)
            {
                int index = Integer.parseInt(seg[1]);
                if (!cur.getClass().isArray() || index < 0 || index >= Array.getLength(cur))
                {
                    return null;
                }
                cur = Array.get(cur, index);
            }
        }
        return cur;
    }

    private Object mustGet(String fieldName) throws BrokerException
    {
        Object v = valueAt(fieldName);
        if (v == null)
        {
            throw new BrokerFieldNotFoundException("Field '" + fieldName + "' of event '" + typeName + "' is not set");
        }
        return v;
    }

    private short typeOf(String fieldName, Object v) throws BrokerException
    {
        if (typeDef != null && !fieldName.startsWith(ENV))
        {
            return typeDef.getFieldType(fieldName);
        }
        if (v.getClass().isArray())
        {
            return BrokerTypeDef.SEQUENCE;
        }
        short[] codes = { BrokerTypeDef.INT, BrokerTypeDef.LONG, BrokerTypeDef.DOUBLE, BrokerTypeDef.BOOLEAN,
                BrokerTypeDef.DATE, BrokerTypeDef.CHAR, BrokerTypeDef.STRING, BrokerTypeDef.STRUCT };
        for (int i = 0; i < codes.length; i++)
        {
            if (BrokerTypeDef.fits(codes[i], v))
            {
                return codes[i];
            }
        }
        return 0;
    }

    /** Turns stored structs (maps) into events for the caller. */
    private Object external(Object v, String fieldName) throws BrokerException
    {
        if (v instanceof Map)
        {
            return structEvent(fieldName, (Map) v);
        }
        if (v instanceof Map[])
        {
            Map[] maps = (Map[]) v;
            BrokerEvent[] events = new BrokerEvent[maps.length];
            for (int i = 0; i < maps.length; i++)
            {
                events[i] = structEvent(fieldName + "[" + i + "]", maps[i]);
            }
            return events;
        }
        return v;
    }

    private BrokerEvent structEvent(String fieldName, Map map) throws BrokerException
    {
        BrokerTypeDef def = null;
        if (typeDef != null)
        {
            String path = fieldName;
            if (path.endsWith("]"))
            {
                path = path.substring(0, path.lastIndexOf('[')) + "[0]";
            }
            def = typeDef.getFieldDef(path);
        }
        return new BrokerEvent(client, def == null ? typeName + "::" + fieldName : def.typeName, def, (Map) copy(map));
    }

    private void put(String fieldName, short type, boolean sequence, Object value) throws BrokerException
    {
        if (fieldName.startsWith(ENV))
        {
            env.put(fieldName, value);
            return;
        }
        if (typeDef != null)
        {
            BrokerTypeDef.FieldDef fd = (BrokerTypeDef.FieldDef) typeDef.fields.get(fieldName);
            if (fd == null)
            {
                throw new BrokerFieldNotFoundException("Field '" + fieldName + "' is not defined in type '" + typeName + "'");
            }
            if (fd.type != type || fd.sequence != sequence)
            {
                throw new BrokerException("Field '" + fieldName + "' of type '" + typeName + "' does not take a value of type code "
                        + type + (sequence ? " sequence" : ""));
            }
            Map probe = new HashMap();
            probe.put(fieldName, value);
            typeDef.check(probe);
        }
        data.put(fieldName, value);
    }

    private void setSeq(String fieldName, short type, int srcOffset, int destOffset, int n, Object values) throws BrokerException
    {
        int len = Array.getLength(values);
        int from = srcOffset < 0 ? 0 : Math.min(srcOffset, len);
        int count = n < 0 ? len - from : Math.min(n, len - from);
        Class component = values.getClass().getComponentType();
        Object result;
        Object old = fieldName.startsWith(ENV) ? env.get(fieldName) : data.get(fieldName);
        if (destOffset <= 0 || old == null || old.getClass() != values.getClass())
        {
            result = Array.newInstance(component, count);
            System.arraycopy(values, from, result, 0, count);
        }
        else
        {
            int oldLen = Array.getLength(old);
            result = Array.newInstance(component, Math.max(oldLen, destOffset + count));
            System.arraycopy(old, 0, result, 0, oldLen);
            System.arraycopy(values, from, result, destOffset, count);
        }
        put(fieldName, type, true, result);
    }

    /** A deep copy of a stored value. */
    static Object copy(Object v)
    {
        if (v instanceof Map)
        {
            Map copy = new LinkedHashMap();
            Iterator it = ((Map) v).entrySet().iterator();
            while (it.hasNext())
            {
                Map.Entry e = (Map.Entry) it.next();
                copy.put(e.getKey(), copy(e.getValue()));
            }
            return copy;
        }
        if (v != null && v.getClass().isArray())
        {
            int len = Array.getLength(v);
            Object copy = Array.newInstance(v.getClass().getComponentType(), len);
            for (int i = 0; i < len; i++)
            {
                Array.set(copy, i, copy(Array.get(v, i)));
            }
            return copy;
        }
        if (v instanceof BrokerDate)
        {
            BrokerDate d = (BrokerDate) v;
            BrokerDate copy = new BrokerDate(d.year, d.month, d.day, d.hour, d.min, d.sec, d.msec);
            copy.is_date_and_time = d.is_date_and_time;
            return copy;
        }
        return v;
    }

    private static Object slice(Object array, int offset, int max)
    {
        int len = Array.getLength(array);
        int from = offset < 0 ? 0 : Math.min(offset, len);
        int count = max < 0 ? len - from : Math.min(max, len - from);
        Object result = Array.newInstance(array.getClass().getComponentType(), count);
        System.arraycopy(array, from, result, 0, count);
        return copy(result);
    }

    private static void appendMap(StringBuffer buf, Map map, String indent)
    {
        Iterator it = map.entrySet().iterator();
        while (it.hasNext())
        {
            Map.Entry e = (Map.Entry) it.next();
            buf.append(indent).append(e.getKey()).append(" = ");
            appendValue(buf, e.getValue(), indent + "  ");
        }
    }

    private static void appendValue(StringBuffer buf, Object v, String indent)
    {
        if (v instanceof Map)
        {
            buf.append('{');
            appendMap(buf, (Map) v, indent);
            buf.append(indent).append('}');
        }
        else if (v != null && v.getClass().isArray())
        {
            buf.append('[');
            for (int i = 0; i < Array.getLength(v); i++)
            {
                if (i > 0)
                {
                    buf.append(", ");
                }
                appendValue(buf, Array.get(v, i), indent);
            }
            buf.append(']');
        }
        else if (v instanceof String)
        {
            buf.append('"').append(v).append('"');
        }
        else
        {
            buf.append(v);
        }
    }

    // ------------------------------------------------------------------ wire form

    /** The event as a serializable map, for the ActiveMQ message that carries it. */
    HashMap toWire()
    {
        HashMap wire = new HashMap();
        wire.put("type", typeName);
        wire.put("data", copy(data));
        wire.put("env", copy(env));
        wire.put("reply", Boolean.valueOf(reply));
        wire.put("errorReply", Boolean.valueOf(errorReply));
        wire.put("ackReply", Boolean.valueOf(ackReply));
        wire.put("eventId", new Long(eventId));
        wire.put("publishSeqn", new Long(publishSequenceNumber));
        return wire;
    }

    static BrokerEvent fromWire(BrokerClient client, Map wire)
    {
        String type = (String) wire.get("type");
        BrokerEvent event = new BrokerEvent(client, type, BrokerTypeDef.lookup(type), (Map) wire.get("data"));
        event.env = (Map) wire.get("env");
        event.reply = ((Boolean) wire.get("reply")).booleanValue();
        event.errorReply = ((Boolean) wire.get("errorReply")).booleanValue();
        event.ackReply = ((Boolean) wire.get("ackReply")).booleanValue();
        event.eventId = ((Long) wire.get("eventId")).longValue();
        event.publishSequenceNumber = ((Long) wire.get("publishSeqn")).longValue();
        return event;
    }
}
