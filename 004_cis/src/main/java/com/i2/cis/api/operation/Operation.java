/*
 * Empty marker type extended by Operation01, Operation10, Operation11 and OperationP1.
 */
package com.i2.cis.api.operation;

public interface Operation
{}
