package com.i2.explore.jaguar.common.pdgdata;

import java.io.Serializable;

/**
 * Value passed to and from the EJB services; nothing here reads its contents.
 */
public class ValueDefinition implements Serializable
{
}
