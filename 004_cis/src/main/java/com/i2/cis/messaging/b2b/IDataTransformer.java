package com.i2.cis.messaging.b2b;

import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.wm.app.b2b.server.Service;
import com.wm.app.b2b.server.ServiceException;
import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;
import com.wm.data.IDataUtil;

import java.util.Map;

/**
 * Class <code>IDataTransformer</code> has a set of utility methods for storing and retreiving
 * IData's from an IData pipeline.  This class assists with storing the converted IData object
 * which is the result of a particular event.
 * 
 * 
 */
public class IDataTransformer
{
    static final LogCategory LOG = new LogCategory(IDataTransformer.class);
        
    /**
     * Sets the value for the specified name in the IData object.
     * @param variableName  The name of the variable to store the value
     * @param value         The value to be stored
     * @param iData         The IData object store the named variable
     */
    public static void storeValue(String variableName, Object value, IData iData)
    {
        IDataCursor c = iData.getCursor();
        // An existing entry is overwritten in place so the key keeps its position; a new key is
        // appended at the end.
        if (c.first(variableName))
            c.setValue(value);
        else {
            c.last();
            c.insertAfter(variableName, value);
        }
        c.destroy();
    }
    
    /**
     * Returns the value stored under the specified name, or null if there is none.
     * @param variableName  The name of the variable to look up
     * @param iData         The IData object containing the named variable
     * @return              The stored value or null
     */
    public static Object retrieveValue(String variableName, IData iData)
    {
        Object obj = null;
        IDataCursor c = iData.getCursor();
        if (c.first(variableName))
            obj = c.getValue();
        c.destroy();
        return obj;
    }
    
    /**
     * This method converts the event provided to an IData object and
     * stores the resulting value in the pipeline.
     * @param variableName  The name of the variable to store the event 
     * @param event         The event object that is the result of the operation.  The event
     *                      is assumed to contain a map as the body of the event.
     * @param iData         The IData object in which to store the event
     * @throws ServiceException
     */
    public static void mesh(String variableName, OperationEvent event, IData iData) throws ServiceException
    {
        try {            
            // The event body is expected to be a Map; its conversion is stored as a nested
            // document under variableName.
            IData cisMessage = IDataConverter.convert(event.getBodyAsMap());                                
            IDataTransformer.storeValue(variableName, cisMessage, iData);            
        }
        catch(OperationException oe) {
            LOG.error("Error encountered while converting the event body to an IData object");
            throw new ServiceException(oe);
        }
    }
    
    
    /**
     * A new IData is built holding the converted map as its only entry; no existing pipeline is
     * changed.
     */
    public static IData storeCISData(String variableName, Map map)
    {
        IData cisData = IDataConverter.convert(map);
        
        IData data = IDataFactory.create();
        IDataCursor c = data.getCursor();
        c.insertAfter(variableName, cisData);
        c.destroy();
        
        return data;
    }
    
    /**
     * Extracts an instance of CISData from the pipeline and returns the result as an IData.
     * The returned IData holds the extracted data under the same variable name, or is null
     * if the pipeline has none.
     * @param variableName
     * @param pipeline
     * @return
     */
    public static IData extractCISData(String variableName, IData pipeline)
    {
        IData cisData = null;
                
        // Only an IData value under variableName is copied out, and it is rewrapped under the same
        // name in a new document.
        IData iData = extractIData(variableName, pipeline);        
        if (iData != null) {
            cisData = IDataFactory.create();
            IDataCursor c = cisData.getCursor();
            c.insertAfter(variableName, iData);
            c.destroy();
        }        
        
        return cisData;
    }
    
    /**
     * Same as {@link #stringToCISMessage(IData, String)} with the XML read from the "XML" key.
     * @param iData - input document
     * @throws ServiceException 
     */
       public static IData stringToCISMessage(IData iData) throws ServiceException {
        return stringToCISMessage(iData, "XML");
    }
    
    /**
     * Accepts a XML input document in String format and returns a CISMessage. 
     * 
     * @param iData - input document
     * @throws ServiceException 
     */
    public static IData stringToCISMessage(IData iData, String xmlKeyName) throws ServiceException {
        // Get the XML data from the input pipeline
        IData cisIData = null;
        IDataCursor c = iData.getCursor();
        try {
        // If the key is absent, null is returned and no service is invoked.
        if (c.first(xmlKeyName)) {
            // The value must be a String, otherwise the cast throws a ClassCastException.
            String xml = (String) c.getValue();
            // Convert String to Document (IData)
            // First, convert String XML to IData using pub.web:stringToDocument
            cisIData = b2bStringToDocument(xml);
            // Convert document to CISMessage
            cisIData = documentToCISMessage(cisIData);
            // Now, convert the top most field name to LowerCamelCase.
            IDataCursor topicCursor = cisIData.getCursor();
            // Only the first top-level key is renamed; nested keys keep the case produced by
            // documentToRecord.
            if (topicCursor.first()) {
                String key = topicCursor.getKey();
                topicCursor.setKey(StringUtil.toLCC(key));
            }
            topicCursor.destroy();
        }
        } finally {
            c.destroy();
        }
        return cisIData;
    }
    
