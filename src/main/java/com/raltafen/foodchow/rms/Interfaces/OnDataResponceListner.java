/*
 * Callback that delivers a response string, a status string and a boolean flag.
 */
package com.raltafen.foodchow.rms.Interfaces;

public interface OnDataResponceListner {
    void Response(String Response, String Status, boolean ViewStatus);
}
