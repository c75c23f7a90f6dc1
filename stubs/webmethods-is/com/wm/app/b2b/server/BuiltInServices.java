/*
 * Stand-in of the integration server for this project (not the vendor's code).
 * The services of the stand-in server that the project's code calls by name, as Java methods:
 *   pub.web:stringToDocument   xmldata (String) -> node (a parsed org.w3c.dom.Document)
 *   pub.web:documentToRecord   node, makeArrays -> boundNode: an IData holding the root element
 *                              under its name; an element with only text gives a String, any
 *                              other an IData of its attributes ("@name") and child elements;
 *                              with makeArrays "true" repeated children become arrays
 *   wm.server.packages:packageInstall   file, activateOnInstall ("y") -> message: installs the
 *                              package named after the file (without ".zip"); the file is looked
 *                              for in the directory of the system property
 *                              "wm.server.packages.inbound" (default: the working directory).
 *                              An activated package is loaded from its file, a zip: each entry
 *                              "<package>/ns/<folder, "/" for ".">/" names a folder of Java
 *                              services, the class of the folder's name, whose public methods that
 *                              take an IData are its services; then the services that the array
 *                              "startup_services" of "<package>/manifest.v3" names ("folder:name")
 *                              are run
 *   wm.tn.doctype:list|add|disable, wm.tn.route:list|add|save   the trading network's document
 *                              types and processing rules, kept in memory
 */
package com.wm.app.b2b.server;

import com.wm.app.b2b.server.ns.Namespace;
import com.wm.app.tn.doc.BizDocType;
import com.wm.app.tn.route.RoutingRule;
import com.wm.app.tn.route.RoutingRuleList;
import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;
import com.wm.data.IDataUtil;
import com.wm.lang.ns.NSName;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.StringReader;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Registers nine Java methods of this class as server services under one package, and implements
 * each one on the pipeline. They parse XML into a DOM and then into IData records, install a
 * package zip and run its start-up services, and keep trading network document types and routing
 * rules in static in-memory lists.
 */
public class BuiltInServices
{
    /**
     * Every built-in service here is filed under this single package. In Integration Server they
     * are spread over separate packages: the pub services belong to WmPublic, the wm.server
     * services to WmRoot, and the wm.tn services to WmTN.
     */
    public static final String PACKAGE = "StandInBuiltIn";

    private static final List docTypes = new ArrayList();
    private static final List disabledDocTypes = new ArrayList();
    private static RoutingRuleList rules = new RoutingRuleList();
    private static int docTypeCounter;

    private BuiltInServices()
    {
    }

    /** Puts the built-in services into the namespace (done once, by Namespace). */
    public static void registerAll()
    {
        String[][] services = { { "pub.web", "stringToDocument" }, { "pub.web", "documentToRecord" },
                { "wm.server.packages", "packageInstall" }, { "wm.tn.doctype", "list" }, { "wm.tn.doctype", "add" },
                { "wm.tn.doctype", "disable" }, { "wm.tn.route", "list" }, { "wm.tn.route", "add" }, { "wm.tn.route", "save" } };
        String[] methods = { "stringToDocument", "documentToRecord", "packageInstall", "docTypeList", "docTypeAdd",
                "docTypeDisable", "ruleList", "ruleAdd", "ruleSave" };
        PackageManager.install(PACKAGE, true);
        for (int i = 0; i < services.length; i++)
        {
            try
            {
                JavaService service = new JavaService(NSName.create(services[i][0], services[i][1]), BuiltInServices.class, methods[i]);
                service.setPackageName(PACKAGE);
                Namespace.register(service);
            }
            catch (NoSuchMethodException e)
            {
                throw new IllegalStateException(e.toString());
            }
        }
    }

    // ------------------------------------------------------------------ pub.web

    public static void stringToDocument(IData pipeline) throws Exception
    {
        String xml = (String) IDataUtil.get(pipeline, "xmldata");
        if (xml == null)
        {
            throw new ServiceException("Missing input xmldata");
        }
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        IDataUtil.put(pipeline, "node", doc);
    }

