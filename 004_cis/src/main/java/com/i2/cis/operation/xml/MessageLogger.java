package com.i2.cis.operation.xml;

import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.util.FileUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Consolidates logic for helping message logging.
 */
public class MessageLogger {

    private static LogCategory LOG = new LogCategory(MessageLogger.class);
    /**
     * This map holds one counter per absolute log directory. It is static, so it is shared by all
     * bindings in the class loader, and it is only accessed under the class lock in
     * generateFileName.
     */
    private static Map sequenceMap = new HashMap();
    
    /**
     * Helper method to do message logging.
     *
     * @param message String - Does not have to be an XML message despite being called
     *                         from a path that only supports XML.
     * @param operationName String - The name of the operation.
     * @param isInput boolean - True if the message is an input message.  False if it's
     *                         an output message.
     */
    private static void logMessage(String message, String operationName, boolean isInput, String path) {

        String fileName = generateFileName(operationName, isInput, path);

        try {
            FileUtil.writeFile(fileName, message);
        } catch (IOException e) {
            // A write failure is only logged, so a failed message log never interrupts the
            // operation.
            LOG.error(e);
        }
    }

    /**
     * Generates the file name for a log file for the given operation.
     *
     * @param operationName String - The name of the operation.
     * @param isInput boolean - True if the message is an input message.  False if it's
     *                         an output message.
     * @return String  The complete file name.
     */
    private static synchronized String generateFileName(String operationName, boolean isInput, String path) {

        // Keying on the absolute path makes two different relative spellings of the same directory
        // share one counter.
        final String key = new File(path).getAbsolutePath();

        Integer sequenceNum = (Integer)sequenceMap.get(key);
        
        if (sequenceNum == null) {
            sequenceNum = new Integer(1);
        }

        String fileName = sequenceNum.toString();

        // The counter starts at 1 and restarts after a class reload, so files from an earlier run
        // in the same directory can be overwritten.
        sequenceMap.put(key, new Integer(sequenceNum.intValue() + 1));
        
        // Numbers are padded to two digits only, so 7 becomes "07-Op-input.xml" while 100 stays
        // "100-Op-input.xml", and name sorting breaks past 99.
        if (fileName.length() == 1) {
            fileName = "0" + fileName;
        }

        fileName = fileName + "-" + operationName + "-";

        if (isInput) {
            fileName = fileName + "input";
        }
        else {
            fileName = fileName + "output";
        }

        fileName = fileName + ".xml";
        
        return new File(path, fileName).getPath();
    }
    
    /**
     * Convenience method for loggers.  Allows them to just call this to do the logging
     * if it's turned on.
     *
     * @param binding BaseBinding instance.
     * @param event OperationEvent being logged.
     * @param isInput True if this is logging the input to a binding.  False if the
     *                output from the binding.
     */
    public static void tryLogging(BaseBinding binding, OperationEvent event, boolean isInput) {

        String loggingPath = binding.getMessageLoggingPath();
        boolean doLogging = binding.getMessageLoggingEnabled();

        if (doLogging) {

            // An enabled flag with a null or empty path logs a warning instead of writing files.
            if (StringUtil.isEmpty(loggingPath)) {
                LOG.warn("No path set. Not logging events.");
            } else {
                try {
                    logMessage(event.getBodyAsXML(binding.getPrettyPrintMessageLogging()),
                               event.getOperationName(), isInput, loggingPath);
                }
                catch (OperationException e) {
                    LOG.error(e);
                }
            }
        }
    }
    
}
