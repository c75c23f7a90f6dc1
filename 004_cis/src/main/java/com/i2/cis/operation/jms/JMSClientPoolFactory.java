package com.i2.cis.operation.jms;

import com.i2.cis.util.object.ObjectPoolingException;
import com.i2.cis.util.object.PoolObjectFactory;
import com.i2.cis.util.object.PooledObject;

/**
 * Makes the pooled JMS clients of a JMS binding. A client is created unconnected: its user
 * connects it with its own client ID.
 */
public class JMSClientPoolFactory implements PoolObjectFactory {

    private JMSBinding binding;

    public JMSClientPoolFactory(JMSBinding binding) {
        this.binding = binding;
    }

    public PooledObject createObject() {
        return new PooledObject() {
            private JMSClient client = new JMSClient(binding);

            public PoolObjectFactory getPoolObjectFactory() {
                return JMSClientPoolFactory.this;
            }

            public Object getObject() {
                return client;
            }
        };
    }

    /**
     * A client is valid while it is unconnected or still holds its connection.
     */
    public boolean validateObject(PooledObject pooledObject) {
        JMSClient client = (JMSClient) pooledObject.getObject();
        return !client.isConnected() || client.getQueueConnection() != null;
    }

    public void deleteObject(PooledObject pooledObject) {
        ((JMSClient) pooledObject.getObject()).shutDown();
    }

    public void returnObject(PooledObject pooledObject) throws ObjectPoolingException {
    }
}
