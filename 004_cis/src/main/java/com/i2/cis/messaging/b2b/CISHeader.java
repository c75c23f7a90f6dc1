package com.i2.cis.messaging.b2b;

import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;
import com.wm.data.IDataUtil;

/**
 * Class <code>CISHeader</code> represents the CIS header and can be used
 * for reading or setting the inner attributes.
 * 
 */
public class CISHeader 
{
    static final String CISHEADER = "CIS_HEADER";
    //Header Attributes
    private static final String SESSIONID = "SessionId";
    
    private IData iData;
    
    /**
     * The wrapped IData is kept by reference, so every setter writes straight into the pipeline
     * entry it came from.
     */
    protected CISHeader(IData iData) {
        this.iData = iData;    
    }
    
    /**
     * Returns the value of the sessionId attribute
     * @return      the sessionId attribute 
     */
    public String getSessionId() {
        return (String)IDataTransformer.retrieveValue(SESSIONID, this.iData);
    }
    
    /**
     * Sets the sessionId attribute of the CIS header
     * @param sessionId the sessionId attribute 
     */
    public void setSessionId(String sessionId) {
        IDataTransformer.storeValue(SESSIONID, sessionId, this.iData);
    }
    
    /**
     * Returns the value of the specified attribute of the CIS header
     * @param key   the name of the attribute 
     * @return      the value of the attribute 
     */
    public Object getValue(String key) {
        return IDataTransformer.retrieveValue(key, this.iData);
    }
    
    /**
     * Sets the specified attribute of the CIS header
     * @param key   the name of the attribute 
     * @param value the value of the attribute 
     */
    public void setValue(String key, Object value) {
        IDataTransformer.storeValue(key, value, this.iData);
    }
    
    /**
     * Returns an existing CIS header or creates the header if it doesn't exist.
     * @param pipeline the pipeline containing the CIS header
     * @return      the CIS header 
     */
    public static CISHeader create(IData pipeline) {
        IData iData = null;
        IDataCursor cursor = pipeline.getCursor();
        // An existing header is reused so values set earlier in the pipeline survive; a second
        // CIS_HEADER entry is never added.
        if (cursor.first(CISHEADER))
            iData = IDataUtil.getIData(cursor);
        else {
            iData = IDataFactory.create();            
            // Inserting the new document into the pipeline before wrapping it makes later setter
            // calls visible to the pipeline's other readers.
            cursor.insertAfter(CISHEADER, iData);
        }        
        // The cursor is released on both branches before returning.
        cursor.destroy();
        return new CISHeader(iData);
    }
        
    /**
     * Returns an existing CIS header or null if it doesn't exist.
     * @param pipeline the pipeline containing the CIS header
     * @return      the CIS header or null
     */
    public static CISHeader extract(IData pipeline) {
        CISHeader cisHeader = null;
        IData iData = null;
        IDataCursor cursor = pipeline.getCursor();
        // Unlike create, this never changes the pipeline; callers must handle a null result.
        if (cursor.first(CISHEADER)) {
            iData = IDataUtil.getIData(cursor);
            cisHeader = new CISHeader(iData);
        }
        cursor.destroy();
        return cisHeader;
    }
}
