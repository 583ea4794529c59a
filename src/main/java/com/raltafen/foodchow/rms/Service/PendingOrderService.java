/*
 * Each start request sends an in-process local broadcast with the action
 * approve_deliver_estatus_response, and components in the app that registered a receiver for that
 * action do the work. START_STICKY lets the system restart the service after it is killed, which
 * sends the broadcast again.
 */
package com.raltafen.foodchow.rms.Service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class PendingOrderService extends Service {
    Handler mHandler;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent intent1 = new Intent("approve_deliver_estatus_response");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);
        return START_STICKY;
    }

}
