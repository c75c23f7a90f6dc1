/*
 * Starts the page server once for the whole class on a free port and drives the admin pages over
 * HTTP. Each test keeps one session cookie and follows redirects by hand, so every Location can be
 * checked. Tests that need data log in through the user and password parameters of their first
 * request, then send the returned state id back as STATE so the same session models are found. One
 * test instead calls a component directly, with a PageRequest over proxy servlet objects, to check
 * how it handles a failing request.
 */
package com.i2.ui.admintools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.i2.explore.jaguar.xdapiimp.XDBaseConnectionImp;
import com.i2.ui.admintools.formseditor.FESortComponent;
import com.i2.ui.utils.UIHelper;
import com.i2.webdriver.rwadmin.pages.PageRequest;
import com.i2.webdriver.rwadmin.pages.PageServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * The admin pages on Jetty (127.0.0.1, a free port), over the XD API connection of 006 on the
 * in-JVM EJB container stand-in and its sample data.
 */
public class AdminPagesTest {

    private static Server server;
    private static String base;

    private String cookie;
    private String location;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets Jetty pick a free port, and the real port is read back from the first
        // connector to build base.
        server = PageServer.start(0);
        base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/rwadmin/pages/";
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Before
    public void newSession() {
        // Clearing the cookie gives every test a new server session, so state ids and models do
        // not carry over between tests.
        cookie = null;
    }

