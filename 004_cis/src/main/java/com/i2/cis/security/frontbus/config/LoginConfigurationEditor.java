/*
 * Command-line editor for the login configuration kept by a CIS agent: it views, inserts, adds to,
 * updates or deletes the entries stored under an application key. main reads options with GetOpt
 * and passes them to the five-argument constructor. run then checks name and operation, connects
 * to the agent at the repository server host and port from CISSettings, fetches its login
 * configuration service and dispatches to one do-method. Entries are built from the type and class
 * fields, and each option set becomes a name-to-value map on one entry. Only view produces text
 * for output.
 */
package com.i2.cis.security.frontbus.config;

import com.i2.cis.jmx.exceptions.LoginConfigurationException;
import com.i2.cis.jmx.mbeans.LoginConfigurationServiceMBean;
import com.i2.cis.registry.CISAgentContext;
import com.i2.cis.registry.CISAgentContextFactory;
import com.i2.cis.security.util.AppConfigurationEntry;
import com.i2.cis.security.util.LoginConfigUtil;
import com.i2.cis.util.CISSettings;
import com.i2.cis.util.CISSettingsConstants;
import com.i2.cis.util.GetOpt;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.SystemConfigurationException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.resource.ResourceException;

/**
 * Helper class for editing the LoginConfiguration service. Allows
 * user to add and list for Application keys. It finds the appropriate
 * service using CISAgentContextFactory's getAgentContext() method. Defaults to look at
 * repository.server in the CISClient settings.xml file. 
 */
public class LoginConfigurationEditor {
    
    public static LogCategory LOG = new LogCategory(LoginConfigurationEditor.class);
    
    /**
     * run compares operations with equals, so any string with the same text selects them; "view"
     * from the command line matches VIEW.
     */
    public static final String VIEW     = new String("view");
    public static final String INSERT   = new String("insert");
    public static final String ADD_INSTANCE = new String("addInstance");
    public static final String UPDATE   = new String("update");
    public static final String DELETE   = new String("delete");
    
    /**
     * Set only by run after connecting. The do-methods use it, so they work only after run has
     * connected.
     */
    LoginConfigurationServiceMBean service = null;
    String          name = null;
    String          operation = null;
    String          type = null;
    String          className = null;
    /**
     * Option sets as produced by parseOptions, or null when no options were given.
     */
    List            options = null;
        
    public LoginConfigurationEditor() {
        super();
    }
    
    
    public LoginConfigurationEditor(String name, String operation) {
        this();
        this.name = name;
        this.operation = operation;        
    }

    public LoginConfigurationEditor(String name, String operation, String type) {
        this.name = name;
        this.operation = operation;
        this.type = type;        
    }
    
    public LoginConfigurationEditor(String name, String operation, String type, String className) {
        this.name = name;
        this.operation = operation;
        this.type = type;          
        this.className = className;
    }
    
    public LoginConfigurationEditor(String name, String operation, String type, String className, String options) {
        this.name = name;
        this.operation = operation;
        this.type = type;          
        this.className = className;
        this.options = parseOptions(options);
    }
    
    /**
     * A bracketed value is split on semicolons into trimmed sets, so "[a=1,b=2; c=3]" gives
     * ["a=1,b=2", "c=3"]. Anything else becomes a one-element list, so "a=1" gives ["a=1"].
     */
    private List parseOptions(String options) {
        if (options == null) {
            return null;
        }
        List result = new LinkedList();
        if (options.charAt(0) == '[') {
            // Drops the opening bracket and the final character, which is taken to be the closing
            // bracket.
            String optString = options.substring(1,options.length() -1);
            StringTokenizer tokens = new StringTokenizer(optString, ";");
            while (tokens.hasMoreTokens()) {
                result.add(tokens.nextToken().trim());
            }
            return result;
        }
        result.add(options);
        return result;
    }
        
