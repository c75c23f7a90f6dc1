/*
 * Test handler for operations that take an event and return nothing: it logs the operation name at
 * info level and the pretty-printed input body at debug level.
 */
package com.i2.cis.operation.util;

import com.i2.cis.api.operation.Operation10;
import com.i2.cis.api.operation.OperationContext;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.util.LogCategory;

/**
 * This test handler prints out an event.
 *
 */
public class Simple10Handler implements Operation10
{
   private static LogCategory LOG = new LogCategory(Simple10Handler.class);
    
   public void execute(
   OperationContext context,
   OperationEvent event)
   throws
   OperationException
   {
      LOG.info("executing operation " + event.getOperationName());
      LOG.debug("operation input: " + event.getBodyAsXML(true));
   }
}
