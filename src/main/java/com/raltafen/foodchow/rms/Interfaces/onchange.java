/*
 * Single callback with no arguments, called to signal that something changed.
 */
package com.raltafen.foodchow.rms.Interfaces;

public interface onchange {
    public void onChange();
}
