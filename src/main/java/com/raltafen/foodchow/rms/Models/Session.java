package com.raltafen.foodchow.rms.Models;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds only the first-launch flag, in its own preferences file; changing PREF_NAME or the key
 * makes every install read as a first launch.
 */
public class Session {
    // Shared preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    // Sharedpref file name
    private static final String PREF_NAME = "snow-intro-slider";

    // All Shared Preferences Keys
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    // Constructor
    public Session(Context context) {
        this._context = context;
        // 0 is the value of Context.MODE_PRIVATE.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Stores whether the app is launched for the first time
     * */
    public void setFirstTimeLaunch (boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        // commit() writes synchronously and its result is ignored, so a failed write goes
        // unnoticed.
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        // Returns true until false has been stored.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
}
