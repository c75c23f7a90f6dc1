/*
 * Reads the portType element of a metadata document into its name, types, initializer description
 * and operations, and later creates the initializer and handlers as beans. The constructor reads
 * and checks everything at once, throwing SystemConfigurationException for missing names or
 * unknown type references. Bean creation waits until getInitializer or Operation.getHandler is
 * called, and both return null in client mode. createBean loads the class through the bean class
 * loader, which falls back to the thread context loader, and sets each configured property through
 * its setter. Operations are inner classes that share the port type's types, client flag and
 * loader; stateful operations keep one handler per session.
 */
package com.i2.cis.operation.xml;

import com.i2.cis.api.operation.OperationInitializer;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.jdom.Document;
import org.jdom.Element;

/**
 * The portType of a metadata document: its types, its operations with their input and output
 * types and handlers, and its initializer.
 * <pre>
 * &lt;portType name="..." serviceName="..." version="..."&gt;
 *   &lt;initializer class="..."&gt;&lt;property name="..." value="..."/&gt;&lt;/initializer&gt;
 *   &lt;operation name="..." stateful="false"&gt;
 *     &lt;input type="..." format="..."/&gt;
 *     &lt;output type="..." format="..."/&gt;
 *     &lt;handler class="..."&gt;&lt;property name="..." value="..."/&gt;&lt;/handler&gt;
 *   &lt;/operation&gt;
 * &lt;/portType&gt;
 * </pre>
 * Handlers and the initializer are beans created with the bean class loader of the binding; each
 * property is set through its setter, the value converted to the setter's type. A client reads
 * the port type without creating them.
 */
public class PortType implements Serializable {

    static final long serialVersionUID = 4391937418218346409L;

    static final LogCategory LOG = new LogCategory(PortType.class);

    private String name;
    private String serviceName;
    private String version;
    private MetadataTypes metadataTypes;
    /**
     * A LinkedHashMap keeps the operations in document order for getOperations and
     * getOperationNames. A later operation with a repeated name replaces the earlier one but keeps
     * the first one's position.
     */
    private Map operationsMap = new LinkedHashMap();
    private String initializerClassName;
    private Map initializerProperties;
    /**
     * When true, no initializer or handler is created. It can be changed later through setClient,
     * and it is serialized with the port type.
     */
    private boolean client;

    /**
     * These fields are not serialized. After deserialization the loader falls back to the context
     * loader, and initializerCreated is false again, so the initializer is created anew on first
     * use.
     */
    private transient ClassLoader beanClassLoader;
    private transient OperationInitializer initializer;
    private transient boolean initializerCreated;

    public PortType(Document metadata, ClassLoader beanClassLoader, boolean readingForClient) {
        this.beanClassLoader = beanClassLoader;
        this.client = readingForClient;

        // Only a direct child of the root element in the CIS namespace is found; without one the
        // metadata is rejected.
        Element portType = metadata.getRootElement().getChild("portType", MetadataBuilder.CIS_NAMESPACE);
        if (portType == null) {
            throw new SystemConfigurationException("No portType element found in metadata");
        }
        name = portType.getAttributeValue("name");
        serviceName = portType.getAttributeValue("serviceName");
        version = portType.getAttributeValue("version");
        if (StringUtil.isBlank(name)) {
            throw new SystemConfigurationException("portType element has no name");
        }

        // Types must be read before operations, because each Operation constructor resolves its
        // input and output type names against metadataTypes.
        metadataTypes = new MetadataTypes(metadata);

        Element init = portType.getChild("initializer", MetadataBuilder.CIS_NAMESPACE);
        if (init != null) {
            initializerClassName = init.getAttributeValue("class");
            initializerProperties = readProperties(init);
        }

        Iterator i = portType.getChildren("operation", MetadataBuilder.CIS_NAMESPACE).iterator();
        while (i.hasNext()) {
            Element element = (Element) i.next();
            // Only the exact value "true" makes a stateful operation; "TRUE" or a missing
            // attribute gives a plain one.
            Operation operation = "true".equals(element.getAttributeValue("stateful"))
                ? new StatefulOperation(element) : new Operation(element);
            operationsMap.put(operation.getName(), operation);
            LOG.debug("Added operation : ", operation.getName());
        }
    }

    /**
     * The value attribute wins and the element text is used only when it is absent. So <property
     * name="a">x</property> gives a=x, while value="" gives an empty string. Document order is
     * kept, so setters run in that order.
     */
    private static Map readProperties(Element element) {
        Map properties = new LinkedHashMap();
        Iterator i = element.getChildren("property", MetadataBuilder.CIS_NAMESPACE).iterator();
        while (i.hasNext()) {
            Element property = (Element) i.next();
            String value = property.getAttributeValue("value");
            if (value == null) {
                value = property.getText();
            }
            properties.put(property.getAttributeValue("name"), value);
        }
        return properties;
    }

