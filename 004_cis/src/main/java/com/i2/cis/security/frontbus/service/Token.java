/*
 * Holds the three values a token carries: application name, timestamp and subject. The no-argument
 * constructor leaves the timestamp at -1. Only the name and the timestamp have setters, so the
 * subject can be set only through the three-argument constructor.
 */
package com.i2.cis.security.frontbus.service;

import javax.security.auth.Subject;

/**
 * What a TokenBuilder writes into a token: application, time and subject.
 */
class Token {

    String appName = null;
    long timestamp = -1;
    Subject subject = null;

    Token() {
    }

    Token(String appName, long timestamp, Subject subject) {
        this.appName = appName;
        this.timestamp = timestamp;
        this.subject = subject;
    }

    /**
     * Returned as Object, so callers must cast it to Subject.
     */
    public Object getSubject() {
        return subject;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
