package com.i2.webdriver.rwadmin.pages;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * One request for a page: the servlet request and its session, the page's XML and the URL that a
 * component redirects to.
 */
public class PageRequest {

    private HttpServletRequest _request;
    private String _pageName;
    private XMLData _xmlData;
    private String _redirectURL = null;

    public PageRequest(HttpServletRequest request, String pageName) {
        _request = request;
        _pageName = pageName;
        _xmlData = new XMLData(pageName);
    }

    public XMLData getXMLData() {
        return _xmlData;
    }

    public ServletRequest getServletRequest() {
        return _request;
    }

    public String getPageName() {
        return _pageName;
    }

    /** The URL of the page engine, which page URLs are built on. */
    public String getEngineURL() {
        return _request.getContextPath() + _request.getServletPath();
    }

    public String getParameter(String name) {
        return _request.getParameter(name);
    }

    public String[] getParameterValues(String name) {
        return _request.getParameterValues(name);
    }

    public Object getSessionAttribute(String name) {
        return _request.getSession(true).getAttribute(name);
    }

    public void setSessionAttribute(String name, Object value) {
        _request.getSession(true).setAttribute(name, value);
    }

    public String getSessionId() {
        HttpSession session = _request.getSession(false);
        return session == null ? null : session.getId();
    }

    /** A state id not yet used in this session. */
    public String createStateId() {
        Integer last = (Integer) getSessionAttribute("LAST_STATE_ID");
        int next = last == null ? 1 : last.intValue() + 1;
        setSessionAttribute("LAST_STATE_ID", Integer.valueOf(next));
        return String.valueOf(next);
    }

    public void redirect(String url) {
        _redirectURL = url;
    }

    public String getRedirectURL() {
        return _redirectURL;
    }
}
