/*
 * Holds a message task and a message revision as two independently settable strings, each starting
 * empty rather than null.
 */
package com.i2.cis.util;

public class XMLContext {

    String messageTask = "";
    String messageRevision = "";

    public XMLContext() {
    }

    public String getMessageRevision() {
        return messageRevision;
    }

    public void setMessageRevision(String v ) {
        messageRevision = v;
    }

    public String getMessageTask() {
        return messageTask;
    }

    public void setMessageTask(String messageTask) {
        this.messageTask = messageTask;
    }  
}
