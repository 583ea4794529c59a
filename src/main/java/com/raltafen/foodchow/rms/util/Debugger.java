package com.raltafen.foodchow.rms.util;

import android.util.Log;

import com.raltafen.foodchow.rms.BuildConfig;

/**
 * Debug logging for request URLs and replies; silent in release builds.
 */
public class Debugger {

    private static final String TAG = "RMS";

    public static void debugE(String message) {
        if (BuildConfig.DEBUG) {
            Log.e(TAG, String.valueOf(message));
        }
    }
}
