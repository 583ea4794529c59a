package com.raltafen.foodchow.rms.fcm;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;
import com.raltafen.foodchow.rms.AppPref;

/**
 * Routes data messages by substrings of their "alert" value into app broadcasts. Firebase hands
 * messages and new tokens to the one service that takes MESSAGING_EVENT, so this service extends
 * MyFirebaseInstanceIDService, whose onNewToken reports the token.
 */
public class MyFirebaseMessagingService extends MyFirebaseInstanceIDService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("ContentValues", "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            // A message without "alert" throws NullPointerException below, and the outer catch
            // skips it.
            Log.d("ContentValues", "Message data payload: " + remoteMessage.getData().get("alert"));

            try {
                // Checked in this order, so an alert containing "Device :" is never treated as an
                // approval or rejection.
                if (remoteMessage.getData().get("alert").contains("Device :")) {
                    try {
                        AppPref appPref =new AppPref(getApplicationContext());
                        // Stored before broadcasting so the request is still available after the
                        // broadcast.
                        appPref.setNewLoginRequest(remoteMessage.getData().get("alert"));
                        Intent intent = new Intent("FBR-IMAGE");
                        intent.setPackage(getPackageName());
                        intent.putExtra("action", remoteMessage.getData().get("alert"));
                        sendBroadcast(intent);
                    } catch (NullPointerException exe) {
                        exe.printStackTrace();
                    }
                } else if (remoteMessage.getData().get("alert").contains("login request approved")) {
                    Intent intent = new Intent("request approved");
                    intent.setPackage(getPackageName());
                    intent.putExtra("action", remoteMessage.getData().get("alert"));
                    sendBroadcast(intent);
                } else if (remoteMessage.getData().get("alert").contains("login request rejected")) {
                    Intent intent = new Intent("request rejected");
                    intent.setPackage(getPackageName());
                    intent.putExtra("action", remoteMessage.getData().get("alert"));
                    sendBroadcast(intent);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

            // Check if message contains a notification payload.
            if (remoteMessage.getNotification() != null) {
                Log.d("ContentValues", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            }
        }
}
