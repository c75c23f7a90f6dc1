package com.i2.cis.security.util;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * One login module of an application's login configuration, as the login configuration
 * service hands it to and takes it from its clients.
 */
public class AppConfigurationEntry implements Serializable {

    static final long serialVersionUID = -3627319012545328512L;

    private String loginModuleClass = null;
    private String controlFlag = null;
    private Map options = null;

    public AppConfigurationEntry() {
    }

    public String getLoginModuleClass() {
        return loginModuleClass;
    }

    public void setLoginModuleClass(String loginModuleClass) {
        this.loginModuleClass = loginModuleClass;
    }

    /**
     * @return one of the LoginConfigUtil flags, e.g. "required"
     */
    public String getControlFlag() {
        return controlFlag;
    }

    public void setControlFlag(String controlFlag) {
        this.controlFlag = controlFlag;
    }

    public Map getOptions() {
        return options;
    }

    public void setOptions(Map options) {
        this.options = options;
    }

    /**
     * @return the entry as text, one line each for class, flag and options
     */
    public String display() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("  loginModuleClass: ").append(loginModuleClass).append("\n");
        buffer.append("  controlFlag: ").append(controlFlag);
        if (options != null) {
            for (Iterator it = new TreeMap(options).entrySet().iterator(); it.hasNext();) {
                Map.Entry option = (Map.Entry) it.next();
                buffer.append("\n  option: ").append(option.getKey()).append("=").append(option.getValue());
            }
        }
        return buffer.toString();
    }
}
