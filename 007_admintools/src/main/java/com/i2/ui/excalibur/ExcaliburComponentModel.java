package com.i2.ui.excalibur;

/** The state of a component between requests, kept in the session under its state id. */
public class ExcaliburComponentModel {
}
