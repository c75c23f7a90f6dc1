package com.i2.cis.operation.util;

import com.i2.cis.api.operation.Operation01;
import com.i2.cis.api.operation.OperationContext;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.util.FileUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;

import java.io.IOException;

/**
 * This handler returns a pre-defined polling reply document.  It
 * allows you to limit the number of times the output is returned
 * so that we can simulate the "no data left" conditions which can
 * occur with actual polling mechanisms.
 * 
 */
public class SimplePollHandler implements Operation01
{
    /**
     * Logs under the SimpleReplyHandler category, so its messages share that handler's log name.
     */
    private static LogCategory LOG = new LogCategory(SimpleReplyHandler.class);
  
    private String outputFile = null;

    // The number of times to return the output reply before
    // execute() starts returning null.
    // A value of -1 means to always return the output.
    private int maxOutputs = 0;
    /**
     * Static, so the count is shared by every instance and is never reset; all instances together
     * use up one allowance.
     */
    private static int  outputs = 0;
    /**
     * Static lock guarding outputs across all instances.
     */
    private static Object  monitor = new String("monitor");

    public OperationEvent execute(
        OperationContext context) throws
        OperationException
    {
        // If we've hit the max out put, then don't 
        // do anything but return null, this signals
        // end of data.
        synchronized (monitor)
        {
            // The slot is counted before outputFile is checked, so a failing call still uses up
            // one output.
            if (outputs >= maxOutputs && maxOutputs != -1)
              return null;
            else
              outputs++;
        }

        // The file is reread on every call, so changes to it show up in later replies.
        if (!StringUtil.isEmpty(outputFile))
        {
            // Read the OperationRequest out of the file.

            String outputXML = null;
            try
            {
                outputXML = FileUtil.readFile(outputFile);
            }
            catch (IOException e)
            {
                LOG.error(e);
                throw new OperationException(e);
            }

            OperationEvent outputEvent = context.createEvent();
            outputEvent.setBody(outputXML);

            LOG.debug("polling operation output: " + 
                   outputEvent.getBodyAsXML(true));

            return outputEvent;
        }
        else
        {
            throw new SystemConfigurationException("outputFile not initialized.");
        }
    }

    public void setOutputFile(String val)
    {
        outputFile = val;
    }

    public void setNumOutputs(String val)
    {
        // A non-numeric value throws NumberFormatException; any negative value other than -1 makes
        // execute() always return null.
        maxOutputs = Integer.parseInt(val);
    }
}