    public String  run() throws LoginConfigurationException {
        
        String result = null;
        
        // Name and operation are checked before settings are read or the agent is contacted.
        if (name == null) {
            throw new IllegalArgumentException("argument <name> is required");
        }
        if (operation == null) {
            throw new IllegalArgumentException("argument <operation> is required.");
        }
        try {
            CISSettings settings = CISSettings.getInstance();
            String agentHost = settings.getSettingAsString(CISSettingsConstants.REPOSITORY_SERVER);
            int agentPort = 0;
            try {
                String port = settings.getSettingAsString(CISSettingsConstants.REPOSITORY_SERVER_PORT);
                // A missing or empty port falls back to 5015, and a non-numeric value such as
                // "abc" becomes a SystemConfigurationException.
                agentPort = (port == null || port.length() == 0) ? 5015 : Integer.parseInt(port);
            } catch (NumberFormatException e) {
                throw new SystemConfigurationException("REPOSITORY_SERVER_PORT must be an int value in settings.xml");
            }
            // Builds host:port, so a host setting of cishost with an empty port gives
            // cishost:5015.
            String server = new StringBuffer().append(agentHost).append(":").append(agentPort).toString();
            LOG.info("Connecting to repository server at " + server);
            CISAgentContext context = CISAgentContextFactory.getAgentContext(server);
            this.service = context.getLoginConfigurationService();
            // A null service ends run with a SystemConfigurationException before any operation is
            // dispatched.
            if (service == null) {
                throw new SystemConfigurationException(
                "LoginConfigurationService is not enabled on this agent.");
            }
        } catch (ResourceException e) {
            throw new SystemConfigurationException("Could not connect to CIS Agent",e);
        }
        // result stays null for every operation except view, so main prints nothing for the
        // others.
        if (VIEW.equals(operation)) {
            result = doView();
        }
        else if (INSERT.equals(operation)) {
            doInsert();
        } else if (ADD_INSTANCE.equals(operation)) {
            doAddInstance();
        } else if (UPDATE.equals(operation)) {
            doUpdate();
        } else if (DELETE.equals(operation)) {
            doDelete();
        } else {
            // An unknown operation is rejected only after the connection has been made.
            throw new IllegalArgumentException(operation + 
            " is not a legal value for operation: use one of [view, insert, addInstance, update, delete]");
        }
        return result;
    }
    

    private void doAddInstance() throws LoginConfigurationException {
        // addInstance adds one entry, so it uses buildOneEntry and not the list builder.
        service.addInstance(name,buildOneEntry());
    }


    private void doDelete() throws LoginConfigurationException {
        service.deleteEntry(name);
    }


    /**
     * Like doInsert, this sends one entry per option set, or a single entry when there are no
     * options.
     */
    private void doUpdate() throws LoginConfigurationException {
        service.updateEntry(name, buildEntryList());
    }


    private void doInsert() throws LoginConfigurationException {
        service.addEntry(name, buildEntryList());
    }
    
    /**
     * Each option set yields its own entry with the same type, class and control flag, so two sets
     * give two entries with different option maps. Without options, a single entry with no option
     * map is returned.
     */
    private AppConfigurationEntry [] buildEntryList() {
        if (options == null) {
            return new AppConfigurationEntry[]{ buildEntry() };
        }
        AppConfigurationEntry [] entries = new AppConfigurationEntry[options.size()];
        
        int i = 0;
        for (Iterator iter = options.iterator(); iter.hasNext();i++) {
            entries[i] = buildEntry();
            entries[i].setOptions(buildMap((String)iter.next()));
        }
        return entries;
    }
    
    /**
     * Accepts no options or exactly one set. With "[a=1;b=2]" the list holds two sets and this
     * throws IllegalArgumentException.
     */
    private AppConfigurationEntry buildOneEntry() {
        AppConfigurationEntry entry = buildEntry();
        if (options != null) {
            if (options.size() != 1) {
                throw new IllegalArgumentException("Expected exactly one set of options for this operation");
            }
            entry.setOptions(buildMap((String)options.get(0)));
        }
        return entry;
    }
    
