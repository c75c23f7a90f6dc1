/*
 * Stand-in: a small UDDI v2 registry for tests and local runs (stubs/uddi-registry). It serves
 * SOAP 1.1 over HTTP on 127.0.0.1 and keeps everything in memory. It answers the messages that
 * the uddi4j client sends for the project's uddi helpers: get_authToken, save_business,
 * save_service, save_tModel, find_business, find_service, find_tModel, delete_business,
 * delete_service and delete_tModel. Keys are made on save, publish calls need a token it issued,
 * errors come back as SOAP faults that hold a dispositionReport. Start:
 * java uddiregistry.UDDIRegistry <port>   (inquiry and publish URL: http://127.0.0.1:<port>/uddi/)
 */
package uddiregistry;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class UDDIRegistry implements HttpHandler {

    public static final String UDDI_NS = "urn:uddi-org:api_v2";
    private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XMLNS_NS = "http://www.w3.org/2000/xmlns/";
    private static final String OPERATOR = "cis-stub-registry";

    private final int port;
    private HttpServer server;
    private final Document store;
    private final Map businesses = new LinkedHashMap();
    private final Map services = new LinkedHashMap();
    private final Map tModels = new LinkedHashMap();
    private final Set tokens = new HashSet();

    /** A UDDI error: its errno, errCode and text end up in the fault's dispositionReport. */
    static class Fault extends Exception {
        final int errno;
        final String errCode;
        Fault(int errno, String errCode, String text) {
            super(text);
            this.errno = errno;
            this.errCode = errCode;
        }
    }

    public UDDIRegistry(int port) throws Exception {
        this.port = port;
        this.store = newBuilder().newDocument();
    }

    /** Starts serving; port 0 takes a free one. @return the port it listens on */
    public synchronized int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws Exception {
        UDDIRegistry registry = new UDDIRegistry(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        int p = registry.start();
        System.out.println("UDDI registry listening on http://127.0.0.1:" + p + "/uddi/");
    }

    public void handle(HttpExchange exchange) throws IOException {
        String reply;
        int status = 200;
        try {
            Element request = readBodyElement(exchange.getRequestBody());
            synchronized (this) {
                reply = envelope(dispatch(request));
            }
        } catch (Fault f) {
            status = 500;
            reply = fault(f);
        } catch (Exception e) {
            status = 500;
            reply = fault(new Fault(10500, "E_fatalError", String.valueOf(e)));
        }
        byte[] bytes = reply.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private Element dispatch(Element req) throws Exception {
        String op = req.getLocalName();
        if ("get_authToken".equals(op)) {
            return authToken(req);
        } else if ("save_business".equals(op)) {
            return save(req, "businessEntity", "businessKey", businesses, "businessDetail");
        } else if ("save_service".equals(op)) {
            return save(req, "businessService", "serviceKey", services, "serviceDetail");
        } else if ("save_tModel".equals(op)) {
            return save(req, "tModel", "tModelKey", tModels, "tModelDetail");
        } else if ("find_business".equals(op)) {
            return find(req, businesses, "businessList", "businessInfos", "businessInfo", "businessKey");
        } else if ("find_service".equals(op)) {
            return find(req, services, "serviceList", "serviceInfos", "serviceInfo", "serviceKey");
        } else if ("find_tModel".equals(op)) {
            return find(req, tModels, "tModelList", "tModelInfos", "tModelInfo", "tModelKey");
        } else if ("delete_business".equals(op)) {
            return delete(req, "businessKey", businesses);
        } else if ("delete_service".equals(op)) {
            return delete(req, "serviceKey", services);
        } else if ("delete_tModel".equals(op)) {
            return delete(req, "tModelKey", tModels);
        }
        // get_businessDetail, get_serviceDetail, get_tModelDetail, discard_authToken and the other
        // UDDI v2 messages not handled above get E_unsupported in this stub, whereas a UDDI v2
        // registry answers them.
        throw new Fault(10050, "E_unsupported", "Unsupported message " + op);
    }

    private Element authToken(Element req) throws Fault {
        String user = req.getAttribute("userID");
        // Any non-empty userID and cred pair gets a token in this stub, and its tokens are never
        // discarded; a UDDI v2 registry checks the pair and answers E_unknownUser for one it does
        // not know.
        if (user.length() == 0 || req.getAttribute("cred").length() == 0) {
            throw new Fault(10150, "E_unknownUser", "userID and cred are required");
        }
        String token = "authToken:" + UUID.randomUUID();
        tokens.add(token);
        Element res = response("authToken");
        appendText(res, "authInfo", token);
        return res;
    }

    private void checkToken(Element req) throws Fault {
        Element authInfo = child(req, "authInfo");
        if (authInfo == null || !tokens.contains(authInfo.getTextContent().trim())) {
            throw new Fault(10120, "E_authTokenRequired", "A valid authInfo is required");
        }
    }

    /** Stores each entity of the request under its key, making a key where it is empty. */
    private Element save(Element req, String entityName, String keyName, Map table, String detailName)
            throws Fault {
        checkToken(req);
        Element res = response(detailName);
        List entities = children(req, entityName);
        for (Iterator it = entities.iterator(); it.hasNext();) {
            Element entity = (Element) store.importNode((Element) it.next(), true);
            String key = entity.getAttribute(keyName);
            if (key.length() == 0) {
                key = newKey(entityName);
                entity.setAttribute(keyName, key);
            } else if (!table.containsKey(key)) {
                throw new Fault(10210, "E_invalidKeyPassed", "Unknown " + keyName + " " + key);
            }
            // Services nested in a saved businessEntity stay only inside that entity and are not
            // put in services, so find_service does not see them; a UDDI v2 save_business saves
            // the services it contains as well.
            if ("businessService".equals(entityName)) {
                String businessKey = entity.getAttribute("businessKey");
                if (!businesses.containsKey(businessKey)) {
                    throw new Fault(10210, "E_invalidKeyPassed", "Unknown businessKey " + businessKey);
                }
                for (Iterator b = descendants(entity, "bindingTemplate").iterator(); b.hasNext();) {
                    Element template = (Element) b.next();
                    if (template.getAttribute("bindingKey").length() == 0) {
                        template.setAttribute("bindingKey", newKey("bindingTemplate"));
                    }
                    template.setAttribute("serviceKey", key);
                }
            }
            entity.setAttribute("operator", OPERATOR);
            table.put(key, entity);
            res.appendChild(res.getOwnerDocument().importNode(entity, true));
        }
        return res;
    }

    /** Lists the entities whose name, category bag and (for services) business key match. */
    private Element find(Element req, Map table, String listName, String infosName, String infoName,
                         String keyName) {
        Set qualifiers = new HashSet();
        Element fq = child(req, "findQualifiers");
        if (fq != null) {
            for (Iterator it = children(fq, "findQualifier").iterator(); it.hasNext();) {
                qualifiers.add(((Element) it.next()).getTextContent().trim());
            }
        }
        List names = new ArrayList();
        for (Iterator it = children(req, "name").iterator(); it.hasNext();) {
            names.add(((Element) it.next()).getTextContent().trim());
        }
        String businessKey = req.getAttribute("businessKey");
        Element bag = child(req, "categoryBag");
        int maxRows = req.getAttribute("maxRows").length() > 0 ? Integer.parseInt(req.getAttribute("maxRows")) : Integer.MAX_VALUE;

        Element res = response(listName);
        Element infos = element(res.getOwnerDocument(), infosName);
        boolean truncated = false;
        int count = 0;
        for (Iterator it = table.values().iterator(); it.hasNext();) {
            Element entity = (Element) it.next();
            if (!nameMatches(entity, names, qualifiers)
                    || (businessKey.length() > 0 && !businessKey.equals(entity.getAttribute("businessKey")))
                    || (bag != null && !categoriesMatch(entity, bag))) {
                continue;
            }
            if (count == maxRows) {
                truncated = true;
                break;
            }
            count++;
            Element info = element(res.getOwnerDocument(), infoName);
            info.setAttribute(keyName, entity.getAttribute(keyName));
            if ("serviceInfo".equals(infoName)) {
                info.setAttribute("businessKey", entity.getAttribute("businessKey"));
            }
            for (Iterator n = children(entity, "name").iterator(); n.hasNext();) {
                info.appendChild(res.getOwnerDocument().importNode((Element) n.next(), true));
            }
            if ("businessInfo".equals(infoName)) {
                for (Iterator d = children(entity, "description").iterator(); d.hasNext();) {
                    info.appendChild(res.getOwnerDocument().importNode((Element) d.next(), true));
                }
                // serviceInfos is always added empty in this stub, whereas in UDDI v2 a
                // businessInfo lists the services of its business.
                info.appendChild(element(res.getOwnerDocument(), "serviceInfos"));
            }
            infos.appendChild(info);
        }
        res.setAttribute("truncated", truncated ? "true" : "false");
        res.appendChild(infos);
        return res;
    }

    private Element delete(Element req, String keyName, Map table) throws Fault {
        checkToken(req);
        List keys = children(req, keyName);
        for (Iterator it = keys.iterator(); it.hasNext();) {
            String key = ((Element) it.next()).getTextContent().trim();
            if (!table.containsKey(key)) {
                throw new Fault(10210, "E_invalidKeyPassed", "Unknown " + keyName + " " + key);
            }
        }
        for (Iterator it = keys.iterator(); it.hasNext();) {
            String key = ((Element) it.next()).getTextContent().trim();
            table.remove(key);
            if (table == businesses) {
                // the services of a deleted business go with it
                for (Iterator s = services.values().iterator(); s.hasNext();) {
                    if (key.equals(((Element) s.next()).getAttribute("businessKey"))) {
                        s.remove();
                    }
                }
            }
        }
        Element res = response("dispositionReport");
        Element result = element(res.getOwnerDocument(), "result");
        result.setAttribute("errno", "0");
        Element errInfo = element(res.getOwnerDocument(), "errInfo");
        errInfo.setAttribute("errCode", "E_success");
        result.appendChild(errInfo);
        res.appendChild(result);
        return res;
    }

    private static boolean nameMatches(Element entity, List names, Set qualifiers) {
        if (names.isEmpty()) {
            return true;
        }
        boolean exact = qualifiers.contains("exactNameMatch");
        boolean caseSensitive = qualifiers.contains("caseSensitiveMatch");
        for (Iterator n = children(entity, "name").iterator(); n.hasNext();) {
            String name = ((Element) n.next()).getTextContent().trim();
            for (Iterator q = names.iterator(); q.hasNext();) {
                String wanted = (String) q.next();
                String a = caseSensitive ? name : name.toLowerCase();
                String b = caseSensitive ? wanted : wanted.toLowerCase();
                if (exact ? a.equals(b) : a.startsWith(b)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Every keyed reference of the query must be in the entity's category bag. */
    private static boolean categoriesMatch(Element entity, Element queryBag) {
        Element bag = child(entity, "categoryBag");
        for (Iterator q = children(queryBag, "keyedReference").iterator(); q.hasNext();) {
            Element wanted = (Element) q.next();
            boolean found = false;
            if (bag != null) {
                for (Iterator k = children(bag, "keyedReference").iterator(); k.hasNext() && !found;) {
                    Element ref = (Element) k.next();
                    found = ref.getAttribute("tModelKey").equalsIgnoreCase(wanted.getAttribute("tModelKey"))
                            && ref.getAttribute("keyName").equals(wanted.getAttribute("keyName"))
                            && ref.getAttribute("keyValue").equals(wanted.getAttribute("keyValue"));
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    private static String newKey(String entityName) {
        String uuid = UUID.randomUUID().toString().toUpperCase();
        return "tModel".equals(entityName) ? "uuid:" + uuid : uuid;
    }

    private Element response(String name) {
        try {
            Document doc = newBuilder().newDocument();
            Element res = element(doc, name);
            res.setAttributeNS(XMLNS_NS, "xmlns", UDDI_NS);
            res.setAttribute("generic", "2.0");
            res.setAttribute("operator", OPERATOR);
            doc.appendChild(res);
            return res;
        } catch (Exception e) {
            throw new IllegalStateException(e.toString());
        }
    }

    private static Element element(Document doc, String name) {
        return doc.createElementNS(UDDI_NS, name);
    }

    private static void appendText(Element parent, String name, String text) {
        Element e = element(parent.getOwnerDocument(), name);
        e.setTextContent(text);
        parent.appendChild(e);
    }

    private static Element child(Element parent, String name) {
        List list = children(parent, name);
        return list.isEmpty() ? null : (Element) list.get(0);
    }

    private static List children(Element parent, String name) {
        List list = new ArrayList();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(n.getLocalName())) {
                list.add(n);
            }
        }
        return list;
    }

    private static List descendants(Element parent, String name) {
        List list = new ArrayList();
        NodeList all = parent.getElementsByTagNameNS("*", name);
        for (int i = 0; i < all.getLength(); i++) {
            list.add(all.item(i));
        }
        return list;
    }

    private static DocumentBuilder newBuilder() throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return factory.newDocumentBuilder();
    }

    private static Element readBodyElement(InputStream in) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) != -1;) {
            buf.write(chunk, 0, n);
        }
        Document doc = newBuilder().parse(new java.io.ByteArrayInputStream(buf.toByteArray()));
        NodeList bodies = doc.getElementsByTagNameNS(SOAP_NS, "Body");
        if (bodies.getLength() == 0) {
            throw new Fault(10500, "E_fatalError", "No SOAP body");
        }
        for (Node n = bodies.item(0).getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) n;
            }
        }
        throw new Fault(10500, "E_fatalError", "Empty SOAP body");
    }

    private static String envelope(Element body) throws Exception {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"" + SOAP_NS
               + "\"><soapenv:Body>" + serialize(body) + "</soapenv:Body></soapenv:Envelope>";
    }

    private String fault(Fault f) {
        Element report = response("dispositionReport");
        Element result = element(report.getOwnerDocument(), "result");
        result.setAttribute("errno", String.valueOf(f.errno));
        Element errInfo = element(report.getOwnerDocument(), "errInfo");
        errInfo.setAttribute("errCode", f.errCode);
        errInfo.setTextContent(f.getMessage());
        result.appendChild(errInfo);
        report.appendChild(result);
        String detail;
        try {
            detail = serialize(report);
        } catch (Exception e) {
            detail = "";
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"" + SOAP_NS
               + "\"><soapenv:Body><soapenv:Fault><faultcode>soapenv:Client</faultcode>"
               + "<faultstring>Client Error</faultstring><detail>" + detail + "</detail>"
               + "</soapenv:Fault></soapenv:Body></soapenv:Envelope>";
    }

    private static String serialize(Element e) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        java.io.StringWriter w = new java.io.StringWriter();
        t.transform(new DOMSource(e), new StreamResult(w));
        return w.toString();
    }
}
