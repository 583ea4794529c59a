package com.raltafen.foodchow.rms.instagram;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The Instagram account signed in on this device: its access token, kept in the
 * "Instagram_Preferences" shared preferences under "access_token" (null when none is stored).
 */
public class InstagramSession {

    private static final String SHARED = "Instagram_Preferences";
    private static final String API_ACCESS_TOKEN = "access_token";

    private final SharedPreferences sharedPref;

    public InstagramSession(Context context) {
        sharedPref = context.getSharedPreferences(SHARED, Context.MODE_PRIVATE);
    }

    public String getAccessToken() {
        return sharedPref.getString(API_ACCESS_TOKEN, null);
    }
}