    public static void documentToRecord(IData pipeline) throws Exception
    {
        Object node = IDataUtil.get(pipeline, "node");
        Element root = node instanceof Document ? ((Document) node).getDocumentElement() : node instanceof Element ? (Element) node : null;
        if (root == null)
        {
            throw new ServiceException("Missing input node");
        }
        boolean makeArrays = "true".equalsIgnoreCase((String) IDataUtil.get(pipeline, "makeArrays"));
        IData bound = IDataFactory.create();
        IDataUtil.put(bound, root.getTagName(), record(root, makeArrays));
        IDataUtil.put(pipeline, "boundNode", bound);
    }

    private static Object record(Element e, boolean makeArrays)
    {
        NamedNodeMap attrs = e.getAttributes();
        Map children = new LinkedHashMap();
        StringBuffer text = new StringBuffer();
        NodeList list = e.getChildNodes();
        for (int i = 0; i < list.getLength(); i++)
        {
            Node n = list.item(i);
            if (n instanceof Element)
            {
                String name = ((Element) n).getTagName();
                List values = (List) children.get(name);
                if (values == null)
                {
                    values = new ArrayList();
                    children.put(name, values);
                }
                values.add(record((Element) n, makeArrays));
            }
            else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE)
            {
                text.append(n.getNodeValue());
            }
        }
        if (children.isEmpty() && attrs.getLength() == 0)
        {
            return text.toString();
        }
        IData data = IDataFactory.create();
        IDataCursor c = data.getCursor();
        for (int i = 0; i < attrs.getLength(); i++)
        {
            c.insertAfter("@" + attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
        }
        for (Iterator it = children.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry entry = (Map.Entry) it.next();
            List values = (List) entry.getValue();
            if (makeArrays && values.size() > 1)
            {
                boolean allData = true;
                boolean allText = true;
                for (Iterator v = values.iterator(); v.hasNext();)
                {
                    Object o = v.next();
                    allData &= o instanceof IData;
                    allText &= o instanceof String;
                }
                Class type = allData ? IData.class : allText ? String.class : Object.class;
                c.insertAfter((String) entry.getKey(), values.toArray((Object[]) Array.newInstance(type, values.size())));
            }
            else
            {
                for (Iterator v = values.iterator(); v.hasNext();)
                {
                    c.insertAfter((String) entry.getKey(), v.next());
                }
            }
        }
        if (text.toString().trim().length() > 0)
        {
            c.insertAfter("*body", text.toString());
        }
        c.destroy();
        return data;
    }

    // ------------------------------------------------------------------ wm.server.packages

    public static void packageInstall(IData pipeline) throws Exception
    {
        String fileName = (String) IDataUtil.get(pipeline, "file");
        if (fileName == null)
        {
            throw new ServiceException("Missing input file");
        }
        File file = new File(fileName);
        if (!file.isAbsolute())
        {
            file = new File(System.getProperty("wm.server.packages.inbound", "."), fileName);
        }
        String message;
        if (!file.isFile())
        {
            message = "Package file " + file + " not found";
        }
        else
        {
            String name = file.getName();
            if (name.toLowerCase().endsWith(".zip"))
            {
                name = name.substring(0, name.length() - 4);
            }
            boolean activate = "y".equalsIgnoreCase((String) IDataUtil.get(pipeline, "activateOnInstall"));
            Package pkg = PackageManager.install(name, activate);
            if (activate)
            {
                load(pkg, file);
            }
            message = "Package " + name + ": package installed" + (activate ? " and activated" : "");
        }
        IDataUtil.put(pipeline, "message", message);
    }

