package com.i2.cis.util.b2b;

import com.i2.cis.operation.b2b.TNBinding;
import com.i2.cis.operation.b2b.TNDocType;
import com.i2.cis.operation.b2b.TNProcessingRule;
import com.i2.cis.operation.xml.PortType;
import com.i2.cis.util.LogCategory;
import com.wm.app.b2b.client.Context;
import com.wm.app.b2b.client.ServiceException;
import com.wm.app.tn.route.RoutingRule;
import com.wm.app.tn.route.RoutingRuleList;
import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Initializes trading networks based on a TNBinding.  The bindings are built
 * by interrogating web service meta-data specified in a wsdl and/or xsd file(s).
 * The main function of the initializer is to disable any existing trading networks
 * document types defined by the binding and activate the specified document types
 * and the default processing rules for each document type.
 *
 */
public class TNInitializer {
    /**
     * Reads a port type from a WSDL/XSD binding, replaces matching Trading Networks document types
     * and their processing rules.
     */
    static final LogCategory LOG =
        new LogCategory(
            TNInitializer.tnInitializerClass == null ? (tnInitializerClass = loadClass("com.i2.cis.util.b2b.TNInitializer")): TNInitializer.tnInitializerClass);

    Context context = null;

    Service addDocType = null;

    Service listDocTypes = null;

    Service disableDocType = null;

    Map docTypeList = null;

    //  processing rule services
    Service addProcessingRule = null;

    Service listProcessingRules = null;

    Service saveProcessingRules = null;

    RoutingRuleList processingRuleList = null;

    static Class tnInitializerClass;

    /**
     * This method initializes the services used in this class.
     *
     * @param server the url of the server
     * @param userName the user name of the server
     * @param password the password to the server
     * @exception ServiceException
     */
    private void initServices(String server, String userName, String password)
        throws ServiceException {
        // Only this service opens a connection; the other five reuse its context, so all calls go
        // through one session owned by addDocType.
        this.addDocType =
            new Service("wm.tn.doctype", "add", server, userName, password);
        this.context = addDocType.getContext();
        this.listDocTypes =
            new Service("wm.tn.doctype", "list", this.context);
        this.disableDocType =
            new Service("wm.tn.doctype", "disable", this.context);

        this.addProcessingRule =
            new Service("wm.tn.route", "add", this.context);
        this.listProcessingRules =
            new Service("wm.tn.route", "list", this.context);
        this.saveProcessingRules =
            new Service("wm.tn.route", "save", this.context);

    }

    /**
     * This method is the constructor for the TNInitializer class
     *
     * @param server the server host name and the port
     * @param userName the user name
     * @param password the password
     * @exception ServiceException
     */
    public TNInitializer(String server, String userName, String password)
        throws ServiceException {
        initServices(server, userName, password);
        return;
    }

    /**
     * This method sets a list of the existing document types. It invokes the
     * list service to get all of the defined trading networks document types then
     * iterates through the list, to create a hash map of the documents, which is
     * stored in the docTypeList class member.
     *
     * @exception ServiceException
     */
    private void buildDocTypeList() throws ServiceException {

        IData pipeline =
            listDocTypes.invoke(IDataUtil.create(new Object[][] {{
                                "refresh",
                                "true" }}));
        IDataCursor pcursor = pipeline.getCursor();

        // Rebuilt from scratch on every call, keyed by TypeName; a later entry with the same name
        // overwrites an earlier one.
        this.docTypeList = new HashMap();

        // If the reply has no "types" entry the map stays empty, so every binding doc type is
        // treated as new.
        if (pcursor.first("types")) {
            IData[] types = (IData[]) pcursor.getValue();
            for (int i = 0; i < types.length; i++) {
                IData item = types[i];
                IDataCursor icursor = item.getCursor();
                if (icursor.first("TypeName")) {
                    docTypeList.put(icursor.getValue(), item);
                }
            }
        }
    }

    /**
     * This method gets the current document type id. It takes a document type,
     * looks up its entry in the document type list and returns the id found there.
     *
     * @param dtype the trading networks document type
     * @return String typeId
     */
    private String getDocTypeID(TNDocType dtype) {
        String typeId = null;
        // Assumes the name is present in docTypeList; a missing name yields a null item and a
        // NullPointerException on the next line.
        IData item = (IData) docTypeList.get(dtype.getName());
        IDataCursor icursor = item.getCursor();
        if (icursor.first("TypeID")) {
            typeId = (String) icursor.getValue();
        }

        return typeId;
    }

