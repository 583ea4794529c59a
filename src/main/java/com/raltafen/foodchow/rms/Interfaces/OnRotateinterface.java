/*
 * Callback that reports a rotate action for the item at a given position.
 */
package com.raltafen.foodchow.rms.Interfaces;

public interface OnRotateinterface {
    void onrotate(int position);
}
