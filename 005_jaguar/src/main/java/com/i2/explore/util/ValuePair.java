package com.i2.explore.util;

import java.io.Serializable;

/**
 * Value passed to and from the EJB services; nothing here reads its contents.
 */
public class ValuePair implements Serializable
{
}
