/*
 * Test handler that answers each request with a fixed reply. It logs the incoming operation, reads
 * an XML document from the configured output file and returns it as the body of a new event made
 * by the context.
 */
package com.i2.cis.operation.util;

import com.i2.cis.api.operation.Operation11;
import com.i2.cis.api.operation.OperationContext;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.util.FileUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;

import java.io.IOException;

/**
 * This handler returns a pre-defined reply operation document.
 *
 */
public class SimpleReplyHandler implements Operation11
{
    private static LogCategory LOG = new LogCategory(SimpleReplyHandler.class);

    private String outputFile = null;

    public OperationEvent execute(
    OperationContext context,
    OperationEvent inputEvent)
    throws
    OperationException
    {
        LOG.info("executing operation " + inputEvent.getOperationName());
        LOG.debug("operation input: " + inputEvent.getBodyAsXML(true));

        if (!(StringUtil.isEmpty(outputFile)))
        {
            // Read the OperationRequest out of the file.

            String outputXML = null;
            try
            {
                // The file is read again on each call, so edits to it show up in the next reply;
                // read errors are rethrown as OperationException.
                outputXML = FileUtil.readFile(outputFile);
            }
            catch (IOException e)
            {
                LOG.error(e);
                throw new OperationException(e);
            }

            OperationEvent outputEvent = context.createEvent();
            outputEvent.setBody(outputXML);

            LOG.debug("operation output: " + outputEvent.getBodyAsXML(true));

            return outputEvent;
        }
        else
        {
            // An unset or empty output file is a configuration error, raised only when a request
            // arrives rather than when the handler is set up.
            throw new SystemConfigurationException("outputFile not initialized.");
        }
    }

    public void setOutputFile(String val)
    {
        outputFile = val;
    }
}
