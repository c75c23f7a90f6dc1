/*
 * Command-line tool that builds a broker client from the given options, empties its queue, and
 * then closes the client.
 */
package com.i2.cis.messaging.wment.util;

import com.i2.cis.api.messaging.MessagingException;
import com.i2.cis.messaging.wment.MessagingClientWebMethods;

import java.util.HashMap;
import java.util.Map;

/**
 * program to clear queue(s) for a broker client
 */
public class ClearBrokerClientQueue {

    private static Map defaults = new HashMap();

    static {
		// Unless a -durable option is given, the client is built as durable (persistent).
		defaults.put("durable", "true");
		defaults.put("clientGroup", "i2");
	}

    public static void main(String[] args) throws MessagingException {
	    MessagingClientWebMethods client = MessagingClientUtil.getMessagingClient(args, defaults);
		client.clearQueue();
		client.close();
	}

}
