/*
 * init reads the page configuration once into _pages. doGet takes the page name from the path,
 * logs in if asked, then creates fresh component instances and invokes them in configuration order
 * until one sets a redirect URL. A single PageRequest is passed from component to component, so
 * later components see the session changes and alerts made by earlier ones. A component's
 * ExcaliburException becomes an error alert and the page still renders, while any other exception
 * aborts the request as a ServletException.
 */
package com.i2.webdriver.rwadmin.pages;

import com.i2.explore.jaguar.xdapiimp.XDBaseConnectionImp;
import com.i2.explore.xdapi.XDException;
import com.i2.ui.excalibur.ExcaliburComponent;
import com.i2.ui.excalibur.ExcaliburException;
import com.i2.ui.utils.UIHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The page engine: a request for /<page> runs the components that the page configuration
 * (rwadmin-pages.xml, or the resource named by the init parameter "pages") lists for that page,
 * each created by its class name, and answers with the page's XML or with the redirect that a
 * component asked for. A request with the parameters user and password first logs in and keeps
 * the XD API connection in the session.
 */
public class PageServlet extends HttpServlet {

    /** page name -> Vector of String[] {component name, class name} and Properties pairs */
    private Hashtable _pages = new Hashtable();

    public void init() throws ServletException {
        // Without the init parameter, the default resource is read from the classpath root.
        String resource = getInitParameter("pages");
        if (resource == null)
            resource = "/rwadmin-pages.xml";
        try {
            // A name with a leading slash is resolved against the classpath root, not against this
            // class's package.
            InputStream in = PageServlet.class.getResourceAsStream(resource);
            if (in == null)
                throw new ServletException("Page configuration " + resource + " not found");
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            in.close();
            // getElementsByTagName searches all descendants, so page elements count at any depth.
            // Two pages with the same name leave only the last one in _pages.
            NodeList pages = doc.getElementsByTagName("page");
            for (int i = 0; i < pages.getLength(); i++) {
                Element page = (Element) pages.item(i);
                Vector components = new Vector();
                // This is also a descendant search, in document order, and that order is the order
                // in which doGet invokes the components.
                NodeList comps = page.getElementsByTagName("component");
                for (int c = 0; c < comps.getLength(); c++) {
                    Element comp = (Element) comps.item(c);
                    Properties params = new Properties();
                    NodeList paramList = comp.getElementsByTagName("param");
                    for (int p = 0; p < paramList.getLength(); p++) {
                        Element param = (Element) paramList.item(p);
                        // When a param name repeats within one component, the last value wins.
                        params.setProperty(param.getAttribute("name"), param.getAttribute("value"));
                    }
                    // Each entry is {component name, class name, params}, and doGet reads the
                    // entries back by these indexes.
                    components.addElement(new Object[] {comp.getAttribute("name"), comp.getAttribute("class"), params});
                }
                _pages.put(page.getAttribute("name"), components);
            }
        } catch (ServletException ex) {
            // The not-found error is rethrown unchanged instead of being wrapped in the generic
            // message below.
            throw ex;
        } catch (Exception ex) {
            throw new ServletException("Cannot read page configuration " + resource, ex);
        }
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        // Path info starts with a slash, so a request for /ShortCutsMgrPage gives the page name
        // ShortCutsMgrPage. With no path info, the name is empty.
        String pageName = request.getPathInfo() == null ? "" : request.getPathInfo().substring(1);
        Vector components = (Vector) _pages.get(pageName);
        if (components == null) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND, "No page " + pageName);
            return;
        }

        PageRequest pageReq = new PageRequest(request, pageName);
        String user = request.getParameter("user");
        // Login runs before any component, so the components of this same request already find the
        // connection. A failed login only adds an error alert and leaves any connection already in
        // the session untouched.
        if (user != null) {
            try {
                XDBaseConnectionImp connection = new XDBaseConnectionImp(null);
                connection.login(user, request.getParameter("password"));
                pageReq.setSessionAttribute(UIHelper.XD_CONNECTION, connection);
            } catch (XDException ex) {
                UIHelper.addAlert(pageReq, ex.getMessage(), true);
            }
        }

        // The loop stops at the first component that sets a redirect, so the components after it
        // are not invoked for this request.
        for (int i = 0; i < components.size() && pageReq.getRedirectURL() == null; i++) {
            Object[] config = (Object[]) components.elementAt(i);
            try {
                // A new instance is created on every request, so instance fields do not carry over
                // between requests, and anything that must persist has to go into the session.
                ExcaliburComponent component = (ExcaliburComponent) Class.forName((String) config[1]).newInstance();
                component.init((String) config[0], (Properties) config[2]);
                component.invoke(pageReq);
            } catch (ExcaliburException ex) {
                // The error becomes an alert and the loop continues with the next component.
                UIHelper.addAlert(pageReq, ex.getMessage(), true);
            } catch (Exception ex) {
                // Any other failure aborts the whole request. This includes an unknown class name
                // and a class that is not an ExcaliburComponent.
                throw new ServletException("Component " + config[0] + " of page " + pageName + " failed", ex);
            }
        }

        // A redirect replaces the XML response entirely, so alerts gathered so far are not sent.
        if (pageReq.getRedirectURL() != null) {
            response.sendRedirect(pageReq.getRedirectURL());
            return;
        }
        response.setContentType("text/xml");
        try {
            pageReq.getXMLData().write(response.getOutputStream());
        } catch (Exception ex) {
            throw new ServletException("Cannot write page " + pageName, ex);
        }
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        // POST is handled exactly like GET, so posted forms reach the same components with their
        // parameters.
        doGet(request, response);
    }
}
