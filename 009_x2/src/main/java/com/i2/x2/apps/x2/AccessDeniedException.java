/*
 * Checked exception that login throws when a name and password are refused.
 */
package com.i2.x2.apps.x2;

public class AccessDeniedException extends Exception {
}
