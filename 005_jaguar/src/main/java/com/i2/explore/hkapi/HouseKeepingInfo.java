package com.i2.explore.hkapi;

import java.io.Serializable;

/**
 * Value passed to and from the EJB services; nothing here reads its contents.
 */
public class HouseKeepingInfo implements Serializable
{
}