    /**
     * This method disables the existing document type. It makes sure the id is not null and
     * then invokes the disable service to disable the document type.
     *
     * @param dtype the trading networks document type
     * @excpetion ServiceException
     */
    private void disableExisting(TNDocType dtype) throws ServiceException {
        // A null id means the stored entry has no TypeID field; this is raised as a
        // ServiceException instead of disabling nothing.
        String typeID = getDocTypeID(dtype);
        if (typeID == null) {
            throw new ServiceException("Could not determine type id for document type "
                                       + dtype.getName());
        } else {
            disableDocType.invoke(IDataUtil.create(new Object[][] {{
                                  "typeId",
                                  typeID }}));
        }
    }

    /**
     * This method gets the current processing rules list. Firt it invokes the list service to
     * get the processing rules from trading networks. Then it stores these rules in
     * the processingRuleList.
     *
     * @exception ServiceException
     */
    private void buildProcessingRuleList() throws ServiceException {
        IData pipeline =
            listProcessingRules.invoke(IDataUtil.create(new Object[][] {{
                                       "refresh",
                                       "true" }}));
        IDataCursor pcursor = pipeline.getCursor();

        // If no "rules" entry is found, processingRuleList keeps its previous value, which may be
        // null.
        if (pcursor.next("rules")) {
            processingRuleList = (RoutingRuleList) pcursor.getValue();
        }
    }

    /**
     * This method deletes the existing processing rules. It checks the current processing
     * rule list, then iterates through all the rules and removes every rule with the
     * specified name.
     *
     * @param ruleName the name of the processing rule to be deleted
     * @returns deleted whether the removal was successfull or not.
     */
    private boolean deleteExistingRule(String ruleName) {
        boolean deleted = false;
        int i;
        if (processingRuleList != null) {
            RoutingRule dr;
            i = 0;
            // The index only advances when nothing is removed, because remove(i) shifts the next
            // rule into slot i; this removes every rule with the name, e.g. two adjacent matches
            // at 3 and 4 are both deleted.
            while (i < processingRuleList.size()) {
                dr = processingRuleList.getRule(i);
                if (ruleName.equals(dr.getName())) {
                    processingRuleList.remove(i);
                    deleted = true;
                } else {
                    i++;
                }
            }
        }
        return deleted;
    }

    private void addProcessingRule(TNDocType dtype, TNBinding binding)
        throws ServiceException {
    }

    /**
     * This method builds a list of new processing rules. It iterates through all the
     * document types and gets the type id then creates a new trading networks processing
     * rule from the current document type name and the id.
     *
     * @param docTypeList the list of document types
     * @param binding the binding to be used for the processing rules
     * @returns ruleList the list of processing rules
     * @exception ServiceException
     */
    private List buildNewProcessingRules(List docTypeList, TNBinding binding)
        throws ServiceException {
        Vector ruleList = new Vector();
        TNDocType dt;
        String typeID;
        Iterator dti = docTypeList.iterator();
        while (dti.hasNext()) {
            dt = (TNDocType) dti.next();
            // Relies on docTypeList having been rebuilt after the new doc types were added, so the
            // ids are those of the new types.
            typeID = getDocTypeID(dt);
            if (typeID == null) {
                throw new ServiceException("Could not determine type id for document type "
                                           + dt.getName());
            } else {
                // Each rule is bound to exactly one document type id, derived from the operation
                // name.
                ruleList.add(new TNProcessingRule(binding, dt.getOperationName(),
                                                  new String[] { typeID }));
            }
        }
        return ruleList;
    }

    /**
     * This method deletes the existing processing rules. For each of the new
     * rules, any existing rule with the same name is removed. If any rule was
     * removed, the updated processing rule list is saved to trading networks.
     *
     * @param ruleList the list of new processing rules
     * @exception ServiceException
     */
    private void deleteExistingRules(List ruleList) throws ServiceException {
        TNProcessingRule tspr;
        boolean deleted = false;
        Iterator tspri = ruleList.iterator();
        while (tspri.hasNext()) {
            tspr = (TNProcessingRule) tspri.next();
            if (deleteExistingRule(tspr.getName())) {
                deleted = true;
            }
        }
        // The whole rule list is saved once, only if something was removed, so unchanged lists
        // cause no save call.
        if (deleted) {
            // save the updated list of processing rules
            saveProcessingRules.invoke(IDataUtil.create(new Object[][] {{
                                       "list",
                                       processingRuleList }}));
        }
    }