    /**
     * Splits one set on commas into name=value pairs and trims both sides, so "a = 1, b=2" gives
     * {a=1, b=2}. A later duplicate name overwrites the earlier value in the map.
     */
    private Map buildMap(String option) {
        if (option == null) {
            return null;
        }
        Map result = new HashMap();
        StringTokenizer tokens = new StringTokenizer(option,",");
        while (tokens.hasMoreTokens()) {
            String opt = tokens.nextToken().trim();
            int pos = opt.indexOf('=');
            // A pair without '=' or with nothing after it, such as "a" or "a=", is rejected.
            if (pos == -1 || pos == opt.length() -1) {
                throw new IllegalArgumentException("Option " + opt + " must have form <name>=<value>");
            }
            result.put(opt.substring(0,pos).trim(),opt.substring(pos+1).trim());
        }
        return result;
    }


    /**
     * Builds a fresh entry on each call. type is required, and the LoginConfigUtil.CUSTOM type
     * also needs className, while other types get their class from
     * LoginConfigUtil.getClassForType.
     */
    private AppConfigurationEntry buildEntry() {
        if (type == null) {
            throw new IllegalArgumentException("Argument <type> is required");
        }
        AppConfigurationEntry result = new AppConfigurationEntry();
        if (LoginConfigUtil.CUSTOM.equals(type)) {
            if (className == null) {
                throw new IllegalArgumentException("Argument <className> must be specified if the value of <type> " + LoginConfigUtil.CUSTOM);
            }
            result.setLoginModuleClass(className);
        } else {
            result.setLoginModuleClass(LoginConfigUtil.getClassForType(type));
        }
        // TODO add user settable controlFlag and options
        result.setControlFlag(LoginConfigUtil.REQUIRED);
        return result;
    }


    /**
     * @return String - textual representation of Configuration object
     * @throws LoginConfigurationException 
     */
    private String doView() throws LoginConfigurationException {
        AppConfigurationEntry [] result = service.list(name);
        StringBuffer buffer = new StringBuffer();
        // A null list from the service means the key has no configuration. Each entry found is
        // printed between bracket lines using its display text.
        if (result != null) {
            buffer.append("Configured modules for ").append(name).append(":\n");
            for (int i = 0; i < result.length; i++) {
                buffer.append("[\n");
                buffer.append(result[i].display());
                buffer.append("\n]\n");
            }
        } else {
            buffer.append("No configuration information found for application key ")
            .append(name);
        }
        return buffer.toString();
    }


    /**
     * Main entry point for LoginConfigurationEditor. The editor is 
     * used to add, update, delete and view configuration information
     * about client authentication (CIS) and authorization (JAAS).
     * <p>
     * Purpose of operation: view - view configuration information for key
     * insert - insert new Configuration entry
     * addInstance - add a single entry to an existing key
     * update - update existing Configuration entry
     * delete - delete Configuration entry
     * 
     *    -type     type of module to be used
     *    -class    name of class if type is "Custom"
     *    -operation operation to be performed
     *    -name     name of key for which configuraion is to be performed 
     *    -options  options of the form name=value,...; several sets as [set1;set2]
     * @param args 
     * @throws LoginConfigurationException 
     */
    public static void main(String[] args) throws LoginConfigurationException {
        // Parsed values go straight to the five-argument constructor. The checks on name,
        // operation, type and class happen later, in run and the entry builders.
        GetOpt opt = new GetOpt("operation:|name:|type:|class:|options:");
        opt.parse(args);
        LoginConfigurationEditor e = new LoginConfigurationEditor(
        		opt.getOptionArg("name"),
        		opt.getOptionArg("operation"),
        		opt.getOptionArg("type"),
        		opt.getOptionArg("class"),
        		opt.getOptionArg("options"));
        String result = e.run();
        if (result != null) {
            System.out.println("Output: " + result);
        }  
    }
}