    /**
     * Creates a bean of the named class with the bean class loader and sets its properties.
     */
    Object createBean(String className, Map properties) {
        Object bean;
        try {
            // The class needs a no-argument constructor it can reach; a missing class and a
            // failing constructor are both wrapped in the same exception.
            bean = loadClass(className).newInstance();
        } catch (Exception e) {
            throw new SystemConfigurationException("Unable to create " + className, e);
        }
        try {
            BeanInfo info = Introspector.getBeanInfo(bean.getClass());
            PropertyDescriptor[] descriptors = info.getPropertyDescriptors();
            Iterator i = properties.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry entry = (Map.Entry) i.next();
                Method setter = null;
                // The loop does not stop at a match. A property with only a getter has no write
                // method and fails in the check below.
                for (int j = 0; j < descriptors.length; j++) {
                    if (descriptors[j].getName().equals(entry.getKey())) {
                        setter = descriptors[j].getWriteMethod();
                    }
                }
                if (setter == null) {
                    throw new SystemConfigurationException("No property " + entry.getKey() + " in " + className);
                }
                // The string value is converted to the type of the setter's single parameter
                // before the call.
                Object value = StringUtil.parseObject((String) entry.getValue(), setter.getParameterTypes()[0]);
                setter.invoke(bean, new Object[] {value});
            }
        } catch (IntrospectionException e) {
            throw new SystemConfigurationException("Unable to read the properties of " + className, e);
        } catch (SystemConfigurationException e) {
            // This rethrow keeps the "No property" message from being wrapped again as a failure
            // to set properties.
            throw e;
        } catch (Exception e) {
            // Failures from conversion or from the setter itself end up here.
            throw new SystemConfigurationException("Unable to set the properties of " + className, e);
        }
        return bean;
    }

    Class loadClass(String className) throws ClassNotFoundException {
        // Class.forName with initialize set to true runs the class's static initializers on load.
        ClassLoader cl = getBeanClassLoader();
        return cl != null ? Class.forName(className, true, cl) : Class.forName(className);
    }

    public String getName() {
        return name;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getVersion() {
        return version;
    }

    public Operation getOperation(String operationName) {
        return (Operation) operationsMap.get(operationName);
    }

    /**
     * @return operation name to Operation
     */
    public Map getOperationsMap() {
        // This returns the live map, so changes made by callers change getOperation lookups.
        return operationsMap;
    }

    /**
     * @return the Map.Entry set of the operations map
     */
    public Set getOperations() {
        return operationsMap.entrySet();
    }

    public Set getOperationNames() {
        return operationsMap.keySet();
    }

    public MetadataTypes getMetadataTypes() {
        return metadataTypes;
    }

    /**
     * @return the initializer of this port type (created on first use), or null if the metadata
     * names none or the port type was read for a client
     */
    public synchronized OperationInitializer getInitializer() {
        // The flag is set only after a successful creation, so a failed creation is tried again on
        // the next call. In client mode or without a class name nothing is cached, so a later
        // setClient(false) lets the initializer be created.
        if (!initializerCreated && !client && initializerClassName != null) {
            initializer = (OperationInitializer) createBean(initializerClassName, initializerProperties);
            initializerCreated = true;
        }
        return initializer;
    }

    public Class getInitializerClass() {
        // Getting the class creates the initializer if needed, with all of its side effects; in
        // client mode the result is null.
        OperationInitializer init = getInitializer();
        return init != null ? init.getClass() : null;
    }

    public ClassLoader getBeanClassLoader() {
        if (beanClassLoader == null) {
            // The context loader of the first calling thread is kept for all later loads.
            beanClassLoader = Thread.currentThread().getContextClassLoader();
        }
        return beanClassLoader;
    }

    public void setClient(boolean client) {
        this.client = client;
    }

    public boolean isClient() {
        return client;
    }

    public String toString() {
        return name;
    }

    /**
     * An operation of the port type.
     */
    public class Operation implements Serializable {

        static final long serialVersionUID = -1856018453327407521L;

        private String name;
        private String inputTypeName;
        private String outputTypeName;
        private String inputFormat;
        private String outputFormat;
        private String handlerClassName;
        /**
         * This stays an empty map when the operation has no handler element.
         */
        private Map handlerProperties = new HashMap();
        /**
         * The cached handler of a plain operation; it is not serialized, so after deserialization
         * it is created again.
         */
        private transient com.i2.cis.api.operation.Operation handler;

        Operation(Element element) {
            name = element.getAttributeValue("name");
            if (StringUtil.isBlank(name)) {
                throw new SystemConfigurationException("operation of portType " + PortType.this.name + " has no name");
            }
            // Input and output are optional. When one is absent its format and type name stay null
            // and the matching getters return null.
            Element input = element.getChild("input", MetadataBuilder.CIS_NAMESPACE);
            if (input != null) {
                inputFormat = input.getAttributeValue("format");
                inputTypeName = typeName(input, inputFormat);
            }
            Element output = element.getChild("output", MetadataBuilder.CIS_NAMESPACE);
            if (output != null) {
                outputFormat = output.getAttributeValue("format");
                outputTypeName = typeName(output, outputFormat);
            }
            Element handlerElement = element.getChild("handler", MetadataBuilder.CIS_NAMESPACE);
            if (handlerElement != null) {
                handlerClassName = handlerElement.getAttributeValue("class");
                handlerProperties = readProperties(handlerElement);
            }
        }

        /**
         * A type attribute takes precedence over the format. Only the resolved type's name is
         * stored; getInputType and getOutputType look the type up again on each call.
         */
        private String typeName(Element message, String format) {
            MetadataTypes.Type type;
            String typeName = message.getAttributeValue("type");
            if (typeName != null) {
                type = metadataTypes.getType(typeName);
                if (type == null) {
                    throw new SystemConfigurationException("Unknown type '" + typeName + "' in operation " + name);
                }
            } else {
                type = metadataTypes.getTypeForFormat(format);
                if (type == null) {
                    throw new SystemConfigurationException("Unknown format '" + format + "' in operation " + name);
                }
            }
            return type.getName();
        }

        public String getName() {
            return name;
        }

        public MetadataTypes.Type getInputType() {
            return inputTypeName != null ? metadataTypes.getType(inputTypeName) : null;
        }

        public MetadataTypes.Type getOutputType() {
            return outputTypeName != null ? metadataTypes.getType(outputTypeName) : null;
        }

        public String getInputClassName() {
            MetadataTypes.Type type = getInputType();
            return type != null ? type.getClassName() : null;
        }

        public String getOutputClassName() {
            MetadataTypes.Type type = getOutputType();
            return type != null ? type.getClassName() : null;
        }

        /**
         * @return the input class, or null if it is not available
         */
        public Class getInput() {
            return classOrNull(getInputClassName());
        }

        /**
         * @return the output class, or null if it is not available
         */
        public Class getOutput() {
            return classOrNull(getOutputClassName());
        }

        /**
         * A missing class and a class that fails to link both give null, so callers cannot tell
         * the two cases apart.
         */
        private Class classOrNull(String className) {
            if (className == null) {
                return null;
            }
            try {
                return loadClass(className);
            } catch (ClassNotFoundException e) {
                return null;
            } catch (LinkageError e) {
                return null;
            }
        }

        public String getInputFormat() {
            return inputFormat;
        }

        public String getOutputFormat() {
            return outputFormat;
        }

        public String getHandlerClassName() {
            return handlerClassName;
        }

        /**
         * @param sessionId the session of the request, may be null
         * @return the handler of the operation, or null if it has none or the port type was
         * read for a client
         */
        public synchronized com.i2.cis.api.operation.Operation getHandler(String sessionId) {
            // Once created, a handler is shared by every session of a plain operation, which
            // ignores sessionId. A null result is not cached, so creation is tried again on the
            // next call.
            if (handler == null) {
                handler = createHandler();
            }
            return handler;
        }

        com.i2.cis.api.operation.Operation createHandler() {
            if (client || handlerClassName == null) {
                return null;
            }
            return (com.i2.cis.api.operation.Operation) createBean(handlerClassName, handlerProperties);
        }

        public String toString() {
            return name;
        }
    }

    /**
     * An operation whose handler keeps state per session: each session gets its own handler.
     */
    public class StatefulOperation extends Operation {

        static final long serialVersionUID = 6283155627014213383L;

        /**
         * This map is not serialized, so handlers created per session are lost after
         * deserialization and the map is rebuilt on first use.
         */
        private transient Map sessionHandlers;

        StatefulOperation(Element element) {
            super(element);
        }

        public synchronized com.i2.cis.api.operation.Operation getHandler(String sessionId) {
            if (sessionId == null) {
                // Calls without a session share the single handler of the plain operation.
                return super.getHandler(null);
            }
            if (sessionHandlers == null) {
                sessionHandlers = new HashMap();
            }
            com.i2.cis.api.operation.Operation handler =
                (com.i2.cis.api.operation.Operation) sessionHandlers.get(sessionId);
            if (handler == null) {
                // In client mode a null is stored for the session; the lookup then misses again,
                // so creation is retried on each call.
                handler = createHandler();
                sessionHandlers.put(sessionId, handler);
            }
            return handler;
        }

        /**
         * Drops the handler of the session.
         * @return the dropped handler, or null
         */
        public synchronized com.i2.cis.api.operation.Operation removeHandler(String sessionId) {
            // This leaves the shared handler used for a null session in place.
            if (sessionHandlers == null || sessionId == null) {
                return null;
            }
            return (com.i2.cis.api.operation.Operation) sessionHandlers.remove(sessionId);
        }
    }
}
