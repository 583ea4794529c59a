/*
 * Stand-in for the Google Places SDK's Places entry point (the served 6.x no longer has
 * initialize(Context, String)). Only what the app calls: it records the API key it was initialised
 * with; the place search itself is the app's GoogleMapActivity.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {

    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String key) {
        apiKey = key;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }
}
