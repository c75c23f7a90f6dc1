package com.i2.ui.utils;

import com.i2.webdriver.rwadmin.pages.PageRequest;

/** Debug trace of the page components, on when the system property excalibur.debug is true. */
public class Output {

    public static boolean Debug = Boolean.getBoolean("excalibur.debug");

    public static void write(String message) {
        System.out.println(message);
    }

    /** Writes the message with the session id; level is the detail level of the message. */
    public static void writeWithSessionId(PageRequest request, String message, int level) {
        System.out.println("[" + request.getSessionId() + "] (" + level + ") " + message);
    }
}
