package com.i2.explore.jaguar.common.config;

import java.io.Serializable;

/**
 * Value passed to and from the EJB services; nothing here reads its contents.
 */
public class DBConfig implements Serializable
{
}
