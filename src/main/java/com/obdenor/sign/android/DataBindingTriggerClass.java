/*
 * Declares an empty public class; it declares no fields or methods.
 */
package com.obdenor.sign.android;

public class DataBindingTriggerClass {
}