    /** Requests a page in this test's session; the page XML, or null when it redirects (see location). */
    private Document get(String pageAndQuery) throws Exception {
        // A path starting with a slash, such as one taken from a Location header, is resolved
        // against the server root. Anything else is treated as a page name relative to base.
        HttpURLConnection http = (HttpURLConnection) new URL(pageAndQuery.startsWith("/")
                ? base.substring(0, base.indexOf("/rwadmin")) + pageAndQuery : base + pageAndQuery).openConnection();
        // Redirects are not followed, so the test can see the 302 and assert its Location.
        http.setInstanceFollowRedirects(false);
        if (cookie != null)
            http.setRequestProperty("Cookie", cookie);
        int status = http.getResponseCode();
        String setCookie = http.getHeaderField("Set-Cookie");
        if (setCookie != null)
            cookie = setCookie.substring(0, setCookie.indexOf(';'));
        // location is overwritten on every call and is null when the response has no Location
        // header.
        location = http.getHeaderField("Location");
        if (status == 302)
            return null;
        // Any status other than 302 or 200 fails the test here.
        assertEquals(200, status);
        InputStream in = http.getInputStream();
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } finally {
            in.close();
        }
    }

    private static String text(Document doc, String xpath) throws Exception {
        return XPathFactory.newInstance().newXPath().evaluate(xpath, doc);
    }

    private static String list(Document doc, String xpath) throws Exception {
        // Joins the text of all matching nodes with commas in document order. For example, three
        // group elements give Administrators,Buyers,Engineers, and no match gives an empty string.
        NodeList nodes = (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath, doc, XPathConstants.NODESET);
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < nodes.getLength(); i++)
            buf.append(i == 0 ? "" : ",").append(nodes.item(i).getTextContent());
        return buf.toString();
    }

    @Test
    public void publishItemsToUsersAndUserGroups() throws Exception {
        String page = "PublishItemsComponentPage?invokerPage=ShortCutsMgrPage";
        // The first request logs in and loads the component. The state id it was given is read
        // from its element and sent back as STATE from then on.
        Document doc = get(page + "&user=admin&password=admin&event=load");
        String state = text(doc, "/page/component/@state");
        assertEquals("Administrators,Buyers,Engineers", list(doc, "//userGroupList/group"));
        assertEquals("admin", text(doc, "//publish/@loggedInUser"));
        assertTrue(text(doc, "//publish/@returnURL").endsWith("/ShortCutsMgrPage?event=toPublish&STATE=" + state));

        page = page + "&STATE=" + state;
        // loadvalidvalues redirects to the valid-values page under the same state instead of
        // rendering.
        assertEquals(null, get(page + "&event=loadvalidvalues"));
        assertTrue(location.endsWith("/ValidValuesPage?STATE=" + state));
        // Following the redirect in the same session shows the user values and the field they are
        // picked for.
        doc = get(location.substring(location.indexOf("/rwadmin")));
        assertEquals("admin,jdoe,asmith,hmueller", list(doc, "//validValues/value"));
        assertEquals("selectedUsersFromVV", text(doc, "//validValues/@targetField"));

        // With Engineers selected and jdoe already among the selected users, showUser yields
        // asmith,hmueller. Buyers, the only selected group, has no Read setting yet and shows
        // none.
        doc = get(page + "&event=showUser&selectedGroup=Engineers&Selected_UserGroups=Buyers&Selected_Users=jdoe");
        assertEquals("asmith,hmueller", list(doc, "//usersOfSelectedGroup/user"));
        assertEquals("Buyers", list(doc, "//selectedUserGroups/group/@name"));
        assertEquals("none", text(doc, "//selectedUserGroups/group/@Read"));

        // setPreferences switches to the publish page, with the selections taken from the request.
        doc = get(page + "&event=setPreferences&Selected_UserGroups=Buyers&Selected_UserGroups=Engineers"
                + "&Selected_Users=jdoe&Revoked_Users=asmith");
        assertEquals("Publish", text(doc, "//publish/@whichPage"));
        assertEquals("Buyers,Engineers", list(doc, "//selectedUserGroups/group/@name"));
        assertEquals("jdoe", list(doc, "//selectedUsers/user/@name"));
        assertEquals("asmith", list(doc, "//revokedUsers/user"));

        // process on the publish page sets the attributes and goes back to the selection page
        doc = get(page + "&event=process&Selected_UserGroups=Buyers&Selected_UserGroups=Engineers&Selected_Users=jdoe"
                + "&Buyers_Read_gr=TRUE&Buyers_Modify_gr=maybe&Engineers_Modify_gr=false&jdoe_Read=false");
        assertEquals("SelectUser", text(doc, "//publish/@whichPage"));

        // what process published is what the invoker reads back
        doc = get(page + "&event=toPublish");
        // The published values are read back in normalised form, not copied: TRUE reads as true,
        // maybe reads as none, and false stays false.
        assertEquals("true", text(doc, "//selectedUserGroups/group[@name='Buyers']/@Read"));
        assertEquals("none", text(doc, "//selectedUserGroups/group[@name='Buyers']/@Modify"));
        assertEquals("false", text(doc, "//selectedUserGroups/group[@name='Engineers']/@Modify"));
        assertEquals("false", text(doc, "//selectedUsers/user[@name='jdoe']/@Read"));

        // process on the selection page returns to the invoker
        assertEquals(null, get(page + "&event=process"));
        // process on the selection page redirects to the invoker with event toPublish and the same
        // state, which matches the returnURL seen after load.
        assertTrue(location.endsWith("/ShortCutsMgrPage?event=toPublish&STATE=" + state));
        assertShortCutsPageOf(state);

        doc = get(page + "&event=selectUserUserGroup");
        assertEquals("SelectUser", text(doc, "//publish/@whichPage"));
        assertEquals(null, get(page + "&event=cancel"));
        // cancel on the selection page leaves for the invoker with event noop, still under the
        // same state.
        assertTrue(location.endsWith("/ShortCutsMgrPage?event=noop&STATE=" + state));
        assertShortCutsPageOf(state);

        get(page + "&event=setPreferences");
        // cancel on the publish page, reached here through setPreferences, renders the selection
        // page again instead of redirecting.
        doc = get(page + "&event=cancel");
        assertEquals("SelectUser", text(doc, "//publish/@whichPage"));
    }

    /** Follows the redirect back to the shortcuts page, which shows its own model under the publish page's state. */
    private void assertShortCutsPageOf(String state) throws Exception {
        // The shortcuts page is requested under the publish page's STATE. It must render without
        // alerts and show admin, the user logged in at the start of the test.
        Document doc = get(location.substring(location.indexOf("/rwadmin")));
        assertEquals("", text(doc, "//alert"));
        assertEquals(state, text(doc, "/page/component/@state"));
        assertEquals("admin", text(doc, "//shortcuts/@user"));
        assertEquals("PublishItemsComponentPage,FormsEditorBrowserPage,FESortPage,UserManagerSearchPage",
                list(doc, "//shortcuts/shortcut"));
    }

    @Test
    public void shortCutsManagerRendersItsModel() throws Exception {
        Document doc = get("ShortCutsMgrPage?user=asmith&password=asmith");
        assertEquals("asmith", text(doc, "//shortcuts/@user"));
        assertEquals("PublishItemsComponentPage,FormsEditorBrowserPage,FESortPage,UserManagerSearchPage",
                list(doc, "//shortcuts/shortcut"));
        assertEquals("/rwadmin/pages/FESortPage", text(doc, "//shortcut[.='FESortPage']/@url"));
    }

    @Test
    public void formsEditorBrowserInitialisesThenBrowses() throws Exception {
        Document doc = get("FormsEditorBrowserPage?user=admin&password=admin");
        String state = text(doc, "/page/component/@state");
        assertEquals("S_ROT_CLASS", text(doc, "//category/@dbName"));
        assertTrue(list(doc, "//subcategory/@dbName").indexOf("RESISTOR") >= 0);

        doc = get("FormsEditorBrowserPage?event=browse&category=RESISTOR&STATE=" + state);
        assertEquals("RESISTOR", text(doc, "//category/@dbName"));

        doc = get("FormsEditorBrowserPage?event=browse&category=NO_SUCH_CLASS&STATE=" + state);
        assertEquals("", text(doc, "//category/@dbName"));
        assertEquals("true", text(doc, "//alert/@error"));
    }

    @Test
    public void sortComponentChecksLoginAndTurnsErrorsIntoAlerts() throws Exception {
        Document doc = get("FESortPage?event=sort");
        // Without a login, the sort event adds no alert at all, so a missing connection is not
        // reported on this page.
        assertEquals(0, ((NodeList) XPathFactory.newInstance().newXPath().evaluate("//alert", doc, XPathConstants.NODESET)).getLength());

        // The session holds a connection, so the component gets past its login check and reaches
        // the failing getParameter.
        final Hashtable session = new Hashtable();
        session.put(UIHelper.XD_CONNECTION, new XDBaseConnectionImp(null));
        // Overriding getParameter makes every parameter read throw. This checks that the component
        // turns such a runtime failure into an error alert instead of letting it escape invoke.
        PageRequest request = new PageRequest(servletRequest(session), "FESortPage") {
            public String getParameter(String name) {
                throw new IllegalStateException("request already closed");
            }
        };
        new FESortComponent().invoke(request);
        // No redirect was set, and the written XML holds the exception's message as an error
        // alert.
        assertEquals(null, request.getRedirectURL());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        request.getXMLData().write(out);
        assertTrue(out.toString().indexOf("<alert error=\"true\">request already closed</alert>") >= 0);
    }

    @Test
    public void userManagerSearchRedirectsToTheResultsWithoutCountColumns() throws Exception {
        Document doc = get("UserManagerSearchPage?user=admin&password=admin");
        String state = text(doc, "/page/component/@state");
        // The first load runs the search without criteria and reports four results.
        assertEquals("4", text(doc, "//results/@count"));

        // search with S_USR_NAME=jdoe redirects instead of rendering. The Location names the
        // results page, the initializefrompowersearch event, the invoking page and component, and
        // the same state, so the results page can take over that component's model.
        assertEquals(null, get("UserManagerSearchPage?event=search&STATE=" + state + "&page=UserManagerSearchPage&S_USR_NAME=jdoe"));
        assertTrue(location, location.endsWith("/rwadmin/pages/UserManagerResultsPage?event=initializefrompowersearch&STATE="
                + state + "&invokerPage=UserManagerSearchPage&invokerComponent=UserManagerSearchComponent"));

        // The results page uses the search model saved under the same state, so its query applies
        // the jdoe criterion and returns one row.
        doc = get(location.substring(location.indexOf("/rwadmin")));
        assertEquals("1", text(doc, "//results/@count"));
        assertEquals("jdoe", text(doc, "//row/value[@column='S_USR_NAME']"));
        String columns = list(doc, "//results/column/@dbName");
        assertTrue(columns, columns.indexOf("S_USR_NAME") >= 0);
        // The count columns are missing from the result columns, while S_USR_NAME is present.
        assertTrue(columns, columns.indexOf("S_ROT_NOTE_COUNT") < 0 && columns.indexOf("S_ROT_ATT_COUNT") < 0);
    }

    /** A servlet request with no parameters whose session holds the given attributes. */
    private static HttpServletRequest servletRequest(final Hashtable attributes) {
        // The session proxy serves getAttribute and setAttribute from the Hashtable and returns
        // test-session from getId. Every other method returns null.
        final HttpSession session = (HttpSession) Proxy.newProxyInstance(AdminPagesTest.class.getClassLoader(),
                new Class[] {HttpSession.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("getAttribute"))
                            return attributes.get(args[0]);
                        if (method.getName().equals("setAttribute"))
                            attributes.put(args[0], args[1]);
                        return method.getName().equals("getId") ? "test-session" : null;
                    }
                });
        return (HttpServletRequest) Proxy.newProxyInstance(AdminPagesTest.class.getClassLoader(),
                new Class[] {HttpServletRequest.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // Every request method other than getSession returns null, so the request
                        // has no parameters, path or headers.
                        return method.getName().equals("getSession") ? session : null;
                    }
                });
    }
}