    /** Registers the Java services of a package's file and runs its start-up services. */
    private static void load(Package pkg, File file) throws Exception
    {
        String ns = pkg.getName() + "/ns/";
        List startup = new ArrayList();
        ZipInputStream zip = new ZipInputStream(new FileInputStream(file));
        try
        {
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry())
            {
                if (e.getName().equals(pkg.getName() + "/manifest.v3"))
                {
                    NodeList arrays = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new FilterInputStream(zip)
                    {
                        public void close()
                        {
                        }
                    }).getElementsByTagName("array");
                    for (int i = 0; i < arrays.getLength(); i++)
                    {
                        if ("startup_services".equals(((Element) arrays.item(i)).getAttribute("name")))
                        {
                            NodeList values = ((Element) arrays.item(i)).getElementsByTagName("value");
                            for (int j = 0; j < values.getLength(); j++)
                            {
                                startup.add(values.item(j).getTextContent().trim());
                            }
                        }
                    }
                }
                else if (e.isDirectory() && e.getName().startsWith(ns))
                {
                    Class folder = Class.forName(e.getName().substring(ns.length(), e.getName().length() - 1).replace('/', '.'));
                    Method[] methods = folder.getMethods();
                    for (int i = 0; i < methods.length; i++)
                    {
                        if (methods[i].getParameterTypes().length == 1 && methods[i].getParameterTypes()[0] == IData.class)
                        {
                            PackageManager.registerBaseService(pkg, new JavaService(NSName.create(folder.getName(), methods[i].getName()), folder, methods[i].getName()), true);
                        }
                    }
                }
            }
        }
        finally
        {
            zip.close();
        }
        for (Iterator it = startup.iterator(); it.hasNext();)
        {
            String service = (String) it.next();
            Service.doInvoke(service.substring(0, service.indexOf(':')), service.substring(service.indexOf(':') + 1), IDataFactory.create());
        }
    }

    // ------------------------------------------------------------------ wm.tn

    public static synchronized void docTypeList(IData pipeline)
    {
        List types = new ArrayList();
        for (Iterator it = docTypes.iterator(); it.hasNext();)
        {
            BizDocType type = (BizDocType) it.next();
            if (!disabledDocTypes.contains(type))
            {
                types.add(IDataUtil.create(new Object[][] { { "TypeID", type.getId() }, { "TypeName", type.getName() },
                        { "TypeDescription", type.getDescription() } }));
            }
        }
        IDataUtil.put(pipeline, "types", types.toArray(new IData[types.size()]));
    }

    public static synchronized void docTypeAdd(IData pipeline) throws ServiceException
    {
        BizDocType type = (BizDocType) IDataUtil.get(pipeline, "type");
        if (type == null || type.getName() == null)
        {
            throw new ServiceException("Missing input type");
        }
        for (Iterator it = docTypes.iterator(); it.hasNext();)
        {
            BizDocType other = (BizDocType) it.next();
            if (!disabledDocTypes.contains(other) && other.getName().equals(type.getName()))
            {
                throw new ServiceException("Document type " + type.getName() + " exists");
            }
        }
        if (type.getId() == null)
        {
            type.setId("doctype-" + (++docTypeCounter));
        }
        docTypes.add(type);
        IDataUtil.put(pipeline, "type", type);
    }

    public static synchronized void docTypeDisable(IData pipeline) throws ServiceException
    {
        String id = (String) IDataUtil.get(pipeline, "typeId");
        for (Iterator it = docTypes.iterator(); it.hasNext();)
        {
            BizDocType type = (BizDocType) it.next();
            if (type.getId().equals(id) && !disabledDocTypes.contains(type))
            {
                disabledDocTypes.add(type);
                return;
            }
        }
        throw new ServiceException("No document type " + id);
    }

    public static synchronized void ruleList(IData pipeline)
    {
        RoutingRuleList copy = new RoutingRuleList();
        for (int i = 0; i < rules.size(); i++)
        {
            copy.add(rules.getRule(i));
        }
        IDataUtil.put(pipeline, "rules", copy);
    }

    public static synchronized void ruleAdd(IData pipeline) throws ServiceException
    {
        Object rule = IDataUtil.get(pipeline, "rule");
        if (!(rule instanceof RoutingRule) || ((RoutingRule) rule).getName() == null)
        {
            throw new ServiceException("Missing input rule, or the rule has no name");
        }
        rules.add((RoutingRule) rule);
    }

    public static synchronized void ruleSave(IData pipeline) throws ServiceException
    {
        Object list = IDataUtil.get(pipeline, "list");
        if (!(list instanceof RoutingRuleList))
        {
            throw new ServiceException("Missing input list");
        }
        rules = (RoutingRuleList) list;
    }
}
