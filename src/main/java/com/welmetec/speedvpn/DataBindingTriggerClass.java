/*
 * Declares an empty public class with no fields or methods.
 */
package com.welmetec.speedvpn;

public class DataBindingTriggerClass {
}