    /**
     * This method adds the new processing rules. It iterates through the current ruleList
     * and invokes the addProcessingRule service on the trading networks rule.
     *
     * @param ruleList the list of rules to be added to trading networks
     * @exception ServiceException
     */
    private void addNewRules(List ruleList) throws ServiceException {
        TNProcessingRule tspr;
        Iterator tspri;
        tspri = ruleList.iterator();
        while (tspri.hasNext()) {
            tspr = (TNProcessingRule) tspri.next();
            // Rules are added after the old ones are deleted and saved, so a rule with the same
            // name is not left duplicated.
            addProcessingRule.invoke(IDataUtil.create(new Object[][] {{
                                     "rule",
                                     tspr.getRule() }}));

        }
    }

    /**
     * This method builds the processing rules. It creates the list from the specified
     * binding then deletes all existing rules matching the new ones. It is then added
     * to trading networks.
     *
     * @param docTypeList list of tn document types
     * @param binding the trading networks binding
     * @exception ServiceException
     */
    private void buildProcessingRules(List docTypeList, TNBinding binding)
        throws ServiceException {
        // Order matters: the current rules must be loaded before matching ones can be deleted, and
        // deletion must precede adding.
        buildProcessingRuleList();
        List ruleList = buildNewProcessingRules(docTypeList, binding);
        deleteExistingRules(ruleList);
        addNewRules(ruleList);
    }

    /**
     * This method adds the document types to the trading networks system. It creates
     * a document type for each operation of the binding's port type and disables any
     * existing document type with the same name. The new document types are then
     * added and the current list of document types is refreshed.
     *
     * @param binding the trading networks binding to be used
     * @return docTypeList the list of tn document types
     * @exception ServiceException
     */
    private List addDocumentTypes(TNBinding binding) throws ServiceException {
        PortType pt = binding.getPortType();
        TNDocType dt;
        Set opNames = pt.getOperationNames();
        Iterator ons;
        List docTypeList = new Vector();
        boolean needRefresh = false;

        ons = opNames.iterator();
        while (ons.hasNext()) {
            // One document type per operation name; the name from TNDocType is the key used
            // against the existing list.
            dt = new TNDocType(binding, pt.getName(), (String) ons.next());
            docTypeList.add(dt);
            // this.docTypeList is the server-side map, distinct from the local list of the same
            // name.
            if (this.docTypeList.get(dt.getName()) != null) {
                disableExisting(dt);
                needRefresh = true;
            }
        }

        // The refreshed list returned here is discarded; buildDocTypeList below is what updates
        // the map.
        if (needRefresh) {
            //doc types have been disabled, get definitive list of doc types
            listDocTypes.invoke(IDataUtil.create(new Object[][] {{
                                "refresh",
                                "true" }}));

        }

        ons = docTypeList.iterator();
        while (ons.hasNext()) {
            dt = (TNDocType) ons.next();
            addDocType.invoke(IDataUtil.create(new Object[][] {{
                              "type",
                              dt.getDocType() }}));
        }
        // update the list of document types.
        buildDocTypeList();
        return docTypeList;
    }

    /**
     * This is the initialize method for this class. It initializes the binding
     * then creates the document type list for the binding references and builds
     * the processing rules for the binding.
     *
     * @param metadataFile the wsdl meta data file
     * @exception ServiceException
     */
    public void initialize(String metadataFile) throws ServiceException {
        // The binding must be built before any server call, since both doc types and rules are
        // derived from it.
        TNBinding binding = new TNBinding(metadataFile, true);

        //get current list of document types
        buildDocTypeList();
        //add doc types to trading networks based on binding
        List docTypes = addDocumentTypes(binding);
        //build processing rules based on binding
        buildProcessingRules(docTypes, binding);
    }

    /**
     * This method takes the input parameters from the command line and creates a trading
     * networks initializer. It then calls initialize for that trading networks initializer.
     *
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Unlike PackageInstall, a null args array is not checked and missing arguments exit with
        // status 1.
        if (args.length < 3) {
        	LOG.error("Usage: TNInitializer <username> " +
                               "<password> <metadatafile> [<serverhost:port]");
            System.exit(1);
        }

        try {
            String username = args[0];
            String password = args[1];
            String metafile = args[2];
            // The optional fourth argument overrides this default host:port.
            String server = "localhost:5555";
            if (args.length > 3) {
                server = args[3];
            }

            TNInitializer tni = new TNInitializer(server, username, password);

            tni.initialize(metafile);
        } catch (Exception e) {
        	// Any failure, including connection errors, is logged and the process exits with
        	// status 1.
        	LOG.error("Error initializing trading networks binding",e,e.getMessage());
        	System.exit(1);
            
        }
    }
    
    static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}

}
