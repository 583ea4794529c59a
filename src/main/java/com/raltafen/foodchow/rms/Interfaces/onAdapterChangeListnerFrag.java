/*
 * Callback with no arguments, called to signal a status change.
 */
package com.raltafen.foodchow.rms.Interfaces;

public interface onAdapterChangeListnerFrag {
    public void onStatusChange();
}
