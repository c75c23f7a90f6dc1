package com.i2.explore.xdapi;

import java.io.Serializable;

/**
 * Value passed to and from the EJB services; nothing here reads its contents.
 */
public class XDServerInfo implements Serializable
{
}
