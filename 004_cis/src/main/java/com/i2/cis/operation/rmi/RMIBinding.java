package com.i2.cis.operation.rmi;

import com.i2.cis.jmx.CISAgent;
import com.i2.cis.jmx.util.ContextHelper;
import com.i2.cis.operation.xml.BaseBinding;
import com.i2.cis.operation.xml.MetadataBuilder;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;

import org.jdom.Element;

/**
 * This class utilizes an XML file to establish bindings to other objects that
 * are used by an integration container.
 */
public class RMIBinding extends BaseBinding {

    static final long serialVersionUID = -3144419846510670391L;

    static final LogCategory LOG = new LogCategory(RMIBinding.class);

    private String host = ContextHelper.getLocalMachineName();
    private int port = CISAgent.getRMIPort();

    /**
     *  Creates a new RMI configuration documented by the given file.
     *  @param filename  The file path and name to use
     */
    public RMIBinding(String filename) {
        this(filename, false);
    }

    /**
     *  Creates a new RMI configuration documented by the given file.
     *  @param filename  The file path and name to use
     *  @param isClient true if this is being constructed by a client
     */
    public RMIBinding(String filename, boolean isClient) {
        super(filename, "RMI", isClient);
        supportsGuaranteedDelivery = false;
        Element config = bindingElement.getChild("config", MetadataBuilder.CIS_NAMESPACE);
        if (config != null) {
            // numThreads
            String numThreadsVal = config.getAttributeValue("numThreads");
            if (numThreadsVal != null) {
                numThreads = Integer.parseInt(numThreadsVal);
            }
            String pollingIntervalVal = config.getAttributeValue("pollingInterval");
            if (!StringUtil.isEmpty(pollingIntervalVal)) {
                try {
                    pollingInterval = Integer.parseInt(pollingIntervalVal);
                    LOG.debug("Set polling interval : ", new Integer(pollingInterval));
                } catch (NumberFormatException e) {
                    LOG.error("Parsing failure for pollingInterval", e);
                }
            }
        }
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    /**
     *  Main method for test purposes.
     *  Loads a configuration.
     *  @param args config file path and name
     */
    public static void main(String[] args) {
        RMIBinding rmiBinding = new RMIBinding(args[0]);
    }

}
