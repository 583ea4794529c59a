/*
 * Acts as a trigger. Every start request sends an in-process local broadcast with the action
 * check_new_order and returns START_STICKY, and receivers in the app that are registered for that
 * action do the actual order check. Nothing binds to the service, and it keeps no state between
 * starts.
 */
package com.raltafen.foodchow.rms.Service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class OrderService extends Service {
    Handler mHandler;
    private static int int_count = 0;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent intent1 = new Intent("check_new_order");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);
        return START_STICKY;
    }

    public void runMyService() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private Context getActivity() {
        return this;
    }
}
