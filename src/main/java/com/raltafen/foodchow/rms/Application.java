package com.raltafen.foodchow.rms;

import android.content.Context;

/**
 * The app's Application (android:name on &lt;application&gt;): keeps the application context for
 * code that has no context of its own at hand.
 */
public class Application extends android.app.Application {

    private static Application instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }
}
