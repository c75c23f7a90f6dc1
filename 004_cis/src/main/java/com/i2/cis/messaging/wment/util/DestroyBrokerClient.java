/*
 * Command-line tool that builds a broker client from the given options and closes it at once, with
 * no other call in between.
 */
package com.i2.cis.messaging.wment.util;

import com.i2.cis.api.messaging.MessagingException;
import com.i2.cis.messaging.wment.MessagingClientWebMethods;

import java.util.HashMap;
import java.util.Map;

/**
 * program to destroy a broker client
 */
public class DestroyBrokerClient {

    private static Map defaults = new HashMap();

    static {
		// Defaults to non-durable, and a -durable option on the command line overrides this.
		defaults.put("durable", "false");
		defaults.put("clientGroup", "i2");
	}

    public static void main(String[] args) throws MessagingException {
	    MessagingClientWebMethods client = MessagingClientUtil.getMessagingClient(args, defaults);
		client.close();
	}

}
