package com.i2.explore.jaguar.common.dbdata;

import java.io.Serializable;

/**
 * Options passed with a query or form request; the stand-in services read none of them.
 */
public class FormOptions implements Serializable
{
}
