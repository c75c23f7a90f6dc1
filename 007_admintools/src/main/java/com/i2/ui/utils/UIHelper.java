package com.i2.ui.utils;

import com.i2.explore.xdapi.XDConnection;
import com.i2.webdriver.rwadmin.pages.PageRequest;

/** Helpers of the page components: the session's XD API connection, page URLs, redirects and alerts. */
public class UIHelper {

    /** The session attribute that holds the logged-in XDConnection. */
    public static final String XD_CONNECTION = "XD_CONNECTION";

    public static XDConnection getSavedXDConnection(PageRequest request) {
        return (XDConnection) request.getSessionAttribute(XD_CONNECTION);
    }

    public static boolean checkLoggedIn(PageRequest request) {
        return getSavedXDConnection(request) != null;
    }

    /**
     * The URL of a page with an event (none when null) and further parameters, given as
     * "A=1&B=2" or "&A=1&B=2".
     */
    public static String createPageURL(PageRequest request, String page, String event, String extraParams) {
        StringBuffer url = new StringBuffer(request.getEngineURL());
        url.append('/').append(page);
        char separator = '?';
        if (event != null) {
            url.append(separator).append("event=").append(event);
            separator = '&';
        }
        if (extraParams != null) {
            String params = extraParams.startsWith("&") ? extraParams.substring(1) : extraParams;
            if (params.length() > 0)
                url.append(separator).append(params);
        }
        return url.toString();
    }

    public static void redirect(PageRequest request, String url) {
        request.redirect(url);
    }

    public static void addAlert(PageRequest request, String message, boolean isError) {
        request.getXMLData().addAlert(message, isError);
    }
}
