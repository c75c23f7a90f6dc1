/*
 * Logs the topic of each received event and, when an output directory is set, saves the event body
 * as XML in a numbered file there. The directory and pretty-print flag come in through setters and
 * are read by logMessage. logMessage is synchronized, so the shared file counter advances once per
 * call.
 */
package com.i2.cis.operation.util;

import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationInitializerBasic;
import com.i2.cis.util.FileUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;

/**
 * This initializer logs an operation message and writes its body to a file
 * in the configured output directory.
 *
 */
public class LogInitializer extends OperationInitializerBasic
{
    static final LogCategory LOG = new LogCategory (LogInitializer.class);
   
    private String dir = null;
    private String prettyPrint = null;
    /**
     * Sequence number prefixed to each file name; it starts at 1, grows by one per file and is
     * never reset.
     */
    private int fileNum = 1;
 
    private static final String SCOPE = "::";
    private static final String UNDERSCORE = "_";

    public LogInitializer ()
    {  
        super ();         
        LOG.debug ("Log initializer class created.");
    }    


    public String getOutputDirectory ()
    {
        return dir;
    }


    public void setOutputDirectory (String val)
    {
        dir = val;
    }


    public String getPrettyPrint ()
    {
        return prettyPrint;
    }


    public void setPrettyPrint (String val)
    {
        prettyPrint = val;
    }


    public synchronized void logMessage (OperationEvent document)
    {
        try
        {
            String topic = document.getTopic ();
            LOG.info ("Received: ", topic);

            if (!StringUtil.isEmpty (dir)) 
            {
                String fname = null;
                // The separator defaults to a backslash and switches to a forward slash if the
                // directory already contains one.
                String dirchar = "\\";
                if (dir.indexOf ('/') != -1) 
                {
                    dirchar = "/";
                }

                // For example, dir "out", counter 3 and topic "a::b" give out\3-a_b.xml.
                fname = dir + dirchar + Integer.toString (fileNum++) + "-" + StringUtil.searchAndReplace (topic, SCOPE, UNDERSCORE) + ".xml";

                boolean bPretty = false;
                if (!StringUtil.isEmpty (prettyPrint))
                {
                    // Any value other than "true" (in any letter case) leaves pretty printing off.
                    bPretty = Boolean.valueOf (prettyPrint).booleanValue ();
                }
                FileUtil.writeFile (fname, document.getBodyAsXML (bPretty));
                LOG.info ("Put message in ", fname);
            }
        }
        catch (Exception e)
        {
            // Failures are logged and swallowed, so callers never see them; the counter has
            // already advanced, so that number is skipped.
            LOG.error (e.getMessage ());
        }
    }
}
