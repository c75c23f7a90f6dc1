/*
 * Stand-in of the trading-network API for this project (not the vendor's code).
 * Thrown for a bad document type setting.
 */
package com.wm.app.tn.doc;

public class BizDocTypeException extends Exception
{
    public BizDocTypeException(String message)
    {
        super(message);
    }
}
