package com.i2.explore.jaguar.common.core;

import java.io.Serializable;

/**
 * Value passed to and from the EJB services; nothing here reads its contents.
 */
public class FunctionalityFlags implements Serializable
{
}