    /** 
     * This method invokes pub.web:documentToRecord to convert an XML document to a CISMessage.
     * The "makeArrays" parameter is set to "true". The CISMessage is taken from the
     * "boundNode" entry of the service output.
     * 
     * @param iData
     * @return The CISMessage
     * @throws ServiceException
     */
    public static IData documentToCISMessage(IData iData) throws ServiceException {
        // extract the "node" object from the iData
        IData cisMessage = null;
        Object node = null;
        IDataCursor cursor = iData.getCursor();
        // Without a "node" entry this returns null and the cursor is destroyed in the else
        // branch; otherwise the finally block inside this branch destroys it.
        if (cursor.first("node")) {
            node = cursor.getValue();
            IData input = IDataFactory.create();
            IDataCursor inputCursor = input.getCursor();
            inputCursor.insertAfter("node", node);
            // With makeArrays set to true, documentToRecord returns repeated elements as arrays,
            // which the converter then turns into Lists.
            inputCursor.insertAfter("makeArrays", "true");
            inputCursor.destroy();
            try {
                // Execute the service pub.web:documentToRecord
                IData pub = Service.doInvoke("pub.web", "documentToRecord", input);
                // extract the CISMessage
                cisMessage = extractIData("boundNode", pub);

            } catch (Exception e) {
                LOG.error("Error invoking pub.web.documentToRecord service", e);
                // Any failure, whether the invocation or a missing service, is logged and rethrown
                // as a ServiceException.
                throw new ServiceException(e);
            } finally {
                if (cursor != null) {
                    cursor.destroy();
                }
            }
        } else {
            cursor.destroy();
        }
        return cisMessage;
    }
    
    /**
     * This private method takes an input string in XML format and outputs an IData
     * object produced by pub.web:stringToDocument. NOTE: this 
     * method will throw exception if the service invocation is not successful.
     * @param xml
     * @return 
     */
    private static IData b2bStringToDocument(String xml) throws ServiceException {
        //b2b to convert XML to IData
        // Service: pub.web:stringToDocument
        try {
            IData pipe = IDataFactory.create();
            IDataCursor pipeCursor = pipe.getCursor();
            pipeCursor.insertAfter("xmldata", xml);
            // The XML is always read as UTF-8, whatever encoding its prolog declares.
            pipeCursor.insertAfter("encoding", "UTF-8");
            pipeCursor.insertAfter("isXML", "true");
            pipeCursor.destroy();
            
            // The whole service output is returned; documentToCISMessage then reads its "node"
            // entry.
            return Service.doInvoke("pub.web", "stringToDocument", pipe);
            
        } catch (Exception e) {
            LOG.error("Error invoking pub.web.stringToDocument service", e);
            throw new ServiceException(e);
        }
    }
    
    /**
     * This method takes in an iData boundNode and unwraps it by returning the IData
     * node corresponding to the provided <code>nodeKey</code>.
     * @param boundNode - IData Object in which the node needs to be unwrapped.
     * @param nodeKey - The name of the node
     * @throws ServiceException if no node with the given key exists
     */
    public static IData unwrapBoundNode(IData boundNode, String nodeKey) throws ServiceException {
        
        IData node = findIDataByKey(nodeKey, boundNode);
        if (node == null) {
            throw new ServiceException("Could not find a node with key "
                    + nodeKey + "in the given bound node");
        }
        return node;
    }
    
    /**
     * This utility method traverses an IData object recursively and searches 
     * for the provided <code>key</code>. If not found, it returns null
     * @param key
     * @param iData
     * @return
     */
    public static IData findIDataByKey(String key, IData iData) {
        IDataCursor c = iData.getCursor();
        IData node = null;
        // The search is depth-first, and the first match in cursor order is returned, so a nested
        // match is found before a later sibling with the key.
        while (c.hasMoreData() && node == null) {
            c.next();
            Object o = c.getValue();
            if (o instanceof IData) {
                // Only IData values are compared or searched; arrays of IData are not descended
                // into.
                if (c.getKey().equals(key)) {

                    node = (IData) o;
                } else {
                    node = findIDataByKey(key, (IData) o);
                }
            }
        }
        c.destroy();
        return node;
    }
    
    /**
     * This method extract the IData embedded in the IData with the specified key.
     * @param key       The key of the object to be extracted
     * @param iData     The IData object containing the embedded object
     * @return          The embedded IData object
     */
    private static IData extractIData(String key, IData iData)  
    {
        IData cisMessage = null;
        IDataCursor c = iData.getCursor();
        // A key with a non-IData value yields null, the same as a missing key.
        if (c.first(key))
            cisMessage = IDataUtil.getIData(c);
        c.destroy();
        return cisMessage;
    }    
}
