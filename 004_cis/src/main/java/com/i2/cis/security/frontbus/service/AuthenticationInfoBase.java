package com.i2.cis.security.frontbus.service;

import com.i2.cis.security.frontbus.AuthenticationInfo;

public abstract class AuthenticationInfoBase 
    implements AuthenticationInfo {
    
    /** 
     * Long serialVersionUID
     */
    static final long serialVersionUID = -222186106018187009L;
    
    
    
    /**
     * constructor
     * 
     * @param app application name
     */
    public AuthenticationInfoBase(String app) {
        appName = app;
    }

    /* (non-Javadoc)
     * @see com.i2.cis.security.frontbus.AuthenticationInfo#getType()
     */
    public abstract int getType();

    /* (non-Javadoc)
     * @see com.i2.cis.security.frontbus.AuthenticationInfo#getAppName()
     */
    public String getAppName() {
        return appName;
    }
    

    /**
     * application type
     */
    int type = -1;
    
    /**
     * application name
     */
    String appName = null;
}
