/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.raltafen.foodchow.rms;

public class DataBindingTriggerClass {
}
