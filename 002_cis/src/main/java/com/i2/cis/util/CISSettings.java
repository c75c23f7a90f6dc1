package com.i2.cis.util;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/** 
 * Encapsulates various CIS System settings, which are read from a 
 * settings file and held in a Map data structure.
 */
public class CISSettings {
    
    /**
     * Created lazily under the class lock; it is never reset, so a later change to cs.home has no
     * effect once it exists.
     */
    private static CISSettings instance = null;
    private Map settingsMap;
    private static final LogCategory LOG = new LogCategory(CISSettings.class);
    /**
     * Entries are never removed, so each distinct settings file stays cached for the life of the
     * JVM.
     */
    private static Map instanceMap = new HashMap();	

    /** Global instance, read from cs.home/conf/settings.xml
     */
    public static synchronized CISSettings getInstance(){
	if(instance == null){
	    instance = new CISSettings();
	}
	return instance;
    }
	
    /** this version instantiates a CISSettings restricted to this settingsFile.
     *Note- normally you should be using the global version.
     *Instances are cached per settingsFile.
     *@param settingsFile a file which needed to be read to get settings from.
     */
    public static synchronized CISSettings getInstance(String settingsFile) {
        // The cache is keyed on the exact path string, so two spellings of the same file get
        // separate instances.
        CISSettings result = (CISSettings)instanceMap.get(settingsFile);
        if( result==null) {
            result=new CISSettings(settingsFile);
            instanceMap.put(settingsFile,result);
        }
        return result;
    }
	
	/** ctor creating an instance which will only access this file
	 * */
	private CISSettings(String settingsFile) {
        I2Config config = new I2Config(settingsFile);
        settingsMap = config.getSimpleMap();		
	}
    
    /**
	 * Basic constructor.
	 */
    private CISSettings() {
        String csHome = getCISHome();
        if (StringUtil.isEmpty(csHome)){
            // Checked again even though getCISHome() already throws when cs.home is empty.
            throw new SystemConfigurationException("System property cs.home must be set.");
        }
        String settings = csHome + File.separator + "conf" + File.separator + "settings.xml";
        LOG.debug("Reading settings file : " + settings);
        I2Config config = new I2Config(settings);
        settingsMap = config.getSimpleMap();
    }

    /** @return a setting as a <code>String</code> or null if no such value is set. 
     *@param setting An {@link com.i2.cis.util.CISSettingsConstants} instance
     * If the value is not a <code>String</code>, then a {@link com.i2.cis.util.SystemConfigurationException} is thrown */
    public String getSettingAsString(CISSettingsConstants setting) {
        Object val = settingsMap.get(setting.getValue());
        if(val==null)
            return null;
        if( val instanceof String) {
            return (String)val;
        }
        // A non-String value is a configuration error and throws rather than being converted.
        throw new SystemConfigurationException("Setting "+setting+" is not a simple type : "+val +" -- "+val.getClass().getName());
    }
    
    /** @param setting An {@link com.i2.cis.util.CISSettingsConstants} instance whose value should be a Collection 
     * @return a Collection setting as a <code>Collection</code> or null if no such value is set
     * If the value is not a <code>Collection</code>, then a {@link com.i2.cis.util.SystemConfigurationException} is thrown 
     */
    public Collection getSettingAsCollection(CISSettingsConstants setting) {
        Object val = settingsMap.get(setting.getValue());
        if(val==null)
            return null;
        if( val instanceof Collection) {
            return (Collection)val;
        }
        throw new SystemConfigurationException("Setting "+setting+" is not a collection type : "+val+" -- "+val.getClass().getName());
    }
    
    /** standalone static utility method to return cs.home.
     * @see #getCISHome(boolean)
     * @return String
     * @throws SystemConfigurationException if !cs.home
     */
    public static String getCISHome(){
    	return getCISHome(true);
    }
    
    /** standalone static utility method to return cs.home, whilst allowing you to specify whether a missing cs.home is an exception.
     * @param throwIfNotSet - boolean - whether a missing cs.home throws an exception or not.
     * @return String 
     * @throws SystemConfigurationException if !cs.home and throwIfNotSet == true
     */
    public static String getCISHome(boolean throwIfNotSet){
        String cisHome = System.getProperty("cs.home");
        // The value is trimmed first, so a blank-only cs.home counts as not set.
        if (cisHome!=null)
        	cisHome = cisHome.trim();
        if(StringUtil.isEmpty(cisHome)){
        	if(throwIfNotSet)
        		throw new SystemConfigurationException("System property 'cs.home' not set");
        	else
        		return null;
        }
        else
        	return cisHome;
    }
    
    /** @return the cs.app.home system property, or null if not set */
    public static String getCISAppHome(){
        // Not trimmed or checked, unlike cs.home.
        return java.lang.System.getProperty("cs.app.home");
    }
}
